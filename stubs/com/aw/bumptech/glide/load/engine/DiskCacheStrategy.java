/** Stand-in for Glide's disk cache strategy (not the real library); see {@link com.aw.bumptech.glide.Glide}. */
package com.aw.bumptech.glide.load.engine;

/**
 * Only RESOURCE exists here; Glide also has ALL, NONE, DATA and AUTOMATIC.
 */
public enum DiskCacheStrategy {
    /** Keep the decoded image in the app's cache directory. */
    RESOURCE
}
