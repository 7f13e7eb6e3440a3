/*
 * Robolectric tests of BannerHelper. The first builds a banner in a fresh activity's frame, runs
 * the main looper, and checks the AdView's unit id, its adaptive width, its content height, one
 * logged banner impression, and that destroy() empties the AdView. The second marks the user
 * ad-free through AdPolicy before building and checks that the frame stays empty.
 */
package com.elvalia.adlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.common.AdPolicy;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: the adaptive banner fills its frame (through the ads stand-in) unless the user is ad-free. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BannerHelperTest {

    /**
     * The frame becomes the activity's whole content view.
     */
    private static FrameLayout frame(AppCompatActivity activity) {
        FrameLayout frame = new FrameLayout(activity);
        activity.setContentView(frame);
        return frame;
    }

    @Test
    public void fillsItsFrameWithAnAdaptiveBannerAndReleasesIt() {
        AppCompatActivity activity = AdHost.start();
        FrameLayout frame = frame(activity);

        BannerHelper banner = new BannerHelper(activity, frame);
        // Runs the work posted to the main looper, so loading and the impression log finish before
        // the assertions.
        AdHost.idle();

        assertEquals(1, frame.getChildCount());
        AdView adView = (AdView) frame.getChildAt(0);
        assertEquals(activity.getString(R.string.banner_ad_id_highest), adView.getAdUnitId());
        // The screen width is converted to dp and truncated by the cast, so 1080 px at density
        // 2.625 gives 411 dp.
        int widthDp = (int) (activity.getResources().getDisplayMetrics().widthPixels
                / activity.getResources().getDisplayMetrics().density);
        AdSize expected = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, widthDp);
        assertEquals(expected.getWidth(), adView.getAdSize().getWidth());
        assertEquals(1, adView.getChildCount());
        View shown = adView.getChildAt(0);
        // The shown child's height must equal the adaptive size's height in pixels for this
        // activity.
        assertEquals(expected.getHeightInPixels(activity), shown.getLayoutParams().height);
        assertEquals("the impression is reported once the banner is on screen", 1, AdHost.impressions("banner"));

        banner.destroy();
        // After destroy() the AdView has no children left.
        assertEquals(0, adView.getChildCount());
    }

    @Test
    public void anAdFreeUserGetsNoBanner() {
        AppCompatActivity activity = AdHost.start();
        // The ad-free state is set before the helper is built, so it is already in force when the
        // helper runs.
        AdPolicy.updateAdState(activity, true);
        FrameLayout frame = frame(activity);

        new BannerHelper(activity, frame);
        AdHost.idle();

        assertEquals(0, frame.getChildCount());
    }
}
