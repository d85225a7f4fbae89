/*
 * Application-wide activity callbacks. Only a resume of the activity held in AwInSDK.mActivity
 * matters; the other callbacks do nothing.
 */
package ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.zalnovio.sdk.AwInSDK;

import tracker.SdkTracker;

/**
 * Watches the activities of the app for the SDK: a return to the game activity starts a new
 * online period (see SdkTracker).
 */
public final class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Compared by reference, so other activities of the app, or a game activity not yet stored
        // in mActivity, start no period.
        if (activity == AwInSDK.mActivity) {
            SdkTracker.onResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
