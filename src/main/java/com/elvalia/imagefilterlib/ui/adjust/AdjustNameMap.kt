/*
 * Maps adjustment filter names to string resources for their labels, using the same keys as
 * AdjustIconMap and falling back to the brightness label for unknown names.
 */
package com.elvalia.imagefilterlib.ui.adjust

import com.elvalia.imagefilterlib.R

class AdjustNameMap {
    private val adjustNameMap = hashMapOf<String, Int>().apply {
        put("Brightness", R.string.effect_lib_brightness)
        put("Contrast", R.string.effect_lib_contrast)
        put("Warmth", R.string.effect_lib_warmth)
        put("Exposure", R.string.filter_lib_exposure)
        put("WhiteBalance", R.string.filter_lib_white_balance)
        put("Saturation", R.string.effect_lib_saturation)
        put("Highlight", R.string.effect_lib_highlight)
        put("Shadow", R.string.effect_lib_shadows)
        put("Hue", R.string.hue)
        put("Vignette", R.string.hdr_fx_vignette)
        put("Sharpen", R.string.effect_lib_sharpen)
    }

    /**
     * Keys match exactly, so "WhiteBalance" resolves to filter_lib_white_balance while "White
     * Balance" falls back to effect_lib_brightness.
     */
    fun getStringRes(adjustFilterName: String): Int {
        return if (adjustNameMap.containsKey(adjustFilterName)) {
            adjustNameMap[adjustFilterName]!!
        } else {
            R.string.effect_lib_brightness
        }
    }
}
