/*
 * Robolectric tests open the story detail through StoryDetailNavigator, then move the main
 * looper's clock and send made-up MotionEvents to its view pager. They check item timing, taps,
 * holds and swipes. Each test calls open, which builds a fresh activity with one container, shows
 * the detail in it and idles the looper so the launch story is current. page and touch then read
 * and poke the pager that open returned. Deep-link results from the navigator collect in links,
 * which keeps its entries across both opens within one test.
 */
package com.elvalia.homepagelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.elvalia.deeplinklib.model.DeepLinkResult;
import com.elvalia.homepagelib.stories.StoriesPagerAdapterFragment;
import com.elvalia.homepagelib.stories.StoryDetailNavigator;
import com.elvalia.homepagelib.stories.StoryPagerAdapter;
import com.elvalia.homepagelib.stories.detail.StoryItemFragment;
import com.elvalia.homepagelib.utils.SelectiveViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Job: the story pager plays each story's items for 5 s each, moves on taps, pauses while held,
 * opens the story's deep link on a swipe up and closes on a swipe down.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoriesPagerTest {

    /**
     * Id given to the container FrameLayout; the same value is passed to showStoryDetail as the
     * place that hosts the detail.
     */
    private static final int CONTAINER = 0x7f0f0001;

    /**
     * Every deep-link result the navigator reports, in arrival order; the swipe test expects a
     * swipe up to add one and a swipe down to add none.
     */
    private final List<DeepLinkResult> links = new ArrayList<>();
    private AppCompatActivity activity;

    /**
     * Starts a new activity on every call, so activity and the returned fragment always belong to
     * the latest open. The result is null if nothing is tagged story_detail.
     */
    private StoriesPagerAdapterFragment open(int position) {
        activity = HomePageViewTest.startActivity();
        FrameLayout container = new FrameLayout(activity);
        container.setId(CONTAINER);
        activity.setContentView(container);
        StoryDetailNavigator.INSTANCE.showStoryDetail(activity, CONTAINER, HomePageViewTest.stories(), position,
                result -> {
                    // Returning Unit satisfies the Kotlin function type from Java.
                    links.add(result);
                    return kotlin.Unit.INSTANCE;
                });
        // The pager opens the launch story 200 ms later and settles on it.
        advance(1_000);
        // The same tag is checked by the swipe test to prove the detail has closed.
        return (StoriesPagerAdapterFragment) activity.getSupportFragmentManager().findFragmentByTag("story_detail");
    }

    /**
     * Runs main-looper tasks due within the span and moves the shadow clock, so the pager's posted
     * timers fire as if that time passed; SystemClock.uptimeMillis moves with it.
     */
    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Asks the adapter for the fragment at the view pager's current index, so the result follows
     * page changes.
     */
    private static StoryItemFragment page(StoriesPagerAdapterFragment pager) {
        SelectiveViewPager viewPager = pager.binding.viewPagerStories;
        return ((StoryPagerAdapter) viewPager.getAdapter()).getFragmentAt(viewPager.getCurrentItem());
    }

    /**
     * Sends one gesture: DOWN at the start, a MOVE at the midpoint halfway through only when the
     * points differ, and UP at the end after millis. With equal points it is a tap. For example,
     * 200,350 to 200,50 over 60 ms sends a MOVE at 200,200 at 30 ms. Event times are made up and
     * the looper clock does not move.
     */
    private static void touch(SelectiveViewPager pager, float x1, float y1, float x2, float y2, long millis) {
        long down = SystemClock.uptimeMillis();
        MotionEvent start = MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x1, y1, 0);
        pager.dispatchTouchEvent(start);
        if (x1 != x2 || y1 != y2) {
            pager.dispatchTouchEvent(MotionEvent.obtain(down, down + millis / 2, MotionEvent.ACTION_MOVE,
                    (x1 + x2) / 2, (y1 + y2) / 2, 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_UP, x2, y2, 0));
    }

    @Test
    public void itemsAdvanceEveryFiveSecondsAndTapsHoldsMoveAndPause() {
        StoriesPagerAdapterFragment pager = open(0);
        StoryItemFragment first = page(pager);
        assertEquals(0, first.storyVideoController.getCurrentIndex());
        assertTrue(first.storyVideoController.isPlaying());

        // 5,100 ms passes the 5 s item length by a small margin, so one item boundary is crossed.
        advance(5_100);
        assertEquals(1, first.storyVideoController.getCurrentIndex());

        // A tap on the left part goes back one item.
        SelectiveViewPager viewPager = pager.binding.viewPagerStories;
        // x=10 lies in the left part of the pager, and 50 ms is short enough to count as a tap
        // rather than a hold.
        touch(viewPager, 10, 300, 10, 300, 50);
        advance(20);
        assertEquals(0, first.storyVideoController.getCurrentIndex());

        // A hold pauses until the finger lifts.
        long down = SystemClock.uptimeMillis();
        // DOWN with no UP yet, at x=200, away from the left tap area, so the press stays a hold.
        viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertTrue(!first.storyVideoController.isPlaying());
        // Elapsed time must stay frozen while held: a 1 s advance leaves it unchanged.
        long elapsed = first.storyVideoController.getElapsedTime();
        advance(1_000);
        assertEquals(elapsed, first.storyVideoController.getElapsedTime());
        long up = SystemClock.uptimeMillis();
        // UP keeps the original down time, so the pager sees one gesture lasting until now.
        viewPager.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 200, 300, 0));
        assertTrue(first.storyVideoController.isPlaying());
        assertEquals(0, first.storyVideoController.getCurrentIndex());

        // When the last item of the story ends, the pager moves to the next story.
        advance(11_000);
        advance(1_000);
        assertEquals(1, viewPager.getCurrentItem());
    }

    @Test
    public void swipeUpOpensTheDeepLinkAndSwipeDownCloses() {
        StoriesPagerAdapterFragment pager = open(0);
        // Swipe from y=350 up to y=50 in 60 ms.
        touch(pager.binding.viewPagerStories, 200, 350, 200, 50, 60);
        advance(20);
        assertEquals(1, links.size());
        assertTrue(links.get(0) instanceof DeepLinkResult.FilterDeepLinkData);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("story_detail"));

        // A new activity and pager start at story 1; links keeps its one entry, so the later count
        // shows the swipe down added none.
        pager = open(1);
        touch(pager.binding.viewPagerStories, 200, 50, 200, 350, 60);
        advance(20);
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("story_detail"));
        assertEquals(1, links.size());
    }

    @Test
    public void aHoldEndedByCancellationResumesPlayback() {
        StoriesPagerAdapterFragment pager = open(0);
        StoryItemFragment first = page(pager);
        SelectiveViewPager viewPager = pager.binding.viewPagerStories;
        long down = SystemClock.uptimeMillis();
        viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 300, 0));
        assertTrue(!first.storyVideoController.isPlaying());
        // CANCEL instead of UP, as when a parent takes over the gesture; playback must still
        // resume.
        viewPager.dispatchTouchEvent(MotionEvent.obtain(down, down + 50, MotionEvent.ACTION_CANCEL, 200, 300, 0));
        assertTrue(first.storyVideoController.isPlaying());
    }
}
