/*
 * Fails a pending interstitial preload when its timer fires first.
 */
package app.ads;

import com.zalnovio.sdk.util.MainLooper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 插页广告预加载超时
 * Created right after AdManager makes InterstitialState.timeoutTimer, and keeps that timer so its
 * thread ends once the task has run. On the main looper it fails the load when no newer timer
 * replaced this one and an ad is still loading.
 */
public final class InterstitialTimeoutTask extends TimerTask {
    /**
     * Read at construction, so the timer must already be stored in InterstitialState when this
     * task is made.
     */
    private final Timer timer = InterstitialState.timeoutTimer;

    @Override
    public void run() {
        // Cancelling from inside run ends the timer's background thread, as the task runs only
        // once.
        timer.cancel();
        MainLooper.getInstance().post(() -> {
            // The check runs on the main looper, the same thread as the other ad state changes. A
            // newer timer, a loaded ad or a cleared ad keeps this from firing.
            if (InterstitialState.timeoutTimer == timer && InterstitialState.interstitialAd != null && !InterstitialState.loaded) {
                // Cleared before notifying, so the same timer cannot fail the load twice.
                InterstitialState.timeoutTimer = null;
                InterstitialState.notifyLoadFailed("广告加载超时");
            }
        });
    }
}
