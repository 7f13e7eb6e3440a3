/*
 * Drives the downloader activity under Robolectric through its bottom tabs, back presses and
 * paywall, and checks which fragment each step leaves on screen. Each test starts the activity
 * with start(), which opens it in the mode that asks for the exit sheet and waits for the browser
 * tab. The first test checks that each tab keeps its own back stack and that back pops stacks and
 * changes tabs before the exit sheet appears. The second test checks that the paywall hides the
 * tabs until back. setUp and tearDown reset the billing host and the global Robolectric animation
 * flag around every test.
 */
package com.elvalia.videodownloaderlib.ui.home;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.selectTab;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.elvalia.billinguilib.fragment.PaywallHost;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkFragment;
import com.elvalia.videodownloaderlib.ui.download.progress.ProgressTrackFragment;
import com.elvalia.videodownloaderlib.ui.download.saved.SavedFilesFragment;
import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowView;

/** The downloader's three bottom tabs, each with its own stack, the exit sheet and the paywall. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoDownloaderActivityTest {

    @Before
    public void setUp() throws Exception {
        // Called before the billing restart and before any activity starts, so each test builds
        // its screens from scratch.
        DownloaderTesting.forgetSingletons();
        PaywallHost.restartBilling();
    }

    @After
    public void tearDown() {
        PaywallHost.finish();
        // Real view animations are a static Robolectric switch; turning it off here keeps the
        // paywall test's setting from reaching later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Opened by a screen that asks for the exit sheet. */
    private static VideoDownloaderActivity start() {
        // The true flag is what lets the last back press in the first test raise the exit sheet
        // rather than close the activity.
        VideoDownloaderActivity activity = DownloaderScreen.start(true);
        shown(activity, TabHolderFragment.class);
        return activity;
    }

    private static boolean exitSheetShown(VideoDownloaderActivity activity) {
        // Only fragments held directly by the activity's manager are checked, and the bottom sheet
        // is found among them as a dialog fragment.
        return activity.getSupportFragmentManager().getFragments().stream()
                .anyMatch(fragment -> fragment instanceof BasicNativeAdActionBottomDialogFragment);
    }

    @Test
    public void eachTabKeepsItsStackAndBackPopsBeforeTheExitSheet() throws Exception {
        VideoDownloaderActivity activity = start();
        TabHolderFragment browser = shown(activity, TabHolderFragment.class);

        // Bookmarks are pushed onto the browser tab's stack, so when this tab is selected again
        // later it must show them rather than its root.
        browser.openBookmarks();
        shown(activity, BookmarkFragment.class);
        selectTab(activity, R.id.progress);
        shown(activity, ProgressTrackFragment.class);
        selectTab(activity, R.id.saved);
        shown(activity, SavedFilesFragment.class);
        // The browser tab comes back with the screen opened on it.
        selectTab(activity, R.id.tab);
        shown(activity, BookmarkFragment.class);

        activity.getOnBackPressedDispatcher().onBackPressed();
        // assertSame proves that back popped the bookmarks to the very browser fragment created at
        // start, not a rebuilt one.
        assertSame(browser, shown(activity, TabHolderFragment.class));
        // Back from another tab's root returns to the browser tab.
        selectTab(activity, R.id.saved);
        shown(activity, SavedFilesFragment.class);
        // Back at the saved tab's root does not leave the app: it switches to the browser tab and
        // selects R.id.tab in the bottom bar.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertSame(browser, shown(activity, TabHolderFragment.class));
        assertEquals(R.id.tab, activity.getBinding().bottomNavigation.getSelectedItemId());
        assertFalse(exitSheetShown(activity));

        // Only this third back, with the browser tab at its root, raises the exit sheet. The test
        // waits for it because it may not appear at once, and the activity must still be running.
        activity.getOnBackPressedDispatcher().onBackPressed();
        await(() -> exitSheetShown(activity), shown -> shown);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void thePaywallOverlaysTheTabsUntilBack() throws Exception {
        VideoDownloaderActivity activity = start();

        // The paywall pulses its buttons forever: stepped only while drawing, as on a device.
        ShadowView.setUseRealViewAnimations(true);
        activity.showSubscription();
        // The fragment await returns is the one in subs_container once it is a
        // SubscriptionFragment, and it must not be null.
        Fragment paywall = await(() -> activity.getSupportFragmentManager().findFragmentById(R.id.subs_container),
                fragment -> fragment instanceof SubscriptionFragment);
        assertNotNull(paywall);
        assertEquals(View.VISIBLE, activity.getBinding().adContainer.getVisibility());
        assertEquals(View.GONE, activity.getBinding().bottomNavigation.getVisibility());

        // Back closes the paywall and hides its container. It restores the bottom bar and does not
        // reach the exit sheet.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertEquals(View.GONE, activity.getBinding().adContainer.getVisibility());
        assertEquals(View.VISIBLE, activity.getBinding().bottomNavigation.getVisibility());
        shown(activity, TabHolderFragment.class);
        assertFalse(exitSheetShown(activity));
    }
}
