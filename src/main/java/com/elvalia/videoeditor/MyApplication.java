/*
 * Sets up the app process at start. After a check that can stop it early, onCreate initializes
 * Firebase, crash reporting, reporters, app-open ads, the security provider, image loading,
 * subscriptions, features, stickers, push messages, debugging, a process lifecycle observer and
 * the Twitter SDK, in that order, and calls the superclass last. Bugsnag is started before
 * FileBox's error handler is pointed at Bugsnag::notify.
 */
package com.elvalia.videoeditor;

import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDexApplication;

import com.bugsnag.android.Bugsnag;
import com.facebook.stetho.Stetho;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;
import com.google.android.play.core.missingsplits.MissingSplitsManagerFactory;
import com.google.firebase.FirebaseApp;
import com.elvalia.adlib.AdAppOpen;
import com.elvalia.filebox.core.FileBox;
import com.elvalia.picasso.PicassoProvider;
import com.elvalia.videoeditor.setup.FeatureListSetup;
import com.elvalia.videoeditor.setup.ReporterSetup;
import com.elvalia.videoeditor.setup.StickerSetup;
import com.elvalia.videoeditor.setup.SubscriptionSetup;
import com.elvalia.videoeditor.lib.arch.ui.main.lifecycle.ApplicationLifecycleObserver;
import com.onesignal.OneSignal;
import com.twitter.sdk.android.core.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterConfig;

public class MyApplication extends MultiDexApplication {

    @Override
    public void onCreate() {

        // enable vector drawable.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // When Play reports that required splits are missing, it disables the app and this returns
        // at once, so none of the later setup runs, super.onCreate() included.
        if (MissingSplitsManagerFactory.create(this).disableAppIfMissingRequiredSplits()) {
            return;
        }

        // enable firebase
        FirebaseApp.initializeApp(this);

        // enable bugsnag.
        Bugsnag.start(this);

        // setup reporters.
        ReporterSetup.initReporters(this);

        // app open ads.
        new AdAppOpen(this);

        // prevent ssl hacking.
        try {
            ProviderInstaller.installIfNeeded(this);
        } catch (GooglePlayServicesRepairableException | GooglePlayServicesNotAvailableException e1) {
            // A failed provider update is only printed, and startup goes on.
            e1.printStackTrace();
        }

        // report file box errors to bugsnag.
        FileBox.ErrorReporter.setHandler(Bugsnag::notify);

        PicassoProvider.initialize(this);

        SubscriptionSetup.setupSubscriptions(this);

        FeatureListSetup.setupFeatureList(this);

        StickerSetup.setupStickers(this);

        // setup one signal.
        configureOneSignal();

        // web debugging.
        Stetho.initializeWithDefaults(this);

        // The observer follows the lifecycle of the whole process, not of one activity.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new ApplicationLifecycleObserver(this));

        // The consumer key and secret are read from string resources.
        Twitter.initialize(new TwitterConfig.Builder(this)
                .twitterAuthConfig(new TwitterAuthConfig(getString(R.string.twitter_consumer_key), getString(R.string.twitter_consumer_secret)))
                .build());

        // Reached only when the split check passes, after all the setup above.
        super.onCreate();
    }

    /**
     * OneSignal Init
     */
    private void configureOneSignal() {
        // Upper-casing makes the match ignore case, so a maker reported as "Lava" or "xolo" also
        // skips OneSignal. Every other maker gets it, with in-app alerts while the app is in focus
        // and an unsubscribe when notifications are turned off.
        String manufacturer = Build.MANUFACTURER.toUpperCase();
        if (!manufacturer.equals("LAVA") && !manufacturer.equals("XOLO")) {
            OneSignal.startInit(this)
                    .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.InAppAlert)
                    .unsubscribeWhenNotificationsAreDisabled(true)
                    .init();
        }
    }
}
