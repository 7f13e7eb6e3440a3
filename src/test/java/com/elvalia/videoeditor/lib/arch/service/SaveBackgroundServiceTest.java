package com.elvalia.videoeditor.lib.arch.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality;
import com.elvalia.videoeditor.lib.arch.ffmpeg.FFmpegConfig;
import com.elvalia.videoeditor.lib.arch.ui.main.lifecycle.ApplicationLifecycleObserver;
import com.elvalia.videoeditor.lib.arch.util.android.SizeF;
import com.elvalia.videoeditor.lib.arch.util.file.FiligranType;
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNotificationManager;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The save service exports the edit with FFmpeg (Debian's, through the stand-in) and tells it in notifications. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveBackgroundServiceTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowNotificationManager notifications =
            shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    private final List<SaveStatus> events = new ArrayList<>();

    static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /** A clip of the given seconds, trimmed to 1 s .. seconds - 1 s, as the only clip of the edit, and its export config. */
    static FFmpegConfig editOf(File input, int seconds, File output) throws Exception {
        if (seconds > 0) {
            run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=" + seconds,
                    "-c:v", "libx264", "-preset", "ultrafast", "-pix_fmt", "yuv420p", input.getPath());
        }
        Application app = RuntimeEnvironment.getApplication();
        // The watermark images are copied when the app's process starts (not started under Robolectric).
        new ApplicationLifecycleObserver(app).onCreate();
        File watermark = new File(ImageFileHelper.getFiligranPath(app, FiligranType.FILIGRAN_480));
        for (int i = 0; i < 100 && !watermark.exists(); i++) Thread.sleep(50);
        long length = Math.max(seconds, 4) * 1000L;
        StateHolder.initialize();
        StateHolder.addVideoParam(StateHolder.create(new VideoDataSource(input.getPath(), length, 1_000L,
                length - 1_000L, 1f, 320f, 240f, 0, 1f, false), VideoType.VIDEO));
        return FFmpegConfig.createVideoEdit(AspectRatio.Companion.getASPECT_1_1(), VideoQuality.CREATOR.P_480(),
                new SizeF(480f, 480f), false, output.getPath(), StateHolder.getRealtimeTimelineDuration());
    }

    /** Starts the service as the editor does and delivers the start to it. */
    private ServiceController<SaveBackgroundService> start(FFmpegConfig config) {
        SaveServiceController.startSaveService(app, config);
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(SaveBackgroundService.class.getName(), started.getComponent().getClassName());
        ServiceController<SaveBackgroundService> service =
                Robolectric.buildService(SaveBackgroundService.class, started).create();
        service.get().observeSaveEvents().subscribe(events::add);
        return service.startCommand(0, 1);
    }

    /** Runs the main looper (the progress clock and the results) until the condition holds. */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private SaveStatus last() {
        return events.isEmpty() ? null : events.get(events.size() - 1);
    }

    @Test
    public void exportsTheTrimmedEditWithProgressAndCompletedNotifications() throws Exception {
        File output = new File(folder.getRoot(), "out.mp4");
        ServiceController<SaveBackgroundService> service = start(editOf(folder.newFile("in.mp4"), 4, output));

        runUntil(() -> last() instanceof SaveStatus.Progress);
        Notification progress = notifications.getNotification(942);
        assertNotNull(progress);
        assertEquals("Cancel", progress.actions[0].title.toString());

        runUntil(() -> last() instanceof SaveStatus.Complete);
        assertEquals(new SaveStatus.Complete(output.getPath(), MediaType.VIDEO), last());
        assertTrue(events.contains(new SaveStatus.Progress(1)));
        assertEquals(2.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", output.getPath())), 0.15);
        assertNull(notifications.getNotification(942));
        Notification completed = notifications.getNotification(943);
        assertEquals("Video saved", completed.extras.getString(Notification.EXTRA_TITLE));
        // Tapping it views the saved video.
        assertEquals(Intent.ACTION_VIEW, shadowOf(completed.contentIntent).getSavedIntent().getAction());
        assertTrue(shadowOf(service.get()).isForegroundStopped());
    }

    @Test
    public void theNotificationsCancelStopsTheExport() throws Exception {
        File output = new File(folder.getRoot(), "out.mp4");
        ServiceController<SaveBackgroundService> service = start(editOf(folder.newFile("in.mp4"), 120, output));
        runUntil(() -> output.length() > 0 && notifications.getNotification(942) != null);

        notifications.getNotification(942).actions[0].actionIntent.send();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 2);

        assertEquals(SaveStatus.Idle.INSTANCE, last());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertNull(notifications.getNotification(942));
        // ffmpeg stops: the file no longer grows, and no completion follows.
        Thread.sleep(1000);
        long length = output.length();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(200));
        Thread.sleep(500);
        assertEquals(length, output.length());
        assertEquals(SaveStatus.Idle.INSTANCE, last());
        assertNull(notifications.getNotification(943));
    }

    @Test
    public void aFailedExportPostsTheErrorNotification() throws Exception {
        File output = new File(folder.getRoot(), "out.mp4");
        start(editOf(new File(folder.getRoot(), "missing.mp4"), 0, output));

        runUntil(() -> last() instanceof SaveStatus.Error);
        Notification error = notifications.getNotification(943);
        assertEquals("Video could not be saved", error.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(!output.exists());
    }
}
