package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * A logged-in Twitter user: id and screen name.
 */
public class TwitterSession extends Session {
    private final String mUserName;

    public TwitterSession(long userId, String userName) {
        super(userId);
        mUserName = userName;
    }

    public long getUserId() {
        return getId();
    }

    public String getUserName() {
        return mUserName;
    }
}
