package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * A posted tweet.
 */
public class Tweet {
    public final long id;
    public final String text;

    public Tweet(long id, String text) {
        this.id = id;
        this.text = text;
    }
}
