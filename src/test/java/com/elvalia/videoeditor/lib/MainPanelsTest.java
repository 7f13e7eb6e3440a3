package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaMetadataRetriever;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;


import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableView;
import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The editor's panels: each opens from the controller, changes the clip and applies it to the state. */
@RunWith(RobolectricTestRunner.class)
public class MainPanelsTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity open() throws Exception {
        MainActivityTest editor = new MainActivityTest();
        editor.folder = folder;
        MainActivity activity = editor.openPicked(editor.video());
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && activity.videoSurface != null);
        return activity;
    }

    private static <T extends View> T first(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void apply(View panel) {
        panel.findViewById(R.id.buttonApply).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void speedAndVolumeApplyToTheClip() throws Exception {
        MainActivity activity = open();
        VideoDataSource clip = StateHolder.getCurrentVideoParam().getVideoDataSource();

        activity.binding.controllerView.getBinding().buttonSpeed.performClick();
        assertTrue(activity.binding.speedView.isShown());
        first(activity.binding.speedView, SeekBar.class).setProgress(4);
        apply(activity.binding.speedView);
        assertEquals(2.0f, clip.getSpeed(), 0f);
        assertTrue(activity.binding.controllerView.isShown());

        activity.binding.controllerView.getBinding().buttonVolume.performClick();
        assertTrue(activity.binding.volumeView.isShown());
        first(activity.binding.volumeView, SeekBar.class).setProgress(40);
        apply(activity.binding.volumeView);
        assertEquals(0.4f, clip.getVolume(), 0.001f);
        assertTrue(activity.binding.controllerView.isShown());
    }

    @Test
    public void blurAppliesToTheFrame() throws Exception {
        MainActivity activity = open();

        activity.binding.controllerView.getBinding().buttonBlur.performClick();
        assertTrue(activity.binding.blurView.isShown());
        first(activity.binding.blurView, SeekBar.class).setProgress(4);
        apply(activity.binding.blurView);
        assertEquals(4, StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel());
    }

    @Test
    public void aPickedTrackJoinsTheStateAndOnlyATapOnItOpensItsCropSheet() throws Exception {
        MainActivity activity = open();
        String path = folder.newFile("rain.mp3").getPath();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        AudioData rain = new AudioData(path, 0, 3000, 3000, "Rain", "", 1L, 1f);
        activity.onAudioSelected(rain);
        MainActivityTest.idleUntil(() -> StateHolder.getAudioList().contains(rain));
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AudioCropBottomSheetDialog));

        DraggableView item = first(activity.binding.controllerView, DraggableView.class);
        long now = SystemClock.uptimeMillis();
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        MainActivityTest.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AudioCropBottomSheetDialog));
    }
}
