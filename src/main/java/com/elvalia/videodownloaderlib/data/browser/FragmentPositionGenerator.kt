/*
 * Hands out positions 0, 1, 2 and onward from one shared counter that is never reset.
 */
package com.elvalia.videodownloaderlib.data.browser

object FragmentPositionGenerator {
    private var fragmentPosition: Int = -1

    fun generatePosition(): Int {
        fragmentPosition++
        return fragmentPosition
    }
}
