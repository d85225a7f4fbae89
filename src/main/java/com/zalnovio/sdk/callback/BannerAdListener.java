/*
 * Six abstract methods with no defaults; an implementer handles every banner event, including
 * expand and collapse.
 */
package com.zalnovio.sdk.callback;

/**
 * Banner events; the failure callbacks carry the reason as text.
 */
public interface BannerAdListener {
    void onBannerLoadedSuccess();

    void onBannerLoadFailed(String reason);

    void onBannerDisplayFailed(String reason);

    void onBannerClicked();

    void onBannerExpanded();

    void onBannerCollapsed();
}
