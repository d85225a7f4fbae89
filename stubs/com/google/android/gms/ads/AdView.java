package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * Stand-in for Google Mobile Ads (not the real library): a banner, a real view to add to a
 * layout. A load answers its AdListener on the main looper; the first time a loaded banner is
 * visible counts as its impression.
 */
public class AdView extends FrameLayout {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;
    private boolean impressionRecorded;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        handler.post(() -> {
            if (adListener == null) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty() || adSize == null) {
                adListener.onAdFailedToLoad(new LoadAdError(1, "Invalid request: ad unit id and ad size must be set"));
                return;
            }
            // Any set ad unit id and size loads at once with no network request and draws no ad,
            // unlike Google Mobile Ads, which fetches an ad and can fail for lack of fill.
            loaded = true;
            impressionRecorded = false;
            adListener.onAdLoaded();
            recordImpression();
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        recordImpression();
    }

    private void recordImpression() {
        if (loaded && !impressionRecorded && getVisibility() == VISIBLE && adListener != null) {
            impressionRecorded = true;
            adListener.onAdImpression();
        }
    }
}
