// Stand-in for Google Mobile Ads (not served by any registry): a placeholder rewarded ad. Showing
// it over a live activity reports it shown, grants its reward, then reports it dismissed.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd extends FullScreenAd {

    private RewardedAd(String adUnitId) {
        super(adUnitId);
    }

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback callback) {
        MobileAds.post(() -> callback.onAdLoaded(new RewardedAd(adUnitId)));
    }

    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        if (activity != null && !activity.isFinishing()) {
            MobileAds.post(() -> listener.onUserEarnedReward(new RewardItem() {
                @Override
                public String getType() {
                    return "reward";
                }

                @Override
                public int getAmount() {
                    return 1;
                }
            }));
        }
        show(activity);
    }
}
