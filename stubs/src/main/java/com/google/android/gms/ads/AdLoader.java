// Stand-in for Google Mobile Ads (not served by any registry): loads native ads. A load answers on
// the main thread with a plain placeholder NativeAd: onNativeAdLoaded, then AdListener.onAdLoaded;
// the impression follows once a NativeAdView showing it is on screen.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

public class AdLoader {

    private final Context context;
    private final String adUnitId;
    private final NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
    private final AdListener adListener;
    private boolean loading;

    private AdLoader(Builder builder) {
        this.context = builder.context;
        this.adUnitId = builder.adUnitId;
        this.nativeAdLoadedListener = builder.nativeAdLoadedListener;
        this.adListener = builder.adListener;
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(AdRequest request) {
        loading = true;
        MobileAds.post(() -> {
            loading = false;
            NativeAd ad = NativeAd.placeholder(context, adUnitId, adListener);
            if (nativeAdLoadedListener != null) {
                nativeAdLoadedListener.onNativeAdLoaded(ad);
            }
            if (adListener != null) {
                adListener.onAdLoaded();
            }
        });
    }

    public static class Builder {
        private final Context context;
        private final String adUnitId;
        private NativeAd.OnNativeAdLoadedListener nativeAdLoadedListener;
        private AdListener adListener;

        public Builder(Context context, String adUnitId) {
            this.context = context;
            this.adUnitId = adUnitId;
        }

        public Builder forNativeAd(NativeAd.OnNativeAdLoadedListener listener) {
            this.nativeAdLoadedListener = listener;
            return this;
        }

        public Builder withAdListener(AdListener listener) {
            this.adListener = listener;
            return this;
        }

        public AdLoader build() {
            return new AdLoader(this);
        }
    }
}
