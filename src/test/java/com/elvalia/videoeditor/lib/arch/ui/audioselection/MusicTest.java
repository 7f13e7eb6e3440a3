/*
 * Walks the editor's music flow through its UI under Robolectric. MockWebServer serves the
 * collection list and the track bytes, the editor opens on a picked video, and the test clicks the
 * music button, a collection, a track and that track's subtitle. It checks that the pick landed in
 * StateHolder's audio list, then trims it and sets its volume in the crop sheet. Last, it picks a
 * second song from a device music provider. Each UI step is followed by idling the main looper or
 * by a polling wait, because loads and downloads finish later.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.MainActivity;
import com.elvalia.videoeditor.lib.MainActivityTest;
import com.elvalia.videoeditor.lib.MainPanelsTest;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableView;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;
import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailFragment;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListFragment;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsFragment;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsViewModelTest;
import com.elvalia.videoeditor.lib.binding.CollectionDetailItemBinding;
import com.elvalia.videoeditor.lib.binding.LocalAudioItemBinding;
import com.elvalia.videoeditor.lib.binding.MainViewBinding;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Music: the editor's music button opens the picker with the remote collections and the device's music; a pick joins the edit, the crop sheet trims it and sets its volume. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    /**
     * The folder is handed to MainActivityTest's helpers, which make the picked video in it.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * One server per test, shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();

    /**
     * Clears the base URL property so later tests use the default again, then stops the server.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("videoeditor.audio.baseUrl");
        server.shutdown();
    }

    /**
     * Polls every 10 ms and idles the main looper each time so posted work runs; gives up after 10
     * s.
     */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns the last fragment of the given type, or null if there is none.
     */
    private static <T extends Fragment> T find(FragmentManager fragments, Class<T> type) {
        T found = null;
        for (Fragment f : fragments.getFragments()) if (type.isInstance(f)) found = type.cast(f);
        return found;
    }

    @Test
    public void picksARemoteTrackThenTrimsItAndSetsItsVolumeThenPicksADeviceSong() throws Exception {
        server.start();
        String rain = server.url("/rain.mp3").toString();
        // The first request gets a JSON list with one collection, "Calm", holding one 3000 ms
        // track whose URL is the server's /rain.mp3.
        server.enqueue(new MockResponse().setBody("[{\"collectionName\":\"Calm\",\"coverUrl\":\"" + server.url("/c.png")
                + "\",\"audioList\":[{\"audioTitle\":\"Rain\",\"audioUrl\":\"" + rain + "\",\"audioDurationInMillis\":3000}]}]"));
        // MockWebServer answers requests in enqueue order whatever their path, so these three
        // bodies serve the next three requests after the list.
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        // Set before the editor opens, so the app's audio requests reach the mock server.
        System.setProperty("videoeditor.audio.baseUrl", server.url("/").toString());
        // Sets up Picasso's provider so the cover image can load.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);

        // Reuses MainActivityTest's helpers to open the editor on a picked video; its folder field
        // must be set first.
        MainActivityTest opener = new MainActivityTest();
        opener.folder = folder;
        MainActivity editor = opener.openPicked(opener.video());
        MainViewBinding main = DataBindingUtil.findBinding(editor.findViewById(R.id.containerSubscription));
        // Waits until the one clip is in state and the timeline has views.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && main.container.getChildCount() > 0);
        // This is where the downloaded track lands. Registering a 3000 ms duration for that path
        // lets the shadow retriever report the track's length.
        File downloaded = new File(new File(Environment.getExternalStorageDirectory().toString(),
                editor.getString(R.string.directory) + "/collection/music/"), "Rain.mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(downloaded.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

        main.controllerView.getBinding().buttonMusic.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectionBottomSheetDialog dialog = find(editor.getSupportFragmentManager(), AudioSelectionBottomSheetDialog.class);
        AudioCollectionListFragment list = find(dialog.getChildFragmentManager(), AudioCollectionListFragment.class);
        RecyclerView collections = list.binding.recyclerView;
        // One card for the one collection in the JSON.
        waitFor(() -> collections.getChildCount() == 1);
        // The card's cover shows in a square frame as wide as the card, which it fills.
        ViewGroup frame = collections.getChildAt(0).findViewById(R.id.squareLayout);
        View cover = frame.getChildAt(0);
        assertTrue(frame.getHeight() > 0 && cover.isShown());
        assertEquals(frame.getWidth(), frame.getHeight());
        assertEquals(((View) frame.getParent()).getWidth(), frame.getWidth());
        assertEquals(frame.getWidth(), cover.getWidth());
        assertEquals(frame.getHeight(), cover.getHeight());
        // Tapping the card opens the collection's detail inside the dialog's frame container.
        collections.getChildAt(0).findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.binding.frameContainer.getVisibility());

        CollectionDetailFragment detail = find(dialog.getChildFragmentManager(), CollectionDetailFragment.class);
        RecyclerView tracks = detail.binding.recyclerView;
        waitFor(() -> tracks.getChildCount() == 1);
        // The subtitle only becomes visible some time after the title is tapped, so the test waits
        // for it before tapping it.
        tracks.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        CollectionDetailItemBinding row = DataBindingUtil.getBinding(tracks.getChildAt(0));
        row.titleText.performClick();
        waitFor(() -> row.subtitleText.getVisibility() == View.VISIBLE);
        row.subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The pick closes the dialog and adds one audio with the downloaded file's path and its
        // 3000 ms length.
        assertFalse(dialog.isAdded());
        assertEquals(1, StateHolder.getAudioList().size());
        AudioData picked = StateHolder.getAudioList().get(0);
        assertEquals(downloaded.getAbsolutePath(), picked.getSoundPath());
        assertEquals(3000L, picked.getTotalDuration());

        // A tap on the track in the timeline opens its crop sheet: trim and volume.
        View track = MainPanelsTest.first(main.controllerView, DraggableView.class);
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart make a tap.
        track.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        track.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        MainActivityTest.idleUntil(() -> find(editor.getSupportFragmentManager(), AudioCropBottomSheetDialog.class) != null);
        View root = find(editor.getSupportFragmentManager(), AudioCropBottomSheetDialog.class).requireView();
        RangeView range = root.findViewById(R.id.rangeView);
        // Drags the right handle from 3000 to 2000, so the end becomes about 2000 while the start
        // stays at 0.
        float from = range.valueToPosition(3000f), to = range.valueToPosition(2000f);
        range.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, 10f, 0));
        range.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, to, 10f, 0));
        range.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, to, 10f, 0));
        // The sheet's first child is the volume SeekBar; with a max of 100, progress 50 should
        // give a volume of 0.5.
        SeekBar volume = (SeekBar) ((ViewGroup) root).getChildAt(0);
        volume.setProgress(volume.getMax() / 2);
        root.findViewById(R.id.imageViewCropDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioData trimmed = StateHolder.getAudioList().get(0);
        assertEquals(0L, trimmed.getStartDuration());
        assertEquals(2000f, trimmed.getEndDuration(), 50f);
        assertEquals(volume.getMax() / 2 / (float) volume.getMax(), trimmed.getVolume(), 0.01f);

        // The device's music, from the timeline's add button.
        ProviderInfo info = new ProviderInfo();
        info.authority = MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(AudioSelectionMyMusicsViewModelTest.DeviceMusic.class).create(info);
        editor.findViewById(R.id.imageViewAddSound).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectionBottomSheetDialog second = find(editor.getSupportFragmentManager(), AudioSelectionBottomSheetDialog.class);
        // Page 1 of the picker is the device music tab.
        second.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        AudioSelectionMyMusicsFragment mine = find(second.getChildFragmentManager(), AudioSelectionMyMusicsFragment.class);
        RecyclerView music = mine.binding.recyclerView;
        // The provider lists two songs; the second is picked, and tapping its title adds it to the
        // edit.
        waitFor(() -> music.getChildCount() == 2);
        music.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalAudioItemBinding song = DataBindingUtil.getBinding(music.getChildAt(1));
        song.titleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MainActivityTest.idleUntil(() -> StateHolder.getAudioList().size() == 2);
        assertTrue(StateHolder.getAudioList().stream().anyMatch(a -> a.getSoundPath().equals("/sdcard/Music/wind.mp3")));
    }
}
