/*
 * Static banner state: the current banner view plus the place, unit id and network that
 * BannerAdListener2 reads when reporting.
 */
package app.ads;

import com.applovin.mediation.ads.MaxAdView;

/**
 * 横幅广告状态
 */
public final class BannerState {

    /*横幅广告记录*/
    public static MaxAdView bannerView;

    /*本次横幅广告的广告位*/
    public static String adPlace;
    public static String adId;
    /*横幅广告的平台，可能为空*/
    public static String adPlatform;
}
