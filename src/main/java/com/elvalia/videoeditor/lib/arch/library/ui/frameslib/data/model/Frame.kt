package com.elvalia.videoeditor.lib.arch.library.ui.frameslib.data.model

import android.graphics.Bitmap

/** A video frame at timeMs, scaled to the requested size. */
class Frame(val timeMs: Long, val bitmap: Bitmap)
