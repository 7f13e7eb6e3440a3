/*
 * Robolectric tests of AdUtil and InterstitialAdManager, with the remote ad settings supplied as
 * Firebase Remote Config defaults. Static ad state is reset before each test. The first test
 * checks that initAds stores the settings JSON under ad_config_v2 and reports the native weights,
 * nativeNew and the two app-open flags from it. The second checks that showAd starts the splash
 * activity, that the impression is logged after exactly 800 ms, that a call within the interval
 * does nothing, and that a call after the interval shows again.
 */
package com.elvalia.adlib;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.ads.AdSplashActivity;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.Map;

/**
 * Jobs: AdUtil.initAds stores and applies the remote ad settings; InterstitialAdManager.showAd shows
 * the loaded interstitial after its splash, and not again within its interval.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InterstitialAdsTest {

    /**
     * Two eight-entry weight arrays, nativeNew on and app-open ads off; the tests read the
     * nativeWf array back.
     */
    private static final String AD_CONFIG =
            "{\"interWf\":[0,11,21,40,55,61,69,79],\"nativeWf\":[0,12,22,41,56,62,70,80],"
                    + "\"nativeNew\":true,\"appOpenAdEnabled\":false}";

    @Before
    public void freshAdState() throws Exception {
        // The ad classes keep their state in statics, which other tests in this JVM may have set.
        java.lang.reflect.Field adLoaded = AdAppOpen.class.getDeclaredField("adLoaded");
        // Opens the field for writing from outside its class; the null target works because the
        // field is static.
        adLoaded.setAccessible(true);
        adLoaded.setBoolean(null, false);
        // With lastShownTime at 0, the first showAd is never within the interval.
        InterstitialAdManager.lastShownTime = 0;
    }

    private static AppCompatActivity startWithRemoteSettings() {
        AppCompatActivity activity = AdHost.start();
        // Firebase is initialised on the activity before FirebaseRemoteConfig.getInstance is
        // called.
        FirebaseApp.initializeApp(activity);
        Map<String, Object> remote = new HashMap<>();
        remote.put("ad_config_v2", AD_CONFIG);
        remote.put("app_open_normal_mode", false);
        // With no fetched values, Remote Config returns these defaults.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(remote);
        return activity;
    }

    @Test
    public void initAdsStoresAndAppliesTheRemoteSettings() {
        AppCompatActivity activity = startWithRemoteSettings();

        AdUtil.initAds(activity);
        // Lets the asynchronous defaults and initAds' callbacks finish before the assertions.
        AdHost.idle();

        assertEquals(AD_CONFIG, PreferenceManager.getDefaultSharedPreferences(activity).getString("ad_config_v2", null));
        // Matches the nativeWf array in AD_CONFIG.
        assertArrayEquals(new int[]{0, 12, 22, 41, 56, 62, 70, 80}, AdUtil.getNativeWeights(activity));
        assertTrue(AdUtil.isNativeNewEnabled(activity));
        assertEquals(false, AdUtil.isAppOpenAdEnabled(activity));
        assertEquals(false, AdUtil.isAppOpenNormalMode(activity));
    }

    @Test
    public void showAdShowsAfterTheSplashAndRespectsTheInterval() {
        AppCompatActivity activity = startWithRemoteSettings();
        AdUtil.initAds(activity);
        AdHost.idle();
        // The test treats this interval as seconds, since a later step moves lastShownTime 61 000
        // ms back to get past it.
        InterstitialAdManager.setInterval(activity, 60);
        // Clears the activities started so far, so the next check sees only what showAd starts.
        shadowOf(activity).clearNextStartedActivities();

        InterstitialAdManager.showAd(activity);
        AdHost.idle();

        Intent splash = shadowOf(activity).getNextStartedActivity();
        assertEquals(AdSplashActivity.class.getName(), splash.getComponent().getClassName());
        // showAd records the time of the show when it starts the splash.
        assertTrue(InterstitialAdManager.lastShownTime > 0);
        long before = AdHost.impressions("inter");
        // After 799 ms no new impression may be logged.
        AdHost.advance(799);
        assertEquals("not before the splash has been up for 800 ms", before, AdHost.impressions("inter"));
        // One more millisecond reaches 800 ms, and exactly one impression is added.
        AdHost.advance(1);
        assertEquals(before + 1, AdHost.impressions("inter"));

        // Within the interval: no splash, no ad.
        InterstitialAdManager.showAd(activity);
        AdHost.idle();
        // Inside the interval, no splash activity is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Once it has passed, the next (reloaded) interstitial shows.
        InterstitialAdManager.lastShownTime = System.currentTimeMillis() - 61_000;
        // lastShownTime now lies 61 s in the past, beyond the interval, so the splash starts
        // again.
        InterstitialAdManager.showAd(activity);
        AdHost.idle();
        assertEquals(AdSplashActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
