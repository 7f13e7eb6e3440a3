package com.elvalia.canvastext

import android.graphics.Color

/**
 * A text on the editor canvas: its message and look, and where it stands (canvasMatrix; in snap
 * mode the text is centred on the canvas instead).
 */
class TextData(var message: String = "") : BaseData() {
    var textColor: Int = Color.WHITE
    var textSize: Float = 64f
    var snapMode: Boolean = false
}
