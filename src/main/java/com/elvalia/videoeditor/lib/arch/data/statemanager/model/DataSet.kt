/*
 * Holds the static option tables for the editor's crop and curve-filter pickers.
 * aspectRatioResList pairs a thumbnail drawable and label string with each AspectType for list
 * display. patternFilterResIdList pairs each filter thumbnail with a raw curve resource, and
 * filterIconList turns every pair into a CurveItem once, when the object is first touched.
 * defaultFilter hands back the first of those items, so the entry at index 0 of the pattern table
 * decides the default.
 */
package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import com.elvalia.pattern.IconItem
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio.AspectType
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem

object DataSet {

    /**
     * Entry order is display order; the first entry uses ASPECT_CUSTOM with the tilt_none label,
     * and some entries share a thumbnail, such as 4:3 and 2:1, or 3:4 and 1:2.
     */
    @JvmField
    val aspectRatioResList = arrayOf(
            AspectRatioItem(R.drawable.ic_crop_square_white_24dp,
                    R.string.tilt_none, AspectType.ASPECT_CUSTOM),
            AspectRatioItem(R.drawable.ic_crop_square_white_24dp,
                    R.string.aspect_ratio_1_1, AspectType.ASPECT_1_1),
            AspectRatioItem(R.drawable.baseline_crop_16_9_white_24,
                    R.string.aspect_ratio_16_9, AspectType.ASPECT_16_9),
            AspectRatioItem(R.drawable.baseline_crop_9_16_white_24,
                    R.string.aspect_ratio_9_16, AspectType.ASPECT_9_16),
            AspectRatioItem(R.drawable.ic_crop_portrait_white_24dp,
                    R.string.aspect_ratio_3_4, AspectType.ASPECT_3_4),
            AspectRatioItem(R.drawable.ic_crop_landscape_white_24dp,
                    R.string.aspect_ratio_4_3, AspectType.ASPECT_4_3),
            AspectRatioItem(R.drawable.baseline_crop_4_5_white_24,
                    R.string.aspect_ratio_4_5, AspectType.ASPECT_4_5),
            AspectRatioItem(R.drawable.baseline_crop_5_4_white_24,
                    R.string.aspect_ratio_5_4, AspectType.ASPECT_5_4),
            AspectRatioItem(R.drawable.baseline_crop_2_3_white_24,
                    R.string.aspect_ratio_2_3, AspectType.ASPECT_2_3),
            AspectRatioItem(R.drawable.baseline_crop_3_2_white_24,
                    R.string.aspect_ratio_3_2, AspectType.ASPECT_3_2),
            AspectRatioItem(R.drawable.ic_crop_landscape_white_24dp,
                    R.string.aspect_ratio_2_1, AspectType.ASPECT_2_1),
            AspectRatioItem(R.drawable.ic_crop_portrait_white_24dp,
                    R.string.aspect_ratio_1_2, AspectType.ASPECT_1_2))


    /**
     * Image resources for pattern filter list
     */
    @JvmField
    val patternFilterResIdList = arrayOf(
            intArrayOf(R.drawable.ic_c0, R.raw.default_curve),
            intArrayOf(R.drawable.ic_c1, R.raw.c1),
            intArrayOf(R.drawable.ic_c2, R.raw.c2),
            intArrayOf(R.drawable.ic_c3, R.raw.c3),
            intArrayOf(R.drawable.ic_c4, R.raw.c4),
            intArrayOf(R.drawable.ic_c5, R.raw.c5),
            intArrayOf(R.drawable.ic_c6, R.raw.c6),
            intArrayOf(R.drawable.ic_c7, R.raw.c7),
            intArrayOf(R.drawable.ic_c8, R.raw.c8),
            intArrayOf(R.drawable.ic_c9, R.raw.c9),
            intArrayOf(R.drawable.ic_c10, R.raw.c10),
            intArrayOf(R.drawable.ic_c11, R.raw.c11),
            intArrayOf(R.drawable.ic_c12, R.raw.c12),
            intArrayOf(R.drawable.ic_c13, R.raw.c13),
            intArrayOf(R.drawable.ic_c14, R.raw.c14),
            intArrayOf(R.drawable.ic_c15, R.raw.c15))


    /**
     * Create curve filter data set
     */
    @JvmStatic
    val filterIconList = ArrayList<IconItem>().apply {
        // Each row is read by position, index 0 as the drawable and index 1 as the raw curve, so a
        // row shorter than two would throw here during object initialisation.
        patternFilterResIdList.forEach {
            add(CurveItem(it[0], it[1]))
        }
    }

    /**
     * Gets default curve filter
     */
    val defaultFilter: CurveItem get() {
        // filterIconList is a public mutable ArrayList, so the check covers callers having emptied
        // it or put a non-CurveItem first; as built, index 0 is the default_curve item.
        if (filterIconList.isEmpty() || filterIconList[0] !is CurveItem) {
            throw IllegalStateException("No default filter foundn")
        }

        return filterIconList[0] as CurveItem
    }
}
