package com.elvalia.videoeditor.lib.arch.util.extensions.number

/**
 * Rounds to two decimals, so a speed level such as 0.7500001f reads 0.75.
 */
object FloatRounding {

    fun round(value: Float): Float = Math.round(value * 100) / 100f
}
