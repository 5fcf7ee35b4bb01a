package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * Receives the answer of an API call.
 */
public abstract class Callback<T> {
    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);
}
