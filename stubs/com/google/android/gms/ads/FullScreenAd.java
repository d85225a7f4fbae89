package com.google.android.gms.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Mobile Ads (not the real library): what the loaded interstitial and
 * rewarded ads share. Showing calls the content callback back on the main looper: shown,
 * impression, paid, then dismissed. An ad shows once.
 */
public abstract class FullScreenAd {
    /** A handler on the main looper, made per use so it always runs on the current one. */
    protected static Handler main() {
        return new Handler(Looper.getMainLooper());
    }

    /**
     * How long a load takes to answer, as a network round trip would; 0 answers on the next turn
     * of the main looper. A test may set it to play a slow network.
     */
    public static volatile long loadMillis;

    private FullScreenContentCallback fullScreenContentCallback;
    private OnPaidEventListener onPaidEventListener;
    private boolean shown;

    public ResponseInfo getResponseInfo() {
        // This stub always names the AdMob network as the source, where Google Mobile Ads names
        // the network that actually filled the request.
        return new ResponseInfo(new AdapterResponseInfo("AdMob Network"));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    public void setOnPaidEventListener(OnPaidEventListener listener) {
        this.onPaidEventListener = listener;
    }

    /** Runs between impression and dismiss; the rewarded ad grants its reward there. */
    protected void showContent(Activity activity, Runnable onWatched) {
        main().post(() -> {
            FullScreenContentCallback callback = fullScreenContentCallback;
            if (shown || activity == null || activity.isFinishing()) {
                if (callback != null) {
                    callback.onAdFailedToShowFullScreenContent(new AdError(3, shown ? "The ad has already been shown." : "The activity is gone."));
                }
                return;
            }
            shown = true;
            if (callback != null) {
                callback.onAdShowedFullScreenContent();
                callback.onAdImpression();
            }
            if (onPaidEventListener != null) {
                // This stub always reports 0 micros in USD, where Google Mobile Ads reports the
                // ad's estimated earnings in its own currency.
                onPaidEventListener.onPaidEvent(new AdValue("USD", 0L));
            }
            if (onWatched != null) {
                onWatched.run();
            }
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
