package com.twitter.sdk.android.tweetcomposer;

/**
 * Outcome of a Twitter share or tweet.
 */
public interface IShareCallback {
    void onSuccess(String msg);

    void onFailed(String msg);
}
