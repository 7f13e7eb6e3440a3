/*
 * Lists the filter tabs, each tied to a string resource id by tabNameResource.
 */
package com.elvalia.imagefilterlib

enum class FilterTab(val tabNameResource: Int) {
    OVERLAY(R.string.hdr_fx_overlay),
    FILTER(R.string.collage_lib_footer_button_filter),
    GLITCH(R.string.sketch_lib_tab_item_glitch),
    ADJUST(R.string.color_splash_coach_adjustment)
}
