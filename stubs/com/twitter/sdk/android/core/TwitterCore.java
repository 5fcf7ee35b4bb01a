package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * Holds the session manager and hands out API clients.
 */
public class TwitterCore {
    private static final TwitterCore sInstance = new TwitterCore();
    private final SessionManager mSessionManager = new SessionManager();

    public static TwitterCore getInstance() {
        return sInstance;
    }

    public SessionManager getSessionManager() {
        return mSessionManager;
    }

    public TwitterApiClient getApiClient(TwitterSession session) {
        return new TwitterApiClient(session);
    }
}
