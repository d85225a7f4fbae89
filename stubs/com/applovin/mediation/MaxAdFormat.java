package com.applovin.mediation;

import android.content.Context;

import com.applovin.sdk.AppLovinSdkUtils;

/** Stand-in for the AppLovin MAX SDK (not the real library): ad formats and their sizes in dp. */
public final class MaxAdFormat {
    /**
     * Only BANNER exists here; MAX also defines LEADER and MREC.
     */
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);

    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * The banner fills the screen width; wide screens (728 dp and more) get the 90 dp leaderboard
     * height.
     */
    public AppLovinSdkUtils.Size getAdaptiveSize(Context context) {
        int screenWidthDp = context.getResources().getConfiguration().screenWidthDp;
        return new AppLovinSdkUtils.Size(Math.max(width, screenWidthDp), screenWidthDp >= 728 ? 90 : height);
    }
}
