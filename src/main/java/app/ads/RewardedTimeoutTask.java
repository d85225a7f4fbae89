/*
 * Fails a pending rewarded preload when its timer fires first.
 */
package app.ads;

import com.zalnovio.sdk.util.MainLooper;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 激励广告预加载超时
 * Created right after AdManager makes RewardedAdHolder.timeoutTimer, and keeps that timer so its
 * thread ends once the task has run. On the main looper it fails the load when this is still the
 * current task and an ad is still loading.
 */
public final class RewardedTimeoutTask extends TimerTask {
    /**
     * Captured at construction, so RewardedAdHolder.timeoutTimer must already be set when this
     * task is made.
     */
    private final Timer timer = RewardedAdHolder.timeoutTimer;

    @Override
    public void run() {
        // Cancelling the timer from its own task ends the timer thread after this single run.
        timer.cancel();
        MainLooper.getInstance().post(() -> {
            // Unlike the interstitial task, this one compares the task itself, which cancelTimeout
            // clears once a load answers.
            if (RewardedAdHolder.timeoutTask == this && RewardedAdHolder.rewardedAd != null && !RewardedAdHolder.loaded) {
                // Cleared before notifying, so this task cannot fail the load twice.
                RewardedAdHolder.timeoutTask = null;
                RewardedAdHolder.notifyLoadFailed("广告加载超时");
            }
        });
    }
}
