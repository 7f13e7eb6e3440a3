/*
 * An OpenGL surface that draws video through a TextureVideoRenderer, while a
 * VideoSurfaceController turns editing calls into parameter events. Flip, rotate, background,
 * filter, aspect and alignment calls go only to the controller. The subscription then delivers
 * each event on the main thread, hands it to the renderer by event type, and notifies the
 * listener. Only the two-argument constructor creates the controller and renderer. After the
 * one-argument constructor, any method that touches them throws because those lateinit fields are
 * unset.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import android.content.Context
import android.graphics.Bitmap
import android.opengl.GLSurfaceView
import com.google.android.exoplayer2.SimpleExoPlayer
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.arch.ui.main.views.videoalignmentview.VideoAlignment
import com.elvalia.videoeditor.lib.arch.util.android.SizeF
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem
import com.elvalia.videoeditor.lib.arch.util.extensions.gl.setGlesVersion
import io.reactivex.android.schedulers.AndroidSchedulers

class VideoSurfaceView : GLSurfaceView {
    /**
     * Assigned only in the two-argument constructor.
     */
    private lateinit var videoSurfaceParamController: VideoSurfaceController
    /**
     * When null, events still reach the renderer but no one else is told.
     */
    private var videoParamsChangedListener: VideoParamsChangedListener? = null
    private lateinit var renderer: TextureVideoRenderer

    constructor(context: Context) : super(context)

    constructor(context: Context, surfaceViewSize: Int) : super(context) {
        // Runs before setRenderer, because GLSurfaceView accepts EGL setup calls only until a
        // renderer is set.
        setGlesVersion()

        // The controller takes the size as a float, while the renderer below takes the same value
        // as an int.
        videoSurfaceParamController = VideoSurfaceController(surfaceViewSize.toFloat())
        renderer = TextureVideoRenderer(context.applicationContext, surfaceViewSize)
        setRenderer(renderer)

        // Subscribed last, so the renderer already exists when the first event arrives.
        subscribeToParamEvents()
    }

    private fun subscribeToParamEvents() {
        // Work is subscribed on the io scheduler but observed on the main thread, so renderer
        // calls and the listener run on the main thread.
        videoSurfaceParamController
            .paramEvents
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { event ->
                when (event.eventType) {
                    // VIDEO_CHANGED parameters go in as pending, while VIDEO_UPDATED parameters go
                    // to applyVideoParams.
                    EventType.VIDEO_CHANGED -> renderer.setPendingParams(event.videoParams)
                    EventType.VIDEO_UPDATED -> renderer.applyVideoParams(event.videoParams)
                }

                // Called after the renderer, for both event types.
                videoParamsChangedListener?.onVideoParamsChanged(event.videoParams)
            }
    }

    fun setExoPlayer(exoPlayer: SimpleExoPlayer) {
        renderer.setExoPlayer(exoPlayer)
    }

    fun setVideoParamChangedListener(videoParamsChangedListener: VideoParamsChangedListener) {
        this.videoParamsChangedListener = videoParamsChangedListener
    }

    fun setCurrentVideoParam(params: VideoParams) {
        // Overwrites the caller's aspect ratio with the one held in StateHolder, mutating the
        // passed object before the controller sees it.
        params.videoSurfaceParams.aspectRatio = StateHolder.getAspectRatio()
        videoSurfaceParamController.applyVideoParams(params)
    }

    fun setAspectRatio(aspectRatio: AspectRatio) {
        videoSurfaceParamController.setAspectRatio(aspectRatio)
    }

    fun flip() {
        videoSurfaceParamController.flip()
    }

    fun rotate() {
        videoSurfaceParamController.rotate()
    }

    fun setBlurLevel(level: Int) {
        videoSurfaceParamController.setBlurBackground(level)
    }

    fun setBackgroundPatternIntensity(progress: Int) {
        videoSurfaceParamController.setPatternIntensity(progress)
    }

    fun setBackgroundRenderColor(color: Int) {
        videoSurfaceParamController.setColorBackground(color)
    }

    fun setBackgroundPatternBitmap(backgroundPatternBitmap: Bitmap) {
        videoSurfaceParamController.setPatternBackground(backgroundPatternBitmap)
    }

    fun setCurveFilter(filtercurveItem: CurveItem) {
        videoSurfaceParamController.setFilter(filtercurveItem)
    }

    fun setVideoAlignment(alignment: VideoAlignment) {
        // LEFT_OR_TOP maps to the horizontal aspect ratio, RIGHT_OR_BOTTOM to the vertical one,
        // CENTER to centerSquare, ORIGINAL to normal rendering and FULL to a square crop.
        when (alignment) {
            VideoAlignment.CENTER -> {
                alignCenter()
            }
            VideoAlignment.LEFT_OR_TOP -> {
                alignLeftOrTop()
            }
            VideoAlignment.RIGHT_OR_BOTTOM -> {
                alignRightOrBottom()
            }
            VideoAlignment.ORIGINAL -> {
                alignOriginal()
            }
            VideoAlignment.FULL -> {
                alignFull()
            }
        }
    }

    fun alignLeftOrTop() {
        videoSurfaceParamController.applyAspectRatioHorizontal()
    }

    fun alignRightOrBottom() {
        videoSurfaceParamController.applyAspectRatioVertical()
    }

    fun alignCenter() {
        videoSurfaceParamController.centerSquare()
    }

    fun alignOriginal() {
        videoSurfaceParamController.setNormalRender()
    }

    fun alignFull() {
        videoSurfaceParamController.setCropSquare()
    }

    fun getSize(): SizeF {
        // Uses the measured size, so it reads 0 by 0 before the first layout pass.
        return SizeF(measuredWidth.toFloat(), measuredHeight.toFloat())
    }
}
