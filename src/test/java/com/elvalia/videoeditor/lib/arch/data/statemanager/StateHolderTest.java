/*
 * Exercises the static StateHolder directly, without an activity. setUp resets it before each
 * test, and clip() builds a VideoParams and adds it. The long test walks through adding, trimming,
 * splitting, speed, volume and surface edits, texts, stickers and audio, then removal, with
 * hand-computed timeline numbers. After each step it checks the model and the last value of the
 * matching event holder. The smaller tests cover an aspect ratio restored from a Parcel and the
 * validator's duration check.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.sticker.StickerView;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.AudioModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.StickerModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.SurfaceModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.TextModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.event.VideoModifyEvent;
import com.elvalia.videoeditor.lib.arch.data.statemanager.helper.VideoParamValidator;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.DataSet;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment;
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StateHolderTest {

    /**
     * The application context, used to construct the sticker and text views.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // StateHolder is static, so it is reset to keep one test's clips, overlays and events out
        // of the next.
        StateHolder.initialize();
    }

    private static VideoParams clip(String path, long duration) {
        VideoParams params = StateHolder.create(
                new VideoDataSource(path, duration, 0L, duration, 1f, 1920f, 1080f, 0, 1f, true),
                VideoType.VIDEO);
        // Adding a clip makes it the current track, which is why the second clip leaves the
        // current index at 1.
        StateHolder.addVideoParam(params);
        return params;
    }

    @Test
    public void appliesEachEditAndPublishesIt() {
        VideoParams first = clip("/a.mp4", 10_000L);
        VideoParams second = clip("/b.mp4", 6_000L);
        assertEquals(1, StateHolder.getCurrentTrackIndex());
        VideoModifyEvent added = StateHolder.getVideoModifyEvent().getValue();
        assertEquals(1, ((VideoModifyEvent.Added) added).getAddedIndex());

        // The sticker is given the realtime timeline of 10000 + 6000 = 16000 ms as its end.
        StickerModel sticker = new StickerModel(new StickerView(context, null, null, null, null, 0, null, false),
                StateHolder.getRealtimeTimelineDuration());
        StateHolder.addSticker(sticker);
        TextModel text = new TextModel(new CanvasTextView(context), StateHolder.getRealtimeTimelineDuration());
        StateHolder.addText(text);
        assertEquals(16_000L, sticker.getEndTime());

        // Trim: the first clip keeps 2..7 s.
        VideoParams trimmed = StateHolder.getVideoParam(0);
        trimmed.getVideoDataSource().setStartDuration(2_000L);
        trimmed.getVideoDataSource().setEndDuration(7_000L);
        // Trimming the first clip to 2..7 s leaves 5000 + 6000 = 11000 ms, and overlays that ended
        // at 16000 are pulled back to 11000.
        StateHolder.updateVideoParam(trimmed, 0L);
        assertTrue(StateHolder.getVideoModifyEvent().getValue() instanceof VideoModifyEvent.Updated);
        assertEquals(11_000L, StateHolder.getTimelineDuration());
        // The sticker and text end inside the shorter timeline.
        assertEquals(11_000L, sticker.getEndTime());
        assertEquals(11_000L, text.getEndTime());

        // Split: the second clip becomes 0..3 s and 3..6 s.
        VideoParams copy = StateHolder.create(second, VideoType.VIDEO);
        assertNotEquals(second.getVideoId(), copy.getVideoId());
        assertTrue(copy.getVideoDataSource().getHasAudio());
        copy.getVideoDataSource().setStartDuration(3_000L);
        StateHolder.addVideoParam(2, copy);
        second.getVideoDataSource().setEndDuration(3_000L);
        StateHolder.updateVideoParam(second, 0L);
        assertEquals(3, StateHolder.getVideoParamList().size());
        assertSame(copy, StateHolder.getVideoParam(2));
        // The split keeps the total at 5000 + 3000 + 3000 = 11000 ms.
        assertEquals(11_000L, StateHolder.getTimelineDuration());

        // Speed doubles the first clip: its 5 s play in 2.5 s.
        StateHolder.updateSpeed(0, 2f, true);
        // At double speed the first clip's 5000 ms plays in 2500, so the realtime length is 2500 +
        // 3000 + 3000 = 8500, and the sticker's end follows.
        assertEquals(8_500L, StateHolder.getRealtimeTimelineDuration());
        assertEquals(8_500L, sticker.getEndTime());
        assertTrue(StateHolder.getVideoModifyEvent().getValue() instanceof VideoModifyEvent.SpeedChanged);

        StateHolder.updateVolume(1, 0.3f);
        assertEquals(0.3f, StateHolder.getVideoParam(1).getVideoDataSource().getVolume(), 0f);
        assertEquals(0.3f, ((VideoModifyEvent.VolumeChanged) StateHolder.getVideoModifyEvent().getValue()).getVolume(), 0f);

        StateHolder.updateAspectRatio(AspectRatio.AspectType.ASPECT_9_16);
        // The preset is returned as the shared instance, so identity is checked.
        assertSame(AspectRatio.Companion.getASPECT_9_16(), StateHolder.getAspectRatio());
        StateHolder.updateAlignment(0, VideoAlignment.LEFT_OR_TOP);
        assertEquals(VideoAlignment.LEFT_OR_TOP, first.getVideoSurfaceParams().getVideoAlignment());
        StateHolder.updateBlurLevel(0, 4);
        assertEquals(4, first.getVideoSurfaceParams().getBlurLevel());
        StateHolder.updateColor(0, Color.RED);
        assertEquals(Color.RED, first.getVideoSurfaceParams().getBgColor());
        // A 4x4 bitmap that the event must carry by identity.
        Bitmap pattern = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        StateHolder.updatePattern(0, pattern);
        assertSame(pattern, ((SurfaceModifyEvent.PatternChanged) StateHolder.getSurfaceModifyEvent().getValue()).getBitmapPattern());
        CurveItem filter = (CurveItem) DataSet.getFilterIconList().get(3);
        StateHolder.updateFilter(0, filter);
        assertSame(filter, first.getVideoSurfaceParams().getSelectedFilter());
        assertSame(filter, ((SurfaceModifyEvent.FilterChanged) StateHolder.getSurfaceModifyEvent().getValue()).getFilterPatternItem());
        // Nothing current: the edit is ignored.
        StateHolder.updateBlurLevel(-1, 1);
        assertEquals(4, first.getVideoSurfaceParams().getBlurLevel());

        // Text and sticker ranges, selection, removal.
        text.updateRange(1_000, 2_000);
        StateHolder.updateTextRange(text);
        assertSame(text, ((TextModifyEvent.TextRangeChanged) StateHolder.getTextModifyEvent().getValue()).getTextModel());
        // The second sticker ends at 8500 ms, the realtime timeline after the speed change.
        StickerModel other = new StickerModel(new StickerView(context, null, null, null, null, 0, null, false), 8_500L);
        StateHolder.addSticker(other);
        assertNotEquals(sticker.getId(), other.getId());
        // Selecting one sticker must clear the selection on the other.
        StateHolder.selectSticker(other);
        assertTrue(other.getStickerView().isDecorateViewSelected());
        assertFalse(sticker.getStickerView().isDecorateViewSelected());
        StateHolder.removeSticker(sticker);
        assertEquals(1, StateHolder.getStickerModelList().size());
        assertSame(other, StateHolder.findStickerModel(other.getStickerView()));
        assertTrue(StateHolder.getStickerModifyEvent().getValue() instanceof StickerModifyEvent.StickerRemoved);

        AudioData music = new AudioData("/m.mp3", 0L, 4_000L, 9_000L, "m", "", 7L, 1f);
        // Adding and then removing the same track with the same indices leaves the audio list
        // empty and publishes AudioRemoved.
        StateHolder.addAudio(music, 0, 0);
        assertEquals(1, StateHolder.getAudioList().size());
        StateHolder.removeAudio(music, 0, 0);
        assertTrue(StateHolder.getAudioList().isEmpty());
        assertTrue(StateHolder.getAudioModifyEvent().getValue() instanceof AudioModifyEvent.AudioRemoved);

        // Removing clip 0 leaves two clips and moves the current index to 0.
        StateHolder.removeVideoParam(0);
        assertEquals(2, StateHolder.getVideoParamList().size());
        assertEquals(0, StateHolder.getCurrentTrackIndex());
    }

    @Test
    public void aPresetRestoredFromAParcelTurnsToItsOpposite() {
        Parcel parcel = Parcel.obtain();
        AspectRatio.Companion.getASPECT_16_9().writeToParcel(parcel, 0);
        // The position is rewound to 0 so createFromParcel reads from the start of what was
        // written.
        parcel.setDataPosition(0);
        AspectRatio restored = AspectRatio.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The restored 16:9 ratio's opposite must be the shared 9:16 preset.
        assertSame(AspectRatio.Companion.getASPECT_9_16(), restored.opposite());
    }

    @Test
    public void rejectsATooShortClip() {
        // 2000 and 3000 are rejected in either order with the crop-duration message, while 2000
        // and 3001 give -1, meaning no message.
        assertEquals(R.string.validation_message_crop_duration, VideoParamValidator.validateVideoDuration(2_000L, 3_000L));
        assertEquals(R.string.validation_message_crop_duration, VideoParamValidator.validateVideoDuration(3_000L, 2_000L));
        assertEquals(-1, VideoParamValidator.validateVideoDuration(2_000L, 3_001L));
    }
}
