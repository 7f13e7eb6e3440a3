package com.elvalia.reviewlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** Job: the in-app review is asked for only once its period has passed, and the result is reported. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewLauncherTest {

    private static final long DAY = 24L * 60 * 60 * 1000;

    private final List<ReviewResult> results = new ArrayList<>();

    private ReviewLauncher launcher(Activity activity) {
        ReviewLauncher launcher = new ReviewLauncher(activity);
        launcher.setOnReviewResultListener(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });
        return launcher;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As if the last review was asked for daysAgo days ago. */
    private static void lastAskedDaysAgo(Context context, int daysAgo) {
        context.getSharedPreferences("REVIEW_LIB_SHARED", Context.MODE_PRIVATE).edit()
                .putLong("last_time_checked", System.currentTimeMillis() - daysAgo * DAY).commit();
    }

    @Test
    public void asksOnceThePeriodHasPassedAndNotAgainWithinIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewLauncher launcher = launcher(activity);
        ReviewRequestData everyWeek = new ReviewRequestData(TimeUnit.WEEK, 1, false);

        launcher.requestReview(everyWeek);
        idle();
        assertEquals("never asked before: asked now", List.of(ReviewResult.COMPLETE), results);

        launcher.requestReview(everyWeek);
        idle();
        assertEquals(List.of(ReviewResult.COMPLETE, ReviewResult.EARLY_RETURN), results);

        lastAskedDaysAgo(activity, 6);
        launcher.requestReview(everyWeek);
        idle();
        assertEquals(ReviewResult.EARLY_RETURN, results.get(2));

        lastAskedDaysAgo(activity, 8);
        launcher.requestReview(everyWeek);
        idle();
        assertEquals(ReviewResult.COMPLETE, results.get(3));
    }

    @Test
    public void waitingForTheFirstPeriodStartsTheClockInstead() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReviewLauncher launcher = launcher(activity);
        ReviewRequestData afterTwoDays = new ReviewRequestData(TimeUnit.DAY, 2, true);

        launcher.requestReview(afterTwoDays);
        idle();
        assertEquals(List.of(ReviewResult.EARLY_RETURN), results);

        lastAskedDaysAgo(activity, 3);
        launcher.requestReview(afterTwoDays);
        idle();
        assertEquals(List.of(ReviewResult.EARLY_RETURN, ReviewResult.COMPLETE), results);
    }

    @Test
    public void monthsAreThirtyDays() {
        assertEquals(60 * DAY, new ReviewRequestData(TimeUnit.MONTH, 2, false).getPeriodInMillis());
    }
}
