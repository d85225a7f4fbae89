/* Stand-in for the bc channel SDK (not the real library): plain local sign-in, billing that answers unpaid, customer service and reports kept in memory. */
package com.q1.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the common library's activity tracker (not the real library): after
 * {@link #init(Application)} it keeps the live activities of the process in creation order.
 */
public final class ActivityManager implements Application.ActivityLifecycleCallbacks {

    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();
    private Application application;

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    /** Registers once; later calls keep the first application. */
    public synchronized void init(Application application) {
        if (this.application != null) {
            return;
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return application;
    }

    /** The most recently created activity that is still alive, or null. */
    public synchronized Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public synchronized void finishActivity(Class<? extends Activity> cls) {
        for (Activity activity : new ArrayList<>(activities)) {
            if (cls.isInstance(activity) && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityResumed(Activity activity) {
        // the resumed activity is the top one
        activities.remove(activity);
        activities.add(activity);
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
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
}
