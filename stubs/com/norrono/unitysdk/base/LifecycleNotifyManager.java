/* Stand-in for the Unity bridge (not the real library): the engine side of the plug-in, played by an example host. */
package com.norrono.unitysdk.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Unity bridge's lifecycle hub (not the real library): the host activity calls
 * the dispatch methods and each registered observer receives the callback, in registration order.
 */
public final class LifecycleNotifyManager {

    private static final LifecycleNotifyManager INSTANCE = new LifecycleNotifyManager();

    private final List<LifecycleObserverAdapter> observers = new CopyOnWriteArrayList<>();

    public static LifecycleNotifyManager getInstance() {
        return INSTANCE;
    }

    public void addObserver(LifecycleObserverAdapter observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
        for (LifecycleObserverAdapter o : observers) o.onCreate(activity, savedInstanceState);
    }

    public void onStart(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onStart(activity);
    }

    public void onRestart(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onRestart(activity);
    }

    public void onResume(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onResume(activity);
    }

    public void onPause(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onPause(activity);
    }

    public void onStop(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        for (LifecycleObserverAdapter o : observers) o.onDestroy(activity);
    }

    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        for (LifecycleObserverAdapter o : observers) o.onWindowFocusChanged(activity, hasFocus);
    }

    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (LifecycleObserverAdapter o : observers) o.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public void onNewIntent(Activity activity, Intent newIntent) {
        for (LifecycleObserverAdapter o : observers) o.onNewIntent(activity, newIntent);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (LifecycleObserverAdapter o : observers) o.onActivityResult(activity, requestCode, resultCode, data);
    }
}
