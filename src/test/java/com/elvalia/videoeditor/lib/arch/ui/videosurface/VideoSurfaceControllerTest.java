/*
 * Checks the layout that the video surface controller publishes for a clip on a 1000-wide square
 * surface. A 1920 by 1080 clip is fitted to the square, then to a 9:16 frame, and an upright clip
 * is fitted by its turned size. The second test places the clip against one edge of its frame and
 * checks that a rotation carries that placement to the matching edge.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface;

import static org.junit.Assert.assertEquals;

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Preview surface layout: the clip fits the aspect ratio's frame inside the square surface. */
@RunWith(RobolectricTestRunner.class)
public class VideoSurfaceControllerTest {

    /**
     * Reads the layout from the controller's latest published event, so each assertion sees the
     * state after the most recent call; it is called again after every change rather than kept.
     */
    private static VideoRendererParams latest(VideoSurfaceController controller) {
        return controller.getParamEvents().getValue().getVideoParams().getVideoSurfaceParams();
    }

    @Test
    public void fitsTheClipIntoTheAspectRatio() {
        VideoSurfaceController controller = new VideoSurfaceController(1000f);
        controller.applyVideoParams(VideoParams.create(1,
                new VideoDataSource("/a.mp4", 4_000L, 0L, 4_000L, 1f, 1920f, 1080f, 0, 1f, true), VideoType.VIDEO));
        VideoRendererParams params = latest(controller);
        // Before an aspect ratio is set, the clip spans the full 1000 width, and its height is
        // 1000 × 1080 / 1920 = 562.5; 500 is half the side.
        assertEquals(1000f, params.getInnerRenderWidth(), 0.1f);
        assertEquals(562.5f, params.getInnerRenderHeight(), 0.1f);
        assertEquals(500f, params.getInnerPositionY(), 0.1f);

        controller.setAspectRatio(AspectRatio.Companion.getASPECT_9_16());
        params = latest(controller);
        // The 9:16 frame keeps the full 1000 height and is 1000 × 9 / 16 = 562.5 wide; the clip
        // then fits that width, giving 562.5 × 1080 / 1920 = 316.4 high.
        assertEquals(562.5f, params.getOuterRenderWidth(), 0.1f);
        assertEquals(1000f, params.getOuterRenderHeight(), 0.1f);
        assertEquals(562.5f, params.getInnerRenderWidth(), 0.1f);
        assertEquals(316.4f, params.getInnerRenderHeight(), 0.1f);

        // A clip recorded upright (rotated 90) fills the square's height.
        VideoSurfaceController upright = new VideoSurfaceController(1000f);
        upright.applyVideoParams(VideoParams.create(2,
                new VideoDataSource("/b.mp4", 4_000L, 0L, 4_000L, 1f, 1920f, 1080f, 90, 1f, true), VideoType.VIDEO));
        // Turned by 90, the clip is 1080 by 1920, so its height bounds it: 1000 high and 1000 ×
        // 1080 / 1920 = 562.5 wide.
        assertEquals(562.5f, latest(upright).getInnerRenderWidth(), 0.1f);
        assertEquals(1000f, latest(upright).getInnerRenderHeight(), 0.1f);
    }

    @Test
    public void aClipAtTheTopOfItsFrameTurnsToTheRightOfTheTurnedFrame() {
        VideoSurfaceController controller = new VideoSurfaceController(1000f);
        controller.applyVideoParams(VideoParams.create(1,
                new VideoDataSource("/a.mp4", 4_000L, 0L, 4_000L, 1f, 1920f, 1080f, 0, 1f, true), VideoType.VIDEO));
        controller.setAspectRatio(AspectRatio.Companion.getASPECT_9_16());
        controller.applyAspectRatioHorizontal();
        // 841.8 is 1000 minus half of 316.4, which places the clip flush against the frame's edge
        // at 1000.
        assertEquals(841.8f, latest(controller).getInnerPositionY(), 0.1f);

        controller.rotate();
        VideoRendererParams params = latest(controller);
        // After the turn the frame lies across the square at the full 1000 width, and the clip's
        // 316.4 extent now runs along x.
        assertEquals(1000f, params.getOuterRenderWidth(), 0.1f);
        assertEquals(316.4f, params.getInnerRenderWidth(), 0.1f);
        // The clip's right edge meets the frame's right edge.
        assertEquals(841.8f, params.getInnerPositionX(), 0.1f);
    }
}
