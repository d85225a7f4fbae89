/*
 * Resolves resources by name and type through Resources.getIdentifier against the context's own
 * package. The typed helpers only fix the type string; a miss is logged and returned as 0, which
 * callers must check.
 */
package com.zalnovio.sdk.util;

import android.content.Context;

import com.zalnovio.sdk.AwInSDK;

/**
 * Looks SDK resources up by name in the host app's package, so the SDK works without a fixed R.
 */
public class ResourceUtil {

    public static int getIdentifier(Context context, String name, String type) {
        // The package name comes from the context, so a context from another package would search
        // that package instead.
        int id = context.getResources().getIdentifier(name, type, context.getPackageName());
        if (id == 0) {
            LogTool.e("resource not found: " + type + "/" + name);
        }
        return id;
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getAnimId(Context context, String name) {
        return getIdentifier(context, name, "anim");
    }

    /**
     * The text of string resource name, from the application (the current activity before it is
     * set); "" when there is no such string.
     */
    public static String getString(String name) {
        // The application is preferred; the activity is used only while the application field is
        // still null.
        Context context = AwInSDK.mApplication != null ? AwInSDK.mApplication : AwInSDK.mActivity;
        int id = getStringId(context, name);
        // Id 0 means the lookup failed, so "" is returned instead of calling getString with an
        // invalid id, which throws Resources.NotFoundException.
        return id == 0 ? "" : context.getString(id);
    }
}
