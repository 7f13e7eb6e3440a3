/*
 * Describes a five button layout: one main button and four side buttons, each with image and text
 * resource ids and a ButtonBackground, plus a flag for side button four.
 */
package com.elvalia.homepagelib.config.fivebutton

import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.ButtonConfig

data class FiveButtonConfig(
        val mainButtonImage: Int,
        val mainButtonText: Int,
        val mainButtonBackground: ButtonBackground,
        val sideButtonOneImage: Int,
        val sideButtonOneText: Int,
        val sideButtonOneBackground: ButtonBackground,
        val sideButtonTwoImage: Int,
        val sideButtonTwoText: Int,
        val sideButtonTwoBackground: ButtonBackground,
        val sideButtonThreeImage: Int,
        val sideButtonThreeText: Int,
        val sideButtonThreeBackground: ButtonBackground,
        val sideButtonFourImage: Int,
        val sideButtonFourText: Int,
        val sideButtonFourBackground: ButtonBackground,
        val isSideButtonFourAdVisible: Boolean
) : ButtonConfig() {
    companion object {
        /**
         * Every id is 0 and every background is GREEN, so images and texts resolve to null while
         * backgrounds still come from GREEN's backgroundRes. Side button four starts hidden.
         */
        fun createDefault() = FiveButtonConfig(0, 0, ButtonBackground.GREEN, 0, 0, ButtonBackground.GREEN, 0, 0, ButtonBackground.GREEN, 0, 0, ButtonBackground.GREEN, 0, 0, ButtonBackground.GREEN, false)
    }
}
