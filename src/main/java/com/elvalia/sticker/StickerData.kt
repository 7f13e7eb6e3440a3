package com.elvalia.sticker

import com.elvalia.canvastext.BaseData

/**
 * Where a sticker stands on the editor canvas: the matrix that maps its bitmap onto the canvas.
 */
class StickerData : BaseData()
