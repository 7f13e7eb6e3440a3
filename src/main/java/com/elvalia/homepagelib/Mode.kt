/*
 * Pairs each of the two colour schemes with colour resource ids for background, text and icon
 * tint.
 */
package com.elvalia.homepagelib

enum class Mode constructor(val backgroundColor: Int, val textColor: Int, val iconTint: Int) {
  DARK(R.color.mode_dark_bg, R.color.mode_dark_text, R.color.mode_dark_icon_tint),
  LIGHT(R.color.mode_light_bg, R.color.mode_light_text, R.color.mode_light_icon_tint)
}
