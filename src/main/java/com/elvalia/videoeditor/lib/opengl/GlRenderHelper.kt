/*
 * Holds the shared state for the final screen pass: the application context, viewport size, a
 * 256-entry ARGB curve table, and the curve program with its curve texture. loadCurve only
 * rebuilds the table in memory and makes no GL calls. applyCurve copies the table into the
 * texture, so once the texture exists, a newly loaded curve shows only after applyCurve runs
 * again. drawMatrix lazily builds the program and the texture, then draws in one pass.
 */
package com.elvalia.videoeditor.lib.opengl

import android.content.Context
import android.opengl.GLES20
import android.opengl.GLUtils
import android.graphics.Bitmap
import java.io.DataInputStream
import java.io.InputStream

/**
 * The last step of the preview: draws a composed 2D texture to the screen through the selected
 * filter curve. loadCurve reads a Photoshop .acv curve file (composite, red, green, blue) into a
 * 256-entry lookup table; applyCurve uploads it as the curve texture (GL thread).
 */
object GlRenderHelper {

    /** Full-screen quad (x, y) and its texture coordinates, as drawMatrix takes them. */
    @JvmStatic
    val vertexMatrix = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)

    @JvmStatic
    val textureMatrix = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

    private var context: Context? = null
    private var viewportWidth = 0
    private var viewportHeight = 0
    /**
     * The starting table maps every channel value to itself, fully opaque; for example, entry 10
     * is 0xFF0A0A0A.
     */
    private var curveTable = IntArray(256) { 0xff000000.toInt() or (it shl 16) or (it shl 8) or it }
    private var program = 0
    private var curveTextureId = 0

    @JvmStatic
    fun setContext(context: Context) {
        this.context = context.applicationContext
        // Zeroing both handles makes the next drawMatrix build the program again and makes
        // applyCurve generate a new texture name.
        program = 0
        curveTextureId = 0
    }

    @JvmStatic
    fun setViewportSize(width: Int, height: Int) {
        viewportWidth = width
        viewportHeight = height
    }

    /** Reads an .acv file: version, curve count, then per curve its (output, input) points. */
    @JvmStatic
    fun loadCurve(inputStream: InputStream) {
        val input = DataInputStream(inputStream)
        val curves = ArrayList<IntArray>()
        input.use {
            // The first short, the version, is read and ignored.
            it.readShort()
            val count = it.readShort().toInt()
            repeat(count) { _ ->
                val points = it.readShort().toInt()
                val xs = FloatArray(points)
                val ys = FloatArray(points)
                for (i in 0 until points) {
                    ys[i] = it.readShort().toFloat()
                    xs[i] = it.readShort().toFloat()
                }
                // Each curve's points become a full 256-entry lookup through interpolate.
                curves.add(interpolate(xs, ys))
            }
        }
        val identity = IntArray(256) { it }
        // Curves missing from the file fall back to identity.
        val rgb = curves.getOrElse(0) { identity }
        val red = curves.getOrElse(1) { identity }
        val green = curves.getOrElse(2) { identity }
        val blue = curves.getOrElse(3) { identity }
        // The composite curve runs after each channel's own curve. If red maps 100 to 120 and the
        // composite maps 120 to 130, entry 100 gets red 130.
        curveTable = IntArray(256) {
            0xff000000.toInt() or (rgb[red[it]] shl 16) or (rgb[green[it]] shl 8) or rgb[blue[it]]
        }
    }

    /** Piecewise cubic (Catmull-Rom) through the points, clamped to 0..255. */
    @JvmStatic
    fun interpolate(xs: FloatArray, ys: FloatArray): IntArray {
        // With fewer than two points there is no segment to interpolate, so the result is
        // identity.
        if (xs.size < 2) return IntArray(256) { it }
        return IntArray(256) { x ->
            var i = 0
            // Advances to the first segment whose right end is at or beyond x, stopping at the
            // last segment.
            while (i < xs.size - 2 && x > xs[i + 1]) i++
            val x0 = xs[i]
            val x1 = xs[i + 1]
            // t is x's position inside the segment, and 0 when two points share an x.
            val t = if (x1 == x0) 0f else ((x - x0) / (x1 - x0)).coerceIn(0f, 1f)
            // The outer neighbours are clamped to the end points, so the first and last segments
            // reuse them.
            val p0 = ys[(i - 1).coerceAtLeast(0)]
            val p1 = ys[i]
            val p2 = ys[i + 1]
            val p3 = ys[(i + 2).coerceAtMost(ys.size - 1)]
            val v = 0.5f * (2 * p1 + (-p0 + p2) * t + (2 * p0 - 5 * p1 + 4 * p2 - p3) * t * t +
                    (-p0 + 3 * p1 - 3 * p2 + p3) * t * t * t)
            // Outside the points' x range, the output holds the end y. Example with points (0,0)
            // and (255,255): x=128 gives t≈0.502 and v≈128.1, which rounds to 128.
            Math.round(if (x <= xs[0]) ys[0] else if (x >= xs.last()) ys.last() else v).coerceIn(0, 255)
        }
    }

    /** Uploads the loaded curve as a 256x1 texture. */
    @JvmStatic
    fun applyCurve() {
        // A texture name is generated only once; later calls upload again into the same name.
        if (curveTextureId == 0) {
            val ids = IntArray(1)
            GLES20.glGenTextures(1, ids, 0)
            curveTextureId = ids[0]
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTextureId)
        // Linear filtering blends neighbouring table entries. Clamping keeps lookups at 0 and 1 on
        // the end entries.
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE)
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE)
        // Each int becomes one texel with red, green and blue in bits 16, 8 and 0, which is the
        // layout curveTable is built in.
        val bitmap = Bitmap.createBitmap(curveTable, 256, 1, Bitmap.Config.ARGB_8888)
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0)
        // GL holds its own copy after texImage2D, so the bitmap can be freed at once.
        bitmap.recycle()
    }

    /** Draws textureId over the viewport with the curve applied. */
    @JvmStatic
    fun drawMatrix(textureId: Int, vertices: FloatArray, texCoords: FloatArray) {
        if (program == 0) program = createProgram(Texture2dProgram.VERTEX_SHADER, CURVE_SHADER)
        if (curveTextureId == 0) applyCurve()
        GLES20.glViewport(0, 0, viewportWidth, viewportHeight)
        GLES20.glUseProgram(program)
        // An identity MVP leaves the vertices in clip space, where vertexMatrix's -1..1 quad fills
        // the viewport.
        val identity = FloatArray(16).also { android.opengl.Matrix.setIdentityM(it, 0) }
        GLES20.glUniformMatrix4fv(GLES20.glGetUniformLocation(program, "uMVPMatrix"), 1, false, identity, 0)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sTexture"), 0)
        // The curve goes on unit 1 so that sTexture keeps unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, curveTextureId)
        GLES20.glUniform1i(GLES20.glGetUniformLocation(program, "sCurve"), 1)
        val position = GLES20.glGetAttribLocation(program, "aPosition")
        val coord = GLES20.glGetAttribLocation(program, "aTextureCoord")
        GLES20.glEnableVertexAttribArray(position)
        // New direct buffers are built from the arrays on every call, with a stride of two floats.
        GLES20.glVertexAttribPointer(position, 2, GLES20.GL_FLOAT, false, 8, Drawable2d.floatBuffer(vertices))
        GLES20.glEnableVertexAttribArray(coord)
        GLES20.glVertexAttribPointer(coord, 2, GLES20.GL_FLOAT, false, 8, Drawable2d.floatBuffer(texCoords))
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(position)
        GLES20.glDisableVertexAttribArray(coord)
        // The active unit is reset to 0 so that later texture binds elsewhere land on unit 0.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glUseProgram(0)
    }

    @JvmStatic
    fun createProgram(vertexSource: String, fragmentSource: String): Int {
        val program = GLES20.glCreateProgram()
        GLES20.glAttachShader(program, loadShader(GLES20.GL_VERTEX_SHADER, vertexSource))
        GLES20.glAttachShader(program, loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource))
        GLES20.glLinkProgram(program)
        return program
    }

    private fun loadShader(type: Int, source: String): Int {
        val shader = GLES20.glCreateShader(type)
        GLES20.glShaderSource(shader, source)
        GLES20.glCompileShader(shader)
        return shader
    }

    /**
     * Each colour channel looks itself up in the matching channel of the curve row, sampled at y
     * 0.5 of the single-row texture. Alpha passes through unchanged.
     */
    private const val CURVE_SHADER = """
precision mediump float;
varying vec2 vTextureCoord;
uniform sampler2D sTexture;
uniform sampler2D sCurve;
void main() {
    vec4 c = texture2D(sTexture, vTextureCoord);
    gl_FragColor = vec4(texture2D(sCurve, vec2(c.r, 0.5)).r, texture2D(sCurve, vec2(c.g, 0.5)).g,
        texture2D(sCurve, vec2(c.b, 0.5)).b, c.a);
}
"""
}
