/*
 * Turns an update dialog config into the strings, icon and visibility flags that the data-bound
 * layout reads. Each getter branches on the update type or on whether a description resource is
 * set. Resources are resolved through the Context passed in at call time. Equality and hash follow
 * the wrapped config, so states built from equal configs compare equal.
 */
package com.elvalia.dialogslib.updateapp

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.dialogslib.R

class UpdateAppDialogViewState(updateAppDialogConfig: UpdateAppDialogConfig) {

  private val config = updateAppDialogConfig

  fun getIcon(context: Context): Drawable? {
    return ContextCompat.getDrawable(context, config.appIconRes)
  }

  fun getTitle(context: Context): String {
    // For example, an app name resource reading "my app" becomes "My app".
    return context.getString(config.appNameRes).capitalize()
  }

  fun getStatusText(context: Context): String {
    return when (config.updateType) {
      UpdateType.INSTALL_NEW -> context.getString(R.string.download_now)
      UpdateType.FORCE_TO_UPDATE -> context.getString(R.string.update_required)
      UpdateType.NICE_TO_UPDATE -> context.getString(R.string.update_available)
    }
  }

  fun getDescriptionText(context: Context): String {
    // A null descriptionRes gives an empty string, and getDescriptionVisibility hides the view in that case.
    return config.descriptionRes?.let {
      context.getString(config.descriptionRes)
    } ?: ""
  }

  fun getDescriptionVisibility(): Int {
    return if (config.descriptionRes == null) {
      View.GONE
    } else {
      View.VISIBLE
    }
  }

  /**
   * FORCE_TO_UPDATE and NICE_TO_UPDATE share one button label; only INSTALL_NEW gets a different
   * one.
   */
  fun getButtonText(context: Context): String {
    return when (config.updateType) {
      UpdateType.INSTALL_NEW -> context.getString(R.string.install)
      UpdateType.FORCE_TO_UPDATE -> context.getString(R.string.update_app)
      UpdateType.NICE_TO_UPDATE -> context.getString(R.string.update_app)
    }
  }

  /**
   * Only NICE_TO_UPDATE shows the "later" option. For the other two types this row is GONE, and
   * getLaterText returns an empty string.
   */
  fun getLaterVisibility(): Int {
    return when (config.updateType) {
      UpdateType.NICE_TO_UPDATE -> View.VISIBLE
      else -> View.GONE
    }
  }

  fun getLaterText(context: Context): String {
    return when (config.updateType) {
      UpdateType.NICE_TO_UPDATE -> context.getString(R.string.update_app_later)
      else -> ""
    }
  }

  /**
   * Returns VISIBLE for all three types.
   */
  fun getPlaceholderVisibility(): Int {
    return when (config.updateType) {
      UpdateType.INSTALL_NEW -> View.VISIBLE
      UpdateType.FORCE_TO_UPDATE -> View.VISIBLE
      UpdateType.NICE_TO_UPDATE -> View.VISIBLE
    }
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UpdateAppDialogViewState) return false

    if (config != other.config) return false

    return true
  }

  override fun hashCode(): Int {
    return config.hashCode()
  }

  override fun toString(): String {
    return "UpdateAppDialogViewState(updateAppDialogConfig=$config)"
  }
}
