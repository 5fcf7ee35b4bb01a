package com.twitter.sdk.android.core.models;

/**
 * Stand-in for Twitter Kit, a sign-in service that no registry serves.
 * An uploaded media item.
 */
public class Media {
    public final String mediaIdString;

    public Media(String mediaIdString) {
        this.mediaIdString = mediaIdString;
    }
}
