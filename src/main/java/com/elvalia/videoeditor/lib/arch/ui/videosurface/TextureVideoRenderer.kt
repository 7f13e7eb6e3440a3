/*
 * Renders video frames from an ExoPlayer player into a square GL surface whose side is surfaceSize
 * pixels, with optional blurred, solid-colour or patterned backgrounds. The player decodes into a
 * SurfaceTexture bound to an external OES texture. onSurfaceCreated creates that texture, a
 * background texture, three offscreen framebuffers and the shader programs, then hands the player
 * a Surface. Parameters arrive either at once through applyVideoParams, or through
 * setPendingParams, which onFrameAvailable adopts with the next decoded frame. Each onDrawFrame
 * latches the newest frame, applies a pending colour curve, builds the picture in framebuffer 2,
 * and draws that texture to the screen through GlRenderHelper.
 */
package com.elvalia.videoeditor.lib.arch.ui.videosurface

import android.content.Context
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES20
import android.opengl.GLSurfaceView
import android.opengl.GLUtils
import android.opengl.Matrix
import android.util.Log
import android.view.Surface
import com.google.android.exoplayer2.SimpleExoPlayer
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.BackgroundType
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.RenderType
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.ShapeOrientation
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams
import com.elvalia.videoeditor.lib.opengl.Drawable2d
import com.elvalia.videoeditor.lib.opengl.Drawable2dRenderer
import com.elvalia.videoeditor.lib.opengl.DrawableRectangle
import com.elvalia.videoeditor.lib.opengl.GlRenderHelper
import com.elvalia.videoeditor.lib.opengl.Texture2dProgram
import java.io.InputStream
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The orthographic matrix, the fixed renderers' positions and scales, and every framebuffer size
 * are all derived from surfaceSize.
 */
