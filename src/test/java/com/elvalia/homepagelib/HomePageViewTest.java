/*
 * Hosts HomePageView in a Robolectric AppCompatActivity and drives it with configs, story data and
 * clicks. It reads visibility, texts and fragments back through the view's binding and the
 * activity's fragment manager. startActivity, idle, stories and texts are package-visible helpers,
 * and host wires a listener that appends each clicked ButtonType to a per-test list. Work posted
 * to the main looper runs only when a test drains it, so each step that changes views is followed
 * by idle or a looper loop before its results are read.
 */
package com.elvalia.homepagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.homepagelib.config.BottomButtonConfig;
import com.elvalia.homepagelib.fourbutton.FourButtonConfig;
import com.elvalia.homepagelib.stories.StoriesPagerAdapterFragment;
import com.elvalia.homepagelib.stories.detail.StoryData;
import com.elvalia.homepagelib.stories.detail.StoryItem;
import com.elvalia.homepagelib.twobutton.TwoButtonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Job: the home page hosted in an activity shows the layout its config picks, reports button
 * clicks, rotates the promoted apps, opens a story from the feed and asks before exiting.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HomePageViewTest {

    /**
     * Appended in click order by the listener host installs; the first test compares the whole
     * sequence.
     */
    private final List<ButtonType> clicks = new ArrayList<>();

    static AppCompatActivity startActivity() {
        // On a device Picasso's content provider (in the manifest) is created with the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup creates the activity, so Material widgets in the layout
        // can inflate.
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar);
        // setup drives the activity through create, start and resume before returning it.
        return controller.setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Two stories: the first has both items, the second reuses only the second item. The feed test
     * later expects two cells and the "Stickers" title.
     */
    static List<StoryData> stories() {
        List<StoryItem> items = new ArrayList<>();
        items.add(new StoryItem(R.drawable.bg_blue, "https://deeplink.example/filter"));
        items.add(new StoryItem(R.drawable.bg_green, "https://deeplink.example/sticker"));
        List<StoryData> stories = new ArrayList<>();
        stories.add(new StoryData("Filters", items, R.drawable.promo_icon_no_crop));
        stories.add(new StoryData("Stickers", Collections.singletonList(items.get(1)), R.drawable.promo_icon_montagen));
        return stories;
    }

    private HomePageView host(AppCompatActivity activity) {
        HomePageView view = new HomePageView(activity);
        activity.setContentView(view);
        // The listener is a Kotlin function type, so the Java lambda must return Unit.INSTANCE.
        view.setOnButtonClickedListener(type -> {
            clicks.add(type);
            return kotlin.Unit.INSTANCE;
        });
        // Drains main-thread work queued while the view was attached, before the test reads it.
        idle();
        return view;
    }

    @Test
    public void configPicksTheButtonLayoutAndClicksReachTheListener() {
        AppCompatActivity activity = startActivity();
        HomePageView view = host(activity);

        // Starts with the five-button layout.
        assertEquals(View.VISIBLE, view.getBinding().includeFiveButtons.getRoot().getVisibility());
        view.getBinding().includeFiveButtons.sideMainButton.performClick();

        BottomButtonConfig bottom = new BottomButtonConfig(R.drawable.bg_blue, R.string.yes, 0, 0, 0, 0, 0, 0, false);
        FourButtonConfig four = new FourButtonConfig(R.drawable.bg_pink, R.string.yes, ButtonBackground.BLUE,
                0, 0, ButtonBackground.GREEN, 0, 0, ButtonBackground.ORANGE, 0, 0, ButtonBackground.PURPLE);
        // A four-button config switches layouts: five and two hide and four shows, as the next
        // lines assert.
        view.setConfig(new HomePageConfig(four, bottom, Mode.DARK));

        assertEquals(View.GONE, view.getBinding().includeFiveButtons.getRoot().getVisibility());
        assertEquals(View.VISIBLE, view.getBinding().includeFourButtons.getRoot().getVisibility());
        assertEquals(View.GONE, view.getBinding().includeTwoButtons.getRoot().getVisibility());
        assertNotNull(view.getBinding().includeFourButtons.buttonOne.getBackground());
        assertTrue(texts(view.getBinding().includeFourButtons.buttonOne).contains(activity.getString(R.string.yes)));
        // Only the bottom button with an image shows.
        assertEquals(View.VISIBLE, view.getBinding().bottomContainer.getVisibility());
        assertEquals(View.GONE, view.getBinding().headerContainer.getVisibility());

        // Each click adds its ButtonType. Per the expected list below, bottomContainer maps to
        // BOTTOM_BUTTON_ONE and coverImage to COVER.
        view.getBinding().includeFourButtons.buttonThree.performClick();
        view.getBinding().bottomContainer.performClick();
        view.getBinding().coverImage.performClick();

        // Switching to a two-button config hides the four-button layout again.
        view.setConfig(new HomePageConfig(TwoButtonConfig.Companion.createDefault(), bottom, Mode.LIGHT));
        assertEquals(View.GONE, view.getBinding().includeFourButtons.getRoot().getVisibility());
        assertEquals(View.VISIBLE, view.getBinding().includeTwoButtons.getRoot().getVisibility());
        view.getBinding().includeTwoButtons.buttonTwo.performClick();

        assertEquals(java.util.Arrays.asList(ButtonType.BUTTON_SIDE_MAIN, ButtonType.BUTTON_THREE,
                ButtonType.BOTTOM_BUTTON_ONE, ButtonType.COVER, ButtonType.BUTTON_TWO), clicks);
    }

    @Test
    public void promotedAppsRotateFromTheBundledDefaults() throws InterruptedException {
        AppCompatActivity activity = startActivity();
        HomePageView view = host(activity);
        TextView name = view.getBinding().textViewPromotedAppName;

        // The promo list loads on the io scheduler; the rotator then swaps an icon every 2 s.
        long deadline = System.currentTimeMillis() + 10_000;
        // Polls for up to 10 s. Each round sleeps 20 ms of real time for the io thread and
        // advances the main looper's clock by 500 ms, so the 2 s rotation can fire.
        while (!"NoCrop".contentEquals(name.getText()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertEquals(View.VISIBLE, view.getBinding().layoutPromotedApps.getVisibility());
        assertEquals("NoCrop", name.getText().toString());
        assertNotNull(view.getBinding().imageViewPromotedApp.getDrawable());
    }

    @Test
    public void aStoryClickOpensTheStoryAndBackClosesItBeforeAskingToExit() {
        AppCompatActivity activity = startActivity();
        HomePageView view = host(activity);
        // Without story data the stories section stays hidden.
        assertEquals(View.GONE, view.getBinding().layoutStories.getVisibility());

        view.setStoryData(stories());
        RecyclerView feed = view.getBinding().recyclerViewStories;
        // An explicit 480 by 200 measure and layout makes the RecyclerView create its child cells,
        // which getChildAt and texts rely on.
        feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
        feed.layout(0, 0, 480, 200);
        idle();
        assertEquals(View.VISIBLE, view.getBinding().layoutStories.getVisibility());
        assertEquals(2, feed.getAdapter().getItemCount());
        assertTrue(texts(feed).contains("Stickers"));

        // Child 1 is the "Stickers" cell; clicking it adds the story fragment under the tag
        // story_detail.
        feed.getChildAt(1).performClick();
        idle();
        Fragment story = activity.getSupportFragmentManager().findFragmentByTag("story_detail");
        assertTrue(story instanceof StoriesPagerAdapterFragment);
        assertEquals(View.VISIBLE, view.getBinding().storyContainer.getVisibility());

        // Back first closes the open story, then asks before exiting.
        view.closeStoryOrShowExitDialog();
        idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("story_detail"));

        // A second back with no story open shows the exit sheet, which is found by type among the
        // activity's fragments.
        view.closeStoryOrShowExitDialog();
        idle();
        BasicNativeAdActionBottomDialogFragment sheet = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BasicNativeAdActionBottomDialogFragment) {
                sheet = (BasicNativeAdActionBottomDialogFragment) fragment;
            }
        }
        assertNotNull(sheet);
        assertTrue(texts(sheet.requireView()).contains(activity.getString(R.string.eye_really_exit)));
    }

    @Test
    public void everyTextReadsInLightAndDarkMode() {
        // Each Mode gets a fresh activity and view, so one mode's state cannot carry into the
        // other.
        for (Mode mode : Mode.values()) {
            // Configured as its host would, before the ad arrives.
            AppCompatActivity activity = startActivity();
            HomePageView view = new HomePageView(activity);
            activity.setContentView(view);
            view.setStoryData(stories());
            view.setConfig(new HomePageConfig(TwoButtonConfig.Companion.createDefault(),
                    new BottomButtonConfig(R.drawable.bg_blue, R.string.yes, 0, 0, 0, 0, 0, 0, false), mode));
            idle();
            RecyclerView feed = view.getBinding().recyclerViewStories;
            feed.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.AT_MOST));
            feed.layout(0, 0, 480, 200);
            // The fixed views are the promoted app name, the header title, the bottom container's
            // child 1, and the install headline and body found by id.
            List<View> named = new ArrayList<>(java.util.Arrays.asList(view.getBinding().textViewPromotedAppName,
                    view.getBinding().headerTitle, view.getBinding().bottomContainer.getChildAt(1),
                    view.findViewById(R.id.appinstall_headline), view.findViewById(R.id.appinstall_body)));
            for (int i = 0; i < feed.getChildCount(); i++) {
                // Each feed cell adds its child 1.
                named.add(((android.view.ViewGroup) feed.getChildAt(i)).getChildAt(1));
            }
            // Five fixed views plus one per story cell; with two stories that makes 7.
            assertEquals(7, named.size());
            for (View text : named) {
                // Checks each view's text against its own current color in this mode, using the
                // shared helper from the editor screens test.
                com.elvalia.videoeditor.lib.EditorReadableScreensTest.assertReads(text, ((TextView) text).getCurrentTextColor());
            }
        }
    }

    /**
     * Depth-first walk: a view's own text first, then each child's texts in child order. Views
     * that are neither a TextView nor a ViewGroup add nothing.
     */
    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                out.addAll(texts(group.getChildAt(i)));
            }
        }
        return out;
    }
}
