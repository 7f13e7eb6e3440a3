/*
 * Hosts the filter, glitch, overlay and adjust lists in a tabbed ViewPager and routes values,
 * listeners and queries to the list behind the current page. setFilterTabsConfig must run first:
 * it stores the tab config and installs the pager adapter, and the other methods map the pager
 * position to a FilterTab through that config. Listener setters write straight onto the child
 * lists, so callbacks fire from those lists rather than from this view. Only tab changes pass
 * through this class, via the pager's page-change listener.
 */
package com.elvalia.imagefilterlib.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.viewpager.widget.ViewPager
import com.elvalia.imagefilterlib.FilterTab
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.R
import com.elvalia.imagefilterlib.binding.FilterTabsBinding
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState as GlitchItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchListViewState
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayListViewState
import com.elvalia.imagefilterlib.util.extensions.inflateAndAttach

class ImageFilterControllerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Both lateinit fields are assigned only in setFilterTabsConfig; calling applyFilterValue or
     * any of the getters before that throws UninitializedPropertyAccessException.
     */
    private lateinit var controllerPagerAdapter: FilterTabAdapter
    private lateinit var filterTabConfig: FilterTabConfig

    /**
     * That is tab change listener...
     */
    private var onTabChangedListener: ((FilterTab) -> Unit)? = null

    /**
     * Declared above init, so the layout is inflated into this FrameLayout before init runs;
     * moving this below the init block would make init touch an uninitialized binding.
     */
    private val binding =
        inflateAndAttach<FilterTabsBinding>(R.layout.view_filter_controller)

    /**
     * Links the tab strip to the pager so tab titles and selection follow the pager's adapter once
     * setFilterTabsConfig installs it.
     */
    init {

        //binding...
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        //set view pager listener
        binding.viewPager.addOnPageChangeListener(
            object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // Reports the tab for the newly shown page; the listener stays null until
                    // setOnTabChangedListener is called, so earlier page changes go unreported.
                    onTabChangedListener?.invoke(getCurrSelectedTab())
                }
            }
        )
    }

    /**
     * The adapter gets the same enabledFilterTabs list that later methods index by pager position,
     * so page i maps to enabledFilterTabs[i] only as long as the adapter orders its pages like
     * that list.
     */
    fun setFilterTabsConfig(filterTabConfig: FilterTabConfig, selectedFilterTab: FilterTab) {

        //set tab config
        this.filterTabConfig = filterTabConfig

        val availableTabList = filterTabConfig.enabledFilterTabs

        //create filter tabs adapter...
        controllerPagerAdapter = FilterTabAdapter(context, availableTabList)

        binding.viewPager.adapter = controllerPagerAdapter
        // A page limit equal to the page count keeps every page retained instead of destroyed when
        // it scrolls off screen.
        binding.viewPager.offscreenPageLimit = controllerPagerAdapter.count
        // indexOf returns -1 when selectedFilterTab is not among the enabled tabs.
        binding.viewPager.currentItem = filterTabConfig.enabledFilterTabs.indexOf(selectedFilterTab)
    }

    fun setFilterListViewState(filterListViewState: FilterListViewState) {
        binding.filterList.setFilterListViewState(filterListViewState)
    }

    fun setGlitchListViewState(glitchListViewState: GlitchListViewState) {
        binding.glitchList.setGlitchListViewState(glitchListViewState)
    }

    fun setOverlayListViewState(overlayListViewState: OverlayListViewState) {
        binding.overlayList.setOverlayListViewState(overlayListViewState)
    }

    fun setAdjustListViewState(adjustListViewState: AdjustListViewState) {
        binding.adjustList.setAdjustListViewState(adjustListViewState)
    }

    fun applyFilterValue(value: Float) {

        // Sends the value only to the list behind the current page. For example, with enabled tabs
        // [FILTER, OVERLAY] on page 1, it reaches overlayList.applyOverlayValue, and the other
        // lists are untouched.
        when (filterTabConfig.enabledFilterTabs[binding.viewPager.currentItem]) {
            FilterTab.FILTER -> binding.filterList.updateFilterValue(value)
            FilterTab.GLITCH -> binding.glitchList.updateSelectedGlitchValue(value)
            FilterTab.OVERLAY -> binding.overlayList.applyOverlayValue(value)
            FilterTab.ADJUST -> binding.adjustList.applyAdjustValue(value)
        }
    }

    //region Interface

    fun setOnTabChangedListener(tabChangedListener: (FilterTab) -> Unit) {
        onTabChangedListener = tabChangedListener
    }

    /**
     * This and the following setters assign the callback directly onto the matching child list,
     * replacing any earlier one; this view keeps no reference of its own.
     */
    fun setOnOverlaySelectedListener(onItemSelectedListener: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnOverlayReselectedListener(onItemReselectedListener: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onItemReselectedListener = onItemReselectedListener
    }

    fun setOnOverlayValueChangedListener(onOverlayValueChanged: (FilterOverlayItemViewState) -> Unit) {
        binding.overlayList.onOverlayValueChanged = onOverlayValueChanged
    }

    fun setOnOverlayNoneSelectedListener(onOverlayNoneSelected: () -> Unit) {
        binding.overlayList.onOverlayNoneSelected = onOverlayNoneSelected
    }

    fun setOnFilterSelectedListener(onItemSelectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnFilterReselectedListener(onItemReselectedListener: (FilterItemViewState) -> Unit) {
        binding.filterList.onItemReselectedListener = onItemReselectedListener
    }

    fun setOnFilterValueChangedListener(onFilterValueChanged: (FilterItemViewState) -> Unit) {
        binding.filterList.onFilterValueChanged = onFilterValueChanged
    }

    fun setOnFilterNoneSelectedListener(onFilterNoneSelected: () -> Unit) {
        binding.filterList.onFilterNoneSelected = onFilterNoneSelected
    }

    fun setOnGlitchSelectedListener(onItemSelectedListener: (GlitchItemViewState) -> Unit) {
        binding.glitchList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnGlitchReselectedListener(onItemReselectedListener: (GlitchItemViewState) -> Unit) {
        binding.glitchList.onItemReselectedListener = onItemReselectedListener
    }

    fun setOnGlitchValueChangedListener(onGlitchValueChanged: (GlitchItemViewState) -> Unit) {
        binding.glitchList.onGlitchValueChanged = onGlitchValueChanged
    }

    fun setOnGlitchNoneSelectedListener(onGlitchNoneSelected: () -> Unit) {
        binding.glitchList.onGlitchNoneSelected = onGlitchNoneSelected
    }

    /**
     * The adjust list takes only selection and value-changed callbacks; no reselect or
     * none-selected setter exists for it here.
     */
    fun setOnAdjustSelectedListener(onItemSelectedListener: (AdjustItemViewState) -> Unit) {
        binding.adjustList.onItemSelectedListener = onItemSelectedListener
    }

    fun setOnAdjustValueChangedListener(onAdjustValueChanged: (AdjustItemViewState) -> Unit) {
        binding.adjustList.onAdjustValueChanged = onAdjustValueChanged
    }
    //endregion

    //region Getter

    //get currently selected filter id
    fun getCurrentSelectedFilterId(): String {
        // As an expression without an else branch, this when has to cover every FilterTab value,
        // so adding a tab value requires a branch here.
        return when (filterTabConfig.enabledFilterTabs[binding.viewPager.currentItem]) {
            FilterTab.FILTER -> binding.filterList.getSelectedFilterId()
            FilterTab.GLITCH -> binding.glitchList.getSelectedGlitchId()
            FilterTab.OVERLAY -> binding.overlayList.selectedOverlayId
            FilterTab.ADJUST -> binding.adjustList.getSelectedAdjustId()
        }
    }

    /**
     * Uses the same page-to-tab lookup as getCurrentSelectedFilterId but returns the display name.
     */
    fun getCurrentSelectedFilterName(): String {
        return when (filterTabConfig.enabledFilterTabs[binding.viewPager.currentItem]) {
            FilterTab.FILTER -> binding.filterList.getSelectedFilterName()
            FilterTab.GLITCH -> binding.glitchList.getSelectedGlitchName()
            FilterTab.OVERLAY -> binding.overlayList.selectedOverlayName
            FilterTab.ADJUST -> binding.adjustList.getSelectedAdjustName()
        }
    }

    /**
     * Joins the overlay, filter and glitch names in that order with no separator, each only when
     * its id is non-empty; adjust is never included. For example, overlay "Dust" plus filter
     * "Warm" gives "DustWarm", and with nothing selected the result is "Empty".
     */
    fun getSelectedFiltersCombinedName(): String {
        return StringBuilder().apply {
            if (binding.overlayList.selectedOverlayId.isNotEmpty()) {
                append(binding.overlayList.selectedOverlayName)
            }

            if (binding.filterList.getSelectedFilterId().isNotEmpty()) {
                append(binding.filterList.getSelectedFilterName())
            }

            if (binding.glitchList.getSelectedGlitchId().isNotEmpty()) {
                append(binding.glitchList.getSelectedGlitchName())
            }

            // isEmpty checks the builder's length, so "Empty" is also returned when items are
            // selected but their names are empty strings.
            if (isEmpty()) append("Empty")
        }.toString()
    }

    //get currently selected tab
    fun getCurrSelectedTab(): FilterTab {
        // Throws IndexOutOfBoundsException if the pager position lies outside enabledFilterTabs.
        return filterTabConfig.enabledFilterTabs[binding.viewPager.currentItem]
    }

    //endregion
}
