/*
 * Shares text and an optional local image to Twitter, either by opening the composer screen
 * (doTwitterShare) or by posting straight through the API (uploadTweet). doTwitterShare checks its
 * inputs and the SDK, stores the callback in a static field, and logs in through a
 * TwitterLoginButton when there is no active session. After that it launches the composer for a
 * result. The host activity must pass its onActivityResult to this class, so that both the login
 * button and the composer outcome reach their handlers. uploadTweet uploads the image first, if
 * one is given, and then posts the status with the returned media id; errors go through fail.
 */
package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.Session;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterApiException;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.twitter.sdk.android.core.models.Media;
import com.twitter.sdk.android.core.models.Tweet;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class TwitterShare {

    /**
     * Created with the activity that needs a login and reused while logins come from that activity.
     * onActivityResult forwards results to it.
     */
    private static TwitterLoginButton mTwButton = null;

    /**
     * Set by every doTwitterShare call that passes the activity and init checks, and read only
     * when the composer result arrives. A second share started before the first returns therefore
     * replaces the first one's callback.
     */
    private static IShareCallback shareCallback = null;

    /**
     * 分享推文
     * @param activity
     * @param shareText
     * @param imagePath
     * @param callback
     */
    public static void doTwitterShare(final Activity activity, final String shareText,
                                      final String imagePath, final IShareCallback callback){
        // A null activity is rejected before the callback is stored, so a later composer result
        // still goes to the previous callback.
        if (activity == null) {
            if (callback != null) {
                callback.onFailed("input param is illegal");
            }
            return;
        }

        if(!Twitter.isInit()){
            if (callback != null) {
                callback.onFailed("twitter sdk is not init");
            }
            return;
        }

        // Stored before any login, because the share outcome comes back asynchronously through
        // onActivityResult rather than through this call.
        shareCallback = callback;
        Session session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if(session == null){
            // A new button is made when none exists or the cached one was built with a different
            // activity, so the button doing the login is always bound to the activity passed in.
            if(mTwButton == null || mTwButton.getContext() != activity){
                mTwButton = new TwitterLoginButton(activity);
            }
            mTwButton.authorize(new TwitterLoginButton.ILoginListener() {
                @Override
                public void onSuccess(String openId) {
                    doTwitterShareEntry(activity,shareText,imagePath,callback);
                }

                @Override
                public void onFailed(String msg) {
                    if (callback != null) {
                        callback.onFailed("login twitter failed, please try again");
                    }
                    //登录如果失败，则session清空
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
            });
        }else{
            doTwitterShareEntry(activity,shareText,imagePath,callback);
        }
    }

    /**
     * Reads the active session again instead of taking it as a parameter, so the same path serves
     * both a fresh login and an existing session.
     */
    private static void doTwitterShareEntry(Activity activity,String shareText,String imagePath, final IShareCallback callback){
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();

        if(session == null && callback != null){
            callback.onFailed("please login before share");
            return;
        }

        // A null text is turned into an empty one, so the composer opens with no text.
        if(shareText == null){
            shareText = "";
        }
        ComposerActivity.Builder builder = new ComposerActivity.Builder(activity)
                .session(session)
                .text(shareText);

        // The image is attached only when the path is non-empty and the file exists; otherwise the
        // composer opens with text only and no error is reported.
        if(!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()){
            Uri imageUri = Uri.fromFile(new File(imagePath));
            builder.image(imageUri);
        }
        Intent intent = builder.createIntent();
        // Request code 5000 is the value that doShareOnActivityResult matches when the result
        // comes back.
        activity.startActivityForResult(intent, 5000);
    }

    /**
     * 将登录按钮和分享页面的返回结果分别交给对应的处理
     * @param requestCode
     * @param resultCode
     * @param data
     */
    static public void onActivityResult(int requestCode, int resultCode, Intent data){

        // Every result is offered to both handlers; the share handler acts only on request 5000
        // with result 5001.
        if(mTwButton != null) {
            mTwButton.onActivityResult(requestCode, resultCode, data);
        }
        doShareOnActivityResult(requestCode, resultCode,data);

    }

    private static void doShareOnActivityResult(int requestCode, int resultCode, Intent data){
        // A positive image result means success and -502 means cancel. Anything else means
        // failure, including a missing extra, which reads as -1 and gives "share failed".
        if (requestCode == 5000 && resultCode == 5001) {
            int imageResult =  data.getIntExtra("EXTRA_IMAGE_RESULT", -1);
            String resultMsg = data.getStringExtra("EXTRA_IMAGE_RESULT_MSG");

            if (imageResult > 0) {
                if (shareCallback != null)
                    shareCallback.onSuccess("share suc");
            } else if (-502 == imageResult) {
                if (shareCallback != null)
                    shareCallback.onFailed("share cancel");
            } else {
                if (shareCallback != null)
                    shareCallback.onFailed("share failed");

                // Clearing the session on a "401" message leaves no active session, so the next
                // doTwitterShare goes through login again.
                if("401".equals(resultMsg)){
                    Twitter.getLogger().e("43_twitter", "token invalid");
                    //如果失败，判断是否过期了，如果过期，清除session
                    TwitterCore.getInstance().getSessionManager().clearActiveSession();
                }
            }
        }
    }

    /**
     * With a null imageUri the text is posted at once. Otherwise there are two async steps, the
     * media upload and then the status update with the media id, and either failure reaches the
     * callback through fail.
     */
    public static void uploadTweet(final Context context, final TwitterSession session, final String message, Uri imageUri,final IShareCallback callback) {
        if (imageUri != null) {
            //上传图片然后推文
            TwitterShare.uploadMedia(context, session, imageUri, new Callback<Media>() {
                @Override
                public void success(Result<Media> result) {
                    // The upload's media id string links the image to the status being posted.
                    TwitterShare.uploadTweetWithMedia(session, message, result.data.mediaIdString,callback);
                }

                @Override
                public void failure(TwitterException exception) {
                    fail(callback, exception);
                }
            });
        } else {
            //直接推文
            TwitterShare.uploadTweetWithMedia(session, message, null,callback);
        }
    }

    private static void uploadTweetWithMedia(final TwitterSession session, final String message, final String mediaId, final IShareCallback callback) {
        final TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(session);

        // A null mediaId posts a text-only status; the other null arguments are left unset.
        twitterApiClient.getStatusesService()
                .update(message, null, null, null, null, null, null, true, mediaId)
                .enqueue(new Callback<Tweet>() {
                    @Override
                    public void success(Result<Tweet> result) {
                        Twitter.getLogger().e("43_twitter", "Post Tweet suc");
                        if (callback != null) {
                            callback.onSuccess("Post Tweet suc");
                        }
                    }

                    @Override
                    public void failure(TwitterException exception) {
                        fail(callback, exception);
                    }
                });
    }

    private static void uploadMedia(final Context context, final TwitterSession session, final Uri imageUri, final Callback<Media> callback) {
        final TwitterApiClient twitterApiClient = TwitterCore.getInstance().getApiClient(session);

        //uri转换成绝对路径
        String filePath = FileUtils.getPath(context, imageUri);
        // If the Uri can't be resolved to a path, the upload fails at once with a plain
        // TwitterException, which fail reports as "Post Tweet failed:Uri file path resolved to
        // null".
        if (filePath == null) {
            if (callback != null) {
                callback.failure(new TwitterException("Uri file path resolved to null"));
            }
            return;
        }

        File photoFile = new File(filePath);
        String mimeType = FileUtils.getMimeType(photoFile);
        // The request body's content type comes from the file's MIME type, and the body streams
        // the file itself.
        RequestBody requestFile = RequestBody.create(MediaType.parse(mimeType), photoFile);
        twitterApiClient.getMediaService()
                .upload(requestFile, null, null)
                .enqueue(callback);
    }

    private static void fail(IShareCallback callback, TwitterException e) {
        Twitter.getLogger().e("43_twitter", "Post Tweet failed", e);
        if (callback != null) {
            if (e != null) {
                // The class name must match exactly, so subclasses of TwitterApiException take the
                // else branch. For a match, only the code is sent: error code 44 reaches the
                // callback as "44".
                if(e.getClass().getName().equals("com.twitter.sdk.android.core.TwitterApiException")){
                    int errorCode = ((TwitterApiException)e).getErrorCode();
                    callback.onFailed("" + errorCode);
                }else{
                    callback.onFailed("Post Tweet failed:" + e.getMessage());
                }

            } else {
                callback.onFailed("Post Tweet failed");
            }
        }
    }

}
