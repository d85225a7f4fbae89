/*
 * Applies system UI visibility flags to a window's decor view. hideBottomUIMenu adds
 * navigation-hiding flags to the flags already set, for an activity or a dialog.
 * hideAllBottomUIMenu instead replaces the flags with a fuller set and installs a listener that
 * reapplies them whenever the navigation bar returns.
 */
package com.zalnovio.sdk.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

/**
 * Hides the navigation bar (immersive sticky) of a window.
 */
public class SystemBarUtil {

    /**
     * The LAYOUT flags lay the content out as if the bars were hidden, so it does not jump when
     * they appear. With sticky immersion, a swipe shows the bars only briefly.
     */
    private static final int HIDE_NAVIGATION_FLAGS = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    private static final int HIDE_ALL_FLAGS = HIDE_NAVIGATION_FLAGS
            | View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;

    public static void hideBottomUIMenu(Activity activity) {
        if (activity != null) {
            hide(activity.getWindow(), HIDE_NAVIGATION_FLAGS);
        }
    }

    public static void hideBottomUIMenu(Dialog dialog) {
        if (dialog != null) {
            hide(dialog.getWindow(), HIDE_NAVIGATION_FLAGS);
        }
    }

    /**
     * Hides navigation and status bar, and hides them again whenever they come back.
     */
    public static void hideAllBottomUIMenu(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        final View decorView = activity.getWindow().getDecorView();
        // The flags are set rather than ORed, so any flags set earlier on this decor view are
        // dropped.
        decorView.setSystemUiVisibility(HIDE_ALL_FLAGS);
        // This replaces any listener already on the decor view. The flags are reapplied only when
        // the navigation-hidden bit is missing from the new visibility.
        decorView.setOnSystemUiVisibilityChangeListener(visibility -> {
            if ((visibility & View.SYSTEM_UI_FLAG_HIDE_NAVIGATION) == 0) {
                decorView.setSystemUiVisibility(HIDE_ALL_FLAGS);
            }
        });
    }

    private static void hide(Window window, int flags) {
        if (window != null) {
            View decorView = window.getDecorView();
            // ORing keeps the flags that other code has already set on this window.
            decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | flags);
        }
    }
}
