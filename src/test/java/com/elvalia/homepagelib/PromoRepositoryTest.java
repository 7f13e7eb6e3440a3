/*
 * Feeds PromoRepository a promotions value through Remote Config defaults and subscribes to
 * fetchPromotedApps with an RxJava TestObserver. The main looper is pumped in 20 ms steps for up
 * to 10 s until a result arrives. The first test checks which entries survive filtering and icon
 * loading. The second checks that a value that is not JSON still yields one list rather than an
 * error.
 */
package com.elvalia.homepagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvalia.homepagelib.promo.PromoRepository;
import com.elvalia.homepagelib.promo.model.PromotedAppItem;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import io.reactivex.observers.TestObserver;

/**
 * The promoted apps come from Remote Config: the app itself is never promoted, bundled icons need
 * no download, and when an icon download fails only the apps with bundled icons remain.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoRepositoryTest {

    /**
     * Overwrites the promotions default after each test, so a later test does not read this test's
     * value from the shared Remote Config instance.
     */
    @After
    public void clearPromotions() {
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap(PromoRepository.KEY_APP_PROMOTIONS, ""));
    }

    @Test
    public void dropsTheAppItselfAndKeepsBundledIconsWhenADownloadFails() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Three entries: one with this app's own package name, one with an empty icon URL, and one
        // whose icon URL cannot be fetched.
        String json = "{\"promotedApps\":["
                + "{\"packageName\":\"" + app.getPackageName() + "\",\"appName\":\"Self\",\"appIconUrl\":\"\"},"
                + "{\"packageName\":\"com.elvalia.nocrop\",\"appName\":\"NoCrop\",\"appIconUrl\":\"\"},"
                // Nothing listens on this loopback port, so the download fails.
                + "{\"packageName\":\"com.example.other\",\"appName\":\"Other\",\"appIconUrl\":\"http://127.0.0.1:9/icon.png\"}]}";
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap(PromoRepository.KEY_APP_PROMOTIONS, json));

        // test() subscribes at once; the result may be delivered on another thread, hence the
        // polling loop.
        TestObserver<List<PromotedAppItem>> observer = new PromoRepository(app).fetchPromotedApps().test();
        long deadline = System.currentTimeMillis() + 10_000;
        while (observer.valueCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        observer.assertValueCount(1);
        List<PromotedAppItem> apps = observer.values().get(0);
        // One entry remains: the app's own entry is dropped and the failed icon download drops
        // "Other". This leaves the bundled-icon entry, which has a bitmap.
        assertEquals(1, apps.size());
        assertEquals("NoCrop", apps.get(0).getAppName());
        assertNotNull(apps.get(0).getAppIconBitmap());
    }

    @Test
    public void promotionsThatAreNotJsonGiveAListInsteadOfACrash() throws InterruptedException {
        // On a device MyApplication starts Firebase before any screen.
        FirebaseApp.initializeApp(RuntimeEnvironment.getApplication());
        // The value is not JSON, so parsing fails inside the repository.
        FirebaseRemoteConfig.getInstance().setDefaultsAsync(
                Collections.singletonMap(PromoRepository.KEY_APP_PROMOTIONS, "not json"));

        TestObserver<List<PromotedAppItem>> observer =
                new PromoRepository(RuntimeEnvironment.getApplication()).fetchPromotedApps().test();
        long deadline = System.currentTimeMillis() + 10_000;
        // Unlike the first test, the loop also stops on an error, so a failing parse ends the wait
        // early and assertNoErrors reports it.
        while (observer.valueCount() == 0 && observer.errorCount() == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        observer.assertNoErrors();
        observer.assertValueCount(1);
    }
}
