/*
 * Tests two native ad helpers, NativeAdDialog and AdNative, in a Robolectric activity. Each test
 * starts an activity through AdHost, builds a helper, lets queued work run with AdHost.idle(), and
 * then inspects the LinearLayout with id native_ad_container. A shared check requires that
 * container to hold exactly one NativeAdView whose text views and media match its loaded NativeAd.
 * The tests cover showing on request, showing on arrival, and holding a loaded ad back until
 * showAd is called.
 */
package com.elvalia.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicInteger;

/** Job: both native ad helpers load through the ads stand-in and show the ad in their container. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NativeAdsTest {

    /**
     * Passes only when the single child is a NativeAdView bound to an ad. Any other child type
     * fails the cast, and an empty container gives a null child that fails the next call.
     */
    private static void assertShowsAnAd(LinearLayout container) {
        assertEquals(1, container.getChildCount());
        NativeAdView adView = (NativeAdView) container.getChildAt(0);
        assertNotNull(adView.getNativeAd());
        // The shown headline must equal the ad's own headline, so the layout's headline view has
        // to be a TextView.
        assertEquals(adView.getNativeAd().getHeadline(), ((TextView) adView.getHeadlineView()).getText().toString());
        assertEquals(adView.getNativeAd().getCallToAction(),
                ((TextView) adView.getCallToActionView()).getText().toString());
        assertNotNull(adView.getMediaView().getMediaContent());
    }

    @Test
    public void nativeAdDialogLoadsThenShowsInTheGivenContainer() {
        AppCompatActivity activity = AdHost.start();
        LinearLayout container = AdHost.container(activity, R.id.native_ad_container);

        NativeAdDialog nativeAd = new NativeAdDialog(activity, 197);
        AtomicInteger ready = new AtomicInteger();
        nativeAd.setUnifiedAdReadListener(ready::incrementAndGet);
        // The listener is set before idling so the load that finishes during idle reaches it;
        // exactly one call is expected.
        AdHost.idle();

        assertEquals(1, ready.get());
        assertTrue(nativeAd.adLoaded);
        nativeAd.showAd(activity, container, R.layout.admob_native_ad_app_install_dialog);
        AdHost.idle();
        assertShowsAnAd(container);
        assertEquals("the impression is reported once the ad is on screen", 1, AdHost.impressions("native"));

        // hideAd must leave the container GONE, and a later show into a fresh layout must add no
        // view.
        nativeAd.hideAd(container);
        assertEquals(android.view.View.GONE, container.getVisibility());
        // The hidden ad was destroyed: showing again puts no dead ad on screen.
        LinearLayout other = new LinearLayout(activity);
        nativeAd.showAd(activity, other, R.layout.admob_native_ad_app_install_dialog);
        assertEquals(0, other.getChildCount());
    }

    @Test
    public void adNativeShowsItsAdAsSoonAsItArrives() {
        AppCompatActivity activity = AdHost.start();
        LinearLayout container = AdHost.container(activity, R.id.native_ad_container);

        // The six-argument constructor shows the ad as soon as it loads, so no showAd call comes
        // before the checks.
        AdNative adNative = new AdNative(activity, AdNative.FRONT_AD_IDS, R.id.native_ad_container,
                R.layout.admob_native_ad_app_install_dialog, false, 197);
        AdHost.idle();

        assertTrue(adNative.adOpened);
        assertShowsAnAd(container);
    }

    @Test
    public void adNativeHeldBackUntilAskedTellsItsReadyListener() {
        AppCompatActivity activity = AdHost.start();
        LinearLayout container = AdHost.container(activity, R.id.native_ad_container);

        // With the extra true, idling fires the ready listener once but leaves the container
        // empty; only showAd(activity) fills it, with no further idle needed.
        AdNative adNative = new AdNative(activity, AdNative.FRONT_AD_IDS, R.id.native_ad_container,
                R.layout.admob_native_ad_app_install_dialog, false, 197, true);
        AtomicInteger ready = new AtomicInteger();
        adNative.setReadyListener(ready::incrementAndGet);
        AdHost.idle();

        assertEquals(1, ready.get());
        assertEquals(0, container.getChildCount());
        adNative.showAd(activity);
        assertShowsAnAd(container);
    }
}
