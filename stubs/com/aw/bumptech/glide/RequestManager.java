/** Stand-in for Glide's request manager (not the real library); see {@link Glide}. */
package com.aw.bumptech.glide;

import android.content.Context;

public class RequestManager {

    final Context context;

    RequestManager(Context context) {
        // The application context is always kept, so loads are never tied to an activity's
        // lifecycle, unlike Glide's, which follow the activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public RequestBuilder load(String model) {
        return new RequestBuilder(context, model);
    }
}
