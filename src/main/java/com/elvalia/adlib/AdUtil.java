/*
 * Starts and feeds the ad layer: initAds begins a Firebase Remote Config fetch, then creates an
 * interstitial loader and initialises the Mobile Ads SDK, InterstitialAdManager and AppOpenHelper
 * in that order. A successful fetch caches the "ad_config_v2" JSON and the "app_open_normal_mode"
 * flag in default SharedPreferences and pushes the interstitial waterfall straight to
 * InterstitialAdManager. The reader methods re-parse that cached JSON with Gson on every call and
 * return fixed fallbacks when there is no context or no parsable config. The class also holds the
 * interstitial ad-unit tables, the seven-day rotation index shared with BannerHelper, and the
 * Firebase Analytics event helpers.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.tasks.Task;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvalia.adlib.model.AdConfig;
import com.elvalia.ads.AdSplashActivity;

import java.lang.ref.WeakReference;

public class AdUtil {

    /**
     * Mutable pair of a waterfall position and the CPM value attached to it.
     */
    public static class IndexedCpm {
        public int index;
        public float cpm;

        public IndexedCpm(int index, float cpm) {
            this.index = index;
            this.cpm = cpm;
        }
    }

    /**
     * Interstitial ad-unit string resources in waterfall order, slot 0 first; the group B and C
     * tables below differ from this one only in their first two slots.
     */
    static final int[] interstitialAdIds = {
            R.string.interstital_ad_id_highest,
            R.string.interstital_ad_id_high,
            R.string.interstital_ad_id_manual_hm,
            R.string.interstital_ad_id_manual_hm2,
            R.string.interstital_ad_id_mid,
            R.string.interstital_ad_id_manual_ml,
            R.string.interstital_ad_id_manual_ml2,
            R.string.interstital_ad_id_low
    };

    static final int[] interstitialAdIdsGroupB = {
            R.string.interstital_ad_id_highest_group_b,
            R.string.interstital_ad_id_high_group_b,
            R.string.interstital_ad_id_manual_hm,
            R.string.interstital_ad_id_manual_hm2,
            R.string.interstital_ad_id_mid,
            R.string.interstital_ad_id_manual_ml,
            R.string.interstital_ad_id_manual_ml2,
            R.string.interstital_ad_id_low
    };

    static final int[] interstitialAdIdsGroupC = {
            R.string.interstital_ad_id_highest_group_c,
            R.string.interstital_ad_id_high_group_c,
            R.string.interstital_ad_id_manual_hm,
            R.string.interstital_ad_id_manual_hm2,
            R.string.interstital_ad_id_mid,
            R.string.interstital_ad_id_manual_ml,
            R.string.interstital_ad_id_manual_ml2,
            R.string.interstital_ad_id_low
    };

    /**
     * One row per value of getDayIndex (0..6); each row holds the two resources for the first two
     * waterfall slots on that day.
     */
    final static int[][] dayTestGroupAIds = {
            {R.string.inter_day_test_a_1_highest, R.string.inter_day_test_a_1_high},
            {R.string.inter_day_test_a_2_highest, R.string.inter_day_test_a_2_high},
            {R.string.inter_day_test_a_3_highest, R.string.inter_day_test_a_3_high},
            {R.string.inter_day_test_a_4_highest, R.string.inter_day_test_a_4_high},
            {R.string.inter_day_test_a_5_highest, R.string.inter_day_test_a_5_high},
            {R.string.inter_day_test_a_6_highest, R.string.inter_day_test_a_6_high},
            {R.string.inter_day_test_a_7_highest, R.string.inter_day_test_a_7_high}
    };

    final static int[][] dayTestGroupBIds = {
            {R.string.inter_day_test_b_1_highest, R.string.inter_day_test_b_1_high},
            {R.string.inter_day_test_b_2_highest, R.string.inter_day_test_b_2_high},
            {R.string.inter_day_test_b_3_highest, R.string.inter_day_test_b_3_high},
            {R.string.inter_day_test_b_4_highest, R.string.inter_day_test_b_4_high},
            {R.string.inter_day_test_b_5_highest, R.string.inter_day_test_b_5_high},
            {R.string.inter_day_test_b_6_highest, R.string.inter_day_test_b_6_high},
            {R.string.inter_day_test_b_7_highest, R.string.inter_day_test_b_7_high}
    };

    final static int[][] dayTestGroupCIds = {
            {R.string.inter_day_test_c_1_highest, R.string.inter_day_test_c_1_high},
            {R.string.inter_day_test_c_2_highest, R.string.inter_day_test_c_2_high},
            {R.string.inter_day_test_c_3_highest, R.string.inter_day_test_c_3_high},
            {R.string.inter_day_test_c_4_highest, R.string.inter_day_test_c_4_high},
            {R.string.inter_day_test_c_5_highest, R.string.inter_day_test_c_5_high},
            {R.string.inter_day_test_c_6_highest, R.string.inter_day_test_c_6_high},
            {R.string.inter_day_test_c_7_highest, R.string.inter_day_test_c_7_high}
    };

    /**
     * Built-in weights returned when no config is cached; each array has eight entries, the same
     * length as the eight-slot ad-unit tables.
     */
    public final static int[] defaultInterWf = {0, 13, 30, 45, 55, 62, 74, 89};
    public final static int[] defaultNativeWf = {0, 11, 21, 40, 55, 61, 69, 79};

    /**
     * Test group persisted as an int in preferences; NOT_SET (-1) means no group has been drawn
     * yet.
     */
    public enum AdMobDayGroup {
        NOT_SET(-1),
        GROUP_A(1),
        GROUP_B(2),
        GROUP_C(3);

        private final int value;

        AdMobDayGroup(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Any stored value that matches no group, including 0, comes back as NOT_SET, so a corrupt
         * preference behaves like an unset one.
         */
        public static AdMobDayGroup fromValue(int value) {
            for (AdMobDayGroup group : AdMobDayGroup.values()) {
                if (group.getValue() == value) {
                    return group;
                }
            }
            return NOT_SET;
        }

    }

    public static void initAds(Activity act) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(act);
        // The fetch and the loader run inside a catch-all so that an exception from either still
        // lets SDK, interstitial and app-open initialisation go ahead.
        try {
            // Fetch remote config
            fetchRemoteConfig(activityWeakReference.get());
            new InterstitialLoader(activityWeakReference.get(), "");
        } catch (Exception ignored) {
        }

        // The completion callback is empty; the initialisation status is not inspected.
        MobileAds.initialize(activityWeakReference.get(), initializationStatus -> {
        });

        InterstitialAdManager.init(activityWeakReference.get());

        AppOpenHelper.init(activityWeakReference.get());
    }

    /**
     * Results arrive asynchronously, so readers see the previous cache until cacheRemoteConfig
     * runs. With an 1800-second minimum interval the library serves its stored values instead of
     * contacting the server when the last fetch is younger than 30 minutes. The listener is scoped
     * to the activity, so it is dropped if that activity stops first.
     */
    private static void fetchRemoteConfig(Activity act) {
        final WeakReference<Activity> activityWeakReference = new WeakReference<>(act);
        final FirebaseRemoteConfig mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(1800L)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);
        mFirebaseRemoteConfig
                .fetchAndActivate()
                .addOnCompleteListener(activityWeakReference.get(), task -> cacheRemoteConfig(mFirebaseRemoteConfig, activityWeakReference, task));
    }

    /**
     * A failed task writes nothing, leaving the earlier cached values in place for every reader.
     */
    private static void cacheRemoteConfig(FirebaseRemoteConfig mFirebaseRemoteConfig, WeakReference<Activity> activityWeakReference, Task<Boolean> task) {

        if (task.isSuccessful()) {
            String valueJson = mFirebaseRemoteConfig.getString("ad_config_v2");
            boolean isAppOpenNormalMode = mFirebaseRemoteConfig.getBoolean("app_open_normal_mode");

            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());
            SharedPreferences.Editor editor = prefs.edit();
            // The raw JSON is written before it is parsed, so the readers get it from preferences
            // even if the Gson step below throws.
            editor.putString("ad_config_v2", valueJson);
            editor.putBoolean("app_open_normal_mode", isAppOpenNormalMode);
            editor.apply();

            // Parsing is skipped when the key carries no value; the cache then holds that value
            // and readers fall back to their defaults.
            if (valueJson != null && !valueJson.isEmpty()) {
                Gson gson = new Gson();
                AdConfig adConfig = gson.fromJson(valueJson,
                        new TypeToken<AdConfig>() {
                        }.getType());
                if (adConfig != null) {
                    // Only the interstitial waterfall is applied live; every other field takes
                    // effect when a reader re-reads the cache.
                    InterstitialAdManager.applyRemoteList(adConfig.getInterWf());
                }
            }
        }

    }

    /**
     * Activities an app-open ad is not shown over: the splash shown before an interstitial.
     */
    static boolean isExcludedActivity(Activity activity) {
        return activity instanceof AdSplashActivity;
    }

    /**
     * Returns false until a fetch has succeeded at least once, and also for a null context.
     */
    static boolean isAppOpenNormalMode(Context context) {
        final WeakReference<Context> activityWeakReference = new WeakReference<>(context);
        if (activityWeakReference.get() == null) {
            return false;
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());
        return prefs.getBoolean("app_open_normal_mode", false);
    }

    /**
     * A null context gives false. With nothing cached, the stored default "" parses to null under
     * Gson, so the resource default applies; otherwise the remote field wins.
     */
    public static boolean isNativeNewEnabled(Context context) {
        final WeakReference<Context> activityWeakReference = new WeakReference<>(context);
        if (activityWeakReference.get() == null) {
            return false;
        }
        boolean remoteDefaultValue = activityWeakReference.get().getResources().getBoolean(R.bool.new_ad_native_enabled);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());

        Gson gson = new Gson();
        String json = prefs.getString("ad_config_v2", "");
        AdConfig adConfig = gson.fromJson(json, new TypeToken<AdConfig>() {
        }.getType());

        if (adConfig == null) {
            return remoteDefaultValue;
        }

        return adConfig.isNativeNew();
    }

    /**
     * Defaults to enabled: both a null context and a missing or unparsable cache return true.
     */
    static boolean isAppOpenAdEnabled(Context context) {
        final WeakReference<Context> activityWeakReference = new WeakReference<>(context);
        if (activityWeakReference.get() == null) {
            return true;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());

        Gson gson = new Gson();
        String json = prefs.getString("ad_config_v2", "");
        AdConfig adConfig = gson.fromJson(json, new TypeToken<AdConfig>() {
        }.getType());

        if (adConfig == null) {
            return true;
        }

        return adConfig.isAppOpenAdEnabled();
    }


    /**
     * Fallbacks hand out the shared defaultInterWf array itself rather than a copy, so callers
     * must not write into the result.
     */
    static int[] getInterWeights(Context context) {
        final WeakReference<Context> activityWeakReference = new WeakReference<>(context);

        if (activityWeakReference.get() == null) {
            return defaultInterWf;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());

        Gson gson = new Gson();
        String json = prefs.getString("ad_config_v2", "");
        AdConfig adConfig = gson.fromJson(json, new TypeToken<AdConfig>() {
        }.getType());

        if (adConfig == null) {
            return defaultInterWf;
        }

        return adConfig.getInterWf();
    }

    /**
     * Same lookup as getInterWeights, with defaultNativeWf as the shared fallback array.
     */
    public static int[] getNativeWeights(Context context) {
        final WeakReference<Context> activityWeakReference = new WeakReference<>(context);

        if (activityWeakReference.get() == null) {
            return defaultNativeWf;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());

        Gson gson = new Gson();
        String json = prefs.getString("ad_config_v2", "");
        AdConfig adConfig = gson.fromJson(json, new TypeToken<AdConfig>() {
        }.getType());

        if (adConfig == null) {
            return defaultNativeWf;
        }

        return adConfig.getNativeWf();
    }

    /**
     * Sends "missed_inter_impression" with the page, the waterfall slot and whether this was the
     * first ad.
     */
    public static void logMissedInterImpression(Context context, String page, int wfIndex, boolean isFirstAd) {
        Bundle params = new Bundle();
        params.putString("page", page);
        params.putInt("wf_index", wfIndex);
        params.putBoolean("is_first_ad", isFirstAd);

        FirebaseAnalytics.getInstance(context).logEvent("missed_inter_impression", params);
    }

    /**
     * The first_impression_duration parameter is added only for a non-zero duration, so callers
     * pass 0 to leave it out; BannerHelper always passes 0L.
     */
    public static void logAdImpression(Context context, String format, float cpm, String page, int wfIndex, String adClass, long duration) {
        Bundle params = new Bundle();
        params.putString("format", format);
        params.putFloat("cpm", cpm);
        params.putString("page", page);
        params.putInt("wf_index", wfIndex);
        params.putString("network", shortClassName(adClass));
        if (duration != 0) {
            params.putLong("first_impression_duration", duration);
        }
        FirebaseAnalytics.getInstance(context).logEvent("ls_ad_impression", params);
    }

    /**
     * Unlike logAdImpression, duration is always sent, including the -1 BannerHelper reports when
     * it has no start time.
     */
    public static void logAdLoad(Context context, String format, float cpm, String page, int wfIndex, long duration, String adClass) {
        Bundle params = new Bundle();
        params.putString("format", format);
        params.putFloat("cpm", cpm);
        params.putString("page", page);
        params.putInt("wf_index", wfIndex);
        params.putLong("duration", duration);
        params.putString("network", shortClassName(adClass));
        FirebaseAnalytics.getInstance(context).logEvent("ls_ad_load", params);
    }

    /**
     * Keeps the text after the last dot, so "com.example.FooAdapter" becomes "FooAdapter"; a name
     * without a dot is returned as is.
     */
    private static String shortClassName(String fullName) {
        int lastDot = fullName.lastIndexOf(".");
        if (lastDot == -1) {
            return fullName;
        }
        return fullName.substring(lastDot + 1);
    }

    /**
     * Counts whole days elapsed since a fixed millisecond reference and takes the result modulo 7,
     * so the index advances once every 24 hours and cycles 0..6. Example: 50 hours past the
     * reference gives days 2 and index 2; 200 hours gives days 8 and index 1.
     */
    static int getDayIndex(AdMobDayGroup adMobDayGroup) {
        long referanceTime = 1554534000000L;
        long currentTime = System.currentTimeMillis();
        int hours = (int) ((currentTime - referanceTime) / 3600000);
        int days = hours / 24;
        int dayIndex = days % 7;

        Log.e("AdUtil", "inter getDailyList hours " + hours);
        Log.e("AdUtil", "inter getDailyList days " + days);
        Log.e("AdUtil", "inter getDailyList dayIndex " + dayIndex);

        // Before the reference time the difference is negative and Java's % keeps the sign (-30
        // hours gives days -1 and remainder -1), so this clamp keeps the value a valid row index.
        if (dayIndex < 0) {
            dayIndex = 0;
        }
        return dayIndex;
    }

    /**
     * Persists the flag that isEraserVisible reads back; until it is first written, the eraser
     * counts as hidden.
     */
    public static void setEraserVisibility(Context context, boolean visible) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("eraser_visibility", visible);
        editor.apply();
    }

    public static boolean isEraserVisible(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        return prefs.getBoolean("eraser_visibility", false);
    }
}
