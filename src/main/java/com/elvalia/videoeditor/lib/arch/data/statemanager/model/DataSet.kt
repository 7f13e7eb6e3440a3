package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import com.elvalia.pattern.IconItem
import com.elvalia.videoeditor.lib.ResourceIds
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio.AspectType
import com.elvalia.videoeditor.lib.arch.util.curve.CurveItem

/**
 * Built on first access. The arrays and list are mutable and shared by every caller.
 */
object DataSet {

    /**
     * Index 0 is the free-form ASPECT_CUSTOM entry. Order matches AspectRatio pos only for the
     * first three presets, e.g. 3:4 is index 4 here but pos 5.
     */
    @JvmField
    val aspectRatioResList = arrayOf(
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_square_white_24dp,
                    ResourceIds.StringResources.tilt_none, AspectType.ASPECT_CUSTOM),
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_square_white_24dp,
                    ResourceIds.StringResources.aspect_ratio_1_1, AspectType.ASPECT_1_1),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_16_9_white_24,
                    ResourceIds.StringResources.aspect_ratio_16_9, AspectType.ASPECT_16_9),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_9_16_white_24,
                    ResourceIds.StringResources.aspect_ratio_9_16, AspectType.ASPECT_9_16),
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_portrait_white_24dp,
                    ResourceIds.StringResources.aspect_ratio_3_4, AspectType.ASPECT_3_4),
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_landscape_white_24dp,
                    ResourceIds.StringResources.aspect_ratio_4_3, AspectType.ASPECT_4_3),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_4_5_white_24,
                    ResourceIds.StringResources.aspect_ratio_4_5, AspectType.ASPECT_4_5),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_5_4_white_24,
                    ResourceIds.StringResources.aspect_ratio_5_4, AspectType.ASPECT_5_4),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_2_3_white_24,
                    ResourceIds.StringResources.aspect_ratio_2_3, AspectType.ASPECT_2_3),
            AspectRatioItem(ResourceIds.DrawableResources.baseline_crop_3_2_white_24,
                    ResourceIds.StringResources.aspect_ratio_3_2, AspectType.ASPECT_3_2),
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_landscape_white_24dp,
                    ResourceIds.StringResources.aspect_ratio_2_1, AspectType.ASPECT_2_1),
            AspectRatioItem(ResourceIds.DrawableResources.ic_crop_portrait_white_24dp,
                    ResourceIds.StringResources.aspect_ratio_1_2, AspectType.ASPECT_1_2))


    /**
     * Image resources for pattern filter list
     */
    @JvmField
    val patternFilterResIdList = arrayOf(
            intArrayOf(ResourceIds.DrawableResources.ic_c0, ResourceIds.CurveResources.default_curve),
            intArrayOf(ResourceIds.DrawableResources.ic_c1, ResourceIds.CurveResources.c1),
            intArrayOf(ResourceIds.DrawableResources.ic_c2, ResourceIds.CurveResources.c2),
            intArrayOf(ResourceIds.DrawableResources.ic_c3, ResourceIds.CurveResources.c3),
            intArrayOf(ResourceIds.DrawableResources.ic_c4, ResourceIds.CurveResources.c4),
            intArrayOf(ResourceIds.DrawableResources.ic_c5, ResourceIds.CurveResources.c5),
            intArrayOf(ResourceIds.DrawableResources.ic_c6, ResourceIds.CurveResources.c6),
            intArrayOf(ResourceIds.DrawableResources.ic_c7, ResourceIds.CurveResources.c7),
            intArrayOf(ResourceIds.DrawableResources.ic_c8, ResourceIds.CurveResources.c8),
            intArrayOf(ResourceIds.DrawableResources.ic_c9, ResourceIds.CurveResources.c9),
            intArrayOf(ResourceIds.DrawableResources.ic_c10, ResourceIds.CurveResources.c10),
            intArrayOf(ResourceIds.DrawableResources.ic_c11, ResourceIds.CurveResources.c11),
            intArrayOf(ResourceIds.DrawableResources.ic_c12, ResourceIds.CurveResources.c12),
            intArrayOf(ResourceIds.DrawableResources.ic_c13, ResourceIds.CurveResources.c13),
            intArrayOf(ResourceIds.DrawableResources.ic_c14, ResourceIds.CurveResources.c14),
            intArrayOf(ResourceIds.DrawableResources.ic_c15, ResourceIds.CurveResources.c15))


    /**
     * Create curve filter data set
     */
    @JvmStatic
    val filterIconList = ArrayList<IconItem>().apply {
        // Each row is [drawable id, curve id]. Row 0 holds default_curve, and getDefaultFilter
        // relies on it staying first.
        patternFilterResIdList.forEach {
            // CurveItem is stored as IconItem, so reading it back as CurveItem needs a type check.
            add(CurveItem(it[0], it[1]))
        }
    }

    /**
     * Gets default curve filter
     */
    fun getDefaultFilter(): CurveItem {
        // The list is mutable, so this throws if it was emptied or its first element replaced by
        // another IconItem.
        if (filterIconList.isEmpty() || filterIconList[0] !is CurveItem) {
            throw IllegalStateException("No default filter foundn")
        }

        // The check above guarantees this cast succeeds.
        return filterIconList[0] as CurveItem
    }
}
