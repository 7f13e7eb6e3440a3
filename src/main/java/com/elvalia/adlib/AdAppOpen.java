/*
 * Shows a full-screen app-open ad when the app process comes to the foreground, unless the
 * constructor returns early for ad-free users or a disabled setting, in which case nothing is
 * registered. On a process start, showAd either displays a fresh ad or starts loadAd, and the load
 * callback calls showAd again once an ad arrives. Activity callbacks keep currentActivity, which
 * is the screen the ad is shown on and whose name is logged. Instance fields hold the ad and its
 * timings, while static flags such as adShown, adLoaded, stopped, loading and idIndex are shared
 * by every instance and are read by isAdAvailable.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.initialization.InitializationStatus;

import com.elvalia.common.AdPolicy;

import net.elvalia.analyticslib.Analytics;
import net.elvalia.analyticslib.Event;

import java.util.Date;
import java.util.concurrent.TimeUnit;

public class AdAppOpen implements Application.ActivityLifecycleCallbacks, LifecycleObserver {

    private AppOpenAd appOpenAd = null;
    private boolean adShowing = false;
    private long lastLoadTime = 0;
    private long lastStartTime = 0;
    private long creationTime = 0;
    private Activity currentActivity;
    private Application application;
    /**
     * Order matters: index 0 is requested first and index 1 only after index 0 fails.
     */
    private final int[] adUnitIds = {R.string.app_open_ad_id_highest, R.string.app_open_ad_id_high};

    public AdAppOpen(Application customApplication) {
        // An early return leaves application null and registers no callbacks, so this instance
        // never receives lifecycle events.
        if (AdPolicy.isAdFree(customApplication)) {
            return;
        }
        if (!AdUtil.isAppOpenAdEnabled(customApplication)) {
            return;
        }

        // The completion callback does nothing and loading does not wait for it.
        MobileAds.initialize(customApplication, (status) -> onInitializationComplete(status));
        application = customApplication;
        application.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        // Impressions report the time elapsed since this moment.
        creationTime = System.currentTimeMillis();
    }

    private static void onInitializationComplete(InitializationStatus initializationStatus) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        // This timestamp starts the 10-second window that showAd checks before displaying.
        lastStartTime = new Date().getTime();
        Log.e("AdAppOpen", "onStart");
        setStopped(false);
        // adShown is static and is set only when an impression happens, so after the first ad
        // shows, later foreground returns neither show nor load from here.
        if (!adShown) {
            showAd();
        }
    }

    private static boolean adShown;

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        Log.d("AdAppOpen", "onStop");
        setStopped(true);
    }

    private static boolean adLoaded;

    AppOpenAd.AppOpenAdLoadCallback loadCallback;

    /**
     * Request an ad
     */
    private void loadAd() {

        try {
            // Do not load ad if a fresh ad is already loaded.
            if (isAdReady()) {
                return;
            }

            // On each failed load the index moves from the first id to the second. idIndex is
            // reset when a new load starts, so each load begins with the first id.
            loadCallback =
                    new AppOpenAd.AppOpenAdLoadCallback() {
                        /**
                         * Called when an app open ad has loaded.
                         *
                         * @param ad the loaded app open ad.
                         */
                        @Override
                        public void onAdLoaded(AppOpenAd ad) {
                            loading = false;
                            // loadDuration holds the start time set in showAd, so subtracting
                            // gives elapsed milliseconds; for example, a start at 1000 and a load
                            // at 3500 give 2500. A retry keeps the original start, so the time of
                            // a failed first attempt is included.
                            loadDuration = System.currentTimeMillis() - loadDuration;
                            Log.e("AdAppOpen", "adLoadDuration " + loadDuration);

                            appOpenAd = ad;
                            adLoaded = true;
                            lastLoadTime = new Date().getTime();
                            // showAd still applies the 10-second window, so an ad that loads too
                            // late is kept but not displayed.
                            if (!adShown && !AdUtil.isExcludedActivity(currentActivity)) {
                                showAd();
                            }

                            String tid = "null";
                            if (appOpenAd != null && appOpenAd.getResponseInfo() != null) {
                                tid = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                            }

                            // idIndex reports which ad unit filled the request.
                            AdUtil.logAdLoad(application, "app_open", 0, currentActivity.getClass().getSimpleName(), idIndex, loadDuration, tid);
                        }

                        /**
                         * Called when an app open ad has failed to load.
                         *
                         * @param loadAdError the error.
                         */
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            Log.e("AdAppOpen", loadAdError.toString());

                            // With two ids there is at most one retry: a failure at index 0 moves
                            // to 1 and reloads, and a failure at 1 clears loading so a later
                            // showAd can start over.
                            if (idIndex < 1) {
                                idIndex++;
                                loadAd();
                            } else {
                                loading = false;
                            }
                        }
                    };
            Log.d("AdAppOpen", "Fetching id index " + idIndex);
            AdRequest request = createAdRequest();
            // The ad unit id is resolved from the string resource selected by idIndex.
            AppOpenAd.load(application, application.getString(adUnitIds[idIndex]), request,
                    1, loadCallback);
        } catch (Exception ignore) {
        }
    }


    /**
     * Shows the ad if one isn't already showing.
     */
    private void showAd() {

        // This is checked again at show time, so ad-free status gained after construction still
        // blocks display.
        if (AdPolicy.isAdFree(application)) {
            return;
        }
        // Only show ad if there is not already an app open ad currently showing
        // and an ad is available.
        if (!adShowing && isAdReady()) {
            FullScreenContentCallback fullScreenContentCallback =
                    new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            // Set the reference to null so isAdReady() returns false.
                            appOpenAd = null;
                            // Clearing both the ad and adLoaded makes isAdReady and isAdAvailable
                            // false, so the next showAd loads a new ad.
                            adLoaded = false;
                            adShowing = false;

                            // Writing the interstitial manager's shared timestamp makes app-open
                            // ads and interstitials count against the same spacing interval.
                            InterstitialAdManager.lastShownTime = System.currentTimeMillis();
                        }

                        /**
                         * Called when fullscreen content failed to show.
                         *
                         * @param adError the error.
                         */
                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            Log.e("AdAppOpen", adError.toString());
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            // Once adShown is set, onStart and onAdLoaded stop triggering further
                            // displays.
                            adShowing = true;
                            adShown = true;


                            String tid = "null";
                            if (appOpenAd != null) {
                                appOpenAd.getResponseInfo();
                                tid = appOpenAd.getResponseInfo().getMediationAdapterClassName();
                            }
                            // The last argument is the number of milliseconds since this object
                            // was constructed.
                            AdUtil.logAdImpression(application, "app_open", 0, currentActivity.getClass().getSimpleName(), 0, tid, System.currentTimeMillis() - creationTime);

                            Analytics.INSTANCE.track(new Event.EventBuilder().custom("open_ad_impression"));
                        }
                    };


            // All three conditions must hold: fewer than 10 seconds since the process started,
            // more than the interstitial interval since any ad was shown, and the app not stopped.
            // For example, a call 12 seconds after start only logs, and the loaded ad stays for
            // later.
            long time = System.currentTimeMillis() - lastStartTime;
            long seconds = TimeUnit.MILLISECONDS.toSeconds(time);
            long intervalSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - InterstitialAdManager.lastShownTime);
            if (seconds < 10 && intervalSeconds > InterstitialAdManager.getInterval(application) && !stopped) {
                Log.d("AdAppOpen", "Will show ad in " + seconds + " secs");
                appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
                appOpenAd.show(currentActivity);
            } else {
                Log.d("AdAppOpen", "timeout " + seconds + " secs");
            }

        } else {
            // The loading flag prevents overlapping requests, and loadDuration plus idIndex are
            // set here before the first attempt.
            if (!loading) {
                loading = true;
                loadDuration = System.currentTimeMillis();
                idIndex = 0;
                loadAd();
            }
        }
    }

    public static boolean isAdAvailable() {
        // This reads static flags, so it reflects whichever instance last loaded or showed an ad.
        return !adShown && adLoaded;
    }

    /**
     * Creates and returns ad request.
     */
    private AdRequest createAdRequest() {
        AdRequest request = new AdRequest.Builder().build();
        return request;
    }

    /**
     * Utility method to check if ad was loaded less than n hours ago.
     */
    private boolean isWithinHours(long hours) {
        // Example: an ad loaded 3 hours 59 minutes ago is still within 4 hours. With lastLoadTime
        // at 0 the difference is huge and the result is false.
        long dateDifference = new Date().getTime() - this.lastLoadTime;
        long numMilliSecondsPerHour = 3600000;
        return (dateDifference < (numMilliSecondsPerHour * hours));
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // currentActivity is the screen passed to show and the source of the class name in logs.
        currentActivity = activity;
    }

    /**
     * Utility method that checks if ad exists and can be shown.
     */
    public boolean isAdReady() {
        // An ad older than 4 hours counts as not ready, so showAd requests a replacement and
        // loadAd does not skip the request.
        return appOpenAd != null && isWithinHours(4);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Resume also updates currentActivity, so the target follows the activity that is in
        // front.
        currentActivity = activity;
    }

    /**
     * ActivityLifecycleCallback implementation.
     */

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }


    private static boolean stopped;

    /**
     * This is driven by the process start and stop events and is static, so every instance sees
     * the same value.
     */
    public static void setStopped(boolean stopped) {
        Log.e("AdAppOpen", "stopped " + stopped);
        AdAppOpen.stopped = stopped;
    }


    private static long loadDuration;
    private static boolean loading;

    /**
     * This index into adUnitIds is shared across instances and reset to 0 by showAd before each
     * fresh load.
     */
    private static int idIndex = 0;
}
