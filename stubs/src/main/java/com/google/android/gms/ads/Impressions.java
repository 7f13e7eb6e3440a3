// Stand-in for Google Mobile Ads (not served by any registry): reports an ad's impression once,
// when the view showing it is on screen, as the SDK does.
package com.google.android.gms.ads;

import android.view.View;

public final class Impressions {
    private Impressions() {
    }

    public static void whenShown(View view, Runnable impression) {
        if (view.isAttachedToWindow()) {
            MobileAds.post(impression);
            return;
        }
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                MobileAds.post(impression);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }
}
