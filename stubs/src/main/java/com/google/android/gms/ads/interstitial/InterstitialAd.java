// Stand-in for Google Mobile Ads (not served by any registry).
package com.google.android.gms.ads.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;

/**
 * Every load succeeds here, unlike the SDK; onAdFailedToLoad never fires.
 */
public class InterstitialAd extends FullScreenAd {

    private InterstitialAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, InterstitialAdLoadCallback callback) {
        MobileAds.post(() -> callback.onAdLoaded(new InterstitialAd(adUnitId)));
    }
}
