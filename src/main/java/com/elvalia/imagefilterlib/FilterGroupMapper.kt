/*
 * Turns an image filter view state into a GPUImage filter group and keeps references to the
 * filters it puts in that group, so that later value-only changes can be pushed into the same
 * filter objects. createFromViewState decides the path. An empty state gives a one-filter group,
 * selection states and AdjustChangedState build a new group through applyFilterValues, and
 * value-changed states and AdjustSelectedState change the stored filters and return null. The
 * stored filters are set only by applyFilterValues, so those update paths act on the last group
 * built and find nulls before the first build.
 */
package com.elvalia.imagefilterlib

import android.content.Context
import com.elvalia.imagefilterlib.filterapply.FilterEffectRegistry
import com.elvalia.imagefilterlib.filterpreview.FilterCreator
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState as GlitchItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup

/**
 * Builds the GPUImage filter group for an image filter view state and updates its filter values.
 */
class FilterGroupMapper(appContext: Context) {

    private val filterFactory = FilterCreator(appContext)

    /**
     * These slots are written by applyFilterValues and read by the apply*Item and applyAdjustValue
     * update paths; they describe only the most recently built group.
     */
    private var glitchFilter: GPUImageFilter? = null
    private var overlayFilter: GPUImageFilter? = null
    private var filterFilter: GPUImageFilter? = null
    /**
     * Index-aligned with adjustItemViewStateList from the last build, so an editingIndex of 2
     * reaches the third adjust filter.
     */
    private var adjustFilters: ArrayList<GPUImageFilter>? = null

    fun createFromViewState(fragmentViewState: ImageFilterFragmentViewState): GPUImageFilter? {

        // This is checked before filterState, so even a selection state with no items gets the
        // one-filter group, and the stored slots are left unchanged.
        if (fragmentViewState.isEmpty) {
            return createEmptyGroup()
        }

        // These states rebuild the whole filter group
        val filterGroupViewState = fragmentViewState.filterGroupViewState

        val result = when (fragmentViewState.filterState) {
            is FilterState.EmptyState -> return null
            is FilterState.OverlaySelectedState,
            is FilterState.FilterSelectedState,
            is FilterState.GlitchSelectedState,
            is FilterState.AdjustChangedState -> applyFilterValues(filterGroupViewState)
            else -> null
        }

        // applyFilterValues never returns null, so result is non-null exactly for the four rebuild
        // states.
        if (result != null) {
            return result
        }

        // These states only update the values of the existing filters
        when (val filterState = fragmentViewState.filterState) {
            is FilterState.OverlayChangedState -> {
                applyOverlayItem(filterGroupViewState.overlayItemViewState)
            }
            is FilterState.FilterChangedState -> {
                applyFilterItem(filterGroupViewState.filterItemViewState)
            }
            is FilterState.GlitchChangedState -> {
                applyGlitchItem(filterGroupViewState.glitchItemViewState)
            }
            is FilterState.AdjustSelectedState -> {
                // Only the edited adjust filter is updated; the other adjust filters keep their
                // current values.
                applyAdjustValue(
                    index = filterState.editingIndex,
                    adjustItemViewState = filterGroupViewState
                        .adjustItemViewStateList?.get(filterState.editingIndex)
                )
            }
            else -> {
            }
        }

        // result is null on this path, so callers get null when the existing filters were changed
        // in place instead of replaced.
        return result
    }

