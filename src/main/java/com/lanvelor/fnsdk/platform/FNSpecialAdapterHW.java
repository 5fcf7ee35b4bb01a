/*
 * Routes named special-API calls from the game framework to the Welvaren SDK singleton. init fills
 * the static sApiList with one JSON descriptor per advertised function, and isSurportApi answers
 * by scanning that list by apiName. invoke moves every call onto the activity's UI thread and
 * picks a private handler by comparing funcName with string literals. Each handler reads
 * hw_param_* keys from the caller's SsjjFNParams, calls the SDK, and turns the SDK callback into
 * an SsjjFNListener callback with hw_param_* result keys. The logging and customer-service
 * handlers only send data and never call the listener.
 */
package com.lanvelor.fnsdk.platform;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.LogUtil;
import com.lanvelor.fnsdk.core.SsjjFNAdapter;
import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSpecialAdapter;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenLanguage;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Special-API adapter that runs named functions on the Welvaren SDK. Across the handlers the SDK
 * code 0 is passed on to the listener as 1, and any other code as -1.
 */
public abstract class FNSpecialAdapterHW extends SsjjFNSpecialAdapter {
    /**
     * Static, so every instance of every subclass shares these descriptors, and isSurportApi finds
     * nothing until init has added them. Each entry is built by transformJson and holds funcType,
     * apiName, apiDescription and needEditText.
     */
    public static ArrayList<JSONObject> sApiList = new ArrayList<JSONObject>();
    /**
     * These two values are passed as the type argument of showShareAndLike by the two FB dialog
     * branches of invoke.
     */
    private static final String LIKE_TYPE = "like";
    private static final String SHARE_TYPE = "share";
    private static final String tag = "FNSpecialAdapterHaiwai";

    @Override
    public boolean isSurportApi(String funcName) {
        boolean surport = false;
        for(JSONObject json : sApiList) {
            if(funcName.equals(json.optString("apiName"))) {
                surport = true;
                break;
            }
        }
        return surport;
    }

