/*
 * Shows the settings screen. The activity inflates a layout holding a toolbar and a content frame,
 * then places SettingsPreference in that frame. The fragment loads the preference entries from XML
 * and restyles the activity's toolbar. It then attaches click handlers that open the app's store
 * listing, share a recommendation text and open the developer's store page, and it shows the
 * installed version name. The fragment reads views from the host activity, so the activity's
 * layout must already be set when the fragment is added.
 */
package com.elvalia.videoeditor.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import java.util.Locale;

public class PreferenceActivity extends AppCompatActivity {

    /**
     * Called when activity is first created. It attaches the fragment
     * that contains the prefences
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before the transaction, because both R.id.content_frame and the
        // R.id.toolbar the fragment looks up are in this layout.
        setContentView(R.layout.settings);

        getFragmentManager().beginTransaction()
                .replace(R.id.content_frame, new SettingsPreference())
                .commit();
    }

    /**
     * This inner class is the Fragment that contains the preferences.
     */
    public static class SettingsPreference extends PreferenceFragment {

        /**
         * Loads the preferences, styles the toolbar and wires up the preference click handlers.
         *
         * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the
         * state.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onCreate(final Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Read the preferences file
            addPreferencesFromResource(R.xml.preferences);

            // Kept as a final local so the listeners below can use the host activity for its
            // package name and package manager and to call finish().
            final Activity activity = getActivity();

            Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
            // The toolbar is optional. Without one, styling and back navigation are skipped, but
            // the preference handlers are still attached.
            if (toolbar != null) {
                toolbar.setBackgroundColor(getResources().getColor(R.color.color_black));
                toolbar.setTitleTextColor(getResources().getColor(R.color.white));
                Drawable upArrow = getResources().getDrawable(R.drawable.ic_arrow_back);

                if (upArrow != null) {
                    // SRC_ATOP tints only the arrow's opaque pixels, keeping its shape.
                    upArrow.setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                    toolbar.setNavigationIcon(upArrow);
                }

                ((AppCompatActivity) activity).setSupportActionBar(toolbar);

                toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.finish();
                    }
                });

            }

            // findPreference returns null for a key missing from R.xml.preferences, so that file
            // must define rateKey, shareKey, otherKey and version, or the listener and title calls
            // below throw.
            Preference customPref = findPreference("rateKey");
            customPref
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        public boolean onPreferenceClick(Preference arg0) {
                            final String appPackageName = activity.getPackageName();
                            try {

                                // The market scheme targets an installed store app. If no activity
                                // handles it, the catch opens the same listing as a web page.
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                            } catch (android.content.ActivityNotFoundException anfe) {

                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                            }
                            return true;
                        }
                    });

            Preference shareKeyPref = findPreference("shareKey");
            shareKeyPref
                    .setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                        public boolean onPreferenceClick(Preference arg0) {
                            // Any failure while building or launching the chooser is caught and
                            // ignored, and the click is still reported as handled.
                            try {
                                Intent sendIntent = new Intent();
                                sendIntent.setAction(Intent.ACTION_SEND);
                                sendIntent.setType("text/plain");
                                sendIntent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
                                // The text is the recommendation string followed by the web
                                // listing for this package. The package name is lowercased with
                                // Locale.ENGLISH so the result does not depend on the device
                                // locale.
                                sendIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.photo_actvity_app_recommand) + "https://play.google.com/store/apps/details?id="
                                        + activity.getPackageName().toLowerCase(Locale.ENGLISH) + " \n\n");
                                startActivity(Intent.createChooser(sendIntent,
                                        getString(R.string.photo_activity_share_title)));
                            } catch (Exception e) {

                            }
                            return true;
                        }
                    });

            Preference otherAppKey = findPreference("otherKey");
            otherAppKey.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                public boolean onPreferenceClick(Preference arg0) {

                    try {
                        // Uses the same app-then-web fallback as the rate handler, for the
                        // developer page named by the fixed id.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://dev?id=" + "1234567890123456789")));
                    } catch (ActivityNotFoundException anfe) {

                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/dev?id=" + "1234567890123456789")));
                    }
                    return true;
                }
            });

            // customPref is reused for the version entry; the rate listener was already attached
            // to the earlier preference.
            customPref = findPreference("version");

            try {


                // Flag 0 requests no extra package details, and only versionName is read. Example:
                // versionName 2.1 shows as Version 2.1.
                customPref.setTitle("Version " + activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName);
            } catch (PackageManager.NameNotFoundException e) {
                // If the app's own package cannot be found, the title is left blank.
                customPref.setTitle("");
            }
        }
    }
}
