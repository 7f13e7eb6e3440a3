package com.elvalia.videoeditor.lib.arch.util.extensions.number

/**
 * Rounds a float to two decimals (e.g. a speed level 0.7500001 to 0.75).
 */
object FloatRounding {

    @JvmStatic
    fun round(value: Float): Float = Math.round(value * 100f) / 100f
}
