/*
 * Holds the image, text and background choice for each of four buttons as plain values, which
 * FourButtonResources reads to load drawables and strings. The Int fields are Android resource
 * IDs, and 0 means the button has none.
 */
package com.elvalia.homepagelib.fourbutton

import com.elvalia.homepagelib.ButtonBackground
import com.elvalia.homepagelib.ButtonConfig

/**
 * Being a data class, it gets equality and copy(), so a variant can be made from the default, for
 * example createDefault().copy(buttonOneText = someStringId).
 */
data class FourButtonConfig(
  val buttonOneImage: Int,
  val buttonOneText: Int,
  val buttonOneBackground: ButtonBackground,
  val buttonTwoImage: Int,
  val buttonTwoText: Int,
  val buttonTwoBackground: ButtonBackground,
  val buttonThreeImage: Int,
  val buttonThreeText: Int,
  val buttonThreeBackground: ButtonBackground,
  val buttonFourImage: Int,
  val buttonFourText: Int,
  val buttonFourBackground: ButtonBackground
) : ButtonConfig() {

  companion object {

    /**
     * Every image and text ID is 0, so FourButtonResources returns null for them. A background
     * loads only if GREEN's backgroundRes is nonzero.
     */
    fun createDefault() =
      FourButtonConfig(
        buttonOneImage = 0,
        buttonOneText = 0,
        buttonOneBackground = ButtonBackground.GREEN,
        buttonTwoImage = 0,
        buttonTwoText = 0,
        buttonTwoBackground = ButtonBackground.GREEN,
        buttonThreeImage = 0,
        buttonThreeText = 0,
        buttonThreeBackground = ButtonBackground.GREEN,
        buttonFourImage = 0,
        buttonFourText = 0,
        buttonFourBackground = ButtonBackground.GREEN
      )
  }
}
