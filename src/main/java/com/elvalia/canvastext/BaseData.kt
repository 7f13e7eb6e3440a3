package com.elvalia.canvastext

import android.graphics.Matrix

/**
 * Base of the data a text or sticker view on the editor canvas carries: where it stands, the
 * matrix that maps it onto the canvas.
 */
open class BaseData {
    val canvasMatrix = Matrix()
}
