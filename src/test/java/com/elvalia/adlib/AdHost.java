package com.elvalia.adlib;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** An activity to show ads in, and helpers for the main looper and the analytics log. */
final class AdHost {
    private AdHost() {
    }

    static AppCompatActivity start() {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller =
                Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** A LinearLayout with the given id as the activity's content, as the screens that host ads have. */
    static LinearLayout container(AppCompatActivity activity, int id) {
        LinearLayout container = new LinearLayout(activity);
        container.setId(id);
        activity.setContentView(container, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return container;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** How many impressions of an ad format were reported to analytics so far. */
    static long impressions(String format) {
        return analyticsEvents().stream()
                .filter(e -> e.contains("name=ls_ad_impression") && e.contains("format=" + format + ","))
                .count();
    }

    /** The analytics events logged so far (the Firebase stand-in logs each one). */
    static List<String> analyticsEvents() {
        List<String> events = new ArrayList<>();
        for (org.robolectric.shadows.ShadowLog.LogItem item : org.robolectric.shadows.ShadowLog.getLogsForTag("FA")) {
            events.add(item.msg);
        }
        return events;
    }
}
