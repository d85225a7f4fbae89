/*
 * A lazily created Handler singleton bound to the main looper. runOnUiThread either runs the task
 * inline or posts it through this handler.
 */
package com.zalnovio.sdk.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The one Handler on the main looper, for work that must run on the UI thread.
 */
public class MainLooper extends Handler {

    private static volatile MainLooper instance;

    private MainLooper() {
        super(Looper.getMainLooper());
    }

    public static MainLooper getInstance() {
        if (instance == null) {
            synchronized (MainLooper.class) {
                if (instance == null) {
                    instance = new MainLooper();
                }
            }
        }
        return instance;
    }

    /**
     * Runs r on the UI thread after delayMillis; with no delay on the UI thread it runs at once.
     */
    public static void runOnUiThread(Runnable r, long delayMillis) {
        // The task runs inline only when there is no delay and the caller is already on the main
        // thread. A call from a worker thread with delay 0 is queued and runs on a later loop
        // turn.
        if (delayMillis <= 0 && Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            getInstance().postDelayed(r, delayMillis);
        }
    }
}
