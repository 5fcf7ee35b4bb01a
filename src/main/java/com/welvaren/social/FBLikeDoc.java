package com.welvaren.social;

/**
 * What the Facebook like dialog likes: a page and its URL.
 */
public class FBLikeDoc {
    public String pageId;
    public String likeUrl;

    public FBLikeDoc(String pageId, String likeUrl) {
        this.pageId = pageId;
        this.likeUrl = likeUrl;
    }
}
