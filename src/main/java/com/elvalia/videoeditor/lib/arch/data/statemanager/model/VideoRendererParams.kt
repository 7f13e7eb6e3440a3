/*
 * Holds the renderer settings for one video (background kind, aspect ratio, alignment, colour,
 * bitmap, filter, blur) along with three rectangle renderers for the inner, outer and square
 * areas. Callers size, position, rotate and flip those renderers through this class, which applies
 * rotate and flip to all three in step. The alignment orientation comes from comparing the inner
 * and outer sizes. Rotate and flip actions are logged in a list whose counts are reduced modulo 4
 * and 2.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import android.graphics.Bitmap
import android.graphics.Color

import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem
import com.elvalia.videoeditor.lib.opengl.Drawable2d
import com.elvalia.videoeditor.lib.opengl.DrawableRectangle
import com.elvalia.videoeditor.lib.opengl.Drawable2dRenderer

/**
 * Being a data class, equals, hashCode and copy cover only the constructor values; the renderers
 * and the action list are left out.
 */
data class VideoRendererParams(
    var renderType: RenderType = RenderType.BACKGROUND,
    var backgroundType: BackgroundType = BackgroundType.BLUR,
    var aspectRatio: AspectRatio = AspectRatio.ASPECT_1_1,
    var alignment: Alignment = Alignment.CENTER,
    var videoAlignment: VideoAlignment = VideoAlignment.CENTER,
    var bgColor: Int = Color.TRANSPARENT,
    var bgBitmapID: Int = 0,
    var bgBitmap: Bitmap? = null,
    var selectedFilter: CurveItem = DataSet.defaultFilter,
    var bgPatternIntensity: Int = 5,
    var blurLevel: Int = 2
) {

    enum class AlignmentOrientation {
        HORIZONTAL,
        VERTICAL
    }

    /**
     * Each instance builds its own renderers, so a new instance starts with fresh sizes, positions
     * and rotation rather than this one's.
     */
    private val innerRectangleDrawable = DrawableRectangle(Drawable2d.Prefab.RECTANGLE, 1)
    val innerRectangle = Drawable2dRenderer(innerRectangleDrawable)

    // The square rectangle draws with the inner rectangle's drawable.
    val squareRectangle = Drawable2dRenderer(innerRectangleDrawable)
    private val outerRectangleDrawable = DrawableRectangle(Drawable2d.Prefab.RECTANGLE, 1)
    private val outerRectangle = Drawable2dRenderer(outerRectangleDrawable)

    /**
     * Append-only log read by rotateCount and flipCount.
     */
    var flipRotateActions = arrayListOf<FlipRotateAction>()

    /**
     * The filter is rebuilt from its resId and curve, but bgBitmap is passed as the same
     * reference; the new instance gets an empty action list and new renderers.
     */
    fun deepCopy(): VideoRendererParams {
        return VideoRendererParams(
            renderType = this.renderType,

            backgroundType = this.backgroundType,
            aspectRatio = this.aspectRatio,
            alignment = this.alignment,
            videoAlignment = this.videoAlignment,
            bgColor = this.bgColor,

            bgBitmapID = this.bgBitmapID,
            bgBitmap = this.bgBitmap,
            selectedFilter = CurveItem(
                this.selectedFilter.resId,
                this.selectedFilter.curve
            ),
            bgPatternIntensity = this.bgPatternIntensity,
            blurLevel = this.blurLevel
        )
    }

    fun setInnerRenderSize(innerRenderWidth: Float, innerRenderHeight: Float) {

        innerRectangle.setSize(newWidth = innerRenderWidth, newHeight = innerRenderHeight)
    }

    fun setOuterRenderSize(innerRenderWidth: Float, innerRenderHeight: Float) {
        outerRectangle.setSize(newWidth = innerRenderWidth, newHeight = innerRenderHeight)
    }

    fun setSquareRenderSize(innerRenderWidth: Float, innerRenderHeight: Float) {
        squareRectangle.setSize(newWidth = innerRenderWidth, newHeight = innerRenderHeight)
    }

    /**
     * Sizes are read as magnitudes, so a negative width or height held by a renderer is reported
     * as positive.
     */
    val innerRenderWidth: Float
        get() = Math.abs(innerRectangle.getWidth())

    val innerRenderHeight: Float
        get() = Math.abs(innerRectangle.getHeight())

    val outerRenderWidth: Float
        get() = Math.abs(outerRectangle.getWidth())

    val outerRenderHeight: Float
        get() = Math.abs(outerRectangle.getHeight())

    val squareRenderWidth: Float
        get() = Math.abs(squareRectangle.getWidth())

    val squareRenderHeight: Float
        get() = Math.abs(squareRectangle.getHeight())


    fun setInnerPosition(positionX: Float, positionY: Float) {
        innerRectangle.setPosition(positionX = positionX, positionY = positionY)
    }

    fun setOuterPosition(positionX: Float, positionY: Float) {
        outerRectangle.setPosition(positionX = positionX, positionY = positionY)
    }

    fun setSquarePosition(positionX: Float, positionY: Float) {
        squareRectangle.setPosition(positionX = positionX, positionY = positionY)
    }

    val innerPositionX: Float
        get() = innerRectangle.getPositionX()

    val innerPositionY: Float
        get() = innerRectangle.getPositionY()

    /**
     * The angle is negated before it reaches all three renderers, so the rotation getter, which
     * reads the inner renderer, reports the opposite sign of what was passed.
     */
    fun rotation(rotationDegrees: Float) {
        innerRectangle.setRotation(-rotationDegrees)
        outerRectangle.setRotation(-rotationDegrees)
        squareRectangle.setRotation(-rotationDegrees)
    }

    val rotation: Float
        get() = innerRectangle.getRotation()

    /**
     * Logs a ROTATE action, unlike flip, which logs nothing; FLIP entries come only from
     * addFlipCount.
     */
    fun rotateRight() {
        flipRotateActions.add(FlipRotateAction.ROTATE)
        innerRectangle.rotateRight()
        outerRectangle.rotateRight()
        squareRectangle.rotateRight()
    }

    fun flip() {
        innerRectangle.flip()
        outerRectangle.flip()
        squareRectangle.flip()
    }

    /**
     * Compares height-to-width ratios: outer 1080x1920 gives 1.78 and inner 1920x1080 gives 0.56,
     * so VERTICAL; equal ratios, or a NaN from zero sizes, give HORIZONTAL.
     */
    val alignmentOrientation: AlignmentOrientation get() {
        val outerRatio = (outerRenderHeight) / (outerRenderWidth)
        val innerRatio = (innerRenderHeight) / (innerRenderWidth)
        return if (outerRatio > innerRatio) AlignmentOrientation.VERTICAL else AlignmentOrientation.HORIZONTAL
    }

    fun addFlipCount() {
        flipRotateActions.add(FlipRotateAction.FLIP)
    }

    /**
     * Counts ROTATE entries modulo 4, so five rotations give 1.
     */
    val rotateCount: Int
        get() {
            var count = 0
            for (flipRotateAction in flipRotateActions) {
                if (flipRotateAction == FlipRotateAction.ROTATE) {
                    count++
                }
            }
            return (count % 4)
        }

    /**
     * Counts FLIP entries modulo 2, so three flips give 1.
     */
    val flipCount: Int
        get() {
            var count = 0
            for (flipRotateAction in flipRotateActions) {
                if (flipRotateAction == FlipRotateAction.FLIP) {
                    count++
                }
            }
            return (count % 2)
        }
}
