/*
 * Bundles the button layout, bottom buttons and colour mode that HomePageView.setConfig applies in
 * a single call.
 */
package com.elvalia.homepagelib

import com.elvalia.homepagelib.config.BottomButtonConfig

data class HomePageConfig(
    val buttonConfig: ButtonConfig,
    val bottomButtonConfig: BottomButtonConfig,
    val mode: Mode
)
