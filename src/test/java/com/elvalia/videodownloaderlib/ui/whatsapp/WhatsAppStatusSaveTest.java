/*
 * Tests the WhatsApp status screens opened from the browser home page's tile. Status images are
 * written into WhatsApp's folders under the Robolectric storage root before the activity starts.
 * One test opens a status whose bytes are not an image. The other follows a status into the full
 * view to save and share it, opens and closes the how-to page, and saves a status chosen in
 * selection mode. saved() waits for a copy under the chosen save folder and compares its bytes
 * with the source.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusDetailBinding;
import com.elvalia.videodownloaderlib.binding.WhatsAppStatusSaveBinding;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Job: the browser's WhatsApp tile opens the status grid; a status opens in full and saves from
 * there or is shared, the how-to page opens and closes, and the statuses chosen in selection mode
 * (which back leaves) are saved.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsAppStatusSaveTest {

    /** A status image as WhatsApp leaves it in one of its status folders. */
    private static File status(String folder, String name, int color) throws Exception {
        // The folder is joined to the root by string concatenation, so it must begin with a slash.
        File file = new File(Environment.getExternalStorageDirectory() + folder, name);
        file.getParentFile().mkdirs();
        // An 8 by 8 bitmap filled with one color, compressed as JPEG at quality 90. Different
        // colors give different files, so a copy cannot pass for the wrong status.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    private static File saved(File saveFolder, File status) throws Exception {
        File copy = new File(saveFolder, status.getName());
        // Waits until the copy in the save folder, named like the status, reaches the source's
        // length, and then requires the bytes to match exactly.
        await(copy::length, length -> length == status.length());
        assertArrayEquals(Files.readAllBytes(status.toPath()), Files.readAllBytes(copy.toPath()));
        return copy;
    }

    @Test
    public void aStatusThatIsNoImageYetOpensWithoutOne() throws Exception {
        DownloaderTesting.forgetSingletons();
        // As on a device, bytes that are no image decode to no bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File half = new File(Environment.getExternalStorageDirectory() + "/WhatsApp/Media/.Statuses/", "half.jpg");
        half.getParentFile().mkdirs();
        // Text bytes under a .jpg name; with invalid image data disallowed above, decoding them
        // gives no bitmap.
        Files.write(half.toPath(), "still being written".getBytes());

        VideoDownloaderActivity activity = DownloaderScreen.start();
        click(shown(activity, TabHolderFragment.class).getBinding().tabsView.brandAction);
        WhatsAppStatusSaveBinding grid = DataBindingUtil.getBinding(shown(activity, WhatsAppStatusSaveFragment.class).requireView());
        // The grid's one row must still open the full view even though no image can be shown.
        click(rows(grid.statusList, 1).get(0));
        shown(activity, WhatsAppStatusDetailFragment.class);
    }

    @Test
    public void opensAStatusAndTheHowToAndSavesTheChosenStatuses() throws Exception {
        DownloaderTesting.forgetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The grid lists the current folder's statuses before the older folder's.
        File first = status("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/", "a.jpg", 0xFFFF0000);
        File second = status("/WhatsApp/Media/.Statuses/", "b.jpg", 0xFF0000FF);
        // The save path is committed synchronously before the activity starts, so every save in
        // this test goes to this folder.
        File saveFolder = new File(app.getExternalFilesDir(null), "saved");
        PreferenceHolder.Companion.obtain(app).getPreferences().edit()
                .putString("key_save_path_preference", saveFolder.getPath()).commit();

        VideoDownloaderActivity activity = DownloaderScreen.start();
        click(shown(activity, TabHolderFragment.class).getBinding().tabsView.brandAction);
        WhatsAppStatusSaveBinding grid = DataBindingUtil.getBinding(shown(activity, WhatsAppStatusSaveFragment.class).requireView());

        // Row 0 is a.jpg from the current folder.
        click(rows(grid.statusList, 2).get(0));
        WhatsAppStatusDetailBinding detail = DataBindingUtil.getBinding(shown(activity, WhatsAppStatusDetailFragment.class).requireView());
        click(detail.saveFrame);
        // The copy is deleted once checked, so the final check that a.jpg is absent concerns only
        // the selection save.
        saved(saveFolder, first).delete();
        TextView message = await(() -> activity.findViewById(com.google.android.material.R.id.snackbar_text), text -> true);
        // A raw % in the message would mean a format placeholder was left unfilled.
        assertFalse(message.getText().toString().contains("%"));
        // Empties the queue of started activities, so the next one read is the share chooser.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // Drops what opened before the share (an interstitial ad).
        }
        click(detail.shareFrame);
        Intent share = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", share.getType());
        assertEquals("content", share.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, WhatsAppStatusSaveFragment.class);

        // The grid's shareButton opens WhatsAppHowToFragment, and back returns to the grid.
        click(grid.shareButton);
        shown(activity, WhatsAppHowToFragment.class);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, WhatsAppStatusSaveFragment.class);

        // A long press starts selection mode; back leaves it before it leaves the screen.
        rows(grid.statusList, 2).get(0).performLongClick();
        // The main looper is run idle before checking visibility, since the selection change may
        // only show after queued work runs.
        DownloaderScreen.idle();
        assertEquals(View.VISIBLE, grid.saveButton.getVisibility());
        activity.getOnBackPressedDispatcher().onBackPressed();
        DownloaderScreen.idle();
        assertEquals(View.GONE, grid.saveButton.getVisibility());
        shown(activity, WhatsAppStatusSaveFragment.class);

        // The long press on row 0 only starts selection mode. After tapping row 1 the text reads 1
        // selected, b.jpg is saved, and no copy of a.jpg appears.
        rows(grid.statusList, 2).get(0).performLongClick();
        DownloaderScreen.idle();
        click(rows(grid.statusList, 2).get(1));
        assertEquals("1 selected", grid.emptyText.getText().toString());
        click(grid.saveButton);
        saved(saveFolder, second);
        assertFalse(new File(saveFolder, first.getName()).exists());
    }
}
