package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * A login session, identified by its user's id.
 */
public class Session {
    private final long mId;

    public Session(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }
}
