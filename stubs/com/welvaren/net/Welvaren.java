/*
 * A single shared instance keeps the session state that ties these calls together. invoke("login")
 * takes a guest id from the same counter that names uploaded head images, so the first login gives
 * suid 10000001, and bindTmpAccount only succeeds after a login. uploadHeadImage records each
 * image id against its file path, and getHeadImage later decodes that file, so an id is only found
 * after an upload on this instance. selectLanguage stores the tag that getRegionInfo then reports
 * in place of the device language. Every listener answer passes through one helper, which skips a
 * null listener.
 */
package com.welvaren.net;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.facebook.CallbackManager;
import com.welvaren.social.FBLikeDoc;
import com.welvaren.social.FBShareDoc;

import java.io.File;
import java.io.FileOutputStream;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Stand-in for the Welvaren platform SDK. The real SDK works through its account, upload,
 * customer-service, translation and ad servers, Facebook, Google Play, the camera and the album;
 * none of those is rebuilt here. Each answer is computed from its inputs and this object's own
 * state (a guest login, uploaded images, the language). Code 0 is success, any other code failure,
 * and a listener always gets a params object. Events are written to the log under the tag
 * "Welvaren".
 */
public class Welvaren {
    private static final String TAG = "Welvaren";
    private static Welvaren sInstance;

    private int mNextId = 1;
    private String mSuid;
    private String mUsername;
    private String mServerId;
    private String mLanguage;
    private final Map<String, String> mHeadImages = new HashMap<String, String>();

    public static synchronized Welvaren getInstance() {
        if (sInstance == null) {
            sInstance = new Welvaren();
        }
        return sInstance;
    }

    /**
     * Runs an SDK method by name. Only "login" exists: it logs a new guest in.
     *
     * @return false when there is no such method, and then the listener is not called
     */
    public boolean invoke(Activity activity, String method, SsjjHaiWaiParams params, SsjjHaiWaiListener listener) {
        if (!"login".equals(method)) {
            return false;
        }
        mSuid = String.valueOf(10000000 + mNextId++);
        mUsername = "guest" + mSuid;
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("suid", mSuid);
        result.add("username", mUsername);
        answer(listener, 0, "login success", result);
        return true;
    }

    public boolean isLogin() {
        return mSuid != null;
    }

    public void bindTmpAccount(Activity activity, SsjjHaiWaiListener listener) {
        if (!isLogin()) {
            answer(listener, -1, "not logged in", new SsjjHaiWaiParams());
            return;
        }
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("username", mUsername);
        result.add("timestamp", timestamp);
        result.add("suid", mSuid);
        result.add("suidSignStr", md5(mSuid + "|" + timestamp));
        answer(listener, 0, "bind success", result);
    }

    public void openCustomerServices(Activity activity, String serverId, String roleId) {
        Log.i(TAG, "openCustomerServices serverId=" + serverId + " roleId=" + roleId);
    }

    public void setServerId(String serverId) {
        mServerId = serverId;
    }

