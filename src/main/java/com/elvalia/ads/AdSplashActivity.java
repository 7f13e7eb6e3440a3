package com.elvalia.ads;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

/**
 * Shown for a moment before an interstitial ad, which opens over it; it closes itself once the ad
 * is up.
 */
public class AdSplashActivity extends Activity {

    private static final long SHOW_MILLIS = 1000;

    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(this));
        handler.postDelayed(this::finish, SHOW_MILLIS);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
