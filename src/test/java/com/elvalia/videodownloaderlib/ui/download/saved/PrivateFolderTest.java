/*
 * Follows a saved video into the PIN-protected private folder. The first move from the saved tab's
 * action sheet opens PinAssignmentFragment to set a PIN and a recovery email. The video's file
 * then goes into the private folder and the PIN is stored in preferences. Later the saved tab's
 * move button asks for that PIN again, keeps the screen on a wrong one and opens
 * PrivateVideoFragment on the right one. From the folder, the adding screen moves a second video
 * and the menu's modify entry changes the PIN. The saved videos and the saved tab come from
 * SavedFilesTest's static helpers.
 */
package com.elvalia.videodownloaderlib.ui.download.saved;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.PopupWindow;

import androidx.databinding.DataBindingUtil;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.binding.AbstractEmailPinBinding;
import com.elvalia.videodownloaderlib.binding.AbstractPinPageBinding;
import com.elvalia.videodownloaderlib.binding.AbstractPrivateVideoAddingBinding;
import com.elvalia.videodownloaderlib.binding.AbstractPrivateVideoBinding;
import com.elvalia.videodownloaderlib.binding.SavedFilesBaseBinding;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;
import com.elvalia.videodownloaderlib.ui.pin.NumberEnterView;
import com.elvalia.videodownloaderlib.ui.pin.PinAssignmentFragment;
import com.elvalia.videodownloaderlib.ui.pin.PinModifyFragment;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoAddingFragment;
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.extensions.StorageExtensionsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Job: a saved video moves to the private folder once a PIN and a recovery email are set; the
 * folder then opens with that PIN only, lists it, takes another video from its adding screen and
 * changes the PIN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PrivateFolderTest {

    /**
     * Digit key ids indexed by value: KEYS[d] is the key for digit d, so index 0 is R.id.zero and
     * index 9 is R.id.nine.
     */
    private static final int[] KEYS = {R.id.zero, R.id.one, R.id.two, R.id.three, R.id.four, R.id.five, R.id.six, R.id.seven, R.id.eight, R.id.nine};

    /**
     * Clicks each digit's key in order; click idles the main looper after each one. For example,
     * 1, 2, 3, 4 presses one, two, three, then four.
     */
    private static void type(NumberEnterView keypad, int... digits) {
        for (int digit : digits) {
            click(keypad.findViewById(KEYS[digit]));
        }
    }

    @Test
    public void movesAVideoBehindAPinAndOpensTheFolderWithIt() throws Exception {
        DownloaderTesting.forgetSingletons();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File video = SavedFilesTest.saveVideo(app, "clip");
        VideoDownloaderActivity activity = DownloaderScreen.start();
        SharedPreferences preferences = PreferenceHolder.Companion.obtain(app).getPreferences();
        SavedFilesBaseBinding saved = SavedFilesTest.openSavedTab(activity);

        click(SavedFilesTest.openActions(activity, saved).moveIcon);
        AbstractEmailPinBinding setUp = DataBindingUtil.getBinding(shown(activity, PinAssignmentFragment.class).requireView());
        // These four digits are read back later from preferences as 1234.
        type(setUp.numberEnterView, 1, 2, 3, 4);
        // The same address goes in twice, each time followed by a tap on messageText, before the
        // move is expected to run.
        setUp.emailEditText.setText("me@example.com");
        click(setUp.messageText);
        setUp.emailEditText.setText("me@example.com");
        click(setUp.messageText);

        // The check below requires the move to write to this directory from the storage extension.
        File privateFolder = new File(StorageExtensionsKt.getPrivateVideoDir(app));
        // The original goes once its copy is written.
        await(video::exists, exists -> !exists);
        // Exactly one file, holding the text saveVideo wrote, shows the video's content was
        // copied.
        assertEquals(1, privateFolder.listFiles().length);
        assertEquals("not really a video", new String(Files.readAllBytes(privateFolder.listFiles()[0].toPath())));
        // The default of -1 makes a PIN that was never stored fail the check.
        assertEquals(1234, preferences.getInt("key_private_folder_pin", -1));
        // The moved video no longer appears in the saved list.
        rows(saved.recyclerView, 0);

        // With a PIN already set, this button asks for it on the same PinAssignmentFragment.
        click(saved.moveButton);
        PinAssignmentFragment pinScreen = shown(activity, PinAssignmentFragment.class);
        AbstractEmailPinBinding unlock = DataBindingUtil.getBinding(pinScreen.requireView());
        type(unlock.numberEnterView, 4, 3, 2, 1);
        // After the wrong PIN 4321 the PIN screen is still visible.
        assertTrue(pinScreen.isVisible());
        type(unlock.numberEnterView, 1, 2, 3, 4);
        AbstractPrivateVideoBinding folder = DataBindingUtil.getBinding(shown(activity, PrivateVideoFragment.class).requireView());
        // The folder lists the one video moved so far.
        rows(folder.privateVideosRv, 1);

        // The adding screen moves another saved video, picked from its list.
        File walk = SavedFilesTest.saveVideo(app, "walk");
        click(folder.searchButton);
        AbstractPrivateVideoAddingBinding adding = DataBindingUtil.getBinding(shown(activity, PrivateVideoAddingFragment.class).requireView());
        // The adding list has one row, walk, the only saved video still outside the folder.
        click(rows(adding.privateVideosRv, 1).get(0));
        click(adding.backButton);
        await(walk::exists, exists -> !exists);
        // After walk's original is gone, the folder holds two files.
        assertEquals(2, privateFolder.listFiles().length);
        // Back from the adding screen returns to the folder.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, PrivateVideoFragment.class);

        click(folder.menuButton);
        // The menu is a PopupWindow, not a fragment, so it is found through the application's
        // shadow.
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        click(menu.getContentView().findViewById(R.id.modify_pin));
        AbstractPinPageBinding modify = DataBindingUtil.getBinding(shown(activity, PinModifyFragment.class).requireView());
        // First the current PIN, then the new one twice; the stored value then becomes 5678.
        type(modify.numberEnterView, 1, 2, 3, 4);
        type(modify.numberEnterView, 5, 6, 7, 8);
        type(modify.numberEnterView, 5, 6, 7, 8);
        await(() -> preferences.getInt("key_private_folder_pin", -1), pin -> pin == 5678);
        shown(activity, PrivateVideoFragment.class);
    }
}
