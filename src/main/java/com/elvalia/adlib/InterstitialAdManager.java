/*
 * Loads and shows full-screen interstitial ads through a price ladder. currentLadder holds rungs
 * picked from the ascending adLadder table, and loading starts at the highest rung and moves one
 * rung lower on each load failure. tryShow lets an ad show only when one is loaded and enough time
 * has passed since lastShownTime; it then opens a splash activity and shows the ad 800 ms later.
 * When an ad shows, the ladder is rebuilt around the shown rung and the retry counters reset, so
 * the load started on dismissal begins at the top of the new ladder. init applies the remote
 * ladder and starts the first load; later loads come from tryShow, from dismissal and from load
 * failures.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.elvalia.ads.AdSplashActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static fields and methods, so one ladder, one loaded ad and one set of counters serve
 * the whole process.
 */
public class InterstitialAdManager {
    /**
     * Fallback minimum number of seconds between shows, used by getInterval when no value is
     * stored; setInterval overwrites it.
     */
    private static long interval = 15;

    /**
     * Holds the start timestamp while a request is pending, and onAdLoaded turns it into the
     * elapsed milliseconds. Retries started from onAdFailedToLoad keep the first start time, so
     * the logged duration covers the whole retry chain.
     */
    private static long loadTime;
    /**
     * Set when a show is scheduled and again when the ad shows and when it is dismissed. Zero
     * means nothing has been shown in this process, which the missed-impression log reports.
     */
    public static long lastShownTime;
    /**
     * Counts failed loads since the last success; onAdLoaded resets it, and only the
     * missed-impression log reads it.
     */
    private static int loadFailCount;

    /**
     * Position in currentIndices() of the rung to request next. Position 0 is the highest price,
     * and the matching ascending position in currentLadder is size - 1 - tryIndex.
     */
    static private int tryIndex;
    /**
     * Counts retries since the last shown ad; once it reaches 8, failures start no further loads,
     * and only onAdShowedFullScreenContent resets it.
     */
    private static int failCount;

    /**
     * Copy of tryIndex taken when loadAd issues a request, so the load and impression logs price
     * the rung that was actually requested.
     */
    static private int startIndex;

