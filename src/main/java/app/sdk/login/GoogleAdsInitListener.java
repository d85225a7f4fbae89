/*
 * Decides whether ad init succeeded from the adapter statuses that Google Mobile Ads reports, and
 * tells the game's two ad listeners. On failure it also resets GoogleAdsFlag.
 */
package app.sdk.login;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * Init answer of Google Mobile Ads for the legacy channel_ad ids: the game's AdInitListener and
 * AwAdListener hear success when an adapter is ready; otherwise GoogleAdsFlag is cleared so a
 * later start tries again.
 */
public final class GoogleAdsInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        // With no adapters at all, ready stays false, so init counts as failed and the message is
        // empty.
        boolean ready = false;
        StringBuilder descriptions = new StringBuilder();
        for (AdapterStatus adapterStatus : status.getAdapterStatusMap().values()) {
            // One READY adapter is enough. For example, one READY and one NOT_READY adapter count
            // as success.
            ready |= adapterStatus.getInitializationState() == AdapterStatus.State.READY;
            // Every description is joined with ';' for both the log and the failure message.
            descriptions.append(adapterStatus.getDescription()).append(';');
        }
        LogTool.d("GoogleAds--onInitializationComplete:" + ready + " " + descriptions);
        if (ready) {
            if (AwInSDK.adInitListener != null) {
                AwInSDK.adInitListener.onInitSuccess();
            }
            if (AwInSDK.awAdListener != null) {
                AwInSDK.awAdListener.initSuccess();
            }
        } else {
            // The flag is cleared before the listeners run, so they already see it as false.
            GoogleAdsFlag.initialized = false;
            if (AwInSDK.adInitListener != null) {
                AwInSDK.adInitListener.onInitFailed(descriptions.toString());
            }
            if (AwInSDK.awAdListener != null) {
                AwInSDK.awAdListener.initFailed(descriptions.toString());
            }
        }
    }
}