    @Override
    public void init(Activity activity, SsjjFNAdapter ssjjFNAdapter) {
        super.init(activity, ssjjFNAdapter);
        // The first argument groups each descriptor and the last one is stored as needEditText. It
        // is true only for the camera, translate, pay success, role login, login server and custom
        // event entries.
        sApiList.add(transformJson("功能API", "hw_api_openCustomerServices", "打开客服页", false));
        sApiList.add(transformJson("功能API", "hw_api_bindTempAccount", "临号绑定账号", false));
        sApiList.add(transformJson("功能API", "hw_api_uploadHeadImage", "上传头像", false));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromLocal", "选择本地相册", false));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromCamera", "拍照", true));
        sApiList.add(transformJson("功能API", "hw_api_pickImageFromCrop", "裁剪", false));
        sApiList.add(transformJson("功能API", "hw_api_getHeadImage", "获取头像", false));
        sApiList.add(transformJson("功能API", "hw_api_translateContent", "翻译接口", true));
        sApiList.add(transformJson("功能API", "hw_api_invoke", "invoke接口", false));

        sApiList.add(transformJson("日志API", "hw_api_logPaySuccess", "支付成功日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logClickEnterLog", "点击进入游戏日志", false));
        sApiList.add(transformJson("日志API", "hw_api_logRoleLoginLog", "角色登录日志", true));
        sApiList.add(transformJson("日志API", "hw_api_loginServerLog", "登录服务器日志", true));
        sApiList.add(transformJson("日志API", "hw_api_logEventLog", "自定义日志接口", true));

        sApiList.add(transformJson("Google API", "hw_api_storePraiseGuide", "Google评价引导(应用内弹窗)", false));
        sApiList.add(transformJson("Google API", "hw_api_storePraise", "Google评价引导", false));

        sApiList.add(transformJson("FB API", "hw_api_fbShowShareDialog", "FB分享弹窗", false));
        sApiList.add(transformJson("FB API", "hw_api_fbShowLikeDialog", "FB点赞弹窗", false));

        sApiList.add(transformJson("广告 API", "hw_api_isRewardedVideoAvailable", "判断是否可播放广告", false));
        sApiList.add(transformJson("广告 API", "hw_api_showRewardedVideo", "播放广告", false));
    }

    /**
     * activity must be non-null because runOnUiThread is called on it. When called from another
     * thread, invoke returns before the handler runs, so results arrive only through the listener.
     * Names that match no branch are dropped without any callback.
     */
    @Override
    public void invoke(final Activity activity, final String funcName, final SsjjFNParams params, final SsjjFNListener listener) {
        // 强制在UI线程执行
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Every comparison is an exact match on a literal except the FB like branch, which
                // uses equalsIgnoreCase. The first matching branch wins.
                if ("hw_api_openCustomerServices".equals(funcName)) {
                    openCustomerServices(activity, params, listener);
                } else if ("hw_api_bindTempAccount".equals(funcName)) {
                    bindTempAccount(activity, listener);
                } else if ("hw_api_uploadHeadImage".equals(funcName)) {
                    uploadHeadImage(activity, params, listener);
                } else if ("hw_api_pickImageFromCamera".equals(funcName)) {
                    pickImageFromCamera(activity, params, listener);
                } else if ("hw_api_pickImageFromLocal".equals(funcName)) {
                    pickImageFromLocal(activity, params, listener);
                } else if ("hw_api_pickImageFromCrop".equals(funcName)) {
                    pickImageFromCrop(activity, params, listener);
                } else if ("hw_api_getHeadImage".equals(funcName)) {
                    getHeadImage(activity, params, listener);
                } else if ("hw_api_getFBFriendList".equals(funcName)) {

                } else if ("hw_api_inviteFBfriends".equals(funcName)) {

                } else if ("hw_api_getFBUserInfo".equals(funcName)) {

                } else if ("hw_api_storePraiseGuide".equals(funcName)) {
                    storePraiseGuide(activity, params, listener);
                } else if ("hw_api_storePraise".equals(funcName)) {
                    storePraise(activity, params, listener);
                } else if ("hw_api_getFBfriendListWithAppInstall".equals(funcName)) {

                } else if ("hw_api_fbLike".equals(funcName)) {

                } else if ("hw_api_logPaySuccess".equals(funcName)) {
                    logPaySuccess(activity, params, listener);
                } else if ("hw_api_logloadStartBeforeLogin".equals(funcName)) {
                    logloadStartBeforeLogin(activity, params, listener);
                } else if ("hw_api_logloadFinishBeforeLogin".equals(funcName)) {
                    logloadFinishBeforeLogin(activity, params, listener);
                } else if ("hw_api_logClickEnterLog".equals(funcName)) {
                    logClickEnterGame(activity, params, listener);
                } else if ("hw_api_logRoleLoginLog".equals(funcName)) {
                    logRoleLogin(activity, params, listener);
                } else if ("hw_api_loginServerLog".equals(funcName)) {
                    loginServerLog(activity, params, listener);
                } else if ("hw_api_logFinishGuide".equals(funcName)) {
                    logFinishGuide(activity, params, listener);
                } else if ("hw_api_logMarry".equals(funcName)) {
                    logMarry(activity, params, listener);
                } else if ("hw_api_logJoinGangs".equals(funcName)) {
                    logJoinGangs(activity, params, listener);
                } else if ("hw_api_logSpeakWorld".equals(funcName)) {
                    logSpeakWorld(activity, params, listener);
                } else if ("hw_api_logEventLog".equals(funcName)) {
                    logEventLog(activity, params, listener);
                } else if ("hw_api_googleService_connect".equals(funcName)
                        || "hw_api_googleService_showLeaderboards".equals(funcName)
                        || "hw_api_googleService_showAchievements".equals(funcName)
                        || "hw_api_googleService_unLockAchievement".equals(funcName)
                        || "hw_api_googleService_submitLeaderboardScore".equals(funcName)
                        || "hw_api_googleService_disconnect".equals(funcName)
                        || "hw_api_googleService_checkConnect".equals(funcName)
                        ) {

                } else if ("hw_api_selectLanguage".equals(funcName)) {
                    selectLanguage(activity, params, listener);
                } else if ("hw_api_getRegionInfo".equals(funcName)) {
                    getRegionInfo(activity, params, listener);
                } else if ("hw_api_isRewardedVideoAvailable".equals(funcName)) {
                    isRewardedVideoAvailable(activity, params, listener);
                } else if ("hw_api_showRewardedVideo".equals(funcName)) {
                    showRewardedVideo(activity, params, listener);
                } else if ("hw_api_fbShowShareDialog".equals(funcName)) {
                    showShareAndLike(activity, params, listener, SHARE_TYPE);
                } else if ("hw_api_fbShowLikeDialog".equalsIgnoreCase(funcName)) {
                    showShareAndLike(activity, params, listener, LIKE_TYPE);
                } else if ("hw_api_translateContent".equals(funcName)) {
                    translateContent(activity, params, listener);
                } else if ("hw_api_invoke".equals(funcName)) {
                    invokeSdk(activity, params, listener);
                }
            }
        });
    }

    /**
     * 打开客服页
     */
    private void openCustomerServices(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Both ids go to the SDK as read from params. The listener is never called for this
        // function, so the caller gets no completion signal.
        String serverId = params.get("hw_param_serverId");
        String roleId = params.get("hw_param_roleId");
        Welvaren.getInstance().openCustomerServices(activity, serverId, roleId);
    }

    /**
     * 绑定账号
     */
    private void bindTempAccount(Activity activity, SsjjFNListener listener) {
        // params is not passed to this handler, and binding takes no caller input. The listener is
        // checked inside the SDK callback, so with a null listener the binding flow still runs and
        // only the report is skipped.
        Welvaren.getInstance().bindTmpAccount(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (code == 0) {
                    // On success the SDK's username, timestamp, suid and suidSignStr are renamed
                    // to the four hw_param_bind_* keys. A failure sends a fixed message and empty
                    // params instead.
                    String userName = ssjjHaiWaiParams.get("username");
                    String timestamp = ssjjHaiWaiParams.get("timestamp");
                    String suid = ssjjHaiWaiParams.get("suid");
                    String suidSignStr = ssjjHaiWaiParams.get("suidSignStr");

                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_bind_username", userName);
                        retData.put("hw_param_bind_timestamp", timestamp);
                        retData.put("hw_param_bind_suid", suid);
                        retData.put("hw_param_bind_suidSignStr", suidSignStr);

                        listener.onCallback(1, "連携成功", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(-1, "連携失敗", retData);
                    }
                }
            }
        });
    }

    /**
     * 上传头像
     */
    private void uploadHeadImage(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String imagePath = params.get("hw_param_imagePath");
        String imageIsCompress = params.get("hw_param_imageIsCompress");
        // Compression stays on unless the parameter is exactly the lowercase string false. Null,
        // empty, FALSE and any other value keep it true.
        boolean isCompress = true;
        if ("false".equals(imageIsCompress)) {
            isCompress = false;
        }
        String imageCustomSize = params.get("hw_param_imageCustomSize");
        String imageType = params.get("hw_param_imageType");
        SsjjHaiWaiParams customSize = new SsjjHaiWaiParams();
        // The size is written as width*height and split on a literal asterisk. Example: 640*480
        // gives imgWidth 640 and imgHeight 480, and *480 splits into an empty string and 480, so
        // imgWidth becomes 0. 640* yields one part because split drops trailing empty strings, and
        // 640*480*2 yields three, so both only show the toast. In every bad case the upload below
        // still runs, with customSize left empty.
        if (!TextUtils.isEmpty(imageCustomSize)) {
            if (imageCustomSize.contains("*")) {
                String[] size = imageCustomSize.split("\\*");
                if (size.length == 2) {
                    customSize.add("imgWidth", TextUtils.isEmpty(size[0]) ? "0" : size[0]);
                    customSize.add("imgHeight", TextUtils.isEmpty(size[1]) ? "0" : size[1]);
                } else {
                    // 自定义尺寸格式错误
                    Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();
                }
            } else {
                // 自定义尺寸格式错误
                Toast.makeText(activity, "自定义尺寸格式错误", Toast.LENGTH_LONG).show();
            }
        }

        // The path and type are passed as read. On success the SDK's imageId and url come back as
        // hw_param_imageId and hw_param_imageUrl with an empty message.
        Welvaren.getInstance().uploadHeadImage(imagePath, imageType, customSize, isCompress, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                // This logs every outcome, success or not, before the code is checked.
                LogUtil.i("上传结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imageId = data.get("imageId");
                    String imageUrl = data.get("url");
                    LogUtil.i("上传成功，imageId: " + imageId + " ,imageUrl: " + imageUrl);

                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_imageId", imageId);
                        retData.put("hw_param_imageUrl", imageUrl);

                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        // The empty-string prefix turns the message into a String even when msg is
                        // null, giving the text null. The camera, local and crop handlers use the
                        // same pattern.
                        listener.onCallback(-1, "" + msg, retData);
                    }
                }
            }
        });
    }

    /**
     * 拍照
     */
    private void pickImageFromCamera(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The SDK reports the final path back, and it is returned under
        // hw_param_camera_outputPath, the same key the caller used for the requested path.
        String outputPath = params.get("hw_param_camera_outputPath");
        String fileType = params.get("hw_param_camera_fileType");

        Welvaren.getInstance().pickImageFromCamera(activity, outputPath, fileType, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("拍照结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imagePath = data.get("path");
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_camera_outputPath", imagePath);
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(-1, "" + msg, retData);
                    }
                }
            }
        });
    }

    /**
     * 选择本地图片
     */
    private void pickImageFromLocal(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // params is not read, because the SDK opens its own picker. The chosen path returns under
        // hw_param_local_outputPath.
        Welvaren.getInstance().pickImageFromLocal(activity, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("选择图片结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imagePath = data.get("path");
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_local_outputPath", imagePath);
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(-1, "" + msg, retData);
                    }
                }
            }
        });

    }

    /**
     * 裁剪
     */
    private void pickImageFromCrop(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The caller's width and height keys are mapped onto the SDK's aspectX, aspectY, outputX
        // and outputY names. They are passed as unchecked strings.
        String imagePath = params.get("hw_param_imagePath");
        String outputPath = params.get("hw_param_crop_outputPath");
        String aspectX = params.get("hw_param_crop_aspectW");
        String aspectY = params.get("hw_param_crop_aspectH");
        String outputX = params.get("hw_param_crop_outputW");
        String outputY = params.get("hw_param_crop_outputH");
        String type = params.get("hw_param_crop_fileType");

        SsjjHaiWaiParams cropOption = new SsjjHaiWaiParams();
        cropOption.add("aspectX", aspectX);
        cropOption.add("aspectY", aspectY);
        cropOption.add("outputX", outputX);
        cropOption.add("outputY", outputY);

        // The cropped file's path comes back under hw_param_crop_outputPath, the key also used for
        // the requested output location.
        Welvaren.getInstance().pickImageFromCrop(activity, imagePath, outputPath, type, cropOption, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams data) {
                LogUtil.i("裁剪结果，code: " + code + " ,msg: " + msg);
                if (code == 0) {
                    String imagePath = data.get("path");
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        retData.put("hw_param_crop_outputPath", imagePath);
                        listener.onCallback(1, "", retData);
                    }
                } else {
                    if (listener != null) {
                        SsjjFNParams retData = new SsjjFNParams();
                        listener.onCallback(-1, "" + msg, retData);
                    }
                }
            }
        });
    }

    /**
     * 获取头像
     */
    private void getHeadImage(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String imageId = params.get("hw_param_imageId");
        // imageId from the caller selects which stored image the SDK fetches.
        Welvaren.getInstance().getHeadImage(activity, imageId, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(final int code, final String msg, final SsjjHaiWaiParams data) {
                if (code == 0) {
                    // Both outcomes are posted through a Handler on the main looper, so the
                    // listener runs on the main thread whichever thread the SDK calls back on. The
                    // listener then runs after this callback returns, not inside it.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            // The image is forwarded as an uncast Object under hw_param_imageData,
                            // and the SDK's msg is passed on unchanged.
                            Object bitMapObj = data.getObj("imageData");
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                retData.putObj("hw_param_imageData", bitMapObj);
                                // 获取头像成功
                                listener.onCallback(1, msg, retData);
                            }
                        }
                    });
                } else {
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (listener != null) {
                                SsjjFNParams retData = new SsjjFNParams();
                                // 获取头像失败
                                listener.onCallback(-1, msg, retData);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Google评价引导(应用内弹窗)
     */
    private void storePraiseGuide(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // A null activity makes this return with no SDK call and no callback. invoke already runs
        // on the UI thread, where runOnUiThread executes the body at once rather than queueing it.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Welvaren.getInstance().storePraiseGuide(activity, new SsjjHaiWaiListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                            // Success sends an empty message. Failure forwards the SDK text with
                            // the same empty-string prefix used by the image handlers.
                            if (0 == code) {
                                if (listener != null) {
                                    SsjjFNParams retData = new SsjjFNParams();
                                    listener.onCallback(1, "", retData);
                                }
                            } else {
                                if (listener != null) {
                                    SsjjFNParams retData = new SsjjFNParams();
                                    listener.onCallback(-1, "" + msg, retData);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * Google评价引导
     */
    private void storePraise(final Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // This follows the same flow as storePraiseGuide but calls the SDK's storePraise. A null
        // activity again gives no callback.
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Welvaren.getInstance().storePraise(activity, new SsjjHaiWaiListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                            if (0 == code) {
                                if (listener != null) {
                                    SsjjFNParams retData = new SsjjFNParams();
                                    listener.onCallback(1, "", retData);
                                }
                            } else {
                                if (listener != null) {
                                    SsjjFNParams retData = new SsjjFNParams();
                                    listener.onCallback(-1, "" + msg, retData);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     *  FB通用接口
     * @param type share or like
     */
    private void showShareAndLike(Activity activity, SsjjFNParams params, final SsjjFNListener listener, String type) {
        LogUtil.i("调用showShareAndLike：" + type);
        // Both docs are rebuilt on every call from static FNConfigJP values, so a change to those
        // values applies to the next dialog. The like doc takes the page id and like URL, and the
        // share doc takes the link and image URL.
        FBLikeDoc fbLikeDoc = new FBLikeDoc(FNConfigJP.fbPageId, FNConfigJP.fbLikeUrl);

        FBShareDoc fbShareDoc = new FBShareDoc();
        fbShareDoc.link = FNConfigJP.fbShareLink;
        fbShareDoc.imageUrl = FNConfigJP.fbShareImageUrl;

        // Role and server ids come from the hw_param_fb_* keys and are sent with either dialog.
        String roleID = params.get("hw_param_fb_roleId");
        String serverId = params.get("hw_param_fb_serverId");

        SsjjHaiWaiListener ssjjHaiWaiListener = new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                // A null listener turns this callback into a no-op, but the dialog is still opened
                // below.
                if (listener != null) {
                    SsjjFNParams data = new SsjjFNParams();
                    // When the SDK returns params, type_shared and msg are copied into the
                    // listener data. The message argument is that copied msg, null without params.
                    if (ssjjHaiWaiParams != null) {
                        data.put("type_shared", ssjjHaiWaiParams.get("type_shared"));
                        data.put("msg", ssjjHaiWaiParams.get("msg"));
                    }

                    // Both outcomes pass the same data object, so a failure can still carry
                    // type_shared and msg when the SDK supplied params.
                    if (code == 0) {
                        listener.onCallback(1, data.get("msg"), data);
                    } else {
                        listener.onCallback(-1, data.get("msg"), data);
                    }
                }
            }
        };
        // Only SHARE_TYPE opens the share dialog. Any other type value opens the like dialog. Both
        // calls get the same docs and FNAdapterHW.mCallbackManager.
        if (SHARE_TYPE.equals(type)) {
            Welvaren.getInstance().showShareDialog(activity, fbShareDoc, fbLikeDoc, FNAdapterHW.mCallbackManager, roleID, serverId, ssjjHaiWaiListener);
        } else {
            Welvaren.getInstance().showLikeDialog(activity, fbShareDoc, fbLikeDoc, FNAdapterHW.mCallbackManager, roleID, serverId, ssjjHaiWaiListener);
        }
    }

    /**
     * 支付成功日志
     */
    private void logPaySuccess(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The empty-string defaults apply only when params is null. When params exists but lacks a
        // key, whatever get returns is sent instead.
        String price = "";
        String orderId = "";
        if (params != null) {
            price = params.get("hw_param_log_money");
            orderId = params.get("hw_param_order_id");
        }
        Map<String, Object> data = new HashMap<>();
        // The amount is sent as the raw string read from the caller, not parsed. The listener is
        // never called, so the caller cannot tell whether the event was accepted.
        data.put("event_purchase_amount", price);
        data.put("event_order_id", orderId);
        Welvaren.getInstance().purchaseEvent(activity, data);
    }

    /**
     * 登录前加载开始日志
     */
    private void logloadStartBeforeLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logloadStartBeforeLogin");
        // This sends the before-login load-start event with a null data map. Neither this name nor
        // the load-finish name below is registered in sApiList.
        Welvaren.getInstance().loadStartBeforeLoginLog(activity, null);
    }

    /**
     * 登录前加载结束日志
     */
    private void logloadFinishBeforeLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logloadFinishBeforeLogin");
        // This is the counterpart of the load-start event, also sent with a null data map.
        Welvaren.getInstance().loadFinishBeforeLoginLog(activity, null);
    }

    /**
     * 点击进入游戏日志
     */
    private void logClickEnterGame(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logClickEnterGame");
        // This reports the enter-game click with a null data map and ignores the caller's params.
        Welvaren.getInstance().clickEnterLog(activity, null);
    }

    /**
     * 角色登录日志
     */
    private void logRoleLogin(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        LogUtil.i("logRoleLogin");
        // params is read without a null check, so it must be non-null here. The name and id are
        // renamed to event_role_name and event_role_id.
        String roleName = params.get("hw_param_log_roleName");
        String roleId = params.get("hw_param_log_roleId");
        Map<String, Object> data = new HashMap<>();
        data.put("event_role_name", roleName);
        data.put("event_role_id", roleId);
        Welvaren.getInstance().roleLoginLog(activity, data);
    }

    /**
     * 登录服务器日志
     */
    private void loginServerLog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String serverId = params.get("hw_param_log_serverId");
        LogUtil.i("loginServerLog: " + serverId);
        // The id is stored in the SDK with setServerId before the event is sent, so both carry the
        // same value, including null if the key is missing.
        Welvaren.getInstance().setServerId(serverId);
        Map<String, Object> data = new HashMap<>();
        data.put("event_select_service", serverId);
        Welvaren.getInstance().loginServerLog(activity, data);
    }

    /**
     * 记录用户引导完成事件
     */
    private void logFinishGuide(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String contentId = "";
        if (params != null) {
            // The content id stays empty only when params is null, as in logPaySuccess.
            contentId = params.get("hw_param_logFinishGuide_contentId");
        }
        Map<String, Object> data = new HashMap<>();
        data.put("event_finish_guide_content_id", contentId);
        Welvaren.getInstance().finishGuideEvent(activity, data);
    }

    /**
     * 结婚日志
     */
    private void logMarry(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The map is always empty, so the SDK receives only the event type. The join-gangs and
        // speak-world handlers below do the same.
        Map<String, Object> data = new HashMap<>();
        Welvaren.getInstance().marryEvent(activity, data);
    }

    /**
     * 加帮派日志
     */
    private void logJoinGangs(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The map is empty here too, so the SDK records only that a guild was joined.
        Map<String, Object> data = new HashMap<>();
        Welvaren.getInstance().joinGangsEvent(activity, data);
    }

    /**
     * 发言日志
     */
    private void logSpeakWorld(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // The map is empty here too, so only the event itself reaches the SDK.
        Map<String, Object> data = new HashMap<>();
        Welvaren.getInstance().speakWorld(activity, data);
    }

    /**
     * 自定义日志
     */
    private void logEventLog(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // Only the event name is sent, with no attributes. params must be non-null because it is
        // read without a check.
        String name = params.get("hw_param_logEventName");
        Welvaren.getInstance().eventLog(activity, name);
    }

    /**
     * 选择语言
     */
    private void selectLanguage(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        String lang = params.get("hw_param_language_type");
        // The SDK answers synchronously with a boolean, so the listener is called before this
        // method returns. The data is null in both cases.
        boolean ret = Welvaren.getInstance().selectLanguage(activity, lang);
        if (listener != null) {
            if (ret) {
                listener.onCallback(1, "Swtich success", null);
            } else {
                listener.onCallback(-1, "Swtich fail", null);
            }
        }
    }

    /**
     * 获取区域信息
     */
    private void getRegionInfo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // With a null listener the SDK is never queried.
        if (listener != null) {
            WelvarenLanguage.RegionInfo regionInfo =  Welvaren.getInstance().getRegionInfo();
            // A null RegionInfo is the only failure case. Otherwise location, country and lang are
            // copied into hw_param_location, hw_param_country and hw_param_lang.
            if (regionInfo == null) {
                listener.onCallback(-1, "Get Region information fail", null);
            } else {
                SsjjFNParams data = new SsjjFNParams();
                data.put("hw_param_location", regionInfo.location);
                data.put("hw_param_country", regionInfo.country);
                data.put("hw_param_lang", regionInfo.lang);
                listener.onCallback(1, "success", data);
            }
        }
    }

    /**
     * 判断是否可以播放视频广告
     */
    private void isRewardedVideoAvailable(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        if (listener != null) {
            // This is a synchronous check whose answer travels only in the result code, with null
            // data. Example: while the ad is loading the caller gets -1 and must ask again later.
            if (Welvaren.getInstance().isRewardedVideoAdAvailable()) {
                listener.onCallback(1, "广告加载成功", null);
            } else {
                listener.onCallback(-1, "广告正在加载", null);
            }
        }
    }

    /**
     * 播放视频广告
     */
    private void showRewardedVideo(Activity activity, SsjjFNParams params, SsjjFNListener listener) {
        // With a null listener nothing happens here: there is no login check and no ad is shown.
        // The SDK callback below calls listener without a check and depends on this outer one.
        if (listener != null) {
            // 未登录时不播放视频广告
            if (!Welvaren.getInstance().isLogin()) {
                listener.onCallback(-1, "Please login first", null);
            } else {
                // Placement name and position are passed to the SDK as read from the caller.
                String placementName = params.get("hw_param_video_placementName");
                String position = params.get("hw_param_video_position");
                Welvaren.getInstance().showRewardedVideoAd(placementName, position, new SsjjHaiWaiListener() {
                    @Override
                    public void onCallback(int code, String msg, SsjjHaiWaiParams result) {
                        // On success the SDK's placementId, placementName, rewardName and
                        // rewardAmount are renamed to hw_param_video_* keys. Failure sends a fixed
                        // message with null data and drops the SDK's msg.
                        if (code == 0) {
                            SsjjFNParams data = new SsjjFNParams();
                            data.put("hw_param_video_placementId", result.get("placementId"));
                            data.put("hw_param_video_placementName", result.get("placementName"));
                            data.put("hw_param_video_rewardName", result.get("rewardName"));
                            data.put("hw_param_video_rewardAmount", result.get("rewardAmount"));
                            listener.onCallback(1, "Play video success", data);
                        } else {
                            listener.onCallback(-1, "Play video fail", null);
                        }
                    }
                });
            }
        }
    }

    /**
     * 翻译接口
     */
    private void translateContent(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        LogUtil.i("调用加翻译接口...");
        String content = params.get("hw_param_translate_content");
        // The SDK's msg is forwarded as the listener message for both outcomes while the params
        // stay empty. Any result text therefore reaches the caller only through msg.
        Welvaren.getInstance().translateContent(activity, content, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (code == 0) {
                    if (listener != null) {
                        listener.onCallback(1, msg, new SsjjFNParams());
                    }
                } else if (listener != null) {
                    listener.onCallback(-1, msg, new SsjjFNParams());
                }
            }
        });
    }

    /**
     * invoke接口
     */
    private void invokeSdk(Activity activity, SsjjFNParams params, final SsjjFNListener listener) {
        // Returning early when either argument is null lets every later path call listener
        // directly.
        if (activity == null || listener == null) {
            return;
        }

        String methodName = params.get("hw_param_invoke_method_name");
        // The arguments arrive as a nested SsjjFNParams stored as an object. Any other object type
        // fails the cast with ClassCastException, and a null becomes empty SDK params in
        // convertFnParams.
        SsjjFNParams methodParams = (SsjjFNParams) params.getObj("hw_param_invoke_method_params");
        SsjjHaiWaiParams sdkParams = convertFnParams(methodParams);
        // The boolean result reports whether the SDK recognised methodName. When it is false, the
        // -1 callback below names the method.
        boolean processed = Welvaren.getInstance().invoke(activity, methodName, sdkParams, new SsjjHaiWaiListener() {
            @Override
            public void onCallback(int code, String msg, SsjjHaiWaiParams ssjjHaiWaiParams) {
                if (code == 0) {
                    if (listener != null) {
                        SsjjFNParams result = new SsjjFNParams();
                        SsjjFNParams resultParams = new SsjjFNParams();
                        // The string and object entries of the SDK result are copied into a new
                        // SsjjFNParams. That object is nested under hw_param_invoke_method_result
                        // instead of being merged into the top-level result.
                        resultParams.map().putAll(ssjjHaiWaiParams.toStrMap());
                        resultParams.mapObj().putAll(ssjjHaiWaiParams.toObjMap());
                        result.putObj("hw_param_invoke_method_result", resultParams);
                        listener.onCallback(1, msg, result);
                    }
                } else {
                    // Failure forwards the SDK message with empty params and no result object.
                    listener.onCallback(-1, msg, new SsjjFNParams());
                }
            }
        });
        if (!processed) {
            listener.onCallback(-1, "method：" + methodName + " is not exist", new SsjjFNParams());
        }
    }

    /**
     * SsjjFNParams转SsjjHaiWaiParams
     */
    private SsjjHaiWaiParams convertFnParams(SsjjFNParams fnParams) {
        // Copies the object entries first, then the string entries, into the maps that sdkParams
        // exposes. A null input yields an SsjjHaiWaiParams with nothing added.
        SsjjHaiWaiParams sdkParams = new SsjjHaiWaiParams();
        if (fnParams != null) {
            sdkParams.toObjMap().putAll(fnParams.mapObj());
            sdkParams.toStrMap().putAll(fnParams.map());
        }
        return sdkParams;
    }

    private JSONObject transformJson(String funcType, String apiName, String apiDescription, boolean needEditText) {
        // All keys are fixed literals and the values are strings or a boolean, so put is not
        // expected to throw. If it did, the trace is printed and the partly filled object is still
        // returned and added to sApiList.
        JSONObject json = new JSONObject();
        try {
            json.put("funcType", funcType);
            json.put("apiName", apiName);
            json.put("apiDescription", apiDescription);
            json.put("needEditText", needEditText);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
