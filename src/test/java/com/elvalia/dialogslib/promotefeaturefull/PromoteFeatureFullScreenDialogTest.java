/*
 * Drives the full-screen promotion with three items by advancing the main looper's clock. While
 * its countdown runs, the dialog is not cancelable and its content layout is not clickable. The
 * pager moves one page on each tick and wraps after the last item. Once the countdown ends, the
 * layout hides its first child, shows its second and becomes clickable; a press then reports skip.
 * The separate action button reports next, and an empty item list still shows.
 */
package com.elvalia.dialogslib.promotefeaturefull;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.elvalia.dialogslib.DialogHost;
import com.elvalia.dialogslib.binding.AbstractPromoteFeatureBinding;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job: the full-screen promotion pages through its items every 2 s, can't be closed during its 5 s
 * countdown, and then reports skip or the action.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PromoteFeatureFullScreenDialogTest {

    /**
     * The two callbacks record next and skip here, in the order they fire.
     */
    private final List<String> events = new ArrayList<>();

    /**
     * Runs before each test, so Picasso has its context before any dialog loads an image.
     */
    @Before
    public void picassoContext() {
        // On a device Picasso's content provider (in the manifest) is created with the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    private PromoteFeatureFullScreenDialog show(AppCompatActivity activity) {
        PromoteFeatureFullScreenDialog dialog = PromoteFeatureFullScreenDialog.Companion.newInstance(List.of(
                new PromotionItem(android.R.drawable.ic_menu_gallery, android.R.string.ok, android.R.color.holo_red_dark),
                new PromotionItem(android.R.drawable.ic_menu_camera, android.R.string.cancel, android.R.color.holo_blue_dark),
                new PromotionItem(android.R.drawable.ic_menu_edit, android.R.string.yes, android.R.color.holo_green_dark)));
        // The callbacks are Kotlin function types, so each lambda returns Unit.INSTANCE. The first
        // one handles the action and the second handles skip.
        dialog.setCallbacks(() -> {
            events.add("next");
            return kotlin.Unit.INSTANCE;
        }, () -> {
            events.add("skip");
            return kotlin.Unit.INSTANCE;
        });
        return DialogHost.show(activity, dialog);
    }

    /**
     * idleFor moves the paused main looper's clock forward and runs every task due in that span,
     * so timed paging and the countdown advance without real waiting.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void countsDownPagesOnAndThenLetsTheUserSkip() {
        AppCompatActivity activity = DialogHost.start();
        PromoteFeatureFullScreenDialog dialog = show(activity);
        AbstractPromoteFeatureBinding binding = DataBindingUtil.getBinding(dialog.requireView());

        assertFalse("not cancelable while counting", dialog.isCancelable());
        assertEquals(0, binding.viewPagerPromotion.getCurrentItem());
        assertEquals(activity.getString(android.R.string.ok), binding.textViewAction.getText().toString());
        // At the start the countdown shows 5, and the first item's text is on the action.
        assertTrue(DialogHost.texts(binding.contentLayout).contains("5"));

        // 2,100 ms is just past the first 2 s tick, so the pager shows item one and the action
        // text follows it to cancel. The layout is still not clickable.
        advance(2_100);
        assertEquals(1, binding.viewPagerPromotion.getCurrentItem());
        assertEquals(activity.getString(android.R.string.cancel), binding.textViewAction.getText().toString());
        assertFalse(binding.contentLayout.isClickable());

        // The total is now 5,100 ms, just past the 5 s countdown. The dialog becomes cancelable
        // and the content layout swaps its visible child.
        advance(3_000);
        assertTrue("cancelable once the countdown ends", dialog.isCancelable());
        assertTrue(binding.contentLayout.isClickable());
        assertEquals(View.VISIBLE, binding.contentLayout.getChildAt(1).getVisibility());
        assertEquals(View.GONE, binding.contentLayout.getChildAt(0).getVisibility());

        // The total is now 6,100 ms, so ticks at 2, 4 and 6 s have passed. With three items the
        // pager went 0, 1, 2 and wraps back to 0.
        advance(1_000);
        assertEquals("wraps after the last page", 0, binding.viewPagerPromotion.getCurrentItem());

        // Once the countdown has ended, the content layout acts as the skip button. Its press
        // reports skip only and closes the dialog.
        binding.contentLayout.performClick();
        DialogHost.idle();
        assertEquals(List.of("skip"), events);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void opensWithNoPromotions() {
        PromoteFeatureFullScreenDialog dialog = DialogHost.show(DialogHost.start(),
                PromoteFeatureFullScreenDialog.Companion.newInstance(List.of()));
        assertTrue(DialogHost.isShowing(dialog));
    }

    @Test
    public void reportsTheAction() {
        PromoteFeatureFullScreenDialog dialog = show(DialogHost.start());
        AbstractPromoteFeatureBinding binding = DataBindingUtil.getBinding(dialog.requireView());

        // The action button works without waiting for the countdown. It reports next only and
        // closes the dialog.
        binding.layoutActionButton.performClick();
        DialogHost.idle();

        assertEquals(List.of("next"), events);
        assertFalse(dialog.isAdded());
    }
}