    /**
     * Fixed table of 100 rungs, indices 0 to 99, in ascending price order. Each rung pairs a
     * string resource holding an ad unit id with its price, and index 0 has price 0. buildLadder
     * and spreadIndices address this table by index, so their constants depend on its size and
     * order.
     */
    private static final List<AdUtil.IndexedCpm> adLadder = new ArrayList<AdUtil.IndexedCpm>() {{
        add(new AdUtil.IndexedCpm(R.string.inter_0000, 0));
        add(new AdUtil.IndexedCpm(R.string.inter_0008, 0.08f));
        add(new AdUtil.IndexedCpm(R.string.inter_0012, 0.12f));
        add(new AdUtil.IndexedCpm(R.string.inter_0015, 0.15f));
        add(new AdUtil.IndexedCpm(R.string.inter_0018, 0.18f));
        add(new AdUtil.IndexedCpm(R.string.inter_0020, 0.20f));
        add(new AdUtil.IndexedCpm(R.string.inter_0025, 0.25f));
        add(new AdUtil.IndexedCpm(R.string.inter_0030, 0.30f));
        add(new AdUtil.IndexedCpm(R.string.inter_0035, 0.35f));
        add(new AdUtil.IndexedCpm(R.string.inter_0040, 0.40f));
        add(new AdUtil.IndexedCpm(R.string.inter_0045, 0.45f));
        add(new AdUtil.IndexedCpm(R.string.inter_0050, 0.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0055, 0.55f));
        add(new AdUtil.IndexedCpm(R.string.inter_0060, 0.60f));
        add(new AdUtil.IndexedCpm(R.string.inter_0065, 0.65f));
        add(new AdUtil.IndexedCpm(R.string.inter_0070, 0.70f));
        add(new AdUtil.IndexedCpm(R.string.inter_0075, 0.75f));
        add(new AdUtil.IndexedCpm(R.string.inter_0080, 0.80f));
        add(new AdUtil.IndexedCpm(R.string.inter_0085, 0.85f));
        add(new AdUtil.IndexedCpm(R.string.inter_0090, 0.90f));
        add(new AdUtil.IndexedCpm(R.string.inter_0095, 0.95f));
        add(new AdUtil.IndexedCpm(R.string.inter_0100, 1.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0110, 1.10f));
        add(new AdUtil.IndexedCpm(R.string.inter_0115, 1.15f));
        add(new AdUtil.IndexedCpm(R.string.inter_0120, 1.20f));
        add(new AdUtil.IndexedCpm(R.string.inter_0125, 1.25f));
        add(new AdUtil.IndexedCpm(R.string.inter_0130, 1.30f));
        add(new AdUtil.IndexedCpm(R.string.inter_0135, 1.35f));
        add(new AdUtil.IndexedCpm(R.string.inter_0140, 1.40f));
        add(new AdUtil.IndexedCpm(R.string.inter_0145, 1.45f));
        add(new AdUtil.IndexedCpm(R.string.inter_0150, 1.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0155, 1.55f));
        add(new AdUtil.IndexedCpm(R.string.inter_0160, 1.60f));
        add(new AdUtil.IndexedCpm(R.string.inter_0165, 1.65f));
        add(new AdUtil.IndexedCpm(R.string.inter_0170, 1.70f));
        add(new AdUtil.IndexedCpm(R.string.inter_0175, 1.75f));
        add(new AdUtil.IndexedCpm(R.string.inter_0180, 1.80f));
        add(new AdUtil.IndexedCpm(R.string.inter_0185, 1.85f));
        add(new AdUtil.IndexedCpm(R.string.inter_0190, 1.90f));
        add(new AdUtil.IndexedCpm(R.string.inter_0195, 1.95f));
        add(new AdUtil.IndexedCpm(R.string.inter_0200, 2.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0205, 2.05f));
        add(new AdUtil.IndexedCpm(R.string.inter_0215, 2.15f));
        add(new AdUtil.IndexedCpm(R.string.inter_0225, 2.25f));
        add(new AdUtil.IndexedCpm(R.string.inter_0235, 2.35f));
        add(new AdUtil.IndexedCpm(R.string.inter_0245, 2.45f));
        add(new AdUtil.IndexedCpm(R.string.inter_0255, 2.55f));
        add(new AdUtil.IndexedCpm(R.string.inter_0270, 2.70f));
        add(new AdUtil.IndexedCpm(R.string.inter_0285, 2.85f));
        add(new AdUtil.IndexedCpm(R.string.inter_0300, 3.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0315, 3.15f));
        add(new AdUtil.IndexedCpm(R.string.inter_0330, 3.30f));
        add(new AdUtil.IndexedCpm(R.string.inter_0345, 3.45f));
        add(new AdUtil.IndexedCpm(R.string.inter_0360, 3.60f));
        add(new AdUtil.IndexedCpm(R.string.inter_0375, 3.75f));
        add(new AdUtil.IndexedCpm(R.string.inter_0400, 4.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0425, 4.25f));
        add(new AdUtil.IndexedCpm(R.string.inter_0450, 4.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0475, 4.75f));
        add(new AdUtil.IndexedCpm(R.string.inter_0500, 5.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0550, 5.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0600, 6.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0650, 6.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0700, 7.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0750, 7.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0800, 8.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0850, 8.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_0900, 9.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_0950, 9.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1000, 10.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1050, 10.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1100, 11.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1150, 11.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1200, 12.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1250, 12.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1300, 13.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1350, 13.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1400, 14.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1450, 14.50f));
        add(new AdUtil.IndexedCpm(R.string.inter_1500, 15.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1600, 16.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1700, 17.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1800, 18.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_1900, 19.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2000, 20.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2100, 21.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2200, 22.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2300, 23.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2400, 24.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2500, 25.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2600, 26.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2700, 27.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_2800, 28.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_3000, 30.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_3200, 32.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_3500, 35.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_3800, 38.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_4200, 42.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_4600, 46.00f));
        add(new AdUtil.IndexedCpm(R.string.inter_5000, 50.00f));
    }};

    /* Ordered by ascending price; loading tries entries from the last one down */
    private static List<AdUtil.IndexedCpm> currentLadder = new ArrayList<AdUtil.IndexedCpm>() {{
        // Default rungs until applyRemoteList or a shown ad replaces them: prices 0, 0.60, 1.50,
        // 2.45, 4.00, 6.50, 12.50 and 25.00.
        add(adLadder.get(0));
        add(adLadder.get(13));
        add(adLadder.get(30));
        add(adLadder.get(45));
        add(adLadder.get(55));
        add(adLadder.get(62));
        add(adLadder.get(74));
        add(adLadder.get(89));
    }};

