/*
 * Checks that the "my music" view model lists device audio read from the media store and leaves
 * out a row whose duration is zero. A content provider registered under MediaStore's authority
 * answers the query with three fixed rows. The test builds the view model, polls the main looper
 * until its audio list is set, then checks the count and one mapped entry.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;

import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The "my music" tab lists the device's music files that have a duration. */
@RunWith(RobolectricTestRunner.class)
public class AudioSelectionMyMusicsViewModelTest {

    /** The device's media store, holding two songs and a file without a duration. */
    public static class DeviceMusic extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the selection and sort and builds its cursor on the caller's projection. Each
         * row has five values, so the projection must have five columns, and the assertions rely
         * on id, path, duration and title coming first, in that order.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {7L, "/sdcard/Music/sea.mp3", 180_000L, "Sea", "Band"});
            cursor.addRow(new Object[] {8L, "/sdcard/Music/broken.mp3", 0L, "Broken", "Band"});
            cursor.addRow(new Object[] {9L, "/sdcard/Music/wind.mp3", 95_000L, "Wind", "Solo"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void listsTheDevicesMusicWithADuration() throws Exception {
        // Registering under MediaStore.AUTHORITY sends the application's media store queries to
        // DeviceMusic.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(DeviceMusic.class).create(info);

        AudioSelectionMyMusicsViewModel viewModel = new AudioSelectionMyMusicsViewModel(RuntimeEnvironment.getApplication());
        long end = System.currentTimeMillis() + 10_000;
        while (viewModel.getAudioList().getValue() == null && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        List<AudioData> music = viewModel.getAudioList().getValue();
        // Three rows less the zero-duration one leave two, with wind.mp3 second, as in the cursor.
        assertEquals(2, music.size());
        assertEquals("/sdcard/Music/wind.mp3", music.get(1).getSoundPath());
        assertEquals("Wind", music.get(1).getAudioTitle());
        assertEquals(95_000L, music.get(1).getEndDuration());
        assertEquals(9L, music.get(1).getId());
    }
}
