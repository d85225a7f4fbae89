package admob;

import com.google.android.gms.ads.AdView;

/**
 * AdMob 横幅广告状态
 */
public final class AdmobBannerState {

    /*横幅广告记录*/
    public static AdView adView;

    /*本次横幅广告的广告位*/
    public static String placement;
}
