/*
 * Robolectric tests drive TwitterShare's static entry points against a real Activity.
 * doTwitterShare checks its input and SDK state, then either starts a login for a result or goes
 * straight to the composer. onActivityResult feeds the login result back into the pending share,
 * and passes the composer outcome (request code 5000, result code 5001) to the callback.
 * uploadTweet posts a status, uploading an image first when one is given. A shared callback stores
 * the latest outcome in mResult, while the session manager and SDK state persist across tests.
 */
package com.twitter.sdk.android.tweetcomposer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

/** Named in order: the first test sees Twitter before the game initializes it. */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TwitterShareTest {
    /**
     * Tests clear, set and check the active session through this one manager, so each test reads
     * session state left by earlier calls.
     */
    private final SessionManager mSessions = TwitterCore.getInstance().getSessionManager();
    private Activity mActivity;
    /**
     * Holds the latest outcome prefixed with "success: " or "failed: "; null means no callback
     * fired since setUp, which the ignored-result checks rely on.
     */
    private String mResult;
    private final IShareCallback mCallback = new IShareCallback() {
        @Override
        public void onSuccess(String msg) {
            mResult = "success: " + msg;
        }

        @Override
        public void onFailed(String msg) {
            mResult = "failed: " + msg;
        }
    };

    @Before
    public void setUp() {
        mActivity = Robolectric.buildActivity(Activity.class).setup().get();
        mResult = null;
    }

    /** Keeps the request code of what it started for a result. */
    public static class LaterActivity extends Activity {
        /**
         * Records the code this activity itself passed on, showing the login was started through
         * the activity given to doTwitterShare and not an earlier one.
         */
        int mRequestCode;

        @Override
        public void startActivityForResult(Intent intent, int requestCode) {
            mRequestCode = requestCode;
            super.startActivityForResult(intent, requestCode);
        }
    }

    /**
     * Writes three bytes so the file exists and yields a file Uri; appending ".missing" to its
     * path gives a file that does not exist.
     */
    private File image() throws Exception {
        File file = new File(mActivity.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        return file;
    }

    /**
     * Builds the composer's result data; by the assertions below, 99 reports success, -502 cancel
     * and -1 failure, with the message read only for session handling.
     */
    private static Intent shareResult(int imageResult, String msg) {
        return new Intent().putExtra("EXTRA_IMAGE_RESULT", imageResult).putExtra("EXTRA_IMAGE_RESULT_MSG", msg);
    }

    @Test
    public void doTwitterShareLogsInThenStartsTheComposer() throws Exception {
        // A null activity is rejected before the SDK check; the second call shows a valid activity
        // still fails until Twitter is initialized.
        TwitterShare.doTwitterShare(null, "hi", null, mCallback);
        assertEquals("failed: input param is illegal", mResult);
        TwitterShare.doTwitterShare(mActivity, "hi", null, mCallback);
        assertEquals("failed: twitter sdk is not init", mResult);

        Twitter.initialize(mActivity.getApplicationContext());
        // No active session forces the login path, so the first started activity must be the
        // authorize action.
        mSessions.clearActiveSession();
        String imagePath = image().getAbsolutePath();
        TwitterShare.doTwitterShare(mActivity, "hi", imagePath, mCallback);
        ShadowActivity.IntentForResult login = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(TwitterLoginButton.ACTION_AUTHORIZE, login.intent.getAction());
        // Returning the login's own request code with user extras creates the active session (user
        // 42) and resumes the pending share.
        TwitterShare.onActivityResult(login.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(TwitterLoginButton.EXTRA_USER_ID, 42L).putExtra(TwitterLoginButton.EXTRA_USER_NAME, "aki"));
        assertEquals(42L, mSessions.getActiveSession().getUserId());

        // After login the composer starts with request code 5000, carrying the original text and
        // the image as a file Uri.
        ShadowActivity.IntentForResult composer = shadowOf(mActivity).getNextStartedActivityForResult();
        assertEquals(5000, composer.requestCode);
        assertEquals(ComposerActivity.class.getName(), composer.intent.getComponent().getClassName());
        assertEquals("hi", composer.intent.getStringExtra(ComposerActivity.EXTRA_TEXT));
        assertEquals(Uri.fromFile(new File(imagePath)), composer.intent.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI));

        // With a session: straight to the composer; a missing file shares the text alone.
        TwitterShare.doTwitterShare(mActivity, null, imagePath + ".missing", mCallback);
        composer = shadowOf(mActivity).getNextStartedActivityForResult();
        // A null text arrives as an empty string, and the missing file drops the image extra.
        assertEquals("", composer.intent.getStringExtra(ComposerActivity.EXTRA_TEXT));
        assertNull(composer.intent.getParcelableExtra(ComposerActivity.EXTRA_IMAGE_URI));

        // A failed login, asked for by a later activity, reports and leaves no session.
        mActivity.finish();
        LaterActivity later = Robolectric.buildActivity(LaterActivity.class).setup().get();
        mSessions.clearActiveSession();
        TwitterShare.doTwitterShare(later, "hi", null, mCallback);
        login = shadowOf(later).getNextStartedActivityForResult();
        assertEquals(login.requestCode, later.mRequestCode);
        // A cancelled login with null data reports failure, creates no session and starts no
        // composer.
        TwitterShare.onActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        assertEquals("failed: login twitter failed, please try again", mResult);
        assertNull(mSessions.getActiveSession());
        assertNull(shadowOf(later).getNextStartedActivityForResult());
    }

    @Test
    public void onActivityResultReportsTheComposerOutcome() {
        Twitter.initialize(mActivity.getApplicationContext());
        mSessions.setActiveSession(new TwitterSession(7L, "aki"));
        TwitterShare.doTwitterShare(mActivity, "hi", null, mCallback);

        // Only request 5000 with result 5001 counts as a composer outcome; each call overwrites
        // mResult.
        TwitterShare.onActivityResult(5000, 5001, shareResult(99, null));
        assertEquals("success: share suc", mResult);
        TwitterShare.onActivityResult(5000, 5001, shareResult(-502, null));
        assertEquals("failed: share cancel", mResult);
        TwitterShare.onActivityResult(5000, 5001, shareResult(-1, "500"));
        assertEquals("failed: share failed", mResult);
        TwitterShare.onActivityResult(5000, 5001, shareResult(-1, null));
        assertEquals("failed: share failed", mResult);
        // Failures with message "500" or null keep the session.
        assertNotNull(mSessions.getActiveSession());

        mResult = null;
        // A RESULT_OK result code or request code 4999 is ignored, leaving mResult null.
        TwitterShare.onActivityResult(5000, Activity.RESULT_OK, shareResult(99, null));
        TwitterShare.onActivityResult(4999, 5001, shareResult(99, null));
        assertNull(mResult);

        // A failure whose message is "401" also clears the active session.
        TwitterShare.onActivityResult(5000, 5001, shareResult(-1, "401"));
        assertEquals("failed: share failed", mResult);
        assertNull(mSessions.getActiveSession());
    }

    @Test
    public void uploadTweetPostsWithTheUploadedImageOrTextAlone() throws Exception {
        TwitterSession session = new TwitterSession(7L, "aki");
        // With an image, two entries are logged under the TwitterApi tag: the media upload, then
        // the status naming that upload's media id.
        TwitterShare.uploadTweet(mActivity, session, "with image", Uri.fromFile(image()), mCallback);
        assertEquals("success: Post Tweet suc", mResult);
        String upload = ShadowLog.getLogsForTag("TwitterApi").get(0).msg;
        assertTrue(upload, upload.contains("type=image/png"));
        // Keeps only the digits after media_id=, e.g. "... media_id=123 ..." becomes "123", to
        // match the status entry.
        String mediaId = upload.replaceAll(".*media_id=(\\d+).*", "$1");
        assertTrue(ShadowLog.getLogsForTag("TwitterApi").get(1).msg.endsWith("status=with image media_ids=" + mediaId));

        ShadowLog.reset();
        TwitterShare.uploadTweet(mActivity, session, "text only", null, mCallback);
        assertEquals("success: Post Tweet suc", mResult);
        // Without an image no upload is logged and the status carries media_ids=null.
        assertEquals(1, ShadowLog.getLogsForTag("TwitterApi").size());
        assertTrue(ShadowLog.getLogsForTag("TwitterApi").get(0).msg.endsWith("media_ids=null"));

        // API errors report their code; other errors their message.
        TwitterShare.uploadTweet(mActivity, session, "", null, mCallback);
        assertEquals("failed: 170", mResult);
        TwitterShare.uploadTweet(mActivity, session, "x", Uri.parse("https://example.com/a.png"), mCallback);
        assertEquals("failed: Post Tweet failed:Uri file path resolved to null", mResult);
    }
}
