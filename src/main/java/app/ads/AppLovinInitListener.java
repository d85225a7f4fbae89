/*
 * Marks MAX as initialised when the AppLovin SDK has finished starting, then tells both game
 * listeners. No failure path exists here.
 */
package app.ads;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.util.LogTool;

/**
 * MAX 初始化回调: marks MAX initialised and tells the game's AdInitListener and AwAdListener.
 */
public final class AppLovinInitListener implements AppLovinSdk.SdkInitializationListener {
    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        LogTool.d("AppLovinSdk--onSdkInitialized");
        // The flag is set before the listeners run, so a listener that loads an ad at once passes
        // AdManager's readiness check.
        AdManager.initialized = true;
        if (AwInSDK.adInitListener != null) {
            AwInSDK.adInitListener.onInitSuccess();
        }
        if (AwInSDK.awAdListener != null) {
            AwInSDK.awAdListener.initSuccess();
        }
    }
}
