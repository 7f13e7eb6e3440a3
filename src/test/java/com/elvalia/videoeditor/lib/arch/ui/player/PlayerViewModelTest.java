/*
 * Drives PlayerViewModel with clips added to StateHolder and checks which clip plays and which
 * overlays show as the main looper's clock moves. Each test subscribes the player to StateHolder's
 * video modify events, as the editor does, then adds clips. idle advances the clock so the
 * player's posted work runs.
 */
package com.elvalia.videoeditor.lib.arch.ui.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.sticker.StickerView;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.StickerModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** Preview: the clips play in order, and stickers and texts show inside their time ranges. */
@RunWith(RobolectricTestRunner.class)
public class PlayerViewModelTest {

    /**
     * Runs every main-looper task due within the given time, moving Robolectric's clock forward by
     * that much.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void playsTheClipsInOrderAndShowsOverlaysInTheirRanges() {
        Application app = RuntimeEnvironment.getApplication();
        // StateHolder is reached through static calls, so the test begins with initialize.
        StateHolder.initialize();
        PlayerViewModel player = new PlayerViewModel(app);
        // The editor hands every clip change to the player.
        StateHolder.getVideoModifyEvent().observeForever(event -> {
            if (event != null) player.handleVideoModifyEvent(event);
        });
        // Clip a is trimmed to 1000-3000 ms and clip b to 0-2000 ms, so each plays 2 s and the
        // timeline is 4 s long.
        StateHolder.addVideoParam(StateHolder.create(
                new VideoDataSource("/a.mp4", 5_000L, 1_000L, 3_000L, 1f, 320f, 240f, 0, 1f, true), VideoType.VIDEO));
        StateHolder.addVideoParam(StateHolder.create(
                new VideoDataSource("/b.mp4", 5_000L, 0L, 2_000L, 1f, 320f, 240f, 0, 1f, true), VideoType.VIDEO));
        idle(1_000);

        StickerModel sticker = new StickerModel(new StickerView(app, null, null, null, null, 0, null, false), 4_000L);
        // The sticker shows from 500 to 1500 ms and the text from 2500 to 3500 ms of that 4 s
        // timeline.
        sticker.updateRange(500, 1_500);
        player.addSticker(sticker);
        TextModel text = new TextModel(new CanvasTextView(app), 4_000L);
        text.updateRange(2_500, 3_500);
        player.addText(text);
        player.addAudio(new AudioData("/m.mp3", 0L, 3_000L, 3_000L, "m", "", 1L, 1f), 0, 0);
        idle(100);
        assertTrue(player.hasAudio());

        player.seekToStart();
        idle(500);
        player.play();
        // About 1 s in: inside the first clip, inside the sticker's range and before the text's.
        idle(1_000);
        assertTrue(player.isPlaying());
        assertEquals(0, StateHolder.getCurrentTrackIndex());
        assertEquals(View.VISIBLE, sticker.getStickerView().getVisibility());
        assertEquals(View.INVISIBLE, text.getTextView().getVisibility());

        // About 2.8 s in: past the first 2 s clip, past the sticker's 1500 ms end, and inside the
        // text's range.
        idle(1_800);
        // Past the first clip's 2 s: the second clip plays.
        assertEquals(1, StateHolder.getCurrentTrackIndex());
        assertEquals(View.INVISIBLE, sticker.getStickerView().getVisibility());
        assertEquals(View.VISIBLE, text.getTextView().getVisibility());

        player.pause();
        idle(100);
        assertFalse(player.isPlaying());
    }

    /**
     * Between the removal and the new clip the player has an empty timeline, and play must still
     * work afterwards.
     */
    @Test
    public void aClipAddedAfterTheOnlyOneWasRemovedPlays() {
        StateHolder.initialize();
        PlayerViewModel player = new PlayerViewModel(RuntimeEnvironment.getApplication());
        StateHolder.getVideoModifyEvent().observeForever(event -> {
            if (event != null) player.handleVideoModifyEvent(event);
        });
        StateHolder.addVideoParam(StateHolder.create(
                new VideoDataSource("/a.mp4", 5_000L, 0L, 2_000L, 1f, 320f, 240f, 0, 1f, true), VideoType.VIDEO));
        idle(1_000);
        StateHolder.removeVideoParam(0);
        idle(500);
        StateHolder.addVideoParam(StateHolder.create(
                new VideoDataSource("/b.mp4", 5_000L, 0L, 2_000L, 1f, 320f, 240f, 0, 1f, true), VideoType.VIDEO));
        idle(1_000);

        player.play();
        idle(500);
        assertTrue(player.isPlaying());
    }
}
