/*
 * Exercises the saved tab on one video that setUp writes, with its JSON side-car, before each
 * test. The static helpers saveVideo, openSavedTab and openActions are also used by
 * PrivateFolderTest to reach the same screens. Each test starts the activity, opens the saved tab
 * and works through the list rows, the action sheet fragment and plain dialogs read through
 * ShadowDialog. It checks the files on disk, the started activity intents and the broadcasts.
 */
package com.elvalia.videodownloaderlib.ui.download.saved;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.binding.SavedFilesBaseBinding;
import com.elvalia.videodownloaderlib.binding.SavedItemBinding;
import com.elvalia.videodownloaderlib.binding.SavedVideoItemActionDialogBinding;
import com.elvalia.videodownloaderlib.data.download.DownloadRequest;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;
import com.elvalia.videodownloaderlib.util.extensions.StorageExtensionsKt;
import com.elvalia.videoeditor.lib.MainActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

/**
 * Job: the saved tab lists the downloaded videos, plays one, and from its action sheet opens it in
 * the editor, shows its location, shares, renames and deletes it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedFilesTest {

    /**
     * Both fields are set again in setUp before each test.
     */
    private Application app;
    private File video;

    @Before
    public void setUp() throws Exception {
        DownloaderTesting.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        // Granted before any screen starts, because the saved videos are on external storage.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        video = saveVideo(app, "clip");
    }

    /** A video with its JSON side-car, as the download service leaves it. */
    static File saveVideo(Application app, String name) throws Exception {
        // Written straight into the external files directory as name plus .mp4, so "clip" gives
        // clip.mp4; the content is plain text, not media.
        File file = new File(app.getExternalFilesDir(null), name + ".mp4");
        Files.write(file.toPath(), "not really a video".getBytes());
        // Only name and baseUrl are set. The name keeps its .mp4 ending, while the row title
        // checked later reads "clip".
        VideoInfo info = new Gson().fromJson("{\"name\":\"" + name + ".mp4\",\"baseUrl\":\"http://127.0.0.1/page\"}", VideoInfo.class);
        // One file path and one URL, matched by position in their lists.
        DownloadRequest request = new DownloadRequest(Collections.singletonList(file.getPath()),
                Collections.singletonList("http://127.0.0.1/" + name + ".mp4"), info, false);
        // The side-car records the size of the file just written: 18 bytes for "not really a
        // video".
        StorageExtensionsKt.saveVideoItemJson(request, file.length(), new Gson(), app);
        return file;
    }

    static SavedFilesBaseBinding openSavedTab(VideoDownloaderActivity activity) {
        DownloaderScreen.selectTab(activity, R.id.saved);
        // selectTab has already idled the main looper; shown then waits for the saved list
        // fragment to be visible.
        return DataBindingUtil.getBinding(shown(activity, SavedFilesFragment.class).requireView());
    }

    /** Opens the action sheet of the first row. */
    static SavedVideoItemActionDialogBinding openActions(VideoDownloaderActivity activity, SavedFilesBaseBinding saved) {
        // Waits for exactly one row, then taps its icon to open the action sheet of that row.
        SavedItemBinding row = DataBindingUtil.getBinding(rows(saved.recyclerView, 1).get(0));
        click(row.icon);
        return DataBindingUtil.getBinding(shown(activity, SavedVideoItemActionDialog.class).requireView());
    }

    /**
     * Looks up a view in the most recent plain dialog, used here for the info, delete confirmation
     * and rename dialogs.
     */
    private static View dialogView(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.findViewById(id);
    }

    @Test
    public void listsAndWatchesASavedVideo() {
        VideoDownloaderActivity activity = DownloaderScreen.start();
        SavedFilesBaseBinding saved = openSavedTab(activity);
        SavedItemBinding row = DataBindingUtil.getBinding(rows(saved.recyclerView, 1).get(0));
        assertEquals("clip", row.title.getText().toString());

        // A tap on the row itself, not on its icon, opens the video to watch.
        click(row.getRoot());
        WatchVideoFragment watch = shown(activity, WatchVideoFragment.class);
        assertTrue(watch.isVisible());
        // Back from the player returns to the saved list.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, SavedFilesFragment.class);

    }

    @Test
    public void deletesTheChosenVideosAndRescansTheirPaths() {
        VideoDownloaderActivity activity = DownloaderScreen.start();
        SavedFilesBaseBinding saved = openSavedTab(activity);
        // A long press starts selection mode; idling lets it take effect before the same row is
        // tapped to select it.
        rows(saved.recyclerView, 1).get(0).performLongClick();
        DownloaderScreen.idle();
        click(rows(saved.recyclerView, 1).get(0));
        // Earlier broadcasts are cleared so that the scan check below only sees broadcasts sent by
        // the delete.
        shadowOf(app).clearBroadcastIntents();

        click(saved.deleteButton);
        // The delete asks for confirmation first, and yes is in the latest dialog.
        click(dialogView(R.id.yes));
        rows(saved.recyclerView, 0);
        assertFalse(video.exists());
        // The deleted file's URI must still be sent to the media scanner, matched by action and
        // data.
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(intent ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(intent.getAction()) && Uri.fromFile(video).equals(intent.getData())));
    }

    @Test
    public void showsTheLocationSharesRenamesAndDeletes() {
        VideoDownloaderActivity activity = DownloaderScreen.start();
        SavedFilesBaseBinding saved = openSavedTab(activity);

        click(openActions(activity, saved).infoIcon);
        // The info dialog shows the full path of the file.
        assertEquals(video.getPath(), ((TextView) dialogView(R.id.file_path)).getText().toString());
        click(dialogView(R.id.ok));

        // The open icon starts the editor's MainActivity with the file URI as a string extra named
        // uri.
        click(openActions(activity, saved).openIcon);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Uri.fromFile(video).toString(), editor.getStringExtra("uri"));

        // Sharing goes through a chooser; the wrapped ACTION_SEND carries a content URI, not the
        // file URI.
        click(openActions(activity, saved).shareIcon);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        // The rename dialog is filled with the name without its extension. The new name gets .mp4
        // back, so "holiday" becomes holiday.mp4 in the same folder.
        click(openActions(activity, saved).renameIcon);
        assertEquals("clip", ((TextView) dialogView(R.id.name)).getText().toString());
        ((TextView) dialogView(R.id.name)).setText("holiday");
        click(dialogView(R.id.rename));
        File renamed = new File(video.getParentFile(), "holiday.mp4");
        // Waits for the new file instead of assuming the rename has finished when the click
        // returns.
        await(renamed::exists, exists -> exists);
        assertFalse(video.exists());
        // Waits until the single row's binding shows the title holiday, which shows the list
        // picked up the rename.
        SavedItemBinding row = DataBindingUtil.getBinding(
                await(() -> rows(saved.recyclerView, 1).get(0), view -> "holiday".equals(((SavedItemBinding) DataBindingUtil.getBinding(view)).title.getText().toString())));

        // The sheet's delete is not followed by any dialog click here, yet the list must end empty
        // and the renamed file must be gone.
        click(openActions(activity, saved).deleteIcon);
        rows(saved.recyclerView, 0);
        assertFalse(renamed.exists());
    }
}
