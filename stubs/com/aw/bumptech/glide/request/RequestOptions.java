/** Stand-in for Glide's request options (not the real library); see {@link com.aw.bumptech.glide.Glide}. */
package com.aw.bumptech.glide.request;

import com.aw.bumptech.glide.load.engine.DiskCacheStrategy;

public class RequestOptions {

    /** null: images are kept in memory only. */
    public DiskCacheStrategy diskCacheStrategy;

    /**
     * Glide defaults to AUTOMATIC, not to memory only.
     */
    public RequestOptions diskCacheStrategy(DiskCacheStrategy strategy) {
        this.diskCacheStrategy = strategy;
        return this;
    }
}
