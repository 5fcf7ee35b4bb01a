/*
 * Checks, under Robolectric, how the special adapter answers each function name it is invoked
 * with. Every test starts from a new activity and an adapter inited with a new main adapter. The
 * shared listener keeps the last code, message and data, and counts the calls. Outcomes are read
 * from those fields, from Robolectric's log, toast and activity shadows, and from files the calls
 * write. Some functions need state from earlier calls in the same test, such as a login or a
 * chosen language.
 */
package com.lanvelor.fnsdk.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FNSpecialAdapterTest {
    private Activity mActivity;
    private FNSpecialAdapter mAdapter;
    private int mCode;
    private String mMsg;
    private SsjjFNParams mData;
    private int mCalls;
    /**
     * Only the latest callback is kept, and mCalls lets a test tell whether a callback came at
     * all.
     */
    private final SsjjFNListener mListener = new SsjjFNListener() {
        @Override
        public void onCallback(int code, String msg, SsjjFNParams params) {
            mCode = code;
            mMsg = msg;
            mData = params;
            mCalls++;
        }
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mAdapter = new FNSpecialAdapter();
        mAdapter.init(mActivity, new FNAdapterHW());
    }

    /**
     * Builds params from alternating keys and values, so an odd count would index past the end. It
     * clears mCode and mData first, so a call that never answers leaves 0 and null rather than the
     * previous result; mMsg is not cleared.
     */
    private void invoke(String funcName, String... keyValues) {
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 0; i < keyValues.length; i += 2) {
            params.put(keyValues[i], keyValues[i + 1]);
        }
        mCode = 0;
        mData = null;
        mAdapter.invoke(mActivity, funcName, params, mListener);
    }

    /** Asserts that the SDK logged the event with each of the parts. */
    private static void assertLogged(String event, String... parts) {
        // Only the first log line that starts with the event name and a space is checked, and
        // later lines for the same event are ignored. That is why tests reset the log between
        // calls of one function.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Welvaren")) {
            if (item.msg.startsWith(event + " ")) {
                for (String part : parts) {
                    assertTrue(item.msg, item.msg.contains(part));
                }
                return;
            }
        }
        throw new AssertionError(event + " not logged");
    }

    /**
     * Writes a blank ARGB_8888 bitmap of the given size as a PNG, so decoders see a real width and
     * height.
     */
    private File imageFile(File dir, String name, int width, int height) throws Exception {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void isSurportApiAnswersOnlyFromTheRegisteredList() {
        // isSurportApi answers from a list filled in init, so a name can work in invoke and still
        // be reported as unsupported.
        assertTrue(mAdapter.isSurportApi("hw_api_translateContent"));
        assertTrue(mAdapter.isSurportApi("hw_api_showRewardedVideo"));
        // Handled in invoke, but never registered.
        assertFalse(mAdapter.isSurportApi("hw_api_selectLanguage"));
        assertFalse(mAdapter.isSurportApi("hw_api_getFBFriendList"));
        assertFalse(mAdapter.isSurportApi("hw_api_unknown"));
    }

    @Test
    public void openCustomerServicesHandsServerAndRoleToTheSdk() {
        invoke("hw_api_openCustomerServices", "hw_param_serverId", "s1", "hw_param_roleId", "r7");
        assertLogged("openCustomerServices", "serverId=s1 roleId=r7");
    }

    @Test
    public void accountFunctionsFollowTheLogin() {
        // Before any login, account calls answer -1; bindTempAccount still hands back params, but
        // they are empty.
        invoke("hw_api_bindTempAccount");
        assertEquals(-1, mCode);
        assertTrue(mData.map().isEmpty());
        invoke("hw_api_isRewardedVideoAvailable");
        assertEquals(-1, mCode);
        invoke("hw_api_showRewardedVideo", "hw_param_video_placementName", "daily");
        assertEquals(-1, mCode);
        assertEquals("Please login first", mMsg);

        // hw_api_invoke: a name that the SDK lacks, then its login.
        SsjjFNParams params = new SsjjFNParams();
        params.put("hw_param_invoke_method_name", "noSuchMethod");
        mAdapter.invoke(mActivity, "hw_api_invoke", params, mListener);
        assertEquals(-1, mCode);
        assertEquals("method：noSuchMethod is not exist", mMsg);
        // The same params object is reused, with the name switched to login and an empty nested
        // params added under the method params key.
        params.put("hw_param_invoke_method_name", "login");
        params.putObj("hw_param_invoke_method_params", new SsjjFNParams());
        mAdapter.invoke(mActivity, "hw_api_invoke", params, mListener);
        assertEquals(1, mCode);
        // The login's own answer sits as a nested params object under the invoke result key. Its
        // suid and username are what bindTempAccount returns afterwards.
        SsjjFNParams result = (SsjjFNParams) mData.getObj("hw_param_invoke_method_result");
        String suid = result.get("suid");
        assertNotNull(suid);

        invoke("hw_api_bindTempAccount");
        assertEquals(1, mCode);
        assertEquals(suid, mData.get("hw_param_bind_suid"));
        assertEquals(result.get("username"), mData.get("hw_param_bind_username"));
        assertNotNull(mData.get("hw_param_bind_timestamp"));
        assertNotNull(mData.get("hw_param_bind_suidSignStr"));

        invoke("hw_api_isRewardedVideoAvailable");
        assertEquals(1, mCode);
        invoke("hw_api_showRewardedVideo", "hw_param_video_placementName", "daily", "hw_param_video_position", "shop");
        assertEquals(1, mCode);
        assertEquals("daily", mData.get("hw_param_video_placementName"));
        assertNotNull(mData.get("hw_param_video_placementId"));
        // The reward name joins placement and position with an underscore, so daily and shop give
        // daily_shop, with amount 1.
        assertEquals("daily_shop", mData.get("hw_param_video_rewardName"));
        assertEquals("1", mData.get("hw_param_video_rewardAmount"));
        // Without a placement name the call fails and passes no data at all, unlike the pre-login
        // bind call.
        invoke("hw_api_showRewardedVideo");
        assertEquals(-1, mCode);
        assertNull(mData);
    }

    @Test
    public void uploadHeadImageReadsTheSizeAndCompressionRules() throws Exception {
        String path = imageFile(mActivity.getCacheDir(), "head.png", 8, 8).getAbsolutePath();
        // A size written as 200*300 splits on the asterisk into width 200 and height 300;
        // compression is on when the flag is absent.
        invoke("hw_api_uploadHeadImage", "hw_param_imagePath", path, "hw_param_imageCustomSize", "200*300");
        assertEquals(1, mCode);
        assertNotNull(mData.get("hw_param_imageId"));
        assertEquals(Uri.fromFile(new File(path)).toString(), mData.get("hw_param_imageUrl"));
        assertLogged("uploadHeadImage", "imgWidth=200", "imgHeight=300", "compress=true");

        ShadowLog.reset();
        // An empty width part reads as 0 with no toast. Only the exact lowercase false turns
        // compression off, so False leaves it true.
        invoke("hw_api_uploadHeadImage", "hw_param_imagePath", path, "hw_param_imageCustomSize", "*300",
                "hw_param_imageIsCompress", "False");
        assertLogged("uploadHeadImage", "imgWidth=0", "imgHeight=300", "compress=true");
        assertNull(ShadowToast.getLatestToast());

        ShadowLog.reset();
        // An empty height part is rejected: a toast names the format error and the size is logged
        // as an empty map, yet the upload still answers 1.
        invoke("hw_api_uploadHeadImage", "hw_param_imagePath", path, "hw_param_imageCustomSize", "200*",
                "hw_param_imageIsCompress", "false");
        assertEquals("自定义尺寸格式错误", ShadowToast.getTextOfLatestToast());
        assertLogged("uploadHeadImage", "size={} compress=false");
        assertEquals(1, mCode);

        // A path with no file behind it fails the upload.
        invoke("hw_api_uploadHeadImage", "hw_param_imagePath", path + ".missing");
        assertEquals(-1, mCode);
    }

    @Test
    public void getHeadImageAnswersOnTheMainLooperAfterwards() throws Exception {
        invoke("hw_api_uploadHeadImage", "hw_param_imagePath", imageFile(mActivity.getCacheDir(), "head.png", 6, 4).getAbsolutePath());
        String imageId = mData.get("hw_param_imageId");

        // mCalls is zeroed after the upload so that the next check sees only the getHeadImage
        // callback.
        mCalls = 0;
        invoke("hw_api_getHeadImage", "hw_param_imageId", imageId);
        // getHeadImage answers through the main looper, so nothing arrives until the looper is
        // idled; the decoded bitmap keeps the uploaded 6-pixel width.
        assertEquals(0, mCalls);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, mCode);
        Bitmap image = (Bitmap) mData.getObj("hw_param_imageData");
        assertEquals(6, image.getWidth());

        // An id that no upload produced answers -1, and this answer also comes only after the
        // looper runs.
        invoke("hw_api_getHeadImage", "hw_param_imageId", "unknown");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, mCode);
    }

    @Test
    public void pickImageFunctionsAnswerWithTheirPaths() throws Exception {
        File photo = new File(mActivity.getCacheDir(), "photo.jpg");
        // The camera call writes a non-empty file at the given output path and echoes that path;
        // an empty path fails.
        invoke("hw_api_pickImageFromCamera", "hw_param_camera_outputPath", photo.getAbsolutePath(),
                "hw_param_camera_fileType", "jpg");
        assertEquals(1, mCode);
        assertEquals(photo.getAbsolutePath(), mData.get("hw_param_camera_outputPath"));
        assertTrue(photo.length() > 0);
        invoke("hw_api_pickImageFromCamera", "hw_param_camera_outputPath", "");
        assertEquals(-1, mCode);

        // pickImageFromLocal looks in the app's external pictures folder. It fails while the
        // folder is empty, and with one image there it answers that image's path.
        invoke("hw_api_pickImageFromLocal");
        assertEquals(-1, mCode);
        File album = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File picked = imageFile(album, "album.png", 4, 4);
        invoke("hw_api_pickImageFromLocal");
        assertEquals(1, mCode);
        assertEquals(picked.getAbsolutePath(), mData.get("hw_param_local_outputPath"));

        File cropped = new File(mActivity.getCacheDir(), "crop.png");
        // Cropping writes the picked image to the output path at exactly outputW by outputH, here
        // 10 by 20; a missing source fails.
        invoke("hw_api_pickImageFromCrop", "hw_param_imagePath", picked.getAbsolutePath(),
                "hw_param_crop_outputPath", cropped.getAbsolutePath(), "hw_param_crop_outputW", "10",
                "hw_param_crop_outputH", "20", "hw_param_crop_fileType", "png");
        assertEquals(1, mCode);
        assertEquals(cropped.getAbsolutePath(), mData.get("hw_param_crop_outputPath"));
        Bitmap result = BitmapFactory.decodeFile(cropped.getAbsolutePath());
        assertEquals(10, result.getWidth());
        assertEquals(20, result.getHeight());
        invoke("hw_api_pickImageFromCrop", "hw_param_imagePath", cropped.getAbsolutePath() + ".missing",
                "hw_param_crop_outputPath", cropped.getAbsolutePath());
        assertEquals(-1, mCode);
    }

    @Test
    public void storePraiseOpensTheStorePageWhenAStoreTakesIt() {
        // The store call fails while no activity can take the market link for this package.
        invoke("hw_api_storePraise");
        assertEquals(-1, mCode);

        // Registers a store activity that resolves the market details URI of this package, so the
        // store calls succeed and start that URI.
        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName()));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "store.app";
        info.activityInfo.name = "Store";
        shadowOf(mActivity.getPackageManager()).addResolveInfoForIntent(store, info);
        invoke("hw_api_storePraiseGuide");
        assertEquals(1, mCode);
        assertEquals(store.getData(), shadowOf(mActivity).getNextStartedActivity().getData());
        invoke("hw_api_storePraise");
        assertEquals(1, mCode);
    }

    @Test
    public void facebookDialogsAnswerWithTheirTypeAndMessage() {
        // The Facebook settings are static, so they are nulled first to start from a known state.
        // Failures carry type_shared and repeat the message under msg.
        FNConfigJP.fbShareLink = null;
        FNConfigJP.fbLikeUrl = null;
        invoke("hw_api_fbShowShareDialog");
        assertEquals(-1, mCode);
        assertEquals("share", mData.get("type_shared"));
        assertEquals(mMsg, mData.get("msg"));

        FNConfigJP.fbShareLink = "https://example.com/game";
        invoke("hw_api_fbShowShareDialog");
        assertEquals(1, mCode);
        // A share link alone is not enough for the like dialog, which also needs fbLikeUrl.
        invoke("hw_api_fbShowLikeDialog");
        assertEquals(-1, mCode);
        assertEquals("like", mData.get("type_shared"));
        FNConfigJP.fbLikeUrl = "https://example.com/page";
        invoke("hw_api_fbShowLikeDialog");
        assertEquals(1, mCode);
        assertEquals("like", mData.get("type_shared"));
    }

    @Test
    public void gameEventLogsReachTheSdkWithTheirData() {
        // Each event call is checked only through the SDK's log lines. The expected texts show how
        // param keys are renamed, for example hw_param_log_money to event_purchase_amount.
        invoke("hw_api_logPaySuccess", "hw_param_log_money", "6.99", "hw_param_order_id", "o1");
        invoke("hw_api_logloadStartBeforeLogin");
        invoke("hw_api_logloadFinishBeforeLogin");
        invoke("hw_api_logClickEnterLog");
        invoke("hw_api_logRoleLoginLog", "hw_param_log_roleName", "Aki", "hw_param_log_roleId", "r2");
        invoke("hw_api_loginServerLog", "hw_param_log_serverId", "s9");
        invoke("hw_api_logFinishGuide", "hw_param_logFinishGuide_contentId", "g3");
        invoke("hw_api_logMarry");
        invoke("hw_api_logJoinGangs");
        invoke("hw_api_logSpeakWorld");
        invoke("hw_api_logEventLog", "hw_param_logEventName", "open_shop");
        assertLogged("purchaseEvent", "event_purchase_amount=6.99", "event_order_id=o1");
        assertLogged("loadStartBeforeLoginLog");
        assertLogged("loadFinishBeforeLoginLog");
        assertLogged("clickEnterLog");
        assertLogged("roleLoginLog", "event_role_name=Aki", "event_role_id=r2");
        // The server id appears twice: once as its own field and once inside the event map under
        // event_select_service.
        assertLogged("loginServerLog", "serverId=s9 {event_select_service=s9}");
        assertLogged("finishGuideEvent", "{event_finish_guide_content_id=g3}");
        // Events with no params still log an empty map.
        assertLogged("marryEvent", "{}");
        assertLogged("joinGangsEvent", "{}");
        assertLogged("speakWorld", "{}");
        assertLogged("eventLog", "open_shop");
    }

    @Test
    public void selectLanguageSetsTheRegionLanguage() {
        // The adapter keeps the chosen language and later reports it through getRegionInfo. A call
        // without a language answers -1 and does not clear the earlier choice.
        invoke("hw_api_selectLanguage", "hw_param_language_type", "ja");
        assertEquals(1, mCode);
        invoke("hw_api_selectLanguage");
        assertEquals(-1, mCode);

        invoke("hw_api_getRegionInfo");
        assertEquals(1, mCode);
        assertEquals("ja", mData.get("hw_param_lang"));
        // Country and location come from the default Locale: its country code and its language
        // tag.
        assertEquals(Locale.getDefault().getCountry(), mData.get("hw_param_country"));
        assertEquals(Locale.getDefault().toLanguageTag(), mData.get("hw_param_location"));
    }

    @Test
    public void translateContentAnswersWithTheSdkMessage() {
        // Here the message echoes the content unchanged, and empty content fails with a fixed
        // message.
        invoke("hw_api_translateContent", "hw_param_translate_content", "こんにちは");
        assertEquals(1, mCode);
        assertEquals("こんにちは", mMsg);
        invoke("hw_api_translateContent");
        assertEquals(-1, mCode);
        assertEquals("content is empty", mMsg);
    }
}
