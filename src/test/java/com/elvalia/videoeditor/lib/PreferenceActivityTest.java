/*
 * Builds the settings activity, finds its preference fragment in content_frame, and calls the
 * preferences' click listeners directly. It then reads the intent the activity started from the
 * Robolectric shadow. The tests check the version title, the store page and share intents, and
 * that the developer page falls back to a web address when only a browser can handle it.
 */
package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Nothing in the app opens the settings screen, so the test hosts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PreferenceActivityTest {

    /**
     * Built in field initializers; JUnit creates a new instance for each test method, so each test
     * gets a fresh activity and fragment.
     */
    private PreferenceActivity activity = Robolectric.setupActivity(PreferenceActivity.class);
    private PreferenceFragment settings =
            (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.content_frame);

    private Intent click(String key) {
        Preference preference = settings.findPreference(key);
        // The listener must return true, meaning it handled the click.
        assertTrue(preference.getOnPreferenceClickListener().onPreferenceClick(preference));
        // getNextStartedActivity removes the intent it returns, so each click reads only the
        // intent that click started.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void settingsRateShareAndVersion() {
        assertEquals("Version 1.0", settings.findPreference("version").getTitle().toString());

        Intent rate = click("rateKey");
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(Uri.parse("market://details?id=com.elvalia.videoeditor"), rate.getData());

        Intent share = click("shareKey");
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains("https://play.google.com/store/apps/details?id=com.elvalia.videoeditor"));

        assertEquals(Uri.parse("market://dev?id=1234567890123456789"), click("otherKey").getData());
    }

    @Test
    public void withoutAStoreAppTheStorePagesOpenInTheBrowser() {
        Application app = RuntimeEnvironment.getApplication();
        // With checkActivities on, starting an intent that nothing resolves fails, so the store
        // intent cannot be started.
        shadowOf(app).checkActivities(true);
        Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=1234567890123456789"));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the web intent gets a resolver, here a fake browser activity.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(web, browser);

        // The started intent must carry the web address instead of the store one.
        assertEquals(web.getData(), click("otherKey").getData());
    }
}
