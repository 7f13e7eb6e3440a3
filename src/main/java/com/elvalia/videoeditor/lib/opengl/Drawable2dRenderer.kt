package com.elvalia.videoeditor.lib.opengl

import android.opengl.Matrix

/**
 * Places a Drawable2d on the surface: size (the scale of the unit quad; a negative side mirrors
 * it), centre position, rotation in degrees, and the texture it shows. draw multiplies this model
 * matrix into the given projection and draws with the given program.
 */
class Drawable2dRenderer(private val drawable: Drawable2d) {

    private var width = 1f
    private var height = 1f
    private var positionX = 0f
    private var positionY = 0f
    private var rotation = 0f
    private var textureId = -1
    private val modelMatrix = FloatArray(16)
    private val mvpMatrix = FloatArray(16)

    fun setSize(newWidth: Float, newHeight: Float) {
        width = newWidth
        height = newHeight
    }

    fun setScale(scaleX: Float, scaleY: Float) = setSize(scaleX, scaleY)

    fun getWidth() = width

    fun getHeight() = height

    fun setPosition(positionX: Float, positionY: Float) {
        this.positionX = positionX
        this.positionY = positionY
    }

    fun getPositionX() = positionX

    fun getPositionY() = positionY

    fun setRotation(rotation: Float) {
        this.rotation = ((rotation % 360f) + 360f) % 360f
    }

    fun getRotation() = rotation

    /** Turns a quarter clockwise (the caller sets the new size). */
    fun rotateRight() {
        setRotation(rotation - 90f)
    }

    /** Mirrors horizontally. */
    fun flip() {
        width = -width
    }

    fun setTextureId(textureId: Int) {
        this.textureId = textureId
    }

    fun getModelViewMatrix(): FloatArray {
        Matrix.setIdentityM(modelMatrix, 0)
        Matrix.translateM(modelMatrix, 0, positionX, positionY, 0f)
        if (rotation != 0f) Matrix.rotateM(modelMatrix, 0, rotation, 0f, 0f, 1f)
        Matrix.scaleM(modelMatrix, 0, width, height, 1f)
        return modelMatrix
    }

    fun draw(program: Texture2dProgram, projectionMatrix: FloatArray) {
        Matrix.multiplyMM(mvpMatrix, 0, projectionMatrix, 0, getModelViewMatrix(), 0)
        program.draw(mvpMatrix, drawable, textureId)
    }
}
