/*
 * Builds one shader program per instance and draws a Drawable2d's quad with it. draw binds the
 * texture to unit 0 under the target the type needs and loads the MVP matrix. It sets the blur
 * uniforms when the program has them, points the two attributes at the drawable's buffers, draws a
 * four-vertex strip, then unbinds. Size, blur level and colour mode are plain fields read at draw
 * time, so setters take effect at the next draw.
 */
package com.elvalia.videoeditor.lib.opengl

import android.graphics.Color
import android.opengl.GLES11Ext
import android.opengl.GLES20

/**
 * A GL program that draws a textured Drawable2d: from the video's external texture (TEXTURE_EXT),
 * from a 2D texture (TEXTURE_2D), or from a 2D texture blurred along one axis (the two passes of a
 * separable blur). The blur programs can also fill the quad with one colour (setColorMode).
 * Must be created and used on the GL thread.
 */
class Texture2dProgram(private val programType: ProgramType) {

    enum class ProgramType { TEXTURE_EXT, TEXTURE_2D, TEXTURE_BLUR_HORIZONTAL, TEXTURE_BLUR_VERTICAL }

    /**
     * The external sampler in the TEXTURE_EXT shader reads from GL_TEXTURE_EXTERNAL_OES; every
     * other type uses GL_TEXTURE_2D.
     */
    private val textureTarget =
        if (programType == ProgramType.TEXTURE_EXT) GLES11Ext.GL_TEXTURE_EXTERNAL_OES else GLES20.GL_TEXTURE_2D
    /**
     * These initializers make GL calls, so constructing an instance needs a current GL context.
     */
    private val programHandle: Int = GlRenderHelper.createProgram(VERTEX_SHADER, fragmentShader(programType))
    private val mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix")
    private val positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
    private val textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord")
    /**
     * These three uniforms exist only in the blur shader. For the other types,
     * glGetUniformLocation returns -1, which the check in draw relies on.
     */
    private val texelStepLoc = GLES20.glGetUniformLocation(programHandle, "uTexelStep")
    private val colorModeLoc = GLES20.glGetUniformLocation(programHandle, "uColorMode")
    private val colorLoc = GLES20.glGetUniformLocation(programHandle, "uColor")

    private var textureWidth = 1
    private var textureHeight = 1
    private var blurLevel = 1
    private var colorMode = false
    private var color = Color.BLACK

    fun setTextureSize(width: Int, height: Int) {
        // Sizes are held at least 1 so that the texel step never divides by zero.
        textureWidth = width.coerceAtLeast(1)
        textureHeight = height.coerceAtLeast(1)
    }

    fun setBlurLevel(level: Int) {
        blurLevel = level
    }

    fun setColorMode(enabled: Boolean, color: Int) {
        colorMode = enabled
        this.color = color
    }

    fun draw(mvpMatrix: FloatArray, drawable: Drawable2d, textureId: Int) {
        GLES20.glUseProgram(programHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(textureTarget, textureId)
        GLES20.glUniformMatrix4fv(mvpMatrixLoc, 1, false, mvpMatrix, 0)
        // Example: a horizontal pass with blurLevel 3 and width 720 steps (3/720 ≈ 0.00417, 0);
        // the vertical pass divides by the height instead.
        if (texelStepLoc >= 0) {
            val horizontal = programType == ProgramType.TEXTURE_BLUR_HORIZONTAL
            GLES20.glUniform2f(
                texelStepLoc,
                if (horizontal) blurLevel.toFloat() / textureWidth else 0f,
                if (horizontal) 0f else blurLevel.toFloat() / textureHeight
            )
            GLES20.glUniform1i(colorModeLoc, if (colorMode) 1 else 0)
            // Color channel values of 0..255 are scaled to 0..1 for the shader.
            GLES20.glUniform4f(
                colorLoc, Color.red(color) / 255f, Color.green(color) / 255f,
                Color.blue(color) / 255f, Color.alpha(color) / 255f
            )
        }
        GLES20.glEnableVertexAttribArray(positionLoc)
        GLES20.glVertexAttribPointer(
            positionLoc, drawable.coordsPerVertex, GLES20.GL_FLOAT, false, drawable.vertexStride, drawable.vertexArray
        )
        GLES20.glEnableVertexAttribArray(textureCoordLoc)
        GLES20.glVertexAttribPointer(
            textureCoordLoc, 2, GLES20.GL_FLOAT, false, drawable.texCoordStride, drawable.texCoordArray
        )
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, drawable.vertexCount)
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(textureCoordLoc)
        // Unbinding under the same target leaves no texture bound after the draw.
        GLES20.glBindTexture(textureTarget, 0)
        GLES20.glUseProgram(0)
    }

    companion object {
        /**
         * This vertex shader is shared with the curve program in GlRenderHelper. Only the xy of
         * the texture coordinate reaches the fragment stage.
         */
        const val VERTEX_SHADER = """
uniform mat4 uMVPMatrix;
attribute vec4 aPosition;
attribute vec4 aTextureCoord;
varying vec2 vTextureCoord;
void main() {
    gl_Position = uMVPMatrix * aPosition;
    vTextureCoord = aTextureCoord.xy;
}
"""

        /**
         * Both blur types share the else shader; the direction comes only from uTexelStep. In
         * colour mode it writes uColor without sampling; otherwise it blends five weighted samples
         * along the step.
         */
        private fun fragmentShader(type: ProgramType): String = when (type) {
            ProgramType.TEXTURE_EXT -> """
#extension GL_OES_EGL_image_external : require
precision mediump float;
varying vec2 vTextureCoord;
uniform samplerExternalOES sTexture;
void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }
"""
            ProgramType.TEXTURE_2D -> """
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
void main() { gl_FragColor = texture2D(sTexture, vTextureCoord); }
"""
            else -> """
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform vec2 uTexelStep;
uniform int uColorMode;
uniform vec4 uColor;
void main() {
    if (uColorMode == 1) { gl_FragColor = uColor; return; }
    vec4 sum = texture2D(sTexture, vTextureCoord) * 0.2270270270;
    sum += texture2D(sTexture, vTextureCoord + uTexelStep * 1.3846153846) * 0.3162162162;
    sum += texture2D(sTexture, vTextureCoord - uTexelStep * 1.3846153846) * 0.3162162162;
    sum += texture2D(sTexture, vTextureCoord + uTexelStep * 3.2307692308) * 0.0702702703;
    sum += texture2D(sTexture, vTextureCoord - uTexelStep * 3.2307692308) * 0.0702702703;
    gl_FragColor = sum;
}
"""
        }
    }
}
