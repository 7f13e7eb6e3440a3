/*
 * Maps each button background choice to its drawable resource.
 */
package com.elvalia.homepagelib

enum class ButtonBackground {
    GREEN,
    ORANGE,
    PING,
    PURPLE,
    BLUE;

    /**
     * The when is exhaustive, so any new constant needs a drawable here.
     */
    val backgroundRes: Int
        get() = when (this) {
            GREEN -> R.drawable.bg_green
            ORANGE -> R.drawable.bg_orange
            PING -> R.drawable.bg_pink
            PURPLE -> R.drawable.bg_purple
            BLUE -> R.drawable.bg_blue
        }
}
