package com.elvalia.reviewlib;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReviewLauncherTest {

    @Test
    public void asksOnlyOnceThePeriodHasPassed() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        List<ReviewResult> results = new ArrayList<>();
        ReviewLauncher launcher = new ReviewLauncher(activity);
        launcher.setOnReviewResultListener(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });

        // The first period has to pass first: the wait starts now, and a day has not passed.
        launcher.requestReview(new ReviewRequestData(TimeUnit.DAY, 1, true));
        launcher.requestReview(new ReviewRequestData(TimeUnit.DAY, 1, true));
        assertEquals(Arrays.asList(ReviewResult.EARLY_RETURN, ReviewResult.EARLY_RETURN), results);

        // A zero-length period has passed, so the Play review flow is asked for; with no Play
        // Store on this device it reports a failure.
        Thread.sleep(5);
        launcher.requestReview(new ReviewRequestData(TimeUnit.DAY, 0, true));
        for (int i = 0; i < 100 && results.size() < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(ReviewResult.FAILURE, results.get(2));
    }

    @Test
    public void aFailedRequestIsToldOnce() throws Exception {
        List<ReviewResult> results = new ArrayList<>();
        ReviewLauncher launcher = new ReviewLauncher(Robolectric.setupActivity(Activity.class));
        launcher.setOnReviewResultListener(result -> {
            results.add(result);
            return kotlin.Unit.INSTANCE;
        });

        // No wait asked for, so the Play review flow is asked for at once; with no Play Store it fails.
        launcher.requestReview(new ReviewRequestData(TimeUnit.DAY, 0, false));
        for (int i = 0; i < 100 && (results.isEmpty() || i < 10); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(Arrays.asList(ReviewResult.FAILURE), results);
    }
}
