package com.elvalia.adlib;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.lang.ref.WeakReference;

/**
 * Loads an interstitial down the ad-id waterfall, highest first, moving on after each failure,
 * logs the load for the page and hands the ad to InterstitialAdManager.
 */
class InterstitialLoader {

    private final WeakReference<Activity> activityRef;
    private final String page;
    private int index;

    InterstitialLoader(Activity activity, String page) {
        activityRef = new WeakReference<>(activity);
        this.page = page;
        load();
    }

    private void load() {
        Activity activity = activityRef.get();
        if (activity == null || index >= AdUtil.interstitialAdIds.length) return;
        long start = System.currentTimeMillis();
        InterstitialAd.load(activity, activity.getString(AdUtil.interstitialAdIds[index]), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        Activity current = activityRef.get();
                        if (current == null) return;
                        // Kept for InterstitialAdManager to show, unless it holds an ad already.
                        if (InterstitialAdManager.loadedAd == null) InterstitialAdManager.loadedAd = ad;
                        AdUtil.logAdLoad(current, "inter", 0, page, index, System.currentTimeMillis() - start,
                                ad.getResponseInfo().getMediationAdapterClassName());
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        index++;
                        load();
                    }
                });
    }
}
