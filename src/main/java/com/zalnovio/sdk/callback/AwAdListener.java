/*
 * A callback interface with no default methods, so an implementer must supply all nine, even for
 * events it ignores.
 */
package com.zalnovio.sdk.callback;

/**
 * Legacy rewarded ad events: ad init, load, then start, reward, completion and close of the video.
 */
public interface AwAdListener {
    void initSuccess();

    void initFailed(String msg);

    void loadSuccess();

    void loadFailed(String msg);

    void onVideoStart();

    void onVideoCompleted();

    void onVideoClosed();

    void onAdClick();

    void onRewardVerify();
}
