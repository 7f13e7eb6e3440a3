/*
 * Clicks the launcher's select-video button and checks the request it starts: a chooser started
 * for result with the activity's REQUEST_PICK_VIDEO code, wrapping a GET_CONTENT intent limited to
 * three video MIME types. A plain Application replaces the app's own, so only the activity is
 * under test.
 */
package com.elvalia.videoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SelectVideoActivityTest {

    @Test
    public void selectVideoOpensTheVideoChooser() {
        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);

        activity.findViewById(R.id.buttonSelectVideo).performClick();

        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SelectVideoActivity.REQUEST_PICK_VIDEO, started.requestCode);
        assertEquals(Intent.ACTION_CHOOSER, started.intent.getAction());
        // The chooser carries the real request as its EXTRA_INTENT parcelable. The MIME list must
        // match in this exact order, because assertArrayEquals compares element by element.
        Intent pick = started.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertArrayEquals(new String[]{"video/mp4", "video/webm", "video/x-matroska"},
                pick.getStringArrayExtra(Intent.EXTRA_MIME_TYPES));
    }
}
