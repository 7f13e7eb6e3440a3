/*
 * Loads an adaptive anchored banner into a given FrameLayout and walks a waterfall of ad-unit ids
 * when loads fail. setup resolves the unit ids, either from fixed resources or, when the
 * banner_day_test resource flag is on, from a per-device random group combined with AdUtil's day
 * index. It then sizes the banner to the screen width in dp and starts the first load unless
 * AdPolicy reports the user as ad-free. Each failure moves to the next slot; once failCount
 * reaches 8 the waterfall restarts at slot 0 after 15 seconds, at most twice per helper. Loads and
 * impressions are reported through AdUtil, and destroy cancels pending retries and releases the
 * AdView.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.elvalia.common.AdPolicy;

import java.lang.ref.WeakReference;
import java.util.Random;

public class BannerHelper {

    private AdView adView;
    private FrameLayout frameLayout;

    /**
     * Resolved once in setup; loadAd reads the entry at adUnitIndex, so every attempt draws from
     * this same list.
     */
    private String[] adUnitIds;

    /**
     * Current waterfall slot; failures advance it modulo the list length and the retry path resets
     * it to 0.
     */
    private int adUnitIndex = 0;

    private AdSize adSize;
    /**
     * Failures since the last reset; success does not clear it, only the retry branch does.
     */
    private int failCount = 0;
    /**
     * Number of delayed retries scheduled so far; it is never reset, which caps retries at two for
     * the helper's lifetime.
     */
    private int retryCount = 0;

    /**
     * Bound to the Looper of the thread that creates the helper; retries are posted here and
     * destroy clears them.
     */
    private final android.os.Handler handler = new android.os.Handler();
    private Runnable retryRunnable;

    /**
     * Slot of the request in flight, copied when the load starts so both callbacks report the slot
     * that actually served.
     */
    private int wfIndex;
    /**
     * Holds the start timestamp until the first successful load, is then replaced by the elapsed
     * time for logging, and is finally reset to 0.
     */
    private long loadStartTime;

    /**
     * A null activity returns early and leaves every field unset. Bringing the frame to the front
     * raises it above its siblings in the parent's drawing order. Only this constructor records a
     * start time, so only its first load reports a real duration.
     */
    public BannerHelper(AppCompatActivity act, int frameId) {

        if (act == null) {
            return;
        }
        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(act);

        this.frameLayout = activityWeakReference.get().findViewById(frameId);

        if (frameLayout != null) {
            frameLayout.bringToFront();
        }

        this.loadStartTime = System.currentTimeMillis();
        setup(activityWeakReference.get());
    }

    /**
     * Takes the container directly; it sets no start time and does not raise the frame, so its
     * loads report a duration of -1.
     */
    public BannerHelper(AppCompatActivity act, FrameLayout frameLayout) {

        if (act == null) {
            return;
        }

        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(act);

        this.frameLayout = frameLayout;
        setup(activityWeakReference.get());
    }

    /**
     * Pending retries are removed first, so a queued retryRunnable cannot build a new AdView after
     * clear has run.
     */
    public void destroy() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        clear();
    }

    /**
     * Default banner waterfall; getDayTestIds copies it and overrides only slots 0 and 1.
     */
    private static final int[] bannerIds = {
            R.string.banner_ad_id_highest,
            R.string.banner_ad_id_high,
            R.string.banner_ad_id_manual_hm,
            R.string.banner_ad_id_manual_hm2,
            R.string.banner_ad_id_mid,
            R.string.banner_ad_id_manual_ml,
            R.string.banner_ad_id_manual_ml2,
            R.string.banner_ad_id_low
    };

    /**
     * Indexed by AdUtil.getDayIndex (0..6); each row holds the replacements for slots 0 and 1 of
     * bannerIds.
     */
    private static final int[][] bannerDayTestGroupAIds = {
            {
                    R.string.banner_day_test_a_1_highest,
                    R.string.banner_day_test_a_1_high
            },
            {
                    R.string.banner_day_test_a_2_highest,
                    R.string.banner_day_test_a_2_high
            },
            {
                    R.string.banner_day_test_a_3_highest,
                    R.string.banner_day_test_a_3_high
            },
            {
                    R.string.banner_day_test_a_4_highest,
                    R.string.banner_day_test_a_4_high
            },
            {
                    R.string.banner_day_test_a_5_highest,
                    R.string.banner_day_test_a_5_high
            },
            {
                    R.string.banner_day_test_a_6_highest,
                    R.string.banner_day_test_a_6_high
            },
            {
                    R.string.banner_day_test_a_7_highest,
                    R.string.banner_day_test_a_7_high
            }
    };

    private static final int[][] bannerDayTestGroupBIds = {
            {
                    R.string.banner_day_test_b_1_highest,
                    R.string.banner_day_test_b_1_high
            },
            {
                    R.string.banner_day_test_b_2_highest,
                    R.string.banner_day_test_b_2_high
            },
            {
                    R.string.banner_day_test_b_3_highest,
                    R.string.banner_day_test_b_3_high
            },
            {
                    R.string.banner_day_test_b_4_highest,
                    R.string.banner_day_test_b_4_high
            },
            {
                    R.string.banner_day_test_b_5_highest,
                    R.string.banner_day_test_b_5_high
            },
            {
                    R.string.banner_day_test_b_6_highest,
                    R.string.banner_day_test_b_6_high
            },
            {
                    R.string.banner_day_test_b_7_highest,
                    R.string.banner_day_test_b_7_high
            }
    };

    private static final int[][] bannerDayTestGroupCIds = {
            {
                    R.string.banner_day_test_c_1_highest,
                    R.string.banner_day_test_c_1_high
            },
            {
                    R.string.banner_day_test_c_2_highest,
                    R.string.banner_day_test_c_2_high
            },
            {
                    R.string.banner_day_test_c_3_highest,
                    R.string.banner_day_test_c_3_high
            },
            {
                    R.string.banner_day_test_c_4_highest,
                    R.string.banner_day_test_c_4_high
            },
            {
                    R.string.banner_day_test_c_5_highest,
                    R.string.banner_day_test_c_5_high
            },
            {
                    R.string.banner_day_test_c_6_highest,
                    R.string.banner_day_test_c_6_high
            },
            {
                    R.string.banner_day_test_c_7_highest,
                    R.string.banner_day_test_c_7_high
            }
    };

    private void setup(AppCompatActivity act) {

        final WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(act);

        adUnitIds = getAdUnitIds(activityWeakReference.get());

        Display display = activityWeakReference.get().getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Width in dp for the adaptive size, for example 1080 px at density 2.625 gives 411.
        int adWidth = (int) (widthPixels / density);

        adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activityWeakReference.get(), adWidth);

        // When the user is ad-free nothing loads, but the retry runnable below is still created.
        if (!AdPolicy.isAdFree(activityWeakReference.get())) {
            loadAd(activityWeakReference.get());
        }

        // Assigned after the first loadAd call, so the retry path relies on load results arriving
        // after setup has returned.
        retryRunnable = () -> retryLoad(activityWeakReference);
    }

    private void retryLoad(final WeakReference<AppCompatActivity> activityWeakReference) {
        loadAd(activityWeakReference.get());
    }

    private void loadAd(Activity act) {
        Log.e("BannerHelper", "loadAd");

        final WeakReference<Activity> activityWeakReference = new WeakReference<>(act);

        // Clear the old ad view
        clear();

        if (activityWeakReference.get() == null) {
            return;
        }

        if (adUnitIds == null || adUnitIds.length == 0) {
            return;
        }

        adView = new AdView(activityWeakReference.get());
        adView.setAdSize(adSize);
        // Empties the container, which also detaches the AdView that clear just destroyed.
        frameLayout.removeAllViews();

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        frameLayout.addView(adView, params);

        wfIndex = adUnitIndex;
        String id = adUnitIds[adUnitIndex];

        AdRequest adRequest = new AdRequest.Builder().build();

        // An empty resource in the table falls back to R.string.admob_id, so every slot still
        // issues a request.
        if (id == null || id.isEmpty()) {
            id = activityWeakReference.get().getString(R.string.admob_id);
        }
        adView.setAdUnitId(id);

        adView.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                Log.e("BannerHelper", "onAdLoaded ");

                // Non-zero means a start time is present, so it becomes the elapsed time, for
                // example a start at 1000 and a load at 1800 logs 800. Zero means no start time,
                // so -1 is logged.
                if (loadStartTime != 0) {
                    loadStartTime = System.currentTimeMillis() - loadStartTime;
                } else {
                    loadStartTime = -1;
                }

                String adClass = "null";
                if (adView != null && adView.getResponseInfo() != null) {
                    adClass = adView.getResponseInfo().getMediationAdapterClassName();
                }

                // Runs 700 ms after the banner's first pre-draw. If the frame is taller than 1.9
                // times the adaptive banner height, it is shrunk to exactly that height. Example:
                // a 150 px banner in a 300 px frame is cut to 150 because 300 > 285, while a 280
                // px frame is left alone.
                waitForPreDraw(adView, () -> {

                    if (adView != null) {
                        Log.e("BannerHelper", "runJustBeforeBeingDrawn banner ad height = " + adView.getHeight());
                    }

                    if (frameLayout != null) {
                        Log.e("BannerHelper", "runJustBeforeBeingDrawn frame ad height = " + frameLayout.getHeight());
                    }

                    int adHeightTop = adSize.getHeightInPixels(activityWeakReference.get());

                    Log.e("BannerHelper", "ADAPTIVE_BANNER " + adHeightTop);

                    if (adHeightTop > 0) {

                        if (frameLayout != null && frameLayout.getHeight() > adHeightTop * 1.9f) {

                            ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                            layoutParams.height = adHeightTop;
                            frameLayout.setLayoutParams(layoutParams);

                            Log.e("BannerHelper", "forced the height");
                        }


                    }
                });

                AdUtil.logAdLoad(
                        activityWeakReference.get(),
                        "banner",
                        0,
                        activityWeakReference.get().getClass().getSimpleName(),
                        wfIndex,
                        loadStartTime,
                        adClass);

                // Cleared so that any later successful load in this helper logs -1 instead of a
                // stale duration.
                loadStartTime = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                Log.e("BannerHelper", "onAdFailedToLoad " + loadAdError.toString());

                Log.e("BannerHelper", "bannerFailCount " + failCount);

                // Example trace: failures at slots 0..7 advance the index while failCount climbs
                // 0..7. The eighth wraps back to slot 0 with failCount 8, and the next failure
                // there takes the else branch.
                if (failCount < 8) {
                    adUnitIndex = (adUnitIndex +1) % adUnitIds.length;
                    loadAd(activityWeakReference.get());
                    failCount++;
                } else {
                    Log.e("BannerHelper", "banner will be requested again after 15 seconds");

                    // The waterfall restarts from the top; the runnable reloads slot 0 after 15000
                    // ms, and once retryCount reaches 2 the helper stops requesting.
                    adUnitIndex = 0;
                    failCount = 0;
                    if (retryCount < 2) {
                        retryCount++;
                        handler.postDelayed(retryRunnable, 15000);
                    }
                }
            }

            // Logs with a CPM of 0 and a duration of 0, so the impression event carries no
            // first_impression_duration.
            @Override
            public void onAdImpression() {
                super.onAdImpression();

                Log.e("BannerHelper", "onAdImpression");

                String adClass = "null";
                if (adView != null && adView.getResponseInfo() != null) {
                    adClass = adView.getResponseInfo().getMediationAdapterClassName();
                }

                AdUtil.logAdImpression(
                        activityWeakReference.get(),
                        "banner",
                        0,
                        activityWeakReference.get().getClass().getSimpleName(),
                        wfIndex,
                        adClass,
                        0L);
            }
        });
        adView.loadAd(adRequest);
    }

    /**
     * Destroys the current view but keeps the field pointing at it; the next loadAd replaces it
     * and empties the frame.
     */
    public void clear() {
        if (adView != null) {
            adView.removeAllViews();
            adView.destroy();
        }
    }

    /**
     * The listener removes itself on the first pre-draw so the runnable fires only once. It posts
     * the runnable 700 ms later on a new Handler tied to the drawing thread, and returning true
     * lets that frame draw.
     */
    private static void waitForPreDraw(View view, Runnable runnable) {

        ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (view != null && runnable != null) {
                    view.getViewTreeObserver().removeOnPreDrawListener(this);
                    new Handler().postDelayed(runnable, 700);
                }
                return true;
            }
        };

        if (view != null && view.getViewTreeObserver() != null) {
            view.getViewTreeObserver().addOnPreDrawListener(listener);
        }
    }

    /**
     * Outside day-test mode this returns the eight bannerIds strings. In day-test mode a group is
     * drawn once and saved under "banner_group_key"; any stored value of 0 or less, including the
     * NOT_SET default of -1, triggers a new draw.
     */
    private String[] getAdUnitIds(Activity act) {

        final WeakReference<Activity> activityWeakReference = new WeakReference<>(act);

        int[] mBannerAdIds;
        mBannerAdIds = bannerIds;

        if (activityWeakReference.get().getResources().getBoolean(R.bool.banner_day_test)) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());
            int admobtestGroup = preferences.getInt("banner_group_key", AdUtil.AdMobDayGroup.NOT_SET.getValue());

            if (admobtestGroup <= 0) {
                // nextInt(3) + 1 yields 1, 2 or 3, the values of GROUP_A, GROUP_B and GROUP_C.
                admobtestGroup = new Random().nextInt(3) + 1;
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("banner_group_key", admobtestGroup);
                editor.apply();
            }

            mBannerAdIds = getDayTestIds(AdUtil.AdMobDayGroup.fromValue(admobtestGroup));

            Log.e("BannerHelper", "banner admobtestGroup " + admobtestGroup);
        }

        String[] unitIds = new String[mBannerAdIds.length];
        for (int i = 0; i < mBannerAdIds.length; i++) {
            unitIds[i] = activityWeakReference.get().getString(mBannerAdIds[i]);
        }
        return unitIds;
    }

    /**
     * Copies bannerIds and replaces only the first two slots with the current day's row. Example:
     * GROUP_B on day index 3 takes slots 0 and 1 from bannerDayTestGroupBIds[3] and slots 2..7
     * unchanged. A stored value outside 1..3 maps to NOT_SET and leaves the plain list.
     */
    private static int[] getDayTestIds(AdUtil.AdMobDayGroup adMobDayGroup) {
        int dayIndex = AdUtil.getDayIndex(adMobDayGroup);
        int[] out = new int[bannerIds.length];
        System.arraycopy(bannerIds, 0, out, 0, bannerIds.length);

        if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_A) {
            out[0] = bannerDayTestGroupAIds[dayIndex][0];
            out[1] = bannerDayTestGroupAIds[dayIndex][1];
        } else if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_B) {
            out[0] = bannerDayTestGroupBIds[dayIndex][0];
            out[1] = bannerDayTestGroupBIds[dayIndex][1];
        } else if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_C) {
            out[0] = bannerDayTestGroupCIds[dayIndex][0];
            out[1] = bannerDayTestGroupCIds[dayIndex][1];
        }
        return out;
    }
}
