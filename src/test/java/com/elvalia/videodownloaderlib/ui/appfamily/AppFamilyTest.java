/*
 * Adds AppFamilyFragment to the downloader activity with addFragment, then checks that it hides
 * the bottom navigation, lists six apps, opens a store page from a row's action button and returns
 * to TabHolderFragment on back. Rows are read through their data bindings. Started activities are
 * read from the Robolectric shadow queue, which is emptied before the tap so that the next intent
 * taken is the store page.
 */
package com.elvalia.videodownloaderlib.ui.appfamily;

import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.binding.AppFamilyFragmentBinding;
import com.elvalia.videodownloaderlib.binding.AppFamilyItemBinding;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job: the app family list (opened by no screen; hosted here) shows the apps and opens a store page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppFamilyTest {

    @Test
    public void listsTheAppsOpensTheStorePageOfOneAndGoesBack() throws Exception {
        DownloaderTesting.forgetSingletons();
        VideoDownloaderActivity activity = DownloaderScreen.start();
        activity.addFragment(AppFamilyFragment.Companion.create());
        AppFamilyFragmentBinding family = DataBindingUtil.getBinding(shown(activity, AppFamilyFragment.class).requireView());
        // The family screen takes over the activity, so the bottom navigation must be GONE.
        assertEquals(View.GONE, activity.getBinding().bottomNavigation.getVisibility());

        // rows waits for six adapter items, then measures and lays out the list so that row views
        // exist to read and click.
        List<View> rows = rows(family.recyclerView, 6);
        AppFamilyItemBinding second = DataBindingUtil.getBinding(rows.get(1));
        assertEquals("Neon Art Photo Editor: Photo Effects, Collage Maker", second.subtitleView.getText().toString());

        // Each call removes one intent from the queue, so the loop ends once the queue is empty.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Drops what opened before the tap (an interstitial ad).
        }
        click(second.actionButton);
        // Taken right after the click, so this is the intent the action button started.
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.neon_art", store.getDataString());

        // shown waits until TabHolderFragment is visible again after the family screen's back
        // button.
        click(family.backButton);
        shown(activity, TabHolderFragment.class);
    }
}
