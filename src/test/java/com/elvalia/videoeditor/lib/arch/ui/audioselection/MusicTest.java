package com.elvalia.videoeditor.lib.arch.ui.audioselection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.CollectionDetailFragment;
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.AudioCollectionListFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Music: the picker lists the remote collections and the device's music, a pick reaches the editor, the crop sheet trims it and sets its volume. */
@RunWith(RobolectricTestRunner.class)
public class MusicTest {

    public static class Host extends AppCompatActivity implements AudioSelectionBottomSheetDialog.AudioSelectionListener {
        final List<AudioData> picked = new ArrayList<>();
        @Override protected void onCreate(Bundle b) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(b);
        }
        @Override public void onAudioSelected(AudioData audioData) { picked.add(audioData); }
    }

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        System.clearProperty("videoeditor.audio.baseUrl");
        server.shutdown();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static <T extends Fragment> T find(AudioSelectionBottomSheetDialog dialog, Class<T> type) {
        for (Fragment f : dialog.getChildFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        return null;
    }

    @Test
    public void picksARemoteTrackAndADeviceSongThenTrimsAndSetsTheVolume() throws Exception {
        server.start();
        String rain = server.url("/rain.mp3").toString();
        server.enqueue(new MockResponse().setBody("[{\"collectionName\":\"Calm\",\"coverUrl\":\"" + server.url("/c.png")
                + "\",\"audioList\":[{\"audioTitle\":\"Rain\",\"audioUrl\":\"" + rain + "\",\"audioDurationInMillis\":3000}]}]"));
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        server.enqueue(new MockResponse().setBody("RIFF-audio-bytes"));
        System.setProperty("videoeditor.audio.baseUrl", server.url("/").toString());

        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        File downloaded = new File(new File(Environment.getExternalStorageDirectory().toString(),
                host.getString(R.string.directory) + "/collection/music/"), "Rain.mp3");
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(downloaded.getAbsolutePath()),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");

        AudioSelectionBottomSheetDialog dialog = (AudioSelectionBottomSheetDialog) AudioSelectionBottomSheetDialog.newInstance();
        dialog.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();

        AudioCollectionListFragment list = find(dialog, AudioCollectionListFragment.class);
        RecyclerView collections = list.binding.recyclerView;
        waitFor(() -> collections.getChildCount() == 1);
        collections.getChildAt(0).findViewById(R.id.cardView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, dialog.binding.frameContainer.getVisibility());

        CollectionDetailFragment detail = find(dialog, CollectionDetailFragment.class);
        RecyclerView tracks = detail.binding.recyclerView;
        waitFor(() -> tracks.getChildCount() == 1);
        tracks.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.elvalia.videoeditor.lib.binding.CollectionDetailItemBinding row = androidx.databinding.DataBindingUtil.getBinding(tracks.getChildAt(0));
        row.titleText.performClick();
        waitFor(() -> row.subtitleText.getVisibility() == View.VISIBLE);
        row.subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, host.picked.size());
        assertEquals(downloaded.getAbsolutePath(), host.picked.get(0).getSoundPath());
        assertEquals(3000L, host.picked.get(0).getTotalDuration());
        // The device's music.
        android.content.pm.ProviderInfo info = new android.content.pm.ProviderInfo();
        info.authority = android.provider.MediaStore.AUTHORITY;
        Robolectric.buildContentProvider(com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsViewModelTest.DeviceMusic.class).create(info);
        AudioSelectionBottomSheetDialog second = (AudioSelectionBottomSheetDialog) AudioSelectionBottomSheetDialog.newInstance();
        second.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        second.binding.viewPager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsFragment mine = find(second, com.elvalia.videoeditor.lib.arch.ui.audioselection.local.AudioSelectionMyMusicsFragment.class);
        RecyclerView music = mine.binding.recyclerView;
        waitFor(() -> music.getChildCount() == 2);
        music.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        com.elvalia.videoeditor.lib.binding.LocalAudioItemBinding song = androidx.databinding.DataBindingUtil.getBinding(music.getChildAt(1));
        song.titleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("/sdcard/Music/wind.mp3", host.picked.get(1).getSoundPath());

        // Trim and volume.
        com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog crop =
                com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog.newInstance(host.picked.get(0));
        List<AudioData> confirmed = new ArrayList<>();
        crop.setListener(new com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog.Listener() {
            public void onConfirmed(AudioData a) { confirmed.add(a); }
            public void onDismissed() {}
            public void onCancelled(AudioData a) {}
        });
        crop.show(host.getSupportFragmentManager(), "");
        shadowOf(Looper.getMainLooper()).idle();
        View root = crop.getView();
        com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView range = root.findViewById(R.id.rangeView);
        float from = range.valueToPosition(3000f), to = range.valueToPosition(2000f);
        long now = android.os.SystemClock.uptimeMillis();
        range.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, from, 10f, 0));
        range.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_MOVE, to, 10f, 0));
        range.onTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_UP, to, 10f, 0));
        android.widget.SeekBar volume = (android.widget.SeekBar) ((android.view.ViewGroup) root).getChildAt(0);
        volume.setProgress(volume.getMax() / 2);
        root.findViewById(R.id.imageViewCropDone).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, confirmed.size());
        assertEquals(0L, confirmed.get(0).getStartDuration());
        assertEquals(2000f, confirmed.get(0).getEndDuration(), 50f);
        assertEquals(volume.getMax() / 2 / (float) volume.getMax(), confirmed.get(0).getVolume(), 0.01f);
    }
}
