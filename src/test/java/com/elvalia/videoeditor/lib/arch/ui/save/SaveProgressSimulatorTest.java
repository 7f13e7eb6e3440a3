/*
 * Checks that SaveProgressSimulator can start again after a failure and then reports progress from
 * the beginning. 2.5 s of main-looper time gives two reports, fail stops it, and after a restart
 * the latest report 1.5 s later is 1.
 */
package com.elvalia.videoeditor.lib.arch.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.error.FFmpegError;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The save screen's progress: a failed save leaves it ready for the next one. */
@RunWith(RobolectricTestRunner.class)
public class SaveProgressSimulatorTest {

    @Test
    public void aSaveAfterAFailedOneShowsItsProgress() {
        SaveProgressSimulator progress = new SaveProgressSimulator();
        List<Integer> percents = new ArrayList<>();
        // The listener is a Kotlin function type, so the lambda must return Unit.INSTANCE.
        progress.setProgressListener(percent -> { percents.add(percent); return kotlin.Unit.INSTANCE; });
        progress.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2_500));
        assertEquals(2, percents.size());

        progress.fail(new FFmpegError("No such file"));
        assertFalse(progress.isStarted());
        progress.start();
        assertTrue(progress.isStarted());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500));
        // The last report is 1, not a value carried on from the failed run.
        assertEquals(Integer.valueOf(1), percents.get(percents.size() - 1));
    }
}
