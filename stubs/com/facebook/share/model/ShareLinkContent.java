package com.facebook.share.model;

import android.net.Uri;

/** Stand-in for the Facebook SDK (not the real library): a link to share. */
public final class ShareLinkContent extends ShareContent {
    private final Uri contentUrl;

    private ShareLinkContent(Builder builder) {
        this.contentUrl = builder.contentUrl;
    }

    public Uri getContentUrl() {
        return contentUrl;
    }

    /**
     * hasMedia exists only in this stub; the Facebook SDK's ShareLinkContent has no such method.
     */
    @Override
    public boolean hasMedia() {
        return contentUrl != null;
    }

    public static final class Builder {
        private Uri contentUrl;

        public Builder setContentUrl(Uri contentUrl) {
            this.contentUrl = contentUrl;
            return this;
        }

        public ShareLinkContent build() {
            return new ShareLinkContent(this);
        }
    }
}
