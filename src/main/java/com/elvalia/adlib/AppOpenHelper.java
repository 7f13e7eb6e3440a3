package com.elvalia.adlib;

import android.app.Activity;

import com.elvalia.common.AdPolicy;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.appopen.AppOpenAd;

import java.lang.ref.WeakReference;

/**
 * In the remote "app open normal mode", an app-open ad is loaded and shown over the activity that
 * sets the ads up.
 */
class AppOpenHelper {

    static void init(Activity activity) {
        if (AdPolicy.isAdFree(activity) || !AdUtil.isAppOpenNormalMode(activity)) return;
        WeakReference<Activity> activityRef = new WeakReference<>(activity);
        AppOpenAd.load(activity, activity.getString(R.string.app_open_ad_id_highest), new AdRequest.Builder().build(), 1,
                new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        Activity current = activityRef.get();
                        if (current != null && !current.isFinishing()) ad.show(current);
                    }
                });
    }
}
