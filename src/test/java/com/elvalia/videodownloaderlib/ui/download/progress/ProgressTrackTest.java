/*
 * Runs one download through the progress tab. A slow MockWebServer body keeps the download running
 * long enough to see its progress. The row's icon cancels it and its pause icon restarts it; a
 * long press enters selection mode, back leaves it, and the more icon deletes the row. The
 * download is queued on the activity's own DownloadListViewModel, as the browser's video sheet
 * does. Robolectric only records services that are started, so each start intent is handed to the
 * service built by DownloaderScreen by hand.
 */
package com.elvalia.videodownloaderlib.ui.download.progress;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.binding.DownloadProgressBinding;
import com.elvalia.videodownloaderlib.binding.ProgressTrackFragmentBindingBase;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.vm.DownloadListViewModel;
import com.elvalia.videodownloaderlib.vm.ViewModelFactory;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

/**
 * Job: the progress tab lists a running download with its progress; its row cancels, restarts and
 * deletes it; a long press puts the list in selection mode, where a tap selects a row and back
 * leaves it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressTrackTest {

    /**
     * Started inside the test after the singletons are reset, and shut down after each test.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * Queues a 400000-byte body of zeros, sent 4096 bytes every 100 ms: about 98 chunks, or close
     * to ten seconds, so the download is still running when its row is checked and cancelled. Each
     * response answers one request, so every restart needs another one queued.
     */
    private void enqueueSlowVideo() {
        server.enqueue(new MockResponse().setBody(new Buffer().write(new byte[400000])).throttleBody(4096, 100, TimeUnit.MILLISECONDS));
    }

    /**
     * Takes started-service intents off the shadow queue until one carries KEY_DOWNLOAD_REQUEST,
     * then passes it to onStartCommand. If the queue runs out first, start ends as null and null
     * is what gets passed.
     */
    private static void deliverStartedService(Application app) {
        // The screen's start may have started other services first; the download's carries its request.
        Intent start;
        do {
            start = shadowOf(app).getNextStartedService();
        } while (start != null && !start.hasExtra("KEY_DOWNLOAD_REQUEST"));
        DownloaderScreen.service.onStartCommand(start, 0, 1);
    }

    /**
     * Returns the binding of the progress list's single row, after rows has waited for it and laid
     * it out.
     */
    private static DownloadProgressBinding row(ProgressTrackFragmentBindingBase progress) {
        return DataBindingUtil.getBinding(rows(progress.progressList, 1).get(0));
    }

    @Test
    public void showsARunningDownloadThatCancelsRestartsAndDeletes() throws Exception {
        DownloaderTesting.forgetSingletons();
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the screen starts, because the save path set next is on external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PreferenceHolder.Companion.obtain(app).getPreferences().edit()
                .putString("key_save_path_preference", new File(app.getExternalFilesDir(null), "downloads").getPath()).commit();
        VideoDownloaderActivity activity = DownloaderScreen.start();
        DownloaderScreen.selectTab(activity, R.id.progress);
        ProgressTrackFragmentBindingBase progress = DataBindingUtil.getBinding(shown(activity, ProgressTrackFragment.class).requireView());

        // A format chosen in the browser's video sheet queues the download on the activity's list.
        DownloadListViewModel downloads = new ViewModelProvider(activity, new ViewModelFactory(activity)).get(DownloadListViewModel.class);
        enqueueSlowVideo();
        // Gson sets only the fields named in the JSON; videoSize matches the 400000 bytes the
        // server sends.
        downloads.setCurrentVideoInfo(new Gson().fromJson("{\"name\":\"long\",\"downloadUrl\":\"" + server.url("/long.mp4")
                + "\",\"videoSize\":400000,\"downloadTime\":1}", VideoInfo.class));
        downloads.downloadCurrentVideo();
        // Without this hand-off the queued download never reaches the service under Robolectric.
        deliverStartedService(app);

        // Progress above zero shows that bytes have flowed from the server through the service to
        // the row.
        await(() -> row(progress).progressBar.getProgress(), value -> value > 0);
        assertEquals("long", row(progress).title.getText().toString());

        // A tap on the icon of a running row cancels it; the pause icon then appears as the
        // restart control.
        click(row(progress).icon);
        await(() -> row(progress).pauseIcon.getVisibility(), visibility -> visibility == View.VISIBLE);

        // The restart makes a new request, so a fresh slow body must be queued before it.
        enqueueSlowVideo();
        click(row(progress).pauseIcon);
        deliverStartedService(app);
        await(() -> row(progress).icon.getVisibility(), visibility -> visibility == View.VISIBLE);

        row(progress).getRoot().performLongClick();
        // Selection mode hides the more icon as INVISIBLE, so its visibility shows when the mode
        // is on.
        await(() -> row(progress).moreIcon.getVisibility(), visibility -> visibility == View.INVISIBLE);
        click(row(progress).getRoot());
        // In selection mode a tap marks the row's item as selected instead of acting on it.
        await(() -> row(progress).getDownloadProgressItem().isSelected(), selected -> selected);
        activity.getOnBackPressedDispatcher().onBackPressed();
        // Back leaves selection mode and brings the more icon back.
        await(() -> row(progress).moreIcon.getVisibility(), visibility -> visibility == View.VISIBLE);
        click(row(progress).moreIcon);
        // Waits until the adapter holds no items, which shows the more icon deleted the download.
        rows(progress.progressList, 0);
    }
}
