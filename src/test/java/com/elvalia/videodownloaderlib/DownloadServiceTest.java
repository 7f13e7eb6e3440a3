/*
 * Drives a whole download under Robolectric against a local MockWebServer. startDownload passes a
 * VideoInfo to the list view model, takes the service start intent that the client records, builds
 * FileDownloaderService itself and registers its binder for bindService. It then binds and waits
 * until the service's download state has an observer before delivering onStartCommand by hand. A
 * TestObserver subscribed in setUp collects every result from the client, and last() lets await
 * poll the newest one. The tests end in completion, a cancel from the notification, an unreachable
 * server, a 404 answer and an unbind mid-transfer.
 */
package com.elvalia.videodownloaderlib;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.elvalia.videodownloaderlib.data.file.FileDownloaderInstanceCreator;
import com.elvalia.videodownloaderlib.data.file.FileSaveResult;
import com.elvalia.videodownloaderlib.data.repository.SavedVideoRepository;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo;
import com.elvalia.videodownloaderlib.network.downloader.DownloaderClient;
import com.elvalia.videodownloaderlib.service.FileDownloaderService;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates;
import com.elvalia.videodownloaderlib.vm.DownloadListViewModel;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * A download as the progress tab starts it: the list view model asks the client, the client starts
 * FileDownloaderService (delivered here as the system would) and binds to it, and the service
 * streams the file to the save path with its notifications.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DownloadServiceTest {

    /**
     * Started in setUp and shut down in tearDown. The failure test shuts it early so that its URL
     * stops answering.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;
    private File saveFolder;
    private DownloaderClient client;
    private DownloadListViewModel downloads;
    private FileDownloaderService service;
    private TestObserver<FileSaveResult> results;

    @Before
    public void setUp() throws Exception {
        DownloaderTesting.forgetSingletons();
        server.start();
        app = RuntimeEnvironment.getApplication();
        // Downloads go to a folder under the app's external files dir. This path is stored as the
        // save-path preference before the client and view model are built.
        saveFolder = new File(app.getExternalFilesDir(null), "downloads");
        PreferenceUpdates preferences = PreferenceHolder.Companion.obtain(app);
        // commit writes synchronously, so the path is in place before the client or view model
        // reads it.
        preferences.getPreferences().edit().putString("key_save_path_preference", saveFolder.getPath()).commit();
        client = FileDownloaderInstanceCreator.Companion.getFileDownloaderInstance(app);
        downloads = new DownloadListViewModel(preferences, client);
        // Subscribed before any download starts, so the first Started result is caught; tests read
        // values() in order.
        results = client.getResultObservable().test();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    private VideoInfo startDownload(String name, String url, float size) {
        // The VideoInfo is built from JSON with Gson, with downloadTime set to the current clock.
        // name and url are pasted in as they are, so a quote in either would break the JSON.
        VideoInfo info = new Gson().fromJson("{\"name\":\"" + name + "\",\"downloadUrl\":\"" + url + "\",\"videoSize\":" + size
                + ",\"downloadTime\":" + System.currentTimeMillis() + "}", VideoInfo.class);
        downloads.setCurrentVideoInfo(info);
        downloads.downloadCurrentVideo();
        // Under Robolectric, downloadCurrentVideo only records the start intent. It is taken here
        // and checked to target FileDownloaderService.
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(new ComponentName(app, FileDownloaderService.class), start.getComponent());
        // create() runs onCreate but not onStartCommand; that call is made below, only after the
        // binding is in place.
        service = Robolectric.buildService(FileDownloaderService.class, start).create().get();
        // Makes bindService hand out this instance's binder for the component, so bindToService
        // connects to the service built here.
        shadowOf(app).setComponentNameAndServiceForBindService(start.getComponent(), service.onBind(start));
        downloads.bindToService();
        // The screen binds when it starts, before any download runs: its results are watched by then.
        await(service.getDownloadState()::hasObservers, watched -> watched);
        // Start id 1; the cancel test sends its own intent with start id 2.
        service.onStartCommand(start, 0, 1);
        return info;
    }

    /**
     * Read afresh on each call, so await can poll it while the service posts or replaces
     * notifications.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Returns null before any result arrives; await treats null as not met and keeps polling.
     */
    private FileSaveResult last() {
        List<FileSaveResult> values = results.values();
        return values.isEmpty() ? null : values.get(values.size() - 1);
    }

    @Test
    public void aVideoIsDownloadedToTheSavePathWithProgressAndACompletedNotification() throws Exception {
        // Each byte is the low byte of its index (0..255 repeating), so a truncated or shifted
        // file fails the byte-for-byte comparison below.
        byte[] video = new byte[20000];
        for (int i = 0; i < video.length; i++) {
            video[i] = (byte) i;
        }
        server.enqueue(new MockResponse().setBody(new Buffer().write(video)));
        startDownload("clip", server.url("/clip.mp4").toString(), video.length);

        await(this::last, result -> result instanceof FileSaveResult.Completed);
        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        // The request asks for a range from 0 up to the expected size: for this 20000 byte video,
        // "bytes=0-20000".
        assertEquals("bytes=0-20000", request.getHeader("Range"));
        assertTrue(results.values().get(0) instanceof FileSaveResult.Started);
        assertTrue(results.values().stream().anyMatch(result -> result instanceof FileSaveResult.Downloading));

        File saved = new File(saveFolder, "clip.mp4");
        assertArrayEquals(video, Files.readAllBytes(saved.toPath()));
        // The completed notification's title is built from the video name, here "clip".
        assertEquals("Downloaded : clip", shadowOf(notifications().get(0)).getContentTitle().toString());
        // The side-car the saved list reads.
        assertEquals(saved.getPath(), new SavedVideoRepository(app).getSavedFiles().blockingGet().get(0).getPath());
        // Once the download completes, the progress list is expected to be empty again.
        await(downloads.getVideoList(), List::isEmpty);
    }

    @Test
    public void theNotificationsCancelActionStopsTheDownload() {
        // 400000 bytes, sent 4096 at a time every 100 ms, take about 10 seconds, so the transfer
        // is still running when the cancel arrives.
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[400000])).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        startDownload("long", server.url("/long.mp4").toString(), 400000);

        Notification progress = await(this::notifications, list -> !list.isEmpty()).get(0);
        // The first action's PendingIntent carries the cancel intent. Passing it to onStartCommand
        // delivers it as the system would.
        Intent cancel = shadowOf(progress.actions[0].actionIntent).getSavedIntent();
        assertEquals("action_cancel_progress", cancel.getAction());
        service.onStartCommand(cancel, 0, 2);

        await(this::last, result -> result instanceof FileSaveResult.Cancelled);
        // The partial file may remain, but it must be shorter than the full body.
        assertTrue(new File(saveFolder, "long.mp4").length() < 400000);
    }

    @Test
    public void aFailedDownloadEndsWithAnErrorNotification() throws Exception {
        String url = server.url("/gone.mp4").toString();
        // The URL is taken first and the server then shut, so the connection itself fails instead
        // of returning an HTTP error.
        server.shutdown();
        startDownload("gone", url, 1000);

        await(this::last, result -> result instanceof FileSaveResult.Error);
        // Exactly one notification is expected, and it must be the failure one.
        await(this::notifications, list -> list.size() == 1
                && "Download failed".equals(shadowOf(list.get(0)).getContentTitle().toString()));
        await(downloads.getVideoList(), List::isEmpty);
    }

    @Test
    public void aDownloadAnsweredWithNotFoundEndsWithAnErrorAndSavesNothing() {
        // A 404 with an HTML body must end in Error, with neither the video file nor a side-car
        // entry written.
        server.enqueue(new MockResponse().setResponseCode(404).setBody("<html>Not Found</html>"));
        startDownload("missing", server.url("/missing.mp4").toString(), 1000);

        await(this::last, result -> result instanceof FileSaveResult.Error);
        assertFalse(new File(saveFolder, "missing.mp4").exists());
        assertTrue(new SavedVideoRepository(app).getSavedFiles().blockingGet().isEmpty());
    }

    @Test
    public void leavingTheDownloaderStopsItsDownloads() {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[400000])).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
        startDownload("long", server.url("/long.mp4").toString(), 400000);
        // Waits for Downloading so that the unbind lands mid-transfer, not before the download
        // starts.
        await(this::last, result -> result instanceof FileSaveResult.Downloading);

        // What the downloader screen calls when it is destroyed.
        downloads.unbindFromService();

        await(this::last, result -> result instanceof FileSaveResult.Cancelled);
        assertTrue(new File(saveFolder, "long.mp4").length() < 400000);
    }
}
