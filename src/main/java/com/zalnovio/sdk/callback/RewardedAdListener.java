/*
 * Seven abstract methods; onUserRewarded is separate from onRewardedClosed, so the reward and the
 * close arrive as distinct calls.
 */
package com.zalnovio.sdk.callback;

/**
 * Rewarded ad events; the failure callbacks carry the reason as text.
 */
public interface RewardedAdListener {
    void onRewardedLoaded();

    void onRewardedLoadFailed(String reason);

    void onRewardedDisplayed();

    void onRewardedDisplayFailed(String reason);

    void onRewardedClicked();

    void onUserRewarded();

    void onRewardedClosed();
}
