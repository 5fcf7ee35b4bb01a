package com.welvaren.social;

/**
 * What the Facebook share dialog shares: a link and an image.
 */
public class FBShareDoc {
    public String link;
    public String imageUrl;
}