class TextureVideoRenderer(
  private val context: Context,
  val surfaceSize: Int
) : SurfaceTexture.OnFrameAvailableListener, GLSurfaceView.Renderer {

  private lateinit var texProgramExt: Texture2dProgram
  private lateinit var texProgram2d: Texture2dProgram
  private lateinit var texBlur1Program: Texture2dProgram
  private lateinit var texBlur2Program: Texture2dProgram
  /**
   * Filled by Matrix.orthoM in onSurfaceCreated, so renderer positions and scales are given in
   * surface pixels from 0 to surfaceSize.
   */
  private val mvpMatrix = FloatArray(16)

  private val logTag = "VideoRender"

  /**
   * Filled by prepareFramebuffers. Indices 0 and 1 are the downscaled blur targets, and index 2 is
   * the full-size composite. onDrawFrame indexes these arrays, so it needs onSurfaceCreated to
   * have run first.
   */
  private lateinit var textureIds: IntArray
  private lateinit var framebufferIds: IntArray

  /**
   * Shared as the starting geometry of the inner, square and both blur renderers.
   */
  private val fullRectangle = DrawableRectangle(
    Drawable2d.Prefab.RECTANGLE, 1
  )

  private var videoTextureId = 0
  private var backgroundTextureId = 0
  private var surfaceTexture: SurfaceTexture? = null
  private var videoSurface: Surface? = null
  private var exoPlayer: SimpleExoPlayer? = null

  /**
   * This renderer and squareRenderer are replaced by the instances carried in each new
   * VideoParams. Because of that, their texture ids are set again after every replacement.
   */
  private var innerRectangleRenderer = Drawable2dRenderer(fullRectangle)
  private val outerRectangle = DrawableRectangle(
    Drawable2d.Prefab.RECTANGLE, 1
  )

  private val outerRectangleRenderer = Drawable2dRenderer(outerRectangle)

  private val blur1Renderer = Drawable2dRenderer(fullRectangle)
  private val blur2Renderer = Drawable2dRenderer(fullRectangle)
  private var squareRenderer = Drawable2dRenderer(fullRectangle)

  /**
   * Uses the repeating prefab so the background bitmap tiles across the pattern area.
   */
  private val patternRectangle = DrawableRectangle(
    Drawable2d.Prefab.RECTANGLE_REPEAT, 8
  )

  private val patternRenderer = Drawable2dRenderer(patternRectangle)

  /**
   * Set by onFrameAvailable and cleared in onDrawFrame after updateTexImage. Both methods hold
   * this object's monitor while touching it.
   */
  private var frameAvailable = false

  /**
   * SurfaceTexture output can only be sampled through the external OES target, so the video
   * texture is bound here rather than to GL_TEXTURE_2D.
   */
  private val textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES

  /**
   * A raw resource stream for the selected filter's curve. curveId keeps the resource id so
   * onSurfaceChanged can open a fresh stream, and 0 means no curve has been chosen yet.
   */
  private var curveStream: InputStream? = null
  private var curveId = 0

  /**
   * Set whenever a new curve stream is stored. It is consumed on the GL thread at the start of
   * onDrawFrame.
   */
  private var curveDirty = false
  private var blurDirty = false

  /**
   * pendingParams waits for the next video frame, while currentParams is what onDrawFrame renders.
   * onDrawFrame draws nothing while currentParams is null.
   */
  private var pendingParams: VideoParams? = null
  private var currentParams: VideoParams? = null

  init {
    // The output is centred at surfaceSize/2 and scaled by surfaceSize. The negative y scale flips
    // these three renderers vertically compared with patternRenderer, whose y scale is positive.
    outerRectangleRenderer.setPosition(surfaceSize / 2f, surfaceSize / 2f)
    outerRectangleRenderer.setRotation(0f)
    outerRectangleRenderer.setScale(surfaceSize.toFloat(), -surfaceSize.toFloat())

    blur1Renderer.setPosition(surfaceSize / 2f, surfaceSize / 2f)
    blur1Renderer.setRotation(0f)
    blur1Renderer.setScale(surfaceSize.toFloat(), -surfaceSize.toFloat())

    blur2Renderer.setPosition(surfaceSize / 2f, surfaceSize / 2f)
    blur2Renderer.setRotation(0f)
    blur2Renderer.setScale(surfaceSize.toFloat(), -surfaceSize.toFloat())

    patternRenderer.setScale(surfaceSize.toFloat(), surfaceSize.toFloat())
    patternRenderer.setPosition(surfaceSize / 2f, surfaceSize / 2f)
    patternRenderer.setRotation(0f)
  }

  /**
   * Takes effect only when onFrameAvailable next runs, so new geometry is adopted together with a
   * fresh frame. A second call before then replaces the first.
   */
  @Synchronized
  fun setPendingParams(videoParam: VideoParams) {
    this.pendingParams = videoParam
  }

  /**
   * Applies parameters at once and drops any pending ones. onFrameAvailable repeats the same steps
   * for pending params, so the two must be changed together.
   */
  @Synchronized
  fun applyVideoParams(videoParam: VideoParams) {
    pendingParams = null
    currentParams = videoParam
    val videoSurfaceParams = videoParam.videoSurfaceParams

    innerRectangleRenderer = videoSurfaceParams.innerRectangle
    innerRectangleRenderer.setTextureId(videoTextureId)

    squareRenderer = videoSurfaceParams.squareRectangle
    squareRenderer.setTextureId(videoTextureId)

    patternRectangle.setPatternIntensity(videoSurfaceParams.bgPatternIntensity)
    // Landscape keeps the full width with outerRenderHeight, portrait keeps the full height with
    // outerRenderWidth, and square uses surfaceSize on both axes.
    when (videoSurfaceParams.aspectRatio.orientation) {
      ShapeOrientation.LANDSCAPE -> {
        patternRectangle.setRenderSize(surfaceSize, videoSurfaceParams.outerRenderHeight, surfaceSize)
        outerRectangle.setRenderSize(surfaceSize, videoSurfaceParams.outerRenderHeight, surfaceSize)
      }
      ShapeOrientation.PORTRAIT -> {
        patternRectangle.setRenderSize(videoSurfaceParams.outerRenderWidth, surfaceSize, surfaceSize)
        outerRectangle.setRenderSize(videoSurfaceParams.outerRenderWidth, surfaceSize, surfaceSize)
      }
      ShapeOrientation.SQUARE -> {
        patternRectangle.setRenderSize(surfaceSize, surfaceSize, surfaceSize)
        outerRectangle.setRenderSize(surfaceSize, surfaceSize, surfaceSize)
      }
    }

    // Opens the filter's curve resource now, but the curve is applied only on the next
    // onDrawFrame.
    val selectedFilter = videoSurfaceParams.selectedFilter
    curveId = selectedFilter.curve
    setCurveStream(context.resources.openRawResource(selectedFilter.curve))
    setCurveDirty(true)
  }

  /**
   * Called on every pattern frame, so a changed bitmap appears straight away. A null or recycled
   * bitmap is skipped, which leaves the texture's previous contents in place.
   */
  private fun uploadBackgroundBitmap() {
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTextureId)

    val bgBitmap = currentParams?.videoSurfaceParams?.bgBitmap
    if (bgBitmap != null && !bgBitmap.isRecycled) {
      GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, currentParams!!.videoSurfaceParams.bgBitmap, 0)
    }
  }

  @Synchronized
  override fun onDrawFrame(glUnused: GL10) {
    if (currentParams == null) return
    synchronized(this) {
      if (frameAvailable) {
        // Latches the newest decoded image into videoTextureId. Without this step the previous
        // frame would be drawn again.
        surfaceTexture!!.updateTexImage()
        frameAvailable = false
      }
    }

    // The curve is loaded here on the GL thread, before any drawing, so this frame already uses
    // the new filter.
    if (curveDirty) {
      applyCurve()
      curveDirty = false
    }

    GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
    GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

    when {
      currentParams!!.videoSurfaceParams.renderType == RenderType.BACKGROUND -> {
        // The blur passes run for a blur background, or whenever blurDirty is set, and blurDirty
        // is cleared as soon as it is seen.
        if (currentParams!!.videoSurfaceParams.backgroundType == BackgroundType.BLUR || blurDirty) {
          blurDirty = false

          // With a non-zero blurLevel, the square video is drawn into framebuffer 0 at the
          // downscaled size. It is then blurred back and forth between framebuffers 0 and 1, so
          // the final result ends up in textureIds[0].
          if (currentParams!!.videoSurfaceParams.blurLevel != 0) {
            //Render video using blur background.  1st pass
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0])

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

            // This viewport matches the quarter-size blur textures; for example, surfaceSize 1080
            // gives 270 by 270.
            GLES20.glViewport(0, 0, surfaceSize / DOWNSCALE_FACTOR, surfaceSize / DOWNSCALE_FACTOR)

            squareRenderer.draw(texProgramExt, mvpMatrix)

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

            var blurRange = 0
            // blurRange runs from 1 to 9, so the horizontal and vertical passes are each applied 9
            // times. blur1Renderer reads textureIds[0] into framebuffer 1, and blur2Renderer reads
            // textureIds[1] back into framebuffer 0.
            do {
              blurRange++

              //2nd pass
              GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[1])

              texBlur1Program.setTextureSize(surfaceSize / DOWNSCALE_FACTOR, surfaceSize / DOWNSCALE_FACTOR)
              texBlur1Program.setBlurLevel(currentParams!!.videoSurfaceParams.blurLevel)

              blur1Renderer.draw(texBlur1Program, mvpMatrix)

              GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

              //3rd pass
              GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[0])

              texBlur2Program.setTextureSize(surfaceSize / DOWNSCALE_FACTOR, surfaceSize / DOWNSCALE_FACTOR)
              texBlur2Program.setBlurLevel(currentParams!!.videoSurfaceParams.blurLevel)

              blur2Renderer.draw(texBlur2Program, mvpMatrix)

              GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            } while (blurRange <= 8)
          } else {
            //Render video only without background. 1st pass
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[2])

            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

            squareRenderer.draw(texProgramExt, mvpMatrix)

            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
          }
        }

        //------ MIX VIDEO BACKGROUND ------//
        GLES20.glViewport(0, 0, surfaceSize, surfaceSize)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[2])

        when {
          // Stretches the blurred textureIds[0] over the outer area through
          // outerRectangleRenderer.
          currentParams!!.videoSurfaceParams.blurLevel != 0 &&
            currentParams!!.videoSurfaceParams.backgroundType == BackgroundType.BLUR -> {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

            outerRectangleRenderer.draw(texProgram2d, mvpMatrix)
          }
          // Reuses the horizontal blur program in colour mode to fill the outer area with bgColor.
          // Colour mode is switched off again afterwards so later blur passes sample the texture
          // normally.
          currentParams!!.videoSurfaceParams.backgroundType == BackgroundType.COLOR -> {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

            texBlur1Program.setColorMode(true, currentParams!!.videoSurfaceParams.bgColor)

            outerRectangleRenderer.draw(texBlur1Program, mvpMatrix)

            texBlur1Program.setColorMode(false, currentParams!!.videoSurfaceParams.bgColor)
          }
          // Uploads the bitmap and then draws it tiled through the repeating pattern rectangle.
          currentParams!!.videoSurfaceParams.backgroundType == BackgroundType.PATTERN -> {
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f)
            GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

            uploadBackgroundBitmap()

            patternRenderer.draw(texProgram2d, mvpMatrix)
          }
        }
        //------ //MIX VIDEO BACKGROUND ------//
        GLES20.glViewport(0, 0, surfaceSize, surfaceSize)

        //Render Video Inner Rectangle
        innerRectangleRenderer.draw(texProgramExt, mvpMatrix)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        // The video now sits over its background in textureIds[2], which is copied to the default
        // framebuffer selected just above.
        GlRenderHelper.drawMatrix(
          textureIds[2], GlRenderHelper.vertexMatrix,
          GlRenderHelper.textureMatrix
        )
      }
      // Plain mode: only the inner video rectangle, drawn over the transparent clear colour set at
      // the start of this frame.
      currentParams!!.videoSurfaceParams.renderType == RenderType.NORMAL -> {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[2])

        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

        //Render Video Inner Rectangle
        innerRectangleRenderer.draw(texProgramExt, mvpMatrix)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GlRenderHelper.drawMatrix(
          textureIds[2], GlRenderHelper.vertexMatrix,
          GlRenderHelper.textureMatrix
        )
      }
      // Crop mode: draws squareRenderer instead of the inner rectangle, with no background.
      currentParams!!.videoSurfaceParams.renderType == RenderType.CROP -> {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferIds[2])

        GLES20.glClear(GLES20.GL_DEPTH_BUFFER_BIT or GLES20.GL_COLOR_BUFFER_BIT)

        //Render Video Square Rectangle
        squareRenderer.draw(texProgramExt, mvpMatrix)

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

        GlRenderHelper.drawMatrix(
          textureIds[2], GlRenderHelper.vertexMatrix,
          GlRenderHelper.textureMatrix
        )
      }
    }
  }

  /**
   * Does nothing when no stream has been set. GlRenderHelper reads the curve from the stream and
   * then applies it.
   */
  private fun applyCurve() {
    curveStream?.let {
      GlRenderHelper.loadCurve(it)
      GlRenderHelper.applyCurve()
    }
  }

  /**
   * GlRenderHelper receives the window size for its final draw. The curve is reopened from curveId
   * and marked dirty, so the next onDrawFrame reloads it from a new stream rather than reusing the
   * old one.
   */
  override fun onSurfaceChanged(glUnused: GL10, width: Int, height: Int) {
    GLES20.glViewport(0, 0, width, height)

    GlRenderHelper.setContext(context)
    GlRenderHelper.setViewportSize(width, height)

    if (curveId != 0) {
      val it = context.resources.openRawResource(curveId)
      setCurveStream(it)
      setCurveDirty(true)
    }
  }

  /**
   * The textures array is reused: the second glGenTextures overwrites index 0 only after
   * videoTextureId has been saved from it.
   */
  override fun onSurfaceCreated(glUnused: GL10, config: EGLConfig) {
    val textures = IntArray(1)
    GLES20.glGenTextures(1, textures, 0)

    videoTextureId = textures[0]

    GLES20.glBindTexture(textureTarget, videoTextureId)
    checkGlError("glBindTexture mTextureID")

    // Nearest filtering when minifying and linear when magnifying; the same choice is used for the
    // background and framebuffer textures.
    GLES20.glTexParameterf(
      textureTarget, GL10.GL_TEXTURE_MIN_FILTER,
      GL10.GL_NEAREST.toFloat()
    )
    GLES20.glTexParameterf(
      textureTarget, GL10.GL_TEXTURE_MAG_FILTER,
      GL10.GL_LINEAR.toFloat()
    )

    GLES20.glGenTextures(1, textures, 0)

    backgroundTextureId = textures[0]

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backgroundTextureId)
    checkGlError("glBindTexture mTextureBackgroundID")

    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER,
      GL10.GL_NEAREST.toFloat()
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER,
      GL10.GL_LINEAR.toFloat()
    )

    // Blur buffers get surfaceSize/4 on each side and the composite gets that value times 4. So
    // surfaceSize 1082 gives 270 and 1080, not 1082.
    prepareFramebuffers(
      surfaceSize / DOWNSCALE_FACTOR, surfaceSize / DOWNSCALE_FACTOR,
      DOWNSCALE_FACTOR
    )

    // Maps x and y from 0 to surfaceSize onto clip space, with depth from -1 to 1.
    Matrix.orthoM(
      mvpMatrix, 0, 0f, surfaceSize.toFloat(), 0f, surfaceSize.toFloat(),
      -1f, 1f
    )

    texProgramExt = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_EXT)
    texProgram2d = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_2D)

    texBlur1Program = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_BLUR_HORIZONTAL)
    texBlur2Program = Texture2dProgram(Texture2dProgram.ProgramType.TEXTURE_BLUR_VERTICAL)

    innerRectangleRenderer.setTextureId(videoTextureId)
    patternRenderer.setTextureId(backgroundTextureId)

    // The outer rectangle and the first blur pass both sample textureIds[0], which holds the final
    // blur result. The second pass samples textureIds[1].
    outerRectangleRenderer.setTextureId(textureIds[0])
    blur1Renderer.setTextureId(textureIds[0])
    blur2Renderer.setTextureId(textureIds[1])

    squareRenderer.setTextureId(videoTextureId)

    // The player is switched to the new Surface before the old Surface and SurfaceTexture are
    // released, so it never keeps a released target.
    val oldSurfaceTexture = surfaceTexture
    surfaceTexture = SurfaceTexture(videoTextureId).apply {
      setOnFrameAvailableListener(this@TextureVideoRenderer)
    }

    val surface = Surface(surfaceTexture)
    exoPlayer?.setVideoSurface(surface)
    videoSurface?.release()
    videoSurface = surface
    oldSurfaceTexture?.release()

    // Clears the flag under the monitor, since any earlier flag referred to the old
    // SurfaceTexture.
    synchronized(this) {
      frameAvailable = false
    }
  }

  /**
   * SurfaceTexture calls this when the player delivers a frame. Pending params are adopted here so
   * a geometry change shows up together with that frame.
   */
  @Synchronized
  override fun onFrameAvailable(surface: SurfaceTexture) {
    pendingParams?.let { params ->
      currentParams = params
      pendingParams = null

      val videoSurfaceParams = params.videoSurfaceParams

      innerRectangleRenderer = videoSurfaceParams.innerRectangle
      innerRectangleRenderer.setTextureId(videoTextureId)

      squareRenderer = videoSurfaceParams.squareRectangle
      squareRenderer.setTextureId(videoTextureId)

      patternRectangle.setPatternIntensity(videoSurfaceParams.bgPatternIntensity)
      when (videoSurfaceParams.aspectRatio.orientation) {
        ShapeOrientation.LANDSCAPE -> {
          patternRectangle.setRenderSize(surfaceSize, videoSurfaceParams.outerRenderHeight, surfaceSize)
          outerRectangle.setRenderSize(surfaceSize, videoSurfaceParams.outerRenderHeight, surfaceSize)
        }
        ShapeOrientation.PORTRAIT -> {
          patternRectangle.setRenderSize(videoSurfaceParams.outerRenderWidth, surfaceSize, surfaceSize)
          outerRectangle.setRenderSize(videoSurfaceParams.outerRenderWidth, surfaceSize, surfaceSize)
        }
        ShapeOrientation.SQUARE -> {
          patternRectangle.setRenderSize(surfaceSize, surfaceSize, surfaceSize)
          outerRectangle.setRenderSize(surfaceSize, surfaceSize, surfaceSize)
        }
      }

      // Skipped when no filter is selected, which keeps the previous curve.
      videoSurfaceParams.selectedFilter?.run {
        curveId = curve
        setCurveStream(context.resources.openRawResource(curve))
        setCurveDirty(true)
      }
    }

    frameAvailable = true
  }

  private fun setCurveStream(stream: InputStream) {
    curveStream = stream
  }

  /**
   * Creates three RGBA textures, each clamped at the edges and attached as colour attachment 0 to
   * its own framebuffer. It throws a RuntimeException if any framebuffer is incomplete, and leaves
   * framebuffer 0 bound when it finishes.
   */
  private fun prepareFramebuffers(width: Int, height: Int, scaleFactor: Int) {
    checkGlError("prepareFramebuffer start")

    //Texture/s
    val textures = IntArray(3)
    GLES20.glGenTextures(3, textures, 0)
    checkGlError("glGenTextures")

    textureIds = textures

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0])
    checkGlError("glBindTexture " + textures[0])
    GLES20.glTexImage2D(
      GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
      GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_NEAREST.toFloat()
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR.toFloat()
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE
    )
    checkGlError("glTexParameter")

    //FBO/s
    val fbos = IntArray(3)
    GLES20.glGenFramebuffers(3, fbos, 0)
    checkGlError("glGenFramebuffers")

    framebufferIds = fbos

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[0])
    checkGlError("glBindFramebuffer " + fbos[0])
    GLES20.glFramebufferTexture2D(
      GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
      GLES20.GL_TEXTURE_2D,
      textures[0], 0
    )
    checkGlError("glFramebufferTexture2D")

    val status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      throw RuntimeException("Framebuffer not complete, status=$status")
    }

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)

    checkGlError("prepareFramebuffer done")

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[1])
    checkGlError("glBindTexture " + textures[1])
    GLES20.glTexImage2D(
      GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
      GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_NEAREST.toFloat()
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR.toFloat()
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE
    )
    checkGlError("glTexParameter")

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[1])
    checkGlError("glBindFramebuffer " + fbos[1])
    GLES20.glFramebufferTexture2D(
      GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
      GLES20.GL_TEXTURE_2D,
      textures[1], 0
    )
    checkGlError("glFramebufferTexture2D")

    val status1 = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status1 != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      throw RuntimeException("Framebuffer not complete, status=$status1")
    }

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

    GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[2])
    checkGlError("glBindTexture " + textures[2])
    // Only this composite texture is scaled back up by scaleFactor; textures 0 and 1 keep the
    // downscaled size.
    GLES20.glTexImage2D(
      GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width * scaleFactor, height * scaleFactor, 0,
      GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER,
      GLES20.GL_NEAREST.toFloat()
    )
    GLES20.glTexParameterf(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER,
      GLES20.GL_LINEAR.toFloat()
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S,
      GLES20.GL_CLAMP_TO_EDGE
    )
    GLES20.glTexParameteri(
      GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T,
      GLES20.GL_CLAMP_TO_EDGE
    )
    checkGlError("glTexParameter")

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, fbos[2])
    checkGlError("glBindFramebuffer " + fbos[2])
    GLES20.glFramebufferTexture2D(
      GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
      GLES20.GL_TEXTURE_2D,
      textures[2], 0
    )
    checkGlError("glFramebufferTexture2D")

    val status2 = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
    if (status2 != GLES20.GL_FRAMEBUFFER_COMPLETE) {
      throw RuntimeException("Framebuffer not complete, status=$status2")
    }

    GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)

    checkGlError("prepareFramebuffer done")
  }

  /**
   * Logs and throws on the first error read, so the loop body runs at most once and any further
   * queued errors are left unread.
   */
  private fun checkGlError(op: String) {
    var error: Int
    while (GLES20.glGetError().also { error = it } != GLES20.GL_NO_ERROR) {
      Log.e(logTag, "$op: glError $error")
      throw RuntimeException("$op: glError $error")
    }
  }

  private fun setCurveDirty(dirty: Boolean) {
    curveDirty = dirty
  }

  /**
   * When a SurfaceTexture already exists, the player gets a new Surface at once and the previous
   * Surface is released. Otherwise onSurfaceCreated attaches the player later.
   */
  fun setExoPlayer(mExoPlayer: SimpleExoPlayer) {
    exoPlayer = mExoPlayer

    if (surfaceTexture != null) {
      val surface = Surface(surfaceTexture)
      exoPlayer?.setVideoSurface(surface)
      videoSurface?.release()
      videoSurface = surface
    }
  }

  companion object {
    /**
     * Divides each side of the blur buffers, so blurring works on one sixteenth of the surface's
     * pixels.
     */
    private const val DOWNSCALE_FACTOR = 4
  }
}
