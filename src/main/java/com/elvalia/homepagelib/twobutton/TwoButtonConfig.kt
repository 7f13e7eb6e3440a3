/*
 * Holds the image, text and background choice for each of two buttons, read by TwoButtonResources.
 * The Int fields are resource IDs, and 0 means none.
 */
package com.elvalia.homepagelib.twobutton

import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.ButtonConfig

data class TwoButtonConfig(
  val buttonOneImage: Int,
  val buttonOneText: Int,
  val buttonOneBackground: ButtonBackground,
  val buttonTwoImage: Int,
  val buttonTwoText: Int,
  val buttonTwoBackground: ButtonBackground
) : ButtonConfig() {

  companion object {

    /**
     * With every image and text ID at 0, only the GREEN backgrounds can produce a drawable.
     */
    fun createDefault() =
      TwoButtonConfig(
        buttonOneImage = 0,
        buttonOneText = 0,
        buttonOneBackground = ButtonBackground.GREEN,
        buttonTwoImage = 0,
        buttonTwoText = 0,
        buttonTwoBackground = ButtonBackground.GREEN
      )
  }
}
