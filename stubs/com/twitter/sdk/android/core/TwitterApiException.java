package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * An error answered by the API, with its error code.
 */
public class TwitterApiException extends TwitterException {
    private final int mErrorCode;

    public TwitterApiException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
