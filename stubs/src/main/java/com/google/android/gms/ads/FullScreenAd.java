// Stand-in for Google Mobile Ads (not served by any registry): the part that app-open and
// interstitial placeholder ads share. Showing one reports it shown, then dismissed.
package com.google.android.gms.ads;

import android.app.Activity;

public abstract class FullScreenAd {

    private final ResponseInfo responseInfo;
    private FullScreenContentCallback callback;

    protected FullScreenAd(String adUnitId) {
        responseInfo = new ResponseInfo(adUnitId);
    }

    public ResponseInfo getResponseInfo() {
        return responseInfo;
    }

    public FullScreenContentCallback getFullScreenContentCallback() {
        return callback;
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    public void show(Activity activity) {
        FullScreenContentCallback shown = callback;
        if (shown == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            MobileAds.post(() -> shown.onAdFailedToShowFullScreenContent(new AdError(1, "No activity to show the ad over")));
            return;
        }
        MobileAds.post(() -> {
            shown.onAdShowedFullScreenContent();
            shown.onAdDismissedFullScreenContent();
        });
    }
}
