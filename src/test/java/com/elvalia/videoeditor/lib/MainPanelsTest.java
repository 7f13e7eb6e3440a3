/*
 * Drives the editor's bottom panels under Robolectric. Each test opens the activity on a generated
 * clip through MainActivityTest's helpers, presses a controller button, and works the panel's seek
 * bar, list, range view or split view. It then taps Apply or Cancel and checks either the clip's
 * data source or the current frame parameters in StateHolder. The click, tapRow and drag helpers
 * idle the main looper after dispatching, so posted work has run before any assertion reads the
 * state. Because StateHolder is static, the state is read through the current video param after
 * opening rather than held across steps.
 */
package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;
import com.elvalia.videoeditor.lib.arch.library.ui.splitview.MediaSplitView;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment;
import com.google.android.material.tabs.TabLayout;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.library.ui.draggablelayout.DraggableView;
import com.elvalia.videoeditor.lib.arch.ui.audiocrop.AudioCropBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.ui.time.TimeFormatter;
import com.elvalia.videoeditor.lib.binding.AbstractVideoCropBinding;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

/** The editor's panels: each opens from the controller, changes the clip and applies it to the state. */
@RunWith(RobolectricTestRunner.class)
public class MainPanelsTest {

    /**
     * Handed to the borrowed MainActivityTest so the generated clip lives in a per-test directory
     * that JUnit deletes afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MainActivity open() throws Exception {
        // The duration is a string because ShadowMediaMetadataRetriever stores metadata values as
        // strings; 2000 means a two-second clip.
        return open("2000");
    }

    /** Opens the editor on the test clip, which the retriever reports as lasting durationMs. */
    private MainActivity open(String durationMs) throws Exception {
        // A MainActivityTest is used only for its clip and opening helpers, and it is given this
        // test's folder before video() is called.
        MainActivityTest editor = new MainActivityTest();
        editor.folder = folder;
        Uri clip = editor.video();
        // The metadata is registered under the clip's path before the activity opens, so the
        // duration is already there when the editor reads it.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(clip.getPath()), MediaMetadataRetriever.METADATA_KEY_DURATION, durationMs);
        MainActivity activity = editor.openPicked(clip);
        // Panels need a current video param and a surface, so nothing may be clicked until exactly
        // one clip is in the state and videoSurface exists.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && activity.videoSurface != null);
        return activity;
    }

    /** The first view of type in root's tree, root included. */
    public static <T extends View> T first(View root, Class<T> type) {
        // Depth-first pre-order search: root first, then each child subtree in index order; null
        // only when nothing matches, and callers dereference the result directly, so a missing
        // view fails with a NullPointerException.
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
        click(panel.findViewById(R.id.buttonApply));
    }

    private static void cancel(View panel) {
        click(panel.findViewById(R.id.buttonCancel));
    }

