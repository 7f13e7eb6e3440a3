// Stand-in for Google Mobile Ads (not served by any registry): a banner view. A load answers on the
// main thread with a plain placeholder banner of the requested size (onAdLoaded), and the impression
// follows once the banner is on screen.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Unlike the SDK's banner, no network is reached and every load succeeds: it fills the view with a
 * grey "Ad" text of the set size, and onAdFailedToLoad never fires.
 */
public class AdView extends FrameLayout {

    private AdSize adSize;
    private String adUnitId;
    private AdListener adListener;
    private ResponseInfo responseInfo;
    private boolean destroyed;
    private boolean impressionReported;

    public AdView(Context context) {
        super(context);
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public AdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public AdListener getAdListener() {
        return adListener;
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public void loadAd(AdRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        MobileAds.post(() -> {
            if (destroyed) {
                return;
            }
            responseInfo = new ResponseInfo(adUnitId);
            removeAllViews();
            TextView banner = new TextView(getContext());
            banner.setText("Ad");
            banner.setGravity(Gravity.CENTER);
            banner.setBackgroundColor(Color.LTGRAY);
            addView(banner, new LayoutParams(adSize.getWidthInPixels(getContext()), adSize.getHeightInPixels(getContext()),
                    Gravity.CENTER));
            AdListener listener = adListener;
            if (listener != null) {
                listener.onAdLoaded();
                Impressions.whenShown(this, () -> {
                    if (!destroyed && !impressionReported && adListener != null) {
                        impressionReported = true;
                        adListener.onAdImpression();
                    }
                });
            }
        });
    }

    /**
     * Empty here, so nothing is paused or resumed, unlike the SDK's AdView.
     */
    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
