package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * Keeps the logged-in user's session.
 */
public class SessionManager {
    private TwitterSession mActiveSession;

    public synchronized TwitterSession getActiveSession() {
        return mActiveSession;
    }

    public synchronized void setActiveSession(TwitterSession session) {
        mActiveSession = session;
    }

    public synchronized void clearActiveSession() {
        mActiveSession = null;
    }
}