    private static void click(View view) {
        // performClick runs the listener synchronously, and idling then drains messages it posted,
        // such as the panel switch back to the controller.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at position of the panel's list (the first list in it unless one is given). */
    private static void tapRow(View list, int position) {
        RecyclerView recycler = list instanceof RecyclerView ? (RecyclerView) list : first(list, RecyclerView.class);
        // Idling first lets the RecyclerView lay out its rows; findViewHolderForAdapterPosition
        // returns null for a row that is not attached, so position must be within the laid-out
        // rows.
        shadowOf(Looper.getMainLooper()).idle();
        click(recycler.findViewHolderForAdapterPosition(position).itemView);
    }

    /** A finger drag on the view from x to x at its middle height. */
    public static void drag(View view, float fromX, float toX) {
        // DOWN, MOVE and UP share one down time and are spaced 20 ms apart; coordinates are in the
        // view's own space, so x comes from the view's valueToPosition or width.
        long now = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VideoRendererParams frame() {
        // Read anew on every call, so each assertion sees the current clip's surface params after
        // the latest click.
        return StateHolder.getCurrentVideoParam().getVideoSurfaceParams();
    }

    @Test
    public void speedAndVolumeApplyToTheClip() throws Exception {
        MainActivity activity = open();
        // The data source is captured before any edit, and the later asserts on this same object
        // show that the panels change it in place.
        VideoDataSource clip = StateHolder.getCurrentVideoParam().getVideoDataSource();

        activity.binding.controllerView.getBinding().buttonSpeed.performClick();
        assertTrue(activity.binding.speedView.isShown());
        // Progress 4 is expected to give speed 2.0, checked exactly with a zero delta.
        first(activity.binding.speedView, SeekBar.class).setProgress(4);
        apply(activity.binding.speedView);
        assertEquals(2.0f, clip.getSpeed(), 0f);
        assertTrue(activity.binding.controllerView.isShown());

        activity.binding.controllerView.getBinding().buttonVolume.performClick();
        assertTrue(activity.binding.volumeView.isShown());
        // Progress 40 is expected to give volume 0.4; the 0.001 delta allows for float division.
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
        // The blur level is expected to equal the seek bar progress one-to-one.
        first(activity.binding.blurView, SeekBar.class).setProgress(4);
        apply(activity.binding.blurView);
        assertEquals(4, StateHolder.getCurrentVideoParam().getVideoSurfaceParams().getBlurLevel());
    }

    @Test
    public void aPickedTrackJoinsTheStateAndOnlyATapOnItOpensItsCropSheet() throws Exception {
        MainActivity activity = open();
        String path = folder.newFile("rain.mp3").getPath();
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        // The track's file is created and its duration registered so the retriever can read the
        // new audio file as it does the clip.
        AudioData rain = new AudioData(path, 0, 3000, 3000, "Rain", "", 1L, 1f);
        // Calls the selection callback directly rather than going through a picker, then waits for
        // the track to reach the audio list.
        activity.onAudioSelected(rain);
        MainActivityTest.idleUntil(() -> StateHolder.getAudioList().contains(rain));
        // Selecting the track alone must leave no crop sheet among the fragments.
        assertTrue(activity.getSupportFragmentManager().getFragments().stream().noneMatch(f -> f instanceof AudioCropBottomSheetDialog));

        DraggableView item = first(activity.binding.controllerView, DraggableView.class);
        long now = SystemClock.uptimeMillis();
        // A tap: DOWN and UP at the same point 50 ms apart with no movement, on the first
        // DraggableView in the controller.
        item.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 5f, 0));
        item.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5f, 5f, 0));
        // The dialog is committed asynchronously, so the test waits for it rather than checking
        // once.
        MainActivityTest.idleUntil(() -> activity.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof AudioCropBottomSheetDialog));
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void trimCutsTheClipCancelRestoresItAndSplitMakesTwoClips() throws Exception {
        // A 4000 ms clip, so handle and split positions map to round millisecond values.
        MainActivity activity = open("4000");
        VideoDataSource clip = StateHolder.getVideoParamList().get(0).getVideoDataSource();

        activity.binding.controllerView.getBinding().buttonCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.cropView.isShown());
        // The panel leaves the preview its 400x400 and its Apply button is on the screen.
        assertTrue(activity.binding.squareLayout.getHeight() == 400 && activity.binding.cropView.findViewById(R.id.buttonApply).getGlobalVisibleRect(new android.graphics.Rect()));
        RangeView range = first(activity.binding.cropView, RangeView.class);
        // valueToPosition turns milliseconds into the range view's x, so this drags the start
        // handle from 0 ms to 1500 ms.
        drag(range, range.valueToPosition(0f), range.valueToPosition(1500f));
        // The start label follows the drag.
        AbstractVideoCropBinding rangeBinding = DataBindingUtil.findBinding(range);
        assertEquals(TimeFormatter.INSTANCE.formatTime(clip.getStartDuration(), true), rangeBinding.startDurationText.getText().toString());
        apply(activity.binding.cropView);
        assertTrue(activity.binding.controllerView.isShown());
        // The 2 ms delta absorbs rounding from pixel position back to time.
        assertEquals(1500, clip.getStartDuration(), 2);
        assertEquals(4000, clip.getEndDuration());

        activity.binding.controllerView.getBinding().buttonCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The end handle is dragged from 4000 ms to 2000 ms, then Cancel must keep the applied
        // 1500..4000 range.
        drag(range, range.valueToPosition(4000f), range.valueToPosition(2000f));
        cancel(activity.binding.cropView);
        assertEquals(1500, clip.getStartDuration(), 2);
        assertEquals(4000, clip.getEndDuration());

        activity.binding.controllerView.getBinding().buttonCrop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = first(activity.binding.cropView, TabLayout.class);
        // Tab 1 switches the crop panel to its split view.
        tabs.selectTab(tabs.getTabAt(1));
        shadowOf(Looper.getMainLooper()).idle();
        MediaSplitView split = first(activity.binding.cropView, MediaSplitView.class);
        // Drags the split marker from the middle of the view to 2500/4000 of its width, i.e. 2500
        // ms if the view is linear in time.
        drag(split, split.getWidth() / 2f, split.getWidth() * 2500f / 4000f);
        apply(activity.binding.cropView);
        // After the split there are two clips, asserted as 0..2500 and 2500..4000 on the same
        // file, with the second starting where the first ends.
        assertEquals(2, StateHolder.getVideoParamList().size());
        VideoDataSource second = StateHolder.getVideoParamList().get(1).getVideoDataSource();
        assertEquals(0, clip.getStartDuration());
        assertEquals(2500, clip.getEndDuration(), 2);
        assertEquals(clip.getEndDuration(), second.getStartDuration());
        assertEquals(4000, second.getEndDuration());
        assertEquals(clip.getVideoPath(), second.getVideoPath());
    }

    @Test
    public void alignmentAndAspectRatioShapeTheFrameUntilCancelled() throws Exception {
        MainActivity activity = open();
        View alignment = activity.binding.alignmentView;

        activity.binding.controllerView.getBinding().buttonAlignment.performClick();
        assertTrue(alignment.isShown());
        // buttonOriginal is expected to give FULL alignment with CROP rendering straight away,
        // before Apply.
        click(alignment.findViewById(R.id.buttonOriginal));
        assertEquals(VideoAlignment.FULL, frame().getVideoAlignment());
        assertEquals(RenderType.CROP, frame().getRenderType());
        // Cancel must restore the frame's values from before the panel opened: CENTER alignment
        // with BACKGROUND rendering.
        cancel(alignment);
        assertEquals(VideoAlignment.CENTER, frame().getVideoAlignment());
        assertEquals(RenderType.BACKGROUND, frame().getRenderType());
        assertTrue(activity.binding.controllerView.isShown());

        activity.binding.controllerView.getBinding().buttonAlignment.performClick();
        // After buttonFull and Apply, the frame keeps LEFT_OR_TOP.
        click(alignment.findViewById(R.id.buttonFull));
        apply(alignment);
        assertEquals(VideoAlignment.LEFT_OR_TOP, frame().getVideoAlignment());
        assertTrue(activity.binding.controllerView.isShown());

        View ratio = activity.binding.aspectRatioView;
        activity.binding.controllerView.getBinding().buttonRatio.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ratio.isShown());
        // More than one ratio row must be laid out before rows 2 and 3 are tapped.
        assertTrue(first(ratio, RecyclerView.class).getChildCount() > 1);
        // Tapping row 2 updates StateHolder's aspect ratio at once; Apply then copies it into the
        // frame's params.
        tapRow(ratio, 2);
        assertEquals(AspectRatio.AspectType.ASPECT_16_9, StateHolder.getAspectRatio().getAspectType());
        apply(ratio);
        assertEquals(AspectRatio.AspectType.ASPECT_16_9, frame().getAspectRatio().getAspectType());
        assertTrue(activity.binding.controllerView.isShown());

        activity.binding.controllerView.getBinding().buttonRatio.performClick();
        // Row 3 changes the frame to 9:16 for preview; Cancel must put both StateHolder and the
        // frame back to the 16:9 applied earlier.
        tapRow(ratio, 3);
        assertEquals(AspectRatio.AspectType.ASPECT_9_16, frame().getAspectRatio().getAspectType());
        cancel(ratio);
        assertEquals(AspectRatio.AspectType.ASPECT_16_9, StateHolder.getAspectRatio().getAspectType());
        assertEquals(AspectRatio.AspectType.ASPECT_16_9, frame().getAspectRatio().getAspectType());
    }

    @Test
    public void backgroundAndCurveFilterChangeTheFrameUntilCancelled() throws Exception {
        MainActivity activity = open();
        View background = activity.binding.patternView;

        activity.binding.controllerView.getBinding().buttonBackground.performClick();
        assertTrue(background.isShown());
        // Row 1 of the pattern list switches the frame to a pattern with a bitmap; Cancel returns
        // it to the BLUR background it opened with.
        tapRow(background.findViewById(R.id.recyclerViewPattern), 1);
        assertEquals(BackgroundType.PATTERN, frame().getBackgroundType());
        assertTrue(frame().getBgBitmap() != null);
        cancel(background);
        assertEquals(BackgroundType.BLUR, frame().getBackgroundType());
        assertTrue(activity.binding.controllerView.isShown());

        activity.binding.controllerView.getBinding().buttonBackground.performClick();
        // buttonDownloadPattern is clicked before row 2 of the colour list is tapped, and the
        // applied colour is expected to be Color.RED.
        click(background.findViewById(R.id.buttonDownloadPattern));
        tapRow(background.findViewById(R.id.recyclerViewColorPattern), 2);
        apply(background);
        assertEquals(BackgroundType.COLOR, frame().getBackgroundType());
        assertEquals(Color.RED, frame().getBgColor());
        assertTrue(activity.binding.controllerView.isShown());

        View filter = activity.binding.filterView;
        activity.binding.controllerView.getBinding().buttonFilter.performClick();
        assertTrue(filter.isShown());
        tapRow(filter, 3);
        // Filter rows are expected to match DataSet's filter icon list by index, so tapping row 3
        // selects item 3.
        assertEquals(DataSet.getFilterIconList().get(3), frame().getSelectedFilter());
        cancel(filter);
        // Cancel returns the frame to the default filter, while the later Apply keeps row 2's
        // filter.
        assertEquals(DataSet.INSTANCE.getDefaultFilter(), frame().getSelectedFilter());

        activity.binding.controllerView.getBinding().buttonFilter.performClick();
        tapRow(filter, 2);
        apply(filter);
        assertEquals(DataSet.getFilterIconList().get(2), frame().getSelectedFilter());
        assertTrue(activity.binding.controllerView.isShown());
    }
}
