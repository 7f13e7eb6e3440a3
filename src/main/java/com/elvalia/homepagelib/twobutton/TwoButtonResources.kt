/*
 * Loads, for each of two buttons, the background drawable, a white-tinted image and the label
 * string from a TwoButtonConfig, following the same rules as FourButtonResources. Resource ID 0
 * yields null, nothing is cached, and every getter needs a Context to resolve resources.
 */
package com.elvalia.homepagelib.twobutton

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

class TwoButtonResources(
  private val twoButtonConfig: TwoButtonConfig
) {

  fun getButtonOneBackgroundDrawable(context: Context): Drawable? {
    // The 0 check avoids the Resources.NotFoundException that ContextCompat.getDrawable throws for
    // an ID that does not exist.
    return if (twoButtonConfig.buttonOneBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, twoButtonConfig.buttonOneBackground.backgroundRes)
    } else {
      null
    }
  }

  fun getButtonOneImageDrawable(context: Context): Drawable? {
    return if (twoButtonConfig.buttonOneImage != 0) {
      val drawable = ContextCompat.getDrawable(context, twoButtonConfig.buttonOneImage)
      // The tint is applied before returning, so callers get a drawable already set to draw white.
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  fun getButtonOneText(context: Context): String? {
    return if (twoButtonConfig.buttonOneText != 0) {
      context.getString(twoButtonConfig.buttonOneText)
    } else {
      null
    }
  }

  fun getButtonTwoBackgroundDrawable(context: Context): Drawable? {
    return if (twoButtonConfig.buttonTwoBackground.backgroundRes != 0) {
      ContextCompat.getDrawable(context, twoButtonConfig.buttonTwoBackground.backgroundRes)
    } else {
      null
    }
  }

  /**
   * Button two is handled exactly like button one but reads its own fields, so the two can be set
   * up independently.
   */
  fun getButtonTwoImageDrawable(context: Context): Drawable? {
    return if (twoButtonConfig.buttonTwoImage != 0) {
      val drawable = ContextCompat.getDrawable(context, twoButtonConfig.buttonTwoImage)
      drawable?.let {
        DrawableCompat.setTint(it, Color.WHITE)
      }
      drawable
    } else {
      null
    }
  }

  /**
   * Returns null for ID 0; otherwise the string comes from the Context's resources in its current
   * locale.
   */
  fun getButtonTwoText(context: Context): String? {
    return if (twoButtonConfig.buttonTwoText != 0) {
      context.getString(twoButtonConfig.buttonTwoText)
    } else {
      null
    }
  }
}
