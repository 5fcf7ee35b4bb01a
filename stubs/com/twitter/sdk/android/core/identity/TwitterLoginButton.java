package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * authorize starts Twitter's authorize screen (not rebuilt here) for a result; the result,
 * handed on through onActivityResult, carries the user's id and name when the user allowed it.
 */
public class TwitterLoginButton extends Button {
    public static final int REQUEST_CODE = 7140;
    public static final String ACTION_AUTHORIZE = "com.twitter.sdk.android.core.identity.AUTHORIZE";
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_USER_NAME = "screen_name";

    private final Activity mActivity;
    private ILoginListener mListener;

    public TwitterLoginButton(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    public void authorize(ILoginListener listener) {
        mListener = listener;
        mActivity.startActivityForResult(new Intent(ACTION_AUTHORIZE), REQUEST_CODE);
    }

    /**
     * Takes only this button's request code. RESULT_OK with a user id logs the user in; any other
     * result is a failed login.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || mListener == null) {
            return;
        }
        ILoginListener listener = mListener;
        mListener = null;
        long userId = data == null ? -1 : data.getLongExtra(EXTRA_USER_ID, -1);
        if (resultCode == Activity.RESULT_OK && userId > 0) {
            TwitterSession session = new TwitterSession(userId, data.getStringExtra(EXTRA_USER_NAME));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            listener.onSuccess(String.valueOf(userId));
        } else {
            listener.onFailed(resultCode == Activity.RESULT_CANCELED ? "login cancelled" : "login failed");
        }
    }

    public interface ILoginListener {
        void onSuccess(String openId);

        void onFailed(String msg);
    }
}
