package com.twitter.sdk.android.core;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * The data of a successful API call.
 */
public class Result<T> {
    public final T data;

    public Result(T data) {
        this.data = data;
    }
}