    public void purchaseEvent(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "purchaseEvent " + data);
    }

    public void loadStartBeforeLoginLog(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "loadStartBeforeLoginLog " + data);
    }

    public void loadFinishBeforeLoginLog(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "loadFinishBeforeLoginLog " + data);
    }

    public void clickEnterLog(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "clickEnterLog " + data);
    }

    public void roleLoginLog(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "roleLoginLog " + data);
    }

    public void loginServerLog(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "loginServerLog serverId=" + mServerId + " " + data);
    }

    public void finishGuideEvent(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "finishGuideEvent " + data);
    }

    public void marryEvent(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "marryEvent " + data);
    }

    public void joinGangsEvent(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "joinGangsEvent " + data);
    }

    public void speakWorld(Activity activity, Map<String, Object> data) {
        Log.i(TAG, "speakWorld " + data);
    }

    public void eventLog(Activity activity, String eventName) {
        Log.i(TAG, "eventLog " + eventName);
    }

    /**
     * Remembers the file under a new image id; the url points at the file.
     */
    public void uploadHeadImage(String imagePath, String imageType, SsjjHaiWaiParams customSize,
                                boolean isCompress, SsjjHaiWaiListener listener) {
        if (TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            answer(listener, -1, "image file not found", new SsjjHaiWaiParams());
            return;
        }
        Log.i(TAG, "uploadHeadImage " + imagePath + " type=" + imageType + " size=" + customSize.toStrMap()
                + " compress=" + isCompress);
        String imageId = "img" + mNextId++;
        mHeadImages.put(imageId, imagePath);
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("imageId", imageId);
        result.add("url", Uri.fromFile(new File(imagePath)).toString());
        answer(listener, 0, "upload success", result);
    }

    public void getHeadImage(Activity activity, String imageId, SsjjHaiWaiListener listener) {
        String path = mHeadImages.get(imageId);
        Bitmap bitmap = readImage(path);
        if (bitmap == null) {
            answer(listener, -1, "image not found", new SsjjHaiWaiParams());
            return;
        }
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.toObjMap().put("imageData", bitmap);
        answer(listener, 0, "get image success", result);
    }

    /**
     * The camera is not rebuilt: the "photo" is a small blank image.
     */
    public void pickImageFromCamera(Activity activity, String outputPath, String fileType, SsjjHaiWaiListener listener) {
        if (TextUtils.isEmpty(outputPath)) {
            answer(listener, -1, "output path is empty", new SsjjHaiWaiParams());
            return;
        }
        Bitmap photo = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        writeImage(photo, outputPath, fileType, listener);
    }

    /**
     * The album is the activity's external Pictures folder; the newest file there is chosen.
     */
    public void pickImageFromLocal(Activity activity, SsjjHaiWaiListener listener) {
        File[] files = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
        File newest = null;
        for (File file : files == null ? new File[0] : files) {
            if (file.isFile() && (newest == null || file.lastModified() > newest.lastModified())) {
                newest = file;
            }
        }
        if (newest == null) {
            answer(listener, -1, "no image in the album", new SsjjHaiWaiParams());
            return;
        }
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("path", newest.getAbsolutePath());
        answer(listener, 0, "pick success", result);
    }

    /**
     * Scales the image to outputX by outputY where both are numbers, and writes it to outputPath.
     */
    public void pickImageFromCrop(Activity activity, String imagePath, String outputPath, String type,
                                  SsjjHaiWaiParams cropOption, SsjjHaiWaiListener listener) {
        Bitmap image = readImage(imagePath);
        if (image == null || TextUtils.isEmpty(outputPath)) {
            answer(listener, -1, "image can not be read", new SsjjHaiWaiParams());
            return;
        }
        String outputX = cropOption.get("outputX");
        String outputY = cropOption.get("outputY");
        if (outputX != null && outputY != null && outputX.matches("\\d+") && outputY.matches("\\d+")) {
            image = Bitmap.createScaledBitmap(image, Integer.parseInt(outputX), Integer.parseInt(outputY), true);
        }
        writeImage(image, outputPath, type, listener);
    }

    public void storePraiseGuide(Activity activity, SsjjHaiWaiListener listener) {
        openStorePage(activity, listener);
    }

    public void storePraise(Activity activity, SsjjHaiWaiListener listener) {
        openStorePage(activity, listener);
    }

    /**
     * Facebook is not rebuilt: the dialog counts as shown when there is a link to share.
     */
    public void showShareDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, CallbackManager callbackManager,
                                String roleId, String serverId, SsjjHaiWaiListener listener) {
        boolean ok = shareDoc != null && !TextUtils.isEmpty(shareDoc.link);
        fbAnswer(listener, "share", ok, ok ? "shared " + shareDoc.link : "share link is empty");
    }

    public void showLikeDialog(Activity activity, FBShareDoc shareDoc, FBLikeDoc likeDoc, CallbackManager callbackManager,
                               String roleId, String serverId, SsjjHaiWaiListener listener) {
        boolean ok = likeDoc != null && !TextUtils.isEmpty(likeDoc.likeUrl);
        fbAnswer(listener, "like", ok, ok ? "liked " + likeDoc.likeUrl : "like url is empty");
    }

    /**
     * @return false for an empty tag or one whose language is not an ISO 639 code
     */
    public boolean selectLanguage(Activity activity, String lang) {
        if (TextUtils.isEmpty(lang)) {
            return false;
        }
        String language = Locale.forLanguageTag(lang).getLanguage();
        if (!Arrays.asList(Locale.getISOLanguages()).contains(language)) {
            return false;
        }
        mLanguage = lang;
        return true;
    }

    public WelvarenLanguage.RegionInfo getRegionInfo() {
        Locale locale = Locale.getDefault();
        WelvarenLanguage.RegionInfo info = new WelvarenLanguage.RegionInfo();
        info.location = locale.toLanguageTag();
        info.country = locale.getCountry();
        info.lang = mLanguage != null ? mLanguage : locale.getLanguage();
        return info;
    }

    /**
     * Ads are served only to a logged-in player.
     */
    public boolean isRewardedVideoAdAvailable() {
        return isLogin();
    }

    public void showRewardedVideoAd(String placementName, String position, SsjjHaiWaiListener listener) {
        if (TextUtils.isEmpty(placementName)) {
            answer(listener, -1, "placement name is empty", new SsjjHaiWaiParams());
            return;
        }
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("placementId", md5(placementName).substring(0, 8));
        result.add("placementName", placementName);
        result.add("rewardName", TextUtils.isEmpty(position) ? placementName : placementName + "_" + position);
        result.add("rewardAmount", "1");
        answer(listener, 0, "rewarded", result);
    }

    /**
     * The translation servers are not rebuilt: the text comes back in the same language.
     */
    public void translateContent(Activity activity, String content, SsjjHaiWaiListener listener) {
        if (TextUtils.isEmpty(content)) {
            answer(listener, -1, "content is empty", new SsjjHaiWaiParams());
            return;
        }
        answer(listener, 0, content, new SsjjHaiWaiParams());
    }

    private void openStorePage(Activity activity, SsjjHaiWaiListener listener) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            answer(listener, -1, "no store app", new SsjjHaiWaiParams());
            return;
        }
        activity.startActivity(intent);
        answer(listener, 0, "", new SsjjHaiWaiParams());
    }

    private void fbAnswer(SsjjHaiWaiListener listener, String type, boolean ok, String msg) {
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("type_shared", type);
        result.add("msg", msg);
        answer(listener, ok ? 0 : -1, msg, result);
    }

    private void writeImage(Bitmap image, String outputPath, String fileType, SsjjHaiWaiListener listener) {
        Bitmap.CompressFormat format = "png".equalsIgnoreCase(fileType) ? Bitmap.CompressFormat.PNG
                : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(outputPath)) {
            image.compress(format, 90, out);
        } catch (Exception e) {
            answer(listener, -1, "write failed: " + e.getMessage(), new SsjjHaiWaiParams());
            return;
        }
        SsjjHaiWaiParams result = new SsjjHaiWaiParams();
        result.add("path", outputPath);
        answer(listener, 0, "", result);
    }

    private static Bitmap readImage(String path) {
        return path != null && new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
    }

    private static void answer(SsjjHaiWaiListener listener, int code, String msg, SsjjHaiWaiParams params) {
        if (listener != null) {
            listener.onCallback(code, msg, params);
        }
    }

    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