    /**
     * Group order is always filter, glitch, overlay, then adjust filters. A slot whose item is
     * missing or whose model is not isSuccess gets a plain GPUImageFilter, so every slot is
     * non-null after a build.
     */
    fun applyFilterValues(fragmentGroupViewState: FilterGroupViewState): GPUImageFilter {
        val groupFilter = GPUImageFilterGroup()

        val filterItemViewState = fragmentGroupViewState.filterItemViewState
        if (filterItemViewState != null && filterItemViewState.filterModel.isSuccess) {
            filterFilter = filterFactory.create(filterItemViewState.filterModel)
            FilterEffectRegistry.applyAll(
                filterFilter,
                filterItemViewState.filterValue,
                filterItemViewState.filterModel.filterMetaData
            )
            groupFilter.addFilter(filterFilter)
        } else {
            filterFilter = GPUImageFilter()
            groupFilter.addFilter(filterFilter)
        }

        val glitchItemViewState = fragmentGroupViewState.glitchItemViewState
        if (glitchItemViewState != null && glitchItemViewState.filterModel.isSuccess) {
            glitchFilter = filterFactory.create(glitchItemViewState.filterModel)
            FilterEffectRegistry.applyAll(
                glitchFilter,
                glitchItemViewState.filterValue,
                glitchItemViewState.filterModel.filterMetaData
            )
            groupFilter.addFilter(glitchFilter)
        } else {
            glitchFilter = GPUImageFilter()
            groupFilter.addFilter(glitchFilter)
        }

        val overlayItemViewState = fragmentGroupViewState.overlayItemViewState
        if (overlayItemViewState != null && overlayItemViewState.filterModel.isSuccess) {
            overlayFilter = filterFactory.create(overlayItemViewState.filterModel)
            FilterEffectRegistry.applyAll(
                overlayFilter,
                overlayItemViewState.filterValue,
                overlayItemViewState.filterModel.filterMetaData
            )
            groupFilter.addFilter(overlayFilter)
        } else {
            overlayFilter = GPUImageFilter()
            groupFilter.addFilter(overlayFilter)
        }

        val adjustItemViewStates = fragmentGroupViewState.adjustItemViewStateList
        // A null or empty list still adds one pass-through filter, so the group always holds at
        // least four filters.
        if (adjustItemViewStates.isNullOrEmpty()) {
            adjustFilters = arrayListOf<GPUImageFilter>().apply {
                add(GPUImageFilter())
            }
            adjustFilters?.forEach { groupFilter.addFilter(it) }
        } else {
            // The list is recreated empty, so with three adjust states the filters land at indices
            // 0 to 2 and the group ends up with six filters.
            adjustFilters = arrayListOf()
            adjustItemViewStates.forEachIndexed { index, adjustItemViewState ->
                val adjustFilter = filterFactory.create(adjustItemViewState.adjustModel)
                adjustFilters?.add(adjustFilter)
                // get(index) is the adjustFilter just added, because the list was emptied before
                // the loop.
                FilterEffectRegistry.applyAll(
                    adjustFilters?.get(index),
                    adjustItemViewState.filterValue,
                    adjustItemViewState.adjustModel.filterMetaData
                )
                groupFilter.addFilter(adjustFilter)
            }
        }

        return groupFilter
    }

    /**
     * This does not write the stored slots, so later update paths still act on the previously
     * built group.
     */
    private fun createEmptyGroup(): GPUImageFilter {
        return GPUImageFilterGroup().apply {
            addFilter(GPUImageFilter())
        }
    }

    private fun applyFilterItem(itemViewState: FilterItemViewState?) {
        itemViewState?.let {
            FilterEffectRegistry.applyAll(
                filterFilter,
                itemViewState.filterValue,
                itemViewState.filterModel.filterMetaData
            )
        }
    }

    private fun applyGlitchItem(itemViewState: GlitchItemViewState?) {
        itemViewState?.let {
            FilterEffectRegistry.applyAll(
                glitchFilter,
                itemViewState.filterValue,
                itemViewState.filterModel.filterMetaData
            )
        }
    }

    private fun applyOverlayItem(itemViewState: FilterOverlayItemViewState?) {
        itemViewState?.let {
            FilterEffectRegistry.applyAll(
                overlayFilter,
                itemViewState.filterValue,
                itemViewState.filterModel.filterMetaData
            )
        }
    }

    /**
     * getOrNull makes an index outside the last built adjust list do nothing rather than throw.
     */
    private fun applyAdjustValue(index: Int, adjustItemViewState: AdjustItemViewState?) {
        adjustItemViewState?.let {
            adjustFilters?.getOrNull(index)?.let { filter ->
                FilterEffectRegistry.applyAll(
                    filter,
                    adjustItemViewState.filterValue,
                    adjustItemViewState.adjustModel.filterMetaData
                )
            }
        }
    }
}
