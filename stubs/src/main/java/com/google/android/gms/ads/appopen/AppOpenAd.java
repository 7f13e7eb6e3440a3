// Stand-in for Google Mobile Ads (not served by any registry).
package com.google.android.gms.ads.appopen;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * Every load succeeds, ignoring context, request and orientation; unlike the SDK, onAdFailedToLoad
 * never fires.
 */
public class AppOpenAd extends FullScreenAd {

    private AppOpenAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, int orientation,
                            AppOpenAdLoadCallback callback) {
        MobileAds.post(() -> callback.onAdLoaded(new AppOpenAd(adUnitId)));
    }

    public abstract static class AppOpenAdLoadCallback {
        public void onAdLoaded(AppOpenAd ad) {
        }

        public void onAdFailedToLoad(LoadAdError error) {
        }
    }
}
