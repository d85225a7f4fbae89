package com.facebook.share.model;

/** Stand-in for the Facebook SDK (not the real library): base of the content a ShareDialog shows. */
public abstract class ShareContent {

    /**
     * True when the content carries something to post.
     */
    public abstract boolean hasMedia();
}
