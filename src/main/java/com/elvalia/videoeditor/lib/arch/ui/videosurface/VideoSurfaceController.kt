/*
 * Places a video inside a square drawing surface whose side is surfaceViewSize, and publishes the
 * result through paramEvents. applyVideoParams must run first: every other public method reads the
 * VideoParams from the latest event and returns silently if there is none. Each operation changes
 * that VideoParams in place and emits it again as an update event. Sizes are set by applyRatio:
 * the outer frame gets the chosen aspect ratio, the inner video is fitted inside it, and the outer
 * frame is centred. The align helpers then move the inner video's centre within the outer frame
 * and record the alignment.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import android.graphics.Bitmap

import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment.BOTTOM
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment.CENTER
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment.LEFT
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment.RIGHT
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.Alignment.TOP
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio.AspectType.ASPECT_CUSTOM
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType.BLUR
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType.COLOR
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType.PATTERN
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType.BACKGROUND
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType.CROP
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType.NORMAL
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation.LANDSCAPE
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation.PORTRAIT
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation.SQUARE
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams.AlignmentOrientation.HORIZONTAL
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoRendererParams.AlignmentOrientation.VERTICAL
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment.LEFT_OR_TOP
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment.RIGHT_OR_BOTTOM
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem
import io.reactivex.subjects.BehaviorSubject

/**
 * surfaceViewSize is used for both width and height, so all positions are centre points on a
 * square, with surfaceViewSize / 2 as its middle.
 */
class VideoSurfaceController(private val surfaceViewSize: Float) {

    /**
     * A BehaviorSubject keeps the last emitted event. Its value is the controller's only state,
     * and new subscribers get that last event at once.
     */
    val paramEvents = BehaviorSubject.create<VideoParamEvent>()

    /**
     * On the first call for a VideoParams (isInitialized false), this seeds rotation, centres
     * every layer and sets the square render size. On every call it then reapplies the stored
     * ratio, picks a background when needed, restores the stored alignment and emits an init
     * event.
     */
    fun applyVideoParams(videoParams: VideoParams) {

        if (!videoParams.isInitialized) {

            //Set initial params
            videoParams.videoSurfaceParams.rotation(videoParams.videoDataSource.videoRotation.toFloat())
            videoParams.videoSurfaceParams.setInnerPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)
            videoParams.videoSurfaceParams.setOuterPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)
            videoParams.videoSurfaceParams.setSquarePosition(surfaceViewSize / 2f, surfaceViewSize / 2f)

