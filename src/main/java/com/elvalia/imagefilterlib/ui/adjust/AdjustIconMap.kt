/*
 * Maps adjustment filter names to drawable resources, falling back to the brightness icon for any
 * name missing from the table.
 */
package com.elvalia.imagefilterlib.ui.adjust

import com.elvalia.imagefilterlib.R

class AdjustIconMap {
    private val adjustIconMap = hashMapOf<String, Int>().apply {
        put("Brightness", R.drawable.ic_brightness)
        put("Contrast", R.drawable.ic_tonality_24px)
        put("Warmth", R.drawable.ic_warmth)
        put("Exposure", R.drawable.ic_exposure_24px)
        put("WhiteBalance", R.drawable.ic_wb_auto_24px)
        put("Saturation", R.drawable.ic_opacity_24px)
        put("Highlight", R.drawable.ic_highlight)
        put("Shadow", R.drawable.ic_shadow)
        put("Hue", R.drawable.ic_filter_hue_24px)
        put("Vignette", R.drawable.ic_vignette_24px)
        put("Sharpen", R.drawable.ic_details_24px)
    }

    /**
     * Lookup is exact and case-sensitive: "Sharpen" gives ic_details_24px, while "sharpen" or any
     * unlisted name gives ic_brightness.
     */
    fun getIconRes(adjustFilterName: String): Int {
        return if (adjustIconMap.containsKey(adjustFilterName)) {
            adjustIconMap[adjustFilterName]!!
        } else {
            R.drawable.ic_brightness
        }
    }
}
