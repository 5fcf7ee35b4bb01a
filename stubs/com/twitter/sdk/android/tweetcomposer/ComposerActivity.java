package com.twitter.sdk.android.tweetcomposer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * The composer screen is Twitter's UI and is not rebuilt: this Activity is only the target of the
 * Intent that the Builder makes, with the session's user, the text and the image as extras.
 */
public class ComposerActivity extends Activity {
    public static final String EXTRA_USER_ID = "EXTRA_USER_ID";
    public static final String EXTRA_TEXT = "EXTRA_TEXT";
    public static final String EXTRA_IMAGE_URI = "EXTRA_IMAGE_URI";

    public static class Builder {
        private final Context mContext;
        private TwitterSession mSession;
        private String mText;
        private Uri mImageUri;

        public Builder(Context context) {
            mContext = context;
        }

        public Builder session(TwitterSession session) {
            mSession = session;
            return this;
        }

        public Builder text(String text) {
            mText = text;
            return this;
        }

        public Builder image(Uri imageUri) {
            mImageUri = imageUri;
            return this;
        }

        public Intent createIntent() {
            Intent intent = new Intent(mContext, ComposerActivity.class);
            if (mSession != null) {
                intent.putExtra(EXTRA_USER_ID, mSession.getUserId());
            }
            intent.putExtra(EXTRA_TEXT, mText);
            intent.putExtra(EXTRA_IMAGE_URI, mImageUri);
            return intent;
        }
    }
}
