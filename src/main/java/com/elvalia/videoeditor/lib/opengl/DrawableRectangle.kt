package com.elvalia.videoeditor.lib.opengl

/**
 * A Drawable2d whose quad covers only renderWidth x renderHeight of a square surface (the part an
 * aspect ratio leaves visible), centred. A RECTANGLE shows the middle of its texture in that part;
 * a RECTANGLE_REPEAT tiles its texture, `repeat` times across the whole surface at intensity 1,
 * more tiles for a higher pattern intensity.
 */
class DrawableRectangle(prefab: Prefab, private val repeat: Int) : Drawable2d(prefab) {

    private var patternIntensity = 1
    private var widthPart = 1f
    private var heightPart = 1f

    fun setPatternIntensity(intensity: Int) {
        patternIntensity = intensity.coerceAtLeast(1)
        update()
    }

    fun setRenderSize(renderWidth: Number, renderHeight: Number, surfaceSize: Number) {
        widthPart = renderWidth.toFloat() / surfaceSize.toFloat()
        heightPart = renderHeight.toFloat() / surfaceSize.toFloat()
        update()
    }

    private fun update() {
        val w = widthPart / 2f
        val h = heightPart / 2f
        val vertices = floatArrayOf(-w, -h, w, -h, -w, h, w, h)
        val texCoords = if (prefab == Prefab.RECTANGLE_REPEAT) {
            val tiles = repeat.toFloat() * patternIntensity
            floatArrayOf(0f, 0f, tiles * widthPart, 0f, 0f, tiles * heightPart, tiles * widthPart, tiles * heightPart)
        } else {
            val x0 = 0.5f - w
            val y0 = 0.5f - h
            floatArrayOf(x0, y0, 1f - x0, y0, x0, 1f - y0, 1f - x0, 1f - y0)
        }
        setCoords(vertices, texCoords)
    }
}
