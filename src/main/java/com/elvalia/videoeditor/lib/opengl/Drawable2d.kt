/*
 * Holds a quad's positions and texture coordinates in direct float buffers that GL reads.
 * Subclasses replace both buffers through setCoords.
 */
package com.elvalia.videoeditor.lib.opengl

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * A unit quad (-0.5..0.5) drawn as a triangle strip, with its texture coordinates. RECTANGLE maps
 * the texture once; RECTANGLE_REPEAT tiles it (see DrawableRectangle).
 */
open class Drawable2d(val prefab: Prefab) {

    enum class Prefab { RECTANGLE, RECTANGLE_REPEAT }

    var vertexArray: FloatBuffer = floatBuffer(FULL_VERTICES)
        protected set
    var texCoordArray: FloatBuffer = floatBuffer(FULL_TEX_COORDS)
        protected set

    val vertexCount = 4
    val coordsPerVertex = 2
    /**
     * Each stride is 8 bytes: two 4-byte floats per vertex.
     */
    val vertexStride = 8
    val texCoordStride = 8

    protected fun setCoords(vertices: FloatArray, texCoords: FloatArray) {
        vertexArray = floatBuffer(vertices)
        texCoordArray = floatBuffer(texCoords)
    }

    companion object {
        val FULL_VERTICES = floatArrayOf(-0.5f, -0.5f, 0.5f, -0.5f, -0.5f, 0.5f, 0.5f, 0.5f)
        val FULL_TEX_COORDS = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        /**
         * The buffer uses direct, native-order storage as glVertexAttribPointer needs. position(0)
         * makes GL read from the first value.
         */
        fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer()
                .apply { put(values); position(0) }
    }
}
