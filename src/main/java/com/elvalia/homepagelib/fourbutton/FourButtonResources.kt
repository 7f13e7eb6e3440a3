/*
 * Turns a FourButtonConfig into what a button view shows: for each of four buttons it loads the
 * background drawable, a white-tinted image drawable and the label string through the Context
 * passed in. Every getter reads the config fixed at construction and treats resource ID 0 as
 * absent, returning null without a lookup. Nothing is cached, so each call loads the resource
 * again.
 */
package com.elvalia.homepagelib.fourbutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * The config is a private val, so showing other buttons needs a new instance; results differ
 * between calls only through the Context given.
 */
class FourButtonResources(
  private val fourButtonConfig: FourButtonConfig
) {

  fun getButtonOneBackgroundDrawable(context: Context): Drawable? {
    // Zero is checked first because ContextCompat.getDrawable throws Resources.NotFoundException
    // for an ID that does not exist, rather than returning null.
    return if (fourButtonConfig.buttonOneBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, fourButtonConfig.buttonOneBackground.backgroundRes)
    } else {
      null
    }
  }

  fun getButtonOneImageDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonOneImage != 0) {
      val drawable = ContextCompat.getDrawable(context, fourButtonConfig.buttonOneImage)
      // The tint is set on the loaded drawable itself, so the image draws white whatever its own
      // colours; for example, a black icon appears white.
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  /**
   * Resolved through the Context, so the label follows that Context's locale; a 0 ID gives null
   * instead of an exception.
   */
  fun getButtonOneText(context: Context): String? {
    return if (fourButtonConfig.buttonOneText != 0) {
      context.getString(fourButtonConfig.buttonOneText)
    } else {
      null
    }
  }

  /**
   * Each button's getters work alone, so button two can have a background while button one has
   * none.
   */
  fun getButtonTwoBackgroundDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonTwoBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, fourButtonConfig.buttonTwoBackground.backgroundRes)
    } else {
      null
    }
  }

  fun getButtonTwoImageDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonTwoImage != 0) {
      val drawable = ContextCompat.getDrawable(context, fourButtonConfig.buttonTwoImage)
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  fun getButtonTwoText(context: Context): String? {
    return if (fourButtonConfig.buttonTwoText != 0) {
      context.getString(fourButtonConfig.buttonTwoText)
    } else {
      null
    }
  }

  fun getButtonThreeBackgroundDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonThreeBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, fourButtonConfig.buttonThreeBackground.backgroundRes)
    } else {
      null
    }
  }

  /**
   * The same tint rule applies here: a non-null result has already been tinted white.
   */
  fun getButtonThreeImageDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonThreeImage != 0) {
      val drawable = ContextCompat.getDrawable(context, fourButtonConfig.buttonThreeImage)
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  fun getButtonThreeText(context: Context): String? {
    return if (fourButtonConfig.buttonThreeText != 0) {
      context.getString(fourButtonConfig.buttonThreeText)
    } else {
      null
    }
  }

  fun getButtonFourBackgroundDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonFourBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, fourButtonConfig.buttonFourBackground.backgroundRes)
    } else {
      null
    }
  }

  /**
   * getDrawable itself may still return null, in which case no tint is set and null is returned.
   */
  fun getButtonFourImageDrawable(context: Context): Drawable? {
    return if (fourButtonConfig.buttonFourImage != 0) {
      val drawable = ContextCompat.getDrawable(context, fourButtonConfig.buttonFourImage)
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  /**
   * Null lets a caller tell an unset label (ID 0) apart from a string resource that is empty.
   */
  fun getButtonFourText(context: Context): String? {
    return if (fourButtonConfig.buttonFourText != 0) {
      context.getString(fourButtonConfig.buttonFourText)
    } else {
      null
    }
  }
}
