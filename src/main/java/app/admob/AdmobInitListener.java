/*
 * Decides whether AdMob is initialised when mediation initialisation completes, and tells both
 * game listeners the result. Every adapter's description is collected so that a failure can say
 * why.
 */
package app.admob;

import admob.AdmobAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * AdMob 初始化回调: AdMob counts as initialised when an adapter is ready; the game's
 * AdInitListener and AwAdListener hear success or the adapters' descriptions.
 */
public final class AdmobInitListener implements OnInitializationCompleteListener {
    @Override
    public void onInitializationComplete(InitializationStatus status) {
        StringBuilder descriptions = new StringBuilder();
        // Every adapter is visited even after one is ready, so descriptions always list them all.
        for (AdapterStatus adapterStatus : status.getAdapterStatusMap().values()) {
            if (adapterStatus.getInitializationState() == AdapterStatus.State.READY) {
                // One ready adapter is enough, and nothing here sets the flag back to false.
                AdmobAds.initialized = true;
            }
            // Example: two adapters give "descA;descB;", with a trailing separator.
            descriptions.append(adapterStatus.getDescription()).append(';');
        }
        LogTool.d("AdmobSdk--onInitializationComplete:" + AdmobAds.initialized + " " + descriptions);
        // With no adapters at all the flag keeps its previous value, and the failure message is
        // then empty.
        if (AdmobAds.initialized) {
            if (AwInSDK.adInitListener != null) {
                AwInSDK.adInitListener.onInitSuccess();
            }
            if (AwInSDK.awAdListener != null) {
                AwInSDK.awAdListener.initSuccess();
            }
        } else {
            if (AwInSDK.adInitListener != null) {
                AwInSDK.adInitListener.onInitFailed(descriptions.toString());
            }
            if (AwInSDK.awAdListener != null) {
                AwInSDK.awAdListener.initFailed(descriptions.toString());
            }
        }
    }
}
