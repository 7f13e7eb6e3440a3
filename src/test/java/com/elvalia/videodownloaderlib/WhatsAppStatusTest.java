/*
 * Checks status media from end to end. Files written in two status folders under external storage
 * are listed by WhatsAppStatusViewModel. They are then copied to the folder set as the save-path
 * preference, first all together through saveStatuses and then one at a time through
 * FileSaveViewModel. Both view models take the same preference holder and get their own FileSaver
 * on the application, so both copy into the save path written before they are made. Each written
 * file holds its own name as bytes, so a copy is checked by comparing its content with that name.
 */
package com.elvalia.videodownloaderlib;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.Environment;

import com.elvalia.videodownloaderlib.data.file.FileSaveResult;
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStatus;
import com.elvalia.videodownloaderlib.data.whatsapp.WhatsAppStoryType;
import com.elvalia.videodownloaderlib.network.downloader.FileSaver;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates;
import com.elvalia.videodownloaderlib.vm.FileSaveViewModel;
import com.elvalia.videodownloaderlib.vm.WhatsAppStatusViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * WhatsApp statuses: the images and videos of both status folders are listed, and the chosen ones
 * (or one from its detail screen) are copied to the save path.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhatsAppStatusTest {

    /**
     * Creates the folders, then writes a file that holds its own name under the external storage
     * root plus folder; for example, folder "/WhatsApp/Media/.Statuses/" and name "b.mp4" give a
     * file holding the five bytes of "b.mp4".
     */
    private static File put(String folder, String name) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory() + folder, name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), name.getBytes());
        return file;
    }

    @Test
    public void statusImagesAndVideosAreListedAndSaved() throws Exception {
        DownloaderTesting.forgetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        put("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/", "a.jpg");
        // Sits beside a.jpg, but the listing below must end with exactly a.jpg and b.mp4, so this
        // file must be left out.
        put("/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/", ".nomedia");
        // Kept so that the single save at the end can copy this same file again by its path.
        File legacy = put("/WhatsApp/Media/.Statuses/", "b.mp4");
        File saveFolder = new File(app.getExternalFilesDir(null), "saved");
        PreferenceUpdates preferences = PreferenceHolder.Companion.obtain(app);
        // commit writes synchronously, so the save path is stored before either view model is
        // created.
        preferences.getPreferences().edit().putString("key_save_path_preference", saveFolder.getPath()).commit();

        WhatsAppStatusViewModel statuses = new WhatsAppStatusViewModel(preferences, new FileSaver(app));
        statuses.loadStatuses();
        // Waits until two entries are listed; the image from the Android/media folder must then
        // come before the video from the top-level folder.
        List<WhatsAppStatus> listed = await(statuses.getWhatsAppStatuses(), list -> list.size() == 2);
        List<String> shown = new ArrayList<>();
        for (WhatsAppStatus status : listed) {
            shown.add(status.getName() + ":" + status.getType());
        }
        assertEquals(List.of("a.jpg:" + WhatsAppStoryType.IMAGE, "b.mp4:" + WhatsAppStoryType.VIDEO), shown);

        statuses.saveStatuses(listed);
        // Both copies must exist before the byte checks, so this waits for a Completed result, not
        // just any status.
        await(statuses.getFileDownloadStatus(), result -> result instanceof FileSaveResult.Completed);
        assertArrayEquals("a.jpg".getBytes(), Files.readAllBytes(new File(saveFolder, "a.jpg").toPath()));
        assertArrayEquals("b.mp4".getBytes(), Files.readAllBytes(new File(saveFolder, "b.mp4").toPath()));

        // With the bulk copy gone, the check below can only pass if the single save writes b.mp4
        // again.
        new File(saveFolder, "b.mp4").delete();
        FileSaveViewModel detail = new FileSaveViewModel(preferences, new FileSaver(app));
        detail.saveFile(legacy.getPath());
        await(detail.getFileDownloadStatus(), result -> result instanceof FileSaveResult.Completed);
        assertArrayEquals("b.mp4".getBytes(), Files.readAllBytes(new File(saveFolder, "b.mp4").toPath()));
    }
}
