/**
 * Stand-in for the Glide image loader (not the real library): loads an image (http(s) URL, Android
 * URI such as android.resource://, or file path) into an ImageView with plain Android
 * (BitmapFactory), keeping decoded images in a small memory cache.
 */
package com.aw.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
