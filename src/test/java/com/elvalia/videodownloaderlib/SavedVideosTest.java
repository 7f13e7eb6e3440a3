/*
 * Checks the saved-video screens under Robolectric on files laid out the way a finished download
 * leaves them. saveVideo writes the bytes to an mp4 under external files and has saveVideoItemJson
 * write its side-car. SavedVideosViewModel lists, renames, deletes and moves these files into the
 * private folder, each through a FileUpdateRequest built by request(). PrivateFolderViewModel
 * lists the private folder and moves files back. The last test walks PIN setup with e-mail
 * confirmation and a PIN change, through the one preferences object the view models share.
 */
package com.elvalia.videodownloaderlib;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.videodownloaderlib.data.download.DownloadRequest;
import com.elvalia.videodownloaderlib.data.file.FileUpdateActionType;
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest;
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult;
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem;
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType;
import com.elvalia.videodownloaderlib.data.pin.PinSectionType;
import com.elvalia.videodownloaderlib.data.pin.UserType;
import com.elvalia.videodownloaderlib.data.repository.PrivateVideoRepository;
import com.elvalia.videodownloaderlib.data.repository.SavedVideoRepository;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo;
import com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates;
import com.elvalia.videodownloaderlib.util.extensions.StorageExtensionsKt;
import com.elvalia.videodownloaderlib.vm.ModifyPinViewModel;
import com.elvalia.videodownloaderlib.vm.PinSetupViewModel;
import com.elvalia.videodownloaderlib.vm.PrivateFolderViewModel;
import com.elvalia.videodownloaderlib.vm.SavedVideosViewModel;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Saved videos as the download service leaves them (the video and its JSON side-car), listed,
 * renamed, deleted and moved to and from the PIN-protected private folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SavedVideosTest {

    /**
     * Only its bytes matter. Its length is also passed as the recorded size, so a listed item's
     * size equals VIDEO.length.
     */
    private static final byte[] VIDEO = "not really a video".getBytes();

    private Application app;
    private PreferenceUpdates preferences;
    private SavedVideosViewModel savedVideos;

    @Before
    public void setUp() throws Exception {
        // Cleared first so the preference holder obtained below belongs to this test's
        // application.
        DownloaderTesting.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        preferences = PreferenceHolder.Companion.obtain(app);
        savedVideos = new SavedVideosViewModel(new SavedVideoRepository(app), preferences);
    }

    private void saveVideo(String name) throws Exception {
        // The file is the given name plus ".mp4" in the app's external files dir. Listed items
        // carry that file name, e.g. "clip.mp4" for saveVideo("clip").
        File video = new File(app.getExternalFilesDir(null), name + ".mp4");
        Files.write(video.toPath(), VIDEO);
        VideoInfo info = new Gson().fromJson("{\"name\":\"" + name + "\",\"iconUrl\":\"http://127.0.0.1/i.png\"}", VideoInfo.class);
        // One local path paired with one source URL at the same index, plus the VideoInfo built
        // above.
        DownloadRequest request = new DownloadRequest(Collections.singletonList(video.getPath()),
                Collections.singletonList("http://127.0.0.1/" + name + ".mp4"), info, false);
        // Writes the JSON side-car that the repository reads to list the video, recording
        // VIDEO.length as its size.
        StorageExtensionsKt.saveVideoItemJson(request, VIDEO.length, new Gson(), app);
    }

    /**
     * Matches the exact file name, extension included. It throws with the whole list, so a failure
     * shows what was listed.
     */
    private static SavedVideoItem named(List<SavedVideoItem> items, String name) {
        for (SavedVideoItem item : items) {
            if (name.equals(item.getName())) {
                return item;
            }
        }
        throw new AssertionError(name + " not in " + items);
    }

    /**
     * Wraps the single paths in mutable ArrayLists and copies privatePaths likewise. Every call
     * here passes FileUpdateActionType.UPDATE, whichever view model method receives the request.
     */
    private static FileUpdateRequest request(String cachePath, String path, String newName, List<String> privatePaths) {
        List<String> cachePaths = new ArrayList<>(Collections.singletonList(cachePath));
        List<String> paths = new ArrayList<>(Collections.singletonList(path));
        return new FileUpdateRequest(cachePaths, paths, newName, new ArrayList<>(privatePaths), FileUpdateActionType.UPDATE);
    }

    @Test
    public void savedVideosAreListedRenamedAndDeleted() throws Exception {
        saveVideo("clip");
        saveVideo("other");
        // Nothing is listed until loadSavedFiles runs; the LiveData is then polled until both
        // videos appear.
        savedVideos.loadSavedFiles();
        List<SavedVideoItem> items = await(savedVideos.getSavedVideos(), list -> list.size() == 2);
        SavedVideoItem clip = named(items, "clip.mp4");
        // The size is a float, compared with zero tolerance against the byte count.
        assertEquals(VIDEO.length, clip.getSize(), 0f);
        assertFalse(clip.isPrivate());

        // The new name includes the extension. The empty private-path list means the file stays in
        // the gallery.
        savedVideos.renameFile(request(clip.getCachePath(), clip.getPath(), "holiday.mp4", Collections.emptyList()));
        // Waits for the new name rather than a size change, because the count stays at two.
        items = await(savedVideos.getSavedVideos(), list -> list.stream().anyMatch(it -> "holiday.mp4".equals(it.getName())));
        assertEquals(2, items.size());
        File renamed = new File(named(items, "holiday.mp4").getPath());
        assertEquals("holiday.mp4", renamed.getName());
        assertTrue(renamed.exists());
        // The old file must be gone, so the rename moves the file instead of copying it.
        assertFalse(new File(clip.getPath()).exists());

        SavedVideoItem other = named(items, "other.mp4");
        // An empty newName is passed, as the delete does not take a name.
        savedVideos.deleteFiles(request(other.getCachePath(), other.getPath(), "", Collections.emptyList()));
        items = await(savedVideos.getSavedVideos(), list -> list.size() == 1);
        assertEquals("holiday.mp4", items.get(0).getName());
        assertFalse(new File(other.getPath()).exists());
    }

    @Test
    public void aRenameThatCannotBeDoneKeepsTheVideoListed() throws Exception {
        saveVideo("clip");
        SavedVideoRepository repository = new SavedVideoRepository(app);
        // Reads the repository directly and blocks, bypassing the view model; only the one video
        // exists.
        SavedVideoItem clip = repository.getSavedFiles().blockingGet().get(0);

        // The slash names a folder that is not there, so the file cannot take this name.
        FileUpdateResult result = repository.updateFileName(request(clip.getCachePath(), clip.getPath(), "trip 12/25.mp4", Collections.emptyList())).blockingGet();
        assertTrue(result instanceof FileUpdateResult.Error);
        // After the failed rename, the listing still points at the original path.
        assertEquals(clip.getPath(), repository.getSavedFiles().blockingGet().get(0).getPath());
    }

    @Test
    public void videosMoveToThePrivateFolderAndBack() throws Exception {
        saveVideo("secret");
        savedVideos.loadSavedFiles();
        SavedVideoItem item = await(savedVideos.getSavedVideos(), list -> list.size() == 1).get(0);
        // The file name is appended straight onto the returned directory string, and the listing
        // is expected to report exactly this path.
        String privatePath = StorageExtensionsKt.getPrivateVideoDir(app) + "secret.mp4";

        // The private destination travels in privatePaths. The item then leaves the gallery list,
        // and its gallery file is removed.
        savedVideos.moveToPrivateFolder(request(item.getCachePath(), item.getPath(), "", Collections.singletonList(privatePath)));
        await(savedVideos.getSavedVideos(), List::isEmpty);
        assertFalse(new File(item.getPath()).exists());

        // No load call is made before the wait: the private list is expected to fill on its own.
        PrivateFolderViewModel privateFolder = new PrivateFolderViewModel(app, new PrivateVideoRepository(app), preferences);
        SavedVideoItem hidden = await(privateFolder.getSavedVideos(), list -> list.size() == 1).get(0);
        assertTrue(hidden.isPrivate());
        assertEquals(privatePath, hidden.getPath());

        // The hidden item's cachePath is combined with the original gallery path as the
        // destination, while the private path names the file to move back.
        privateFolder.moveToGallery(request(hidden.getCachePath(), item.getPath(), "", Collections.singletonList(privatePath)));
        await(privateFolder.getSavedVideos(), List::isEmpty);
        assertFalse(new File(privatePath).exists());
        // The round trip keeps the content byte for byte.
        assertArrayEquals(VIDEO, Files.readAllBytes(new File(item.getPath()).toPath()));
        // The gallery list is not refreshed by the move, so it is reloaded to show the restored
        // item.
        savedVideos.loadSavedFiles();
        assertEquals(item.getPath(), await(savedVideos.getSavedVideos(), list -> list.size() == 1).get(0).getPath());
    }

    @Test
    public void pinIsSetWithAConfirmedEmailAndChanged() {
        // With no PIN stored, the user is UNSIGNED.
        assertEquals(UserType.UNSIGNED, savedVideos.getUserType());

        PinSetupViewModel setup = new PinSetupViewModel(preferences);
        setup.setPin(1234);
        // After a PIN is set, the flow moves to the EMAIL section.
        await(setup.getPinViewState(), state -> state.getPinSectionType() == PinSectionType.EMAIL);
        // A typed e-mail is asked for again before the PIN is kept.
        setup.submitEmail("me@example.org", false);
        // The false flag is passed with the first entry; the flow then asks for the e-mail again.
        await(setup.getPinViewState(), state -> state.getPinSectionType() == PinSectionType.EMAIL_AGAIN);
        // Stores the PIN and e-mail; the saved-videos view model, sharing the same preferences,
        // then reports SIGNED.
        setup.savePin();
        assertEquals(UserType.SIGNED, savedVideos.getUserType());
        assertEquals("me@example.org", preferences.getPreferences().getString("key_mail_private_folder_pin", null));

        ModifyPinViewModel modify = new ModifyPinViewModel(preferences);
        // A new ModifyPinViewModel reads the stored 1234 and opens at ENTER_CURRENT.
        assertEquals(1234, modify.getSavedPin());
        assertEquals(ModifyPinSectionType.ENTER_CURRENT, modify.getSectionType());
        // The section type follows whatever screen state is set.
        modify.setScreenState(new ModifyPinScreenViewState(ModifyPinSectionType.ENTER_NEW));
        assertEquals(ModifyPinSectionType.ENTER_NEW, modify.getSectionType());

        // Saving through the private folder view model changes the same preference, and the modify
        // view model, already built, sees 5678.
        new PrivateFolderViewModel(app, new PrivateVideoRepository(app), preferences).savePrivateFolderPin(5678);
        assertEquals(5678, modify.getSavedPin());
    }
}