    /**
     * Null while no ad is ready. It is cleared when the ad shows or fails to show, so the same ad
     * is never shown twice and the next tryShow starts a new load.
     */
    static InterstitialAd loadedAd;
    /**
     * True from the moment loadAd issues a request until either load callback runs; tryShow checks
     * it so that it does not start a second request.
     */
    private static boolean isLoading;

    /**
     * Applies the ladder from AdUtil.getInterWeights, then starts the first load with loadTime set
     * to now.
     */
    static void init(Activity a) {
        WeakReference<Activity> activityRef = new WeakReference<>(a);

        applyRemoteList(AdUtil.getInterWeights(activityRef.get()));

        loadTime = System.currentTimeMillis();
        loadAd(activityRef.get());
    }

    /**
     * The activity must be non-null, because its getString resolves the ad unit id. The callbacks
     * hold the activity only weakly, so a pending load does not keep it alive.
     */
    private static void loadAd(Activity a) {
        WeakReference<Activity> activityRef = new WeakReference<>(a);

        // currentIndices() reverses currentLadder, so ladder[0] is the resource of the most
        // expensive rung; a tryIndex outside the array falls back to it.
        int[] ladder = currentIndices();
        int preferred = ladder[0];
        if (tryIndex >= 0 && tryIndex < ladder.length) {
            preferred = ladder[tryIndex];
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(
                activityRef.get(), activityRef.get().getString(preferred), adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        loadedAd = interstitialAd;
                        isLoading = false;
                        Log.i("AdInterstitial", "onAdLoaded");

                        loadFailCount = 0;

                        // loadTime held the start time, so this turns it into the load duration in
                        // milliseconds.
                        loadTime = System.currentTimeMillis() - loadTime;
                        String adapterClassName = interstitialAd.getResponseInfo().getMediationAdapterClassName();
                        if (activityRef.get() == null) return;

                        // startIndex counts down from the top, so the ascending position is size -
                        // 1 - startIndex; with 8 rungs and startIndex 2 this is entry 5.
                        AdUtil.IndexedCpm indexedCpm = currentLadder.get(currentLadder.size() - 1 - startIndex);
                        AdUtil.logAdLoad(activityRef.get(), "inter", indexedCpm.cpm, activityRef.get().getClass().getSimpleName(), startIndex, loadTime, adapterClassName);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.i("AdInterstitial", loadAdError.getMessage());
                        isLoading = false;
                        if (activityRef.get() == null) return;

                        loadFailCount++;

                        Log.e("AdInterstitial", "interFailCount " + failCount);
                        // With the default ladder, failures at rungs 0 to 6 raise failCount to 7.
                        // At rung 7 the price is 0, but failCount is no longer below 7, so
                        // tryIndex wraps to 0 and failCount reaches 8. After that, further
                        // failures start no new request.
                        if (failCount < 8) {
                            AdUtil.IndexedCpm indexedCpm = currentLadder.get(currentLadder.size() - 1 - tryIndex);
                            Log.e("AdInterstitial", "price: " + indexedCpm.cpm);
                            // Reaching a zero-price rung before 7 retries ends the chain without a
                            // new request. tryIndex stays on that rung for the next load.
                            if (failCount < 7 && indexedCpm.cpm == 0) return;

                            // The modulo wraps from the lowest rung back to the highest.
                            tryIndex = (tryIndex + 1) % currentIndices().length;
                            loadAd(activityRef.get());
                            Log.e("AdInterstitial", "onAdFailedToLoad " + loadAdError.toString());

                            failCount++;
                        }
                    }
                });
        // These run once InterstitialAd.load returns. They record which rung this request used and
        // mark a request as pending.
        startIndex = tryIndex;
        isLoading = true;
    }

    /**
     * Returns true only when an ad is loaded and more than intervalSeconds have passed since
     * lastShownTime; the show itself is posted and happens later. With no ad loaded, it starts a
     * load unless one is already pending.
     */
    private static boolean tryShow(Activity a, long intervalSeconds, FullScreenContentCallback fullScreenContentCallback) {

        WeakReference<Activity> activityRef = new WeakReference<>(a);

        if (activityRef.get() == null) return false;
        if (loadedAd == null) {
            // A missed impression is logged only when an ad would have been allowed to show. The
            // last argument tells whether any ad was shown before.
            if (System.currentTimeMillis() - lastShownTime > intervalSeconds * 1000) {
                AdUtil.logMissedInterImpression(activityRef.get(), activityRef.get().getClass().getSimpleName(), loadFailCount, lastShownTime != 0);
            }

            if (!isLoading) {
                loadTime = System.currentTimeMillis();
                loadAd(activityRef.get());
            }
            return false;
        }
        else {
            if (System.currentTimeMillis() - lastShownTime > intervalSeconds * 1000) {
                // Set at once so that a second call before the posted show runs is rejected. With
                // interval 15 and a show scheduled at time T, any call before T + 15000 ms fails
                // the check.
                lastShownTime = System.currentTimeMillis();
                // new Handler() binds to the calling thread's Looper, so tryShow must run on a
                // thread that has one, such as the main thread.
                new Handler().post(() -> {
                    launchAndShow(activityRef, fullScreenContentCallback);
                });
                return true;
            }
            else {
                Log.e("AdInterstitial", "Too frequent ad");
            }
        }
        return false;
    }

    /**
     * Opens AdSplashActivity over the caller, then after 800 ms shows the ad on the original
     * activity. If that activity has been collected by then, showLoadedAd returns at once and the
     * loaded ad stays available.
     */
    private static void launchAndShow(WeakReference<Activity> activityRef, FullScreenContentCallback fullScreenContentCallback) {
        if (activityRef.get() != null) activityRef.get().startActivity(new Intent(activityRef.get(), AdSplashActivity.class));
        new Handler().postDelayed(() -> {
            showAfterSplash(activityRef, fullScreenContentCallback);
        }, 800);
    }


    private static void showAfterSplash(WeakReference<Activity> activityRef, FullScreenContentCallback fullScreenContentCallback) {
        showLoadedAd(activityRef.get(), fullScreenContentCallback);
    }

    /**
     * Does nothing while AdAppOpen.isAdAvailable() returns true. Otherwise it tries a show with
     * the stored interval and no caller callback, and drops the boolean that tryShow returns.
     */
    public static void showAd(Activity a) {
        WeakReference<Activity> activityRef = new WeakReference<>(a);
        if (!AdAppOpen.isAdAvailable()) tryShow(activityRef.get(), getInterval(activityRef.get()), null);
    }

    private static void showLoadedAd(Activity a, FullScreenContentCallback fullScreenContentCallback) {
        WeakReference<Activity> activityRef = new WeakReference<>(a);

        // Returns without showing when the ad was already used or the activity is gone.
        if (loadedAd == null || activityRef.get() == null) return;

        // Each event is passed on to the caller's callback when one is given, and the next load
        // starts from these events.
        loadedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                // Dismissal moves lastShownTime forward, so the interval counts from when the user
                // closed the ad.
                lastShownTime = System.currentTimeMillis();
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdDismissedFullScreenContent();

                Log.d("AdInterstitial", "The ad was dismissed.");
                loadTime = System.currentTimeMillis();
                // Starts the next load at tryIndex, which onAdShowedFullScreenContent has already
                // set back to the top rung.
                loadAd(activityRef.get());
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdFailedToShowFullScreenContent(adError);

                Log.d("TAG", "The ad failed to show.");
                // Clearing loadedAd lets this reload and later tryShow calls start over; the
                // ladder and counters stay as they were.
                loadedAd = null;
                if (activityRef.get() == null) return;
                loadTime = System.currentTimeMillis();
                loadAd(activityRef.get());
            }

            @Override
            public void onAdShowedFullScreenContent() {
                lastShownTime = System.currentTimeMillis();
                if (fullScreenContentCallback != null) fullScreenContentCallback.onAdShowedFullScreenContent();

                // The adapter name is read here because loadedAd is cleared on the next line.
                String adapterClassName = loadedAd != null ? loadedAd.getResponseInfo().getMediationAdapterClassName() : "null";
                loadedAd = null;
                Log.d("TAG", "The ad was shown.");
                if (activityRef.get() == null) return;

                // shownIndex is the ascending position of the rung last tried, while shownCpm uses
                // startIndex, the rung recorded when that request was issued.
                int shownIndex = currentLadder.size() - 1 - tryIndex;
                AdUtil.IndexedCpm shownCpm = currentLadder.get(currentLadder.size() - 1 - startIndex);
                Log.d("AdInterstitial", "opened ad: " + currentLadder.get(shownIndex).cpm);
                // If the shown rung is the price-0 floor, the ladder shifts toward cheaper rungs.
                // spreadIndices spreads eight rungs from 0 up to the table index of the
                // second-lowest rung. With the default ladder that index is 13, which gives table
                // indices 0, 2, 4, 6, 7, 9, 11 and 13. Below 7, spreadIndices returns null, and
                // buildLadder(0) gives the first eight table entries.
                if (indexInLadder(currentLadder.get(shownIndex)) == 0) {
                    int[] indices = spreadIndices(indexInLadder(currentLadder.get(1)));
                    if (indices != null) {
                        for (int i = 0; i < indices.length; i++) {
                            currentLadder.set(i, adLadder.get(indices[i]));
                        }
                    } else {
                        currentLadder = buildLadder(indexInLadder(currentLadder.get(shownIndex)));
                    }
                } else {
                    // Otherwise the ladder is rebuilt around the shown rung's table index.
                    currentLadder = buildLadder(indexInLadder(currentLadder.get(shownIndex)));
                }

                StringBuilder newLadder = new StringBuilder();
                for (AdUtil.IndexedCpm ad : currentLadder) {
                    newLadder.append(ad.cpm).append(", ");
                }
                Log.d("AdInterstitial", "opened new ad list: " + newLadder.toString());

                // These are reset before dismissal, so the load started on dismissal begins at the
                // top rung of the new ladder with a fresh retry budget.
                failCount = 0;
                tryIndex = 0;

                AdUtil.logAdImpression(activityRef.get(), "inter", shownCpm.cpm, activityRef.get().getClass().getSimpleName(), startIndex, adapterClassName, 0);
            }


        });
        loadedAd.show(activityRef.get());
    }

    /**
     * Replaces currentLadder positions 0 to list.length - 1 with the table entries at the given
     * indices and keeps later positions; null leaves the ladder unchanged. Each value must be a
     * table index from 0 to 99, and the list no longer than currentLadder, or get or set throws
     * IndexOutOfBoundsException. Callers treat the last position as the highest price, so values
     * should ascend.
     */
    static void applyRemoteList(int[] list) {
        if (list != null) {
            for (int i = 0; i < list.length; i++) {
                currentLadder.set(i, adLadder.get(list[i]));
            }
        }

        StringBuilder sb = new StringBuilder();
        for (AdUtil.IndexedCpm adCpm : currentLadder) {
            sb.append(adCpm.cpm).append(", ");
        }
        Log.d("AdInterstitial", "remote ad list: " + sb.toString());
    }

    /**
     * Updates the in-memory fallback and stores the value under the key inter_inter in the default
     * SharedPreferences. apply writes it asynchronously.
     */
    public static void setInterval(Context context, long intervalSeconds) {
        interval = intervalSeconds;
        SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(context).edit();
        pref.putLong("inter_inter", interval);
        pref.apply();
    }

    /**
     * Returns the stored value, or the in-memory one when the key was never written. The unit is
     * seconds, since tryShow multiplies it by 1000.
     */
    public static long getInterval(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return pref.getLong("inter_inter", interval);
    }

    /**
     * Returns eight table indices from 0 to maxIndex, using a step of maxIndex / 7 with rounding.
     * Below 7 the step would be under 1 and rounding would repeat indices, so null is returned
     * instead; for maxIndex 7 the result is 0 to 7.
     */
    private static int[] spreadIndices(int maxIndex) {
        if (maxIndex >= 7) {
            int[] indices = new int[8];
            for (int i = 0; i < 8; i++) {
                indices[i] = Math.round(i * (maxIndex / 7f));
            }
            return indices;
        }
        else {
            return null;
        }
    }

    /**
     * Returns count indices from start toward end, with end excluded, using a step of length /
     * count rounded half up. For start 20, end 27 and count 4 the step is 1.75, which gives 20,
     * 22, 24 and 25. A range shorter than count returns only start, and count 0 returns an empty
     * array.
     */
    private static int[] spreadRange(int start, int end, int count) {
        int length = end - start;
        if (count == 0) return new int[]{};

        if (length >= count) {
            int[] indices = new int[count];
            for (int i = 0; i < count; i++) {
                indices[i] = Math.round(i * (length / (float) count)) + start;
            }
            return indices;
        }
        else {
            return new int[]{start};
        }
    }

    /* Rebuilds the ladder around the index of the last shown price */
    private static List<AdUtil.IndexedCpm> buildLadder(int bestCurrentIndex) {
        // The result always starts with table index 0. Unless spreadRange falls back to a single
        // index, it has eight ascending entries: 7 - higherRangeCount from lowerRangeStart up to
        // just below the shown index, then higherRangeCount from the shown index upward.
        List<AdUtil.IndexedCpm> newLadder = new ArrayList<>();
        int lowerReScaleEnd = bestCurrentIndex;
        int higherReScaleEnd = bestCurrentIndex + 7;

        int lowerRangeStart;
        int higherRangeStart = bestCurrentIndex;
        int higherRangeCount = 5;

        // A shown index of 5 or lower gives the eight cheapest table entries.
        if (bestCurrentIndex <= 5) {
            for (int i = 0; i < 8; i++) newLadder.add(adLadder.get(i));
            return newLadder;
        }
        else if (bestCurrentIndex <= 9) {
            lowerRangeStart = 3;
        }
        else if (bestCurrentIndex <= 14) {
            lowerRangeStart = 6;
        }
        else if (bestCurrentIndex <= 27) {
            // For index 20, the higher range is 20, 22, 24 and 25, and spreadRange(7, 20, 3) gives
            // 7, 11 and 16, so the ladder is 0, 7, 11, 16, 20, 22, 24 and 25.
            lowerRangeStart = 7;
            higherRangeCount = 4;
        }
        else if (bestCurrentIndex <= 38) {
            lowerRangeStart = 11;
            higherRangeCount = 3;
        }
        else if (bestCurrentIndex <= 50) {
            lowerRangeStart = 13;
            higherRangeCount = 3;
        }
        else if (bestCurrentIndex <= 74) {
            lowerRangeStart = 16;
            higherRangeCount = 3;
        }
        else if (bestCurrentIndex <= 89) {
            lowerRangeStart = 21;
            higherRangeCount = 3;
        }
        else if (bestCurrentIndex <= 96) {
            lowerRangeStart = 30;
            // Capping the end at 99 keeps every generated index inside the 100-entry table, which
            // bestCurrentIndex + 7 would overrun near the top of this band.
            higherReScaleEnd = 99;
            higherRangeCount = 3;
        }
        else {
            // From index 97 up, a fixed ladder is used: prices 0, 2.45, 6.50, 12.50, 25.00, 42.00,
            // 46.00 and 50.00.
            newLadder.add(adLadder.get(0));
            newLadder.add(adLadder.get(45));
            newLadder.add(adLadder.get(62));
            newLadder.add(adLadder.get(74));
            newLadder.add(adLadder.get(89));
            newLadder.add(adLadder.get(97));
            newLadder.add(adLadder.get(98));
            newLadder.add(adLadder.get(99));
            return newLadder;
        }

        // The higher range is built first, because its length decides how many of the seven
        // non-floor slots are left for the lower range.
        int[] higherRangeIndices = spreadRange(higherRangeStart, higherReScaleEnd, higherRangeCount);
        int[] lowerRangeIndices = spreadRange(lowerRangeStart, lowerReScaleEnd, 7 - higherRangeIndices.length);

        int[] indices = new int[lowerRangeIndices.length + higherRangeIndices.length + 1];
        // Index 0 is always the first rung, so every rebuilt ladder has the price-0 entry at the
        // bottom.
        indices[0] = 0;
        System.arraycopy(lowerRangeIndices, 0, indices, 1, lowerRangeIndices.length);
        System.arraycopy(higherRangeIndices, 0, indices, 1 + lowerRangeIndices.length, higherRangeIndices.length);

        for (int index : indices) {
            AdUtil.IndexedCpm indexedCpm = adLadder.get(index);
            newLadder.add(indexedCpm);
        }

        // Entries at table index 1 or 2 are replaced by the floor entry at index 0.
        for (int i = 0; i < newLadder.size(); i++) {
            if (indexInLadder(newLadder.get(i)) < 3) {
                newLadder.set(i, adLadder.get(0));
            }
        }
        return newLadder;
    }



    /**
     * Searches the 100-entry table in order using equals and returns -1 when the entry is absent.
     * A -1 would send buildLadder to its cheapest-eight branch and make spreadIndices return null;
     * entries in currentLadder always come from adLadder.
     */
    private static int indexInLadder(AdUtil.IndexedCpm ad) {
        for (int i = 0; i < adLadder.size(); i++) {
            if (adLadder.get(i).equals(ad)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the resource ids of currentLadder in reverse, highest price first, which is the
     * order tryIndex walks. A new array is built on each call, so changes to currentLadder show up
     * on the next call.
     */
    private static int[] currentIndices() {
        int[] indices = new int[currentLadder.size()];
        for (int i = currentLadder.size() - 1; i >= 0; i--) {
            indices[currentLadder.size() - 1 - i] = currentLadder.get(i).index;
        }
        return indices;
    }
}
