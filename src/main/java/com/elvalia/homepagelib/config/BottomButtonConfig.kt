/*
 * Holds an image resource id and a label resource id for each of four bottom buttons, plus a pro
 * flag. Id 0 means unset, so createDefault hides every button.
 */
package com.elvalia.homepagelib.config

data class BottomButtonConfig(
        val buttonOneImage: Int,
        val buttonOneText: Int,
        val buttonTwoImage: Int,
        val buttonTwoText: Int,
        val buttonThreeImage: Int,
        val buttonThreeText: Int,
        val buttonFourImage: Int,
        val buttonFourText: Int,
        val isProEnabled: Boolean
) {
    companion object {
        fun createDefault() =
                BottomButtonConfig(0, 0, 0, 0, 0, 0, 0, 0, false)
    }
}