            //Set square params
            val videoRenderSize = videoParams.videoDataSource.videoRenderSize
            // The video is scaled so its shorter side equals the surface, which makes it cover the
            // whole square. Example: a 1080x1920 portrait video with surfaceViewSize 1000 gives a
            // square render size of 1000 x 1920*1000/1080 ≈ 1777.8.
            when (videoParams.videoDataSource.videoRenderOrientation) {
                PORTRAIT -> {
                    val squareRenderHeight = videoRenderSize.height * surfaceViewSize / videoRenderSize.width
                    videoParams.videoSurfaceParams.setSquareRenderSize(surfaceViewSize, squareRenderHeight)
                }
                LANDSCAPE -> {
                    val squareRenderWidth = videoRenderSize.width * surfaceViewSize / videoRenderSize.height
                    videoParams.videoSurfaceParams.setSquareRenderSize(squareRenderWidth, surfaceViewSize)
                }
                SQUARE -> {
                    videoParams.videoSurfaceParams.setSquareRenderSize(surfaceViewSize, surfaceViewSize)
                }
            }
            // Setting the flag after seeding means a later call with the same params keeps the
            // user's rotation and positions.
            videoParams.isInitialized = true
        }

        // If the render type is NORMAL, applyRatio already turns it into BACKGROUND with BLUR.
        val initVideoParams = applyRatio(videoParams, videoParams.videoSurfaceParams.aspectRatio)

        //Set default background if not selected
        if (videoParams.videoSurfaceParams.aspectRatio.aspectType != AspectRatio.AspectType.ASPECT_1_1
            && videoParams.videoSurfaceParams.renderType === CROP) {
            // CROP stays only when the ratio is 1:1. Any other ratio falls back to a blurred
            // background.
            initVideoParams.videoSurfaceParams.renderType = BACKGROUND
            initVideoParams.videoSurfaceParams.backgroundType = BLUR
        }

        // Realigning after the size changes moves the inner position to match the new outer frame
        // for the stored alignment.
        val realignedParams = realign(initVideoParams)
        paramEvents.onNext(VideoParamEvent.initEvent(realignedParams))
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {

        val currVideoParams = paramEvents.value?.videoParams ?: return
        var updatedVideoParams = applyRatio(currVideoParams, aspectRatio)


        // applyRatio changes the sizes but does not move the inner video, so the current alignment
        // is applied again to bring the inner position in line with the new outer frame.
        updatedVideoParams = when (updatedVideoParams.videoSurfaceParams.alignment) {
            CENTER -> alignCenter(updatedVideoParams)
            LEFT -> alignLeft(updatedVideoParams)
            RIGHT -> alignRight(updatedVideoParams)
            TOP -> alignTop(updatedVideoParams)
            BOTTOM -> alignBottom(updatedVideoParams)
        }

        //If no background selected set default
        if (updatedVideoParams.videoSurfaceParams.renderType === NORMAL
            || updatedVideoParams.videoSurfaceParams.renderType === CROP) {
            updatedVideoParams.videoSurfaceParams.renderType = BACKGROUND
            updatedVideoParams.videoSurfaceParams.backgroundType = BLUR
        }

        paramEvents.onNext(VideoParamEvent.updateEvent(updatedVideoParams))
    }

    /**
     * Rotates clockwise, swaps the aspect ratio's orientation, then aligns with the rotated
     * counterpart of the current alignment. The align helper stores that new alignment.
     */
    fun rotate() {
        val currVideoParams = paramEvents.value?.videoParams ?: return

        //Rotate first
        currVideoParams.videoSurfaceParams.rotateRight()

        //After rotate aspect ratio must be opposite
        var updatedVideoParams = applyRatio(currVideoParams, currVideoParams.videoSurfaceParams.aspectRatio.opposite())

        // Aligns using the alignment that getRotatedAlignment returns for the new orientation.
        // Sizes here are the ones from after the ratio swap above.
        updatedVideoParams = when (updatedVideoParams.videoSurfaceParams.alignment.getRotatedAlignment()) {
            CENTER -> alignCenter(updatedVideoParams)
            LEFT -> alignLeft(updatedVideoParams)
            RIGHT -> alignRight(updatedVideoParams)
            TOP -> alignTop(updatedVideoParams)
            BOTTOM -> alignBottom(updatedVideoParams)
        }

        paramEvents.onNext(VideoParamEvent.updateEvent(updatedVideoParams))
    }

    /**
     * Mirrors the video horizontally. LEFT and RIGHT alignments are swapped, while CENTER, TOP and
     * BOTTOM stay as they are. Only the inner X position is mirrored; sizes and the outer frame
     * are unchanged.
     */
    fun flip() {
        val currVideoParams = paramEvents.value?.videoParams ?: return

        //Swap left and right alignment
        if (currVideoParams.videoSurfaceParams.alignment === LEFT) {
            currVideoParams.videoSurfaceParams.alignment = RIGHT
            currVideoParams.videoSurfaceParams.videoAlignment = RIGHT_OR_BOTTOM
        } else if (currVideoParams.videoSurfaceParams.alignment === RIGHT) {
            currVideoParams.videoSurfaceParams.alignment = LEFT
            currVideoParams.videoSurfaceParams.videoAlignment = LEFT_OR_TOP
        }

        //Flip the live mirror
        val params = currVideoParams.videoSurfaceParams
        params.flip()
        params.addFlipCount()
        // Reflects X around the surface centre. Example: with surfaceViewSize 1000, an inner X of
        // 300 becomes 700, and a centred 500 stays 500.
        params.setInnerPosition(surfaceViewSize - params.innerPositionX, params.innerPositionY)

        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Only the filter is stored. Geometry and background are left as they are.
     */
    fun setFilter(filterPatternItem: CurveItem) {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        currVideoParams.videoSurfaceParams.selectedFilter = filterPatternItem
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))

    }

    /**
     * Choosing a blur level also switches the render type to BACKGROUND, replacing NORMAL or CROP,
     * but it does not change the ratio or the sizes.
     */
    fun setBlurBackground(blurLevel: Int) {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        currVideoParams.videoSurfaceParams.apply {
            this.renderType = BACKGROUND
            this.backgroundType = BLUR
            this.blurLevel = blurLevel
        }
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Stores the bitmap reference and switches to a pattern background. The intensity is left as
     * it was.
     */
    fun setPatternBackground(backgroundBitmap: Bitmap) {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        currVideoParams.videoSurfaceParams.apply {
            this.bgBitmap = backgroundBitmap
            this.renderType = BACKGROUND
            this.backgroundType = PATTERN
        }
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Stores the colour int and switches to a colour background. Sizes and alignment are not
     * changed.
     */
    fun setColorBackground(color: Int) {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        currVideoParams.videoSurfaceParams.apply {
            this.bgColor = color
            this.renderType = BACKGROUND
            this.backgroundType = COLOR
        }
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Changes only the intensity. The render and background types are left as they are.
     */
    fun setPatternIntensity(intensity: Int) {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        currVideoParams.videoSurfaceParams.apply {
            this.bgPatternIntensity = intensity
        }
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * If the ratio is custom or the video is cropped, it first switches to 1:1 with a blurred
     * background. It then aligns to the left or top, depending on alignmentOrientation.
     */
    fun applyAspectRatioHorizontal() {
        var currVideoParams = paramEvents.value?.videoParams ?: return
        val aspectRatio = currVideoParams.videoSurfaceParams.aspectRatio
        val renderType = currVideoParams.videoSurfaceParams.renderType

        //Change to square if custom
        if (aspectRatio.aspectType === ASPECT_CUSTOM || renderType === CROP) {
            currVideoParams = applyRatio(currVideoParams, AspectRatio.ASPECT_1_1)
            currVideoParams.videoSurfaceParams.apply {
                this.renderType = BACKGROUND
                this.backgroundType = BLUR
            }
        }

        currVideoParams = alignLeftOrTop(currVideoParams)
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Same steps as applyAspectRatioHorizontal, except that it finishes by aligning to the right
     * or bottom.
     */
    fun applyAspectRatioVertical() {
        var currVideoParams = paramEvents.value?.videoParams ?: return
        val aspectRatio = currVideoParams.videoSurfaceParams.aspectRatio
        val renderType = currVideoParams.videoSurfaceParams.renderType

        if (aspectRatio.aspectType === ASPECT_CUSTOM || renderType === CROP) {
            currVideoParams = applyRatio(currVideoParams, AspectRatio.ASPECT_1_1)
            currVideoParams.videoSurfaceParams.apply {
                this.renderType = BACKGROUND
                this.backgroundType = BLUR
            }
        }

        currVideoParams = alignRightOrBottom(currVideoParams)
        paramEvents.onNext(VideoParamEvent.updateEvent(currVideoParams))
    }

    /**
     * Centres first, then switches a custom or cropped layout to 1:1 with blur. applyRatio
     * re-centres only the outer frame, so the inner video stays where alignCenter put it.
     */
    fun centerSquare() {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        var updatedVideoParams = alignCenter(currVideoParams)
        val aspectRatio = updatedVideoParams.videoSurfaceParams.aspectRatio
        val renderType = updatedVideoParams.videoSurfaceParams.renderType

        //Change to square if custom
        if (aspectRatio.aspectType === ASPECT_CUSTOM || renderType === CROP) {
            updatedVideoParams = applyRatio(updatedVideoParams, AspectRatio.ASPECT_1_1)
            updatedVideoParams.videoSurfaceParams.apply {
                this.renderType = BACKGROUND
                this.backgroundType = BLUR
            }
        }

        paramEvents.onNext(VideoParamEvent.updateEvent(updatedVideoParams))
    }

    /**
     * Makes the outer frame match the video: a custom ratio built from the scaled video size is
     * applied, centred.
     */
    fun setNormalRender() {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        var updatedVideoParams = alignCenter(currVideoParams)

        //Set render type to normal
        val scaledVideoSize = updatedVideoParams.getScaledRenderVideoSize(surfaceViewSize)

        updatedVideoParams = applyRatio(updatedVideoParams,
                AspectRatio.createCustom(scaledVideoSize.width, scaledVideoSize.height))
        // This must come after applyRatio, which would otherwise turn a NORMAL render type into
        // BACKGROUND.
        updatedVideoParams.videoSurfaceParams.renderType = NORMAL
        paramEvents.onNext(VideoParamEvent.updateEvent(updatedVideoParams))
    }

    /**
     * Centres the video, applies 1:1 and sets CROP. The background type is left unchanged.
     */
    fun setCropSquare() {
        val currVideoParams = paramEvents.value?.videoParams ?: return
        var updatedVideoParams = alignCenter(currVideoParams)
        updatedVideoParams = applyRatio(updatedVideoParams, AspectRatio.ASPECT_1_1)
        updatedVideoParams.videoSurfaceParams.renderType = CROP
        paramEvents.onNext(VideoParamEvent.updateEvent(updatedVideoParams))
    }

    /**
     * Private helpers
     */
    private fun alignLeftOrTop(params: VideoParams): VideoParams {
        // alignmentOrientation decides whether "left or top" means the X axis (HORIZONTAL) or the
        // Y axis (VERTICAL).
        return when (params.videoSurfaceParams.alignmentOrientation) {
            HORIZONTAL -> alignLeft(params)
            VERTICAL -> alignTop(params)
        }
    }

    private fun alignRightOrBottom(params: VideoParams): VideoParams {
        return when (params.videoSurfaceParams.alignmentOrientation) {
            HORIZONTAL -> alignRight(params)
            VERTICAL -> alignBottom(params)
        }
    }

    /**
     * Puts both the inner video and the outer frame at the surface centre. Sizes are not changed.
     */
    private fun alignCenter(params: VideoParams): VideoParams {
        //Keep center
        params.videoSurfaceParams.setInnerPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)
        params.videoSurfaceParams.setOuterPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)
        params.videoSurfaceParams.alignment = CENTER
        return params
    }

    /**
     * Places the inner video against the outer frame's edge at the larger Y value. Example:
     * surfaceViewSize 1000, outer height 600, inner height 400 gives an outer edge of 200 and Y =
     * 1000 - 200 - 200 = 600, so the inner video spans 400..800 inside an outer frame spanning
     * 200..800.
     */
    private fun alignTop(params: VideoParams): VideoParams {
        val outerVideoRenderTopPosition = (surfaceViewSize - params.videoSurfaceParams.outerRenderHeight) / 2f
        val innerVideoRenderHalf = params.videoSurfaceParams.innerRenderHeight / 2f

        val newMirrorPositionY = surfaceViewSize - outerVideoRenderTopPosition - innerVideoRenderHalf
        val newMirrorPositionX = surfaceViewSize / 2
        params.videoSurfaceParams.setInnerPosition(newMirrorPositionX.toFloat(), newMirrorPositionY)

        params.videoSurfaceParams.alignment = TOP
        return params
    }

    /**
     * Here outerVideoRenderLeftPosition is the whole horizontal margin, so it is halved below.
     * Example: surfaceViewSize 1000, outer width 600, inner width 400 gives a margin of 400 and X
     * = 200 + 200 = 400, so the inner video spans 200..600 and its left edge sits on the outer
     * frame's left edge at 200.
     */
    private fun alignLeft(params: VideoParams): VideoParams {
        val outerVideoRenderLeftPosition = surfaceViewSize - params.videoSurfaceParams.outerRenderWidth
        val innerVideoRenderHalf = params.videoSurfaceParams.innerRenderWidth / 2f

        val newMirrorPositionX = outerVideoRenderLeftPosition / 2f + innerVideoRenderHalf
        val newMirrorPositionY = surfaceViewSize / 2f
        params.videoSurfaceParams.setInnerPosition(newMirrorPositionX, newMirrorPositionY)

        params.videoSurfaceParams.alignment = LEFT
        return params
    }

    /**
     * Mirror of alignLeft. With the same numbers, X = 1000 - 200 - 200 = 600, so the inner video
     * spans 400..800 and meets the outer frame's right edge at 800.
     */
    private fun alignRight(params: VideoParams): VideoParams {
        val outerVideoRenderLeftPosition = surfaceViewSize - params.videoSurfaceParams.outerRenderWidth
        val innerVideoRenderHalf = params.videoSurfaceParams.innerRenderWidth / 2f

        val newMirrorPositionX = surfaceViewSize - outerVideoRenderLeftPosition / 2f - innerVideoRenderHalf
        val newMirrorPositionY = surfaceViewSize / 2f
        params.videoSurfaceParams.setInnerPosition(newMirrorPositionX, newMirrorPositionY)

        params.videoSurfaceParams.alignment = RIGHT
        return params
    }

    /**
     * Places the inner video against the outer frame's edge at the smaller Y value. With
     * alignTop's numbers, Y = 200 + 200 = 400, so it spans 200..600. Unlike alignTop, this also
     * re-centres the outer frame.
     */
    private fun alignBottom(params: VideoParams): VideoParams {
        val outerVideoRenderTopPosition = (surfaceViewSize - params.videoSurfaceParams.outerRenderHeight) / 2f
        val innerVideoRenderHalf = params.videoSurfaceParams.innerRenderHeight / 2f

        val newMirrorPositionY = outerVideoRenderTopPosition + innerVideoRenderHalf
        val newMirrorPositionX = surfaceViewSize / 2f
        params.videoSurfaceParams.setInnerPosition(newMirrorPositionX, newMirrorPositionY)
        params.videoSurfaceParams.setOuterPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)

        params.videoSurfaceParams.alignment = BOTTOM
        return params
    }

    /**
     * Stores the ratio, centres the outer and square layers, then sizes the outer frame so its
     * long side equals surfaceViewSize. The inner video is then fitted inside the outer frame,
     * keeping the scaled video's proportions. The inner position is not changed, so callers
     * realign afterwards.
     */
    private fun applyRatio(params: VideoParams, ratio: AspectRatio): VideoParams {
        params.videoSurfaceParams.aspectRatio = ratio
        params.videoSurfaceParams.setOuterPosition(surfaceViewSize / 2f, surfaceViewSize / 2f)
        params.videoSurfaceParams.setSquarePosition(surfaceViewSize / 2f, surfaceViewSize / 2f)

        val scaledVideoSize = params.getScaledRenderVideoSize(surfaceViewSize)
        when (ratio.orientation) {
            PORTRAIT -> {
                //Set outer size
                val outerRenderWidth = ratio.w * surfaceViewSize / ratio.h
                params.videoSurfaceParams.setOuterRenderSize(outerRenderWidth, surfaceViewSize)

                //Set inner size
                val videoRenderWidthHeightRatio = ratio.h / ratio.w

                // For a video taller than the frame, the height is set to the surface and the
                // width scaled. Otherwise the width is set to the outer width. Example: a 9:16
                // ratio with surfaceViewSize 1000 gives an outer width of 562.5, and a square
                // video takes the else branch and becomes 562.5 x 562.5.
                if ((scaledVideoSize.height / scaledVideoSize.width) > videoRenderWidthHeightRatio) {
                    val innerRenderHeight = surfaceViewSize
                    val innerRenderWidth = scaledVideoSize.width * innerRenderHeight / scaledVideoSize.height
                    params.videoSurfaceParams.setInnerRenderSize(innerRenderWidth, innerRenderHeight)
                } else {
                    val innerRenderWidth = outerRenderWidth
                    val innerRenderHeight = scaledVideoSize.height * innerRenderWidth / scaledVideoSize.width
                    params.videoSurfaceParams.setInnerRenderSize(innerRenderWidth, innerRenderHeight)
                }
            }
            LANDSCAPE -> {
                //Set outer size
                val outerRenderWidth = surfaceViewSize
                val outerRenderHeight = ratio.h * surfaceViewSize / ratio.w
                params.videoSurfaceParams.setOuterRenderSize(outerRenderWidth, outerRenderHeight)

                //Set inner size
                if ((ratio.w / ratio.h) > (scaledVideoSize.width / scaledVideoSize.height)) {
                    val innerRenderHeight = surfaceViewSize * ratio.h / ratio.w
                    val innerRenderWidth = scaledVideoSize.width / scaledVideoSize.height * innerRenderHeight
                    params.videoSurfaceParams.setInnerRenderSize(innerRenderWidth, innerRenderHeight)
                } else {
                    val innerRenderHeight = scaledVideoSize.height * surfaceViewSize / scaledVideoSize.width
                    params.videoSurfaceParams.setInnerRenderSize(outerRenderWidth, innerRenderHeight)
                }
            }
            SQUARE -> {
                //Set inner size
                params.videoSurfaceParams.setInnerRenderSize(scaledVideoSize.width, scaledVideoSize.height)

                //Set outer size
                params.videoSurfaceParams.setOuterRenderSize(surfaceViewSize, surfaceViewSize)
            }
        }

        //If no background selected set default
        if (params.videoSurfaceParams.renderType === NORMAL) {
            params.videoSurfaceParams.renderType = BACKGROUND
            params.videoSurfaceParams.backgroundType = BLUR
        }

        return params
    }

    /**
     * Reapplies the stored alignment. It uses the same mapping that setAspectRatio writes inline.
     */
    private fun realign(params: VideoParams): VideoParams {
        return when (params.videoSurfaceParams.alignment) {
            CENTER -> alignCenter(params)
            LEFT -> alignLeft(params)
            RIGHT -> alignRight(params)
            TOP -> alignTop(params)
            BOTTOM -> alignBottom(params)
        }
    }
}
