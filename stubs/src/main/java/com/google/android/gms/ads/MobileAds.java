// Stand-in for Google Mobile Ads (not served by any registry): no ad network is reached; loads
// answer on the main thread with a plain placeholder ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public class MobileAds {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private MobileAds() {
    }

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        MAIN.post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    /** Runs an SDK callback on the main thread, as the SDK does. */
    public static void post(Runnable callback) {
        MAIN.post(callback);
    }
}
