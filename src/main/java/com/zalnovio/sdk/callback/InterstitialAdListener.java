/*
 * Six abstract methods with no defaults, so every interstitial event from load through close must
 * be implemented.
 */
package com.zalnovio.sdk.callback;

/**
 * Interstitial events; the failure callbacks carry the reason as text.
 */
public interface InterstitialAdListener {
    void onInterstitialLoadSuccess();

    void onInterstitialLoadFailed(String reason);

    void onInterstitialDisplayed();

    void onInterstitialDisplayFailed(String reason);

    void onInterstitialClicked();

    void onInterstitialClosed();
}
