/*
 * Coordinates four image-editing pickers behind one Android view model: filter, glitch, overlay
 * and adjust. Each provider emits list view states on a Flowable that is subscribed on the io
 * scheduler and observed on the main thread. Every emission is first republished to that list's
 * LiveData, and then its update event decides what happens next. An initial event feeds the saved
 * preset and the preview bitmap back into the provider. Selection, change and ready events record
 * the current item and publish a combined fragment view state. initialize must run before any
 * emission, and onCleared releases the providers, the shared repository and the subscriptions.
 */
package com.elvalia.imagefilterlib.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.filterdatalib.FilterDataRepository
import com.elvalia.imagefilterlib.FilterGroupViewState
import com.elvalia.imagefilterlib.FilterState
import com.elvalia.imagefilterlib.FilterTabConfig
import com.elvalia.imagefilterlib.ImageFilterFragmentSavedState
import com.elvalia.imagefilterlib.ImageFilterFragmentViewState
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.PresetFilterConfig
import com.elvalia.imagefilterlib.ToolbarViewState
import com.elvalia.imagefilterlib.ui.adjust.AdjustItemViewState
import com.elvalia.imagefilterlib.ui.adjust.AdjustFilterPresenter as AdjustItemViewStateProvider
import com.elvalia.imagefilterlib.ui.adjust.event.AdjustListUpdateEvent
import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState
import com.elvalia.imagefilterlib.ui.filter.FilterListViewModel as FilterItemViewStateProvider
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState
import com.elvalia.imagefilterlib.ui.glitch.GlitchFilterManager as GlitchItemViewStateProvider
import com.elvalia.imagefilterlib.ui.glitch.event.GlitchListUpdateEvent
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState as GlitchItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchListViewState
import com.elvalia.imagefilterlib.ui.overlay.OverlayListManager as OverlayItemViewStateProvider
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState as OverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayListViewState
import com.elvalia.imagefilterlib.util.extensions.safeDispose
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ImageFilterViewModel(app: Application) : AndroidViewModel(app) {

    /**
     * Holds the four list subscriptions made in subscribeToListUpdates. They are disposed in
     * onCleared so that no handler runs against a cleared view model.
     */
    private val disposables = CompositeDisposable()

    private var filterTabConfig = FilterTabConfig.createDefault()

    /**
     * Both fields are assigned only in initialize. The handlers read them when a provider reports
     * its initial event, to re-apply the saved preset and pass on the preview bitmap.
     */
    private lateinit var imageFilterViewModelInitialData: ImageFilterViewModelInitialData
    private lateinit var imageFilterFragmentSavedState: ImageFilterFragmentSavedState

    /**
     * Starts as not loading, so the toolbar has a value to render before setLoading is ever
     * called.
     */
    private val loadingStateLiveData = MutableLiveData<ToolbarViewState>().apply {
        value = ToolbarViewState(false)
    }

    /**
     * These four fields hold the current selections. The handlers overwrite them on selection,
     * change and ready events, and both createFilterGroupViewState and getPresetFilterConfig read
     * from them. Null means nothing is picked in that list, and the adjust list starts empty until
     * the first adjust event arrives.
     */
    private var currentFilterItemViewState: FilterItemViewState? = null
    private var currentGlitchItemViewState: GlitchItemViewState? = null
    private var currentOverlayItemViewState: OverlayItemViewState? = null
    private var currentAdjustItemViewStateList: List<AdjustItemViewState> = mutableListOf()

    /**
     * The same repository instance is handed to all four providers, so it is shared between them
     * and is disposed only after every provider in onCleared.
     */
    private val filterDataRepository = FilterDataRepository(app.applicationContext)
    private val filterItemViewStateProvider = FilterItemViewStateProvider(app.applicationContext, filterDataRepository)
    private val filterListViewStateLiveData = MutableLiveData<FilterListViewState>()
    private val glitchItemViewStateProvider = GlitchItemViewStateProvider(app.applicationContext, filterDataRepository)
    private val glitchListViewStateLiveData = MutableLiveData<GlitchListViewState>()
    private val overlayItemViewStateProvider = OverlayItemViewStateProvider(app.applicationContext, filterDataRepository)
    private val overlayListViewStateLiveData = MutableLiveData<OverlayListViewState>()
    private val adjustItemViewStateProvider = AdjustItemViewStateProvider(filterDataRepository)
    private val adjustListViewStateLiveData = MutableLiveData<AdjustListViewState>()

    /**
     * Starts from ImageFilterFragmentViewState.empty(), so the copy in resetFilterState has a
     * non-null value to work on.
     */
    private val fragmentViewStateLiveData = MutableLiveData<ImageFilterFragmentViewState>().apply {
        value = ImageFilterFragmentViewState.empty()
    }

    fun initialize(
        imageFilterViewModelInitialData: ImageFilterViewModelInitialData,
        imageFilterFragmentSavedState: ImageFilterFragmentSavedState
    ) {
        // Both fields are assigned before subscribeToListUpdates is called, because the
        // initial-event branches of every handler read them.
        this.imageFilterViewModelInitialData = imageFilterViewModelInitialData
        this.imageFilterFragmentSavedState = imageFilterFragmentSavedState
        // Calling initialize a second time adds a second set of subscriptions to disposables, and
        // each handler would then run twice per emission.
        subscribeToListUpdates()
    }

    fun getLoadingStateLiveData(): LiveData<ToolbarViewState> {
        // Each getter exposes its MutableLiveData only as read-only LiveData, so observers cannot
        // set values and only this view model publishes states.
        return loadingStateLiveData
    }

    fun dismissLoading() {
        // Publishes copy() of the current toolbar state with no field changed, so observers are
        // notified again with the same loading flag. If the current value is null, null is
        // published.
        loadingStateLiveData.value = loadingStateLiveData.value?.copy()
    }

    fun getFilterListViewStateLiveData(): LiveData<FilterListViewState> {
        return filterListViewStateLiveData
    }

    fun getGlitchListViewStateLiveData(): LiveData<GlitchListViewState> {
        return glitchListViewStateLiveData
    }

    fun getOverlayListViewStateLiveData(): LiveData<OverlayListViewState> {
        return overlayListViewStateLiveData
    }

    fun getAdjustListViewStateLiveData(): LiveData<AdjustListViewState> {
        return adjustListViewStateLiveData
    }

    fun setFilterTabConfig(filterTabConfig: FilterTabConfig) {
        this.filterTabConfig = filterTabConfig
    }

    fun getPresetFilterConfig(): PresetFilterConfig {
        // Each single-choice list becomes at most one PresetFilter, pairing the model's filterId
        // with the item's current filterValue. A null selection gives a null preset.
        val currentFilterPreset = currentFilterItemViewState?.let {
            PresetFilter(
                filterId = it.filterModel.filterId,
                filterValue = it.filterValue
            )
        }

        val currentGlitchPreset = currentGlitchItemViewState?.let {
            PresetFilter(
                filterId = it.filterModel.filterId,
                filterValue = it.filterValue
            )
        }

        // Overlay items keep their id on overlayModel rather than on filterModel.
        val currentOverlayPreset = currentOverlayItemViewState?.let {
            PresetFilter(
                filterId = it.overlayModel.filterId,
                filterValue = it.filterValue
            )
        }

        // Every adjust item becomes a preset, in list order. For example, with three adjust items
        // the config holds three presets in that same order. Before any adjust event the list is
        // empty, so adjustPresetList is empty too.
        val currentAdjustPresetList = mutableListOf<PresetFilter>().apply {
            currentAdjustItemViewStateList.forEach {
                add(
                    PresetFilter(
                        filterId = it.adjustModel.filterId,
                        filterValue = it.filterValue
                    )
                )
            }
        }

        // The config uses the same four fields that the handlers later read from the saved state's
        // presetFilterConfig: filterPreset, glitchPreset, overlayPreset and adjustPresetList.
        return PresetFilterConfig(
            filterPreset = currentFilterPreset,
            glitchPreset = currentGlitchPreset,
            overlayPreset = currentOverlayPreset,
            adjustPresetList = currentAdjustPresetList
        )
    }

    fun setLoading(isLoading: Boolean) {
        // Replaces the whole toolbar state with a new instance that carries only the given flag.
        loadingStateLiveData.value = ToolbarViewState(isLoading)
    }

    fun getFragmentViewStateLiveData(): LiveData<ImageFilterFragmentViewState> {
        return fragmentViewStateLiveData
    }

    fun resetFilterState() {
        // Only filterState becomes EmptyState, and copy carries over the meta data and the group
        // view state. The current-selection fields are untouched, so the next event rebuilds the
        // group from them. If the value were null, the safe call leaves it null.
        fragmentViewStateLiveData.value =
            fragmentViewStateLiveData.value?.copy(filterState = FilterState.EmptyState)
    }

    /* -- Filter provider interface */

    fun selectFilterItem(filterItemViewState: FilterItemViewState) {
        // Each method in these provider blocks makes exactly one call into its provider and
        // returns nothing. Any effect comes back later as an emission handled through
        // subscribeToListUpdates.
        filterItemViewStateProvider.selectFilterItem(filterItemViewState)
    }

    fun reselectFilterItem(filterItemViewState: FilterItemViewState) {
        filterItemViewStateProvider.onItemClick(filterItemViewState)
    }

    fun changeFilterItemValue(filterItemViewState: FilterItemViewState) {
        filterItemViewStateProvider.onItemValueChanged(filterItemViewState)
    }

    fun clearFilterSelection() {
        // deselectAll acts on the provider only. currentFilterItemViewState changes only when the
        // provider emits an event that handleFilterListUpdate acts on.
        filterItemViewStateProvider.deselectAll()
    }

    /* -- Glitch provider interface */

    fun selectGlitchItem(glitchItemViewState: GlitchItemViewState) {
        glitchItemViewStateProvider.selectItem(glitchItemViewState)
    }

    fun reselectGlitchItem(glitchItemViewState: GlitchItemViewState) {
        glitchItemViewStateProvider.onItemClicked(glitchItemViewState)
    }

    fun changeGlitchItemValue(glitchItemViewState: GlitchItemViewState) {
        glitchItemViewStateProvider.onItemValueChanged(glitchItemViewState)
    }

    fun clearGlitchSelection() {
        // As with the filter list, currentGlitchItemViewState is left unchanged here and is only
        // updated from the glitch handler.
        glitchItemViewStateProvider.clearSelection()
    }

    /* -- Overlay provider interface */

    fun selectOverlayItem(overlayItemViewState: OverlayItemViewState) {
        overlayItemViewStateProvider.selectItem(overlayItemViewState)
    }

    fun reselectOverlayItem(overlayItemViewState: OverlayItemViewState) {
        overlayItemViewStateProvider.focusItem(overlayItemViewState)
    }

    fun changeOverlayItemValue(overlayItemViewState: OverlayItemViewState) {
        overlayItemViewStateProvider.updateItemValue(overlayItemViewState)
    }

    fun clearOverlaySelection() {
        // currentOverlayItemViewState is likewise updated only by handleOverlayListUpdate, never
        // by this call.
        overlayItemViewStateProvider.clearSelection()
    }

    /* -- Adjust provider interface */

    fun selectAdjustItem(adjustItemViewState: AdjustItemViewState) {
        // The adjust list has only select and value-change entry points here, with no reselect or
        // clear.
        adjustItemViewStateProvider.selectAndDownloadItem(adjustItemViewState)
    }

    fun changeAdjustItemValue(adjustItemViewState: AdjustItemViewState) {
        adjustItemViewStateProvider.onItemValueChanged(adjustItemViewState)
    }

    private fun subscribeToListUpdates() {
        // subscribeOn(io) moves each Flowable's upstream work off the main thread, and
        // observeOn(main) runs every handler on the main thread. The handlers need this because
        // LiveData.value may only be set on the main thread, and they mutate the current-selection
        // fields without further locking.
        disposables += filterItemViewStateProvider
            .viewStateFlowable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleFilterListUpdate(it)
            }

        disposables += glitchItemViewStateProvider
            .getViewStateFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleGlitchListUpdate(it)
            }

        disposables += overlayItemViewStateProvider
            .getViewStateFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleOverlayListUpdate(it)
            }

        disposables += adjustItemViewStateProvider
            .getAdjustItemViewStateFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                handleAdjustListUpdate(it)
            }
    }

    private fun handleFilterListUpdate(filterListViewState: FilterListViewState) {
        // The list LiveData is set before the event is examined, so list observers get the new
        // state before any fragment state derived from it.
        filterListViewStateLiveData.value = filterListViewState

        // Events not listed here fall through to the empty else branch. They only update the list
        // LiveData above and leave the current selection and the fragment state as they were.
        when (filterListViewState.filterListUpdateEvent) {
            FilterListUpdateEvent.NoneEvent -> {
                // NoneEvent acts as the initial emission. The saved filter preset, which may be
                // null, is applied and the preview bitmap is handed over, but no fragment state is
                // published.
                filterItemViewStateProvider.applyPresetFilter(imageFilterFragmentSavedState.presetFilterConfig.filterPreset)
                filterItemViewStateProvider.updatePreviewBitmap(imageFilterViewModelInitialData.previewBitmap)
            }
            is FilterListUpdateEvent.SelectionChangedEvent -> {
                // The event's fromUser flag is carried into FilterSelectedState. The group view
                // state is built only after the current field is updated, so it includes this
                // selection.
                currentFilterItemViewState = filterListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.FilterSelectedState(filterListViewState.filterListUpdateEvent.fromUser),
                    imageFilterMetaData = filterListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is FilterListUpdateEvent.ItemSelectedEvent -> {
                // A reselection publishes FilterReselectedState, which carries no fromUser flag.
                currentFilterItemViewState = filterListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.FilterReselectedState,
                    imageFilterMetaData = filterListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is FilterListUpdateEvent.ItemChangedEvent -> {
                // A value change stores the updated item, so getPresetFilterConfig will later
                // report its new filterValue.
                currentFilterItemViewState = filterListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.FilterChangedState(filterListViewState.filterListUpdateEvent.fromUser),
                    imageFilterMetaData = filterListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is FilterListUpdateEvent.ItemReadyEvent -> {
                // A ready item is published as FilterSelectedState with fromUser fixed at false.
                currentFilterItemViewState = filterListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.FilterSelectedState(false),
                    imageFilterMetaData = filterListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            else -> {}
        }
    }

    private fun handleGlitchListUpdate(glitchListViewState: GlitchListViewState) {
        // This handler follows the same pattern as the filter handler, with Reset as the initial
        // event.
        glitchListViewStateLiveData.value = glitchListViewState

        when (glitchListViewState.glitchListUpdateEvent) {
            GlitchListUpdateEvent.Reset -> {
                glitchItemViewStateProvider.applyPresetFilter(imageFilterFragmentSavedState.presetFilterConfig.glitchPreset)
                // Reset applies the saved glitch preset and then passes the preview bitmap to
                // loadPreviewImages.
                glitchItemViewStateProvider.loadPreviewImages(imageFilterViewModelInitialData.previewBitmap)
            }
            is GlitchListUpdateEvent.SelectionChanged -> {
                currentGlitchItemViewState = glitchListViewState.selectedItemViewState
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.GlitchSelectedState(glitchListViewState.glitchListUpdateEvent.fromUser),
                    imageFilterMetaData = glitchListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is GlitchListUpdateEvent.Selected -> {
                currentGlitchItemViewState = glitchListViewState.selectedItemViewState
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.GlitchReselectedState,
                    imageFilterMetaData = glitchListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is GlitchListUpdateEvent.ItemUpdatedByUser -> {
                // ItemUpdatedByUser still reads fromUser from the event rather than assuming true.
                currentGlitchItemViewState = glitchListViewState.selectedItemViewState
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.GlitchChangedState(glitchListViewState.glitchListUpdateEvent.fromUser),
                    imageFilterMetaData = glitchListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is GlitchListUpdateEvent.Ready -> {
                // Ready publishes GlitchSelectedState with fromUser fixed at false, like
                // ItemReadyEvent in the filter handler.
                currentGlitchItemViewState = glitchListViewState.selectedItemViewState
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.GlitchSelectedState(false),
                    imageFilterMetaData = glitchListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            else -> {}
        }
    }

    private fun handleOverlayListUpdate(overlayListViewState: OverlayListViewState) {
        overlayListViewStateLiveData.value = overlayListViewState

        when (overlayListViewState.overlayListUpdateEvent) {
            // InitialUpdate is the overlay's initial event: it applies the saved overlay preset
            // and passes the bitmap to updatePreviews.
            OverlayListUpdateEvent.InitialUpdate -> {
                overlayItemViewStateProvider.applyPresetFilter(imageFilterFragmentSavedState.presetFilterConfig.overlayPreset)
                overlayItemViewStateProvider.updatePreviews(imageFilterViewModelInitialData.previewBitmap)
            }
            is OverlayListUpdateEvent.SelectionChanged -> {
                currentOverlayItemViewState = overlayListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.OverlaySelectedState(overlayListViewState.overlayListUpdateEvent.fromUser),
                    imageFilterMetaData = overlayListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is OverlayListUpdateEvent.ItemSelected -> {
                currentOverlayItemViewState = overlayListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.OverlayReselectedState,
                    imageFilterMetaData = overlayListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is OverlayListUpdateEvent.ItemUserUpdated -> {
                currentOverlayItemViewState = overlayListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.OverlayChangedState(overlayListViewState.overlayListUpdateEvent.fromUser),
                    imageFilterMetaData = overlayListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is OverlayListUpdateEvent.ItemReady -> {
                // ItemReady publishes OverlaySelectedState with fromUser fixed at false.
                currentOverlayItemViewState = overlayListViewState.selectedFilterItem
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.OverlaySelectedState(false),
                    imageFilterMetaData = overlayListViewState.selectedFilterMetaData,
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            else -> {}
        }
    }

    private fun handleAdjustListUpdate(adjustListViewState: AdjustListViewState) {
        adjustListViewStateLiveData.value = adjustListViewState

        when (adjustListViewState.adjustListUpdateEvent) {
            AdjustListUpdateEvent.Initial -> {
                // The adjust initial event applies the whole saved preset list. Unlike the other
                // three handlers, it passes no preview bitmap.
                adjustItemViewStateProvider.applyPresetFilters(imageFilterFragmentSavedState.presetFilterConfig.adjustPresetList)
            }
            is AdjustListUpdateEvent.ItemSelected -> {
                // The whole adjust list is stored, not just one item, because every adjust item
                // becomes part of the preset config. ItemSelected maps to AdjustChangedState with
                // newSelectedItemIndex and the event's fromUser.
                currentAdjustItemViewStateList = adjustListViewState.adjustItemViewStateList
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.AdjustChangedState(
                        adjustListViewState.adjustListUpdateEvent.newSelectedItemIndex,
                        adjustListViewState.adjustListUpdateEvent.fromUser
                    ),
                    imageFilterMetaData = adjustListViewState.getSelectedFilterMetaData(),
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is AdjustListUpdateEvent.ItemUpdatedByUser -> {
                // ItemUpdatedByUser maps to AdjustSelectedState with updatedItemIndex and the
                // event's fromUser.
                currentAdjustItemViewStateList = adjustListViewState.adjustItemViewStateList
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.AdjustSelectedState(
                        adjustListViewState.adjustListUpdateEvent.updatedItemIndex,
                        adjustListViewState.adjustListUpdateEvent.fromUser
                    ),
                    imageFilterMetaData = adjustListViewState.getSelectedFilterMetaData(),
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            is AdjustListUpdateEvent.ItemReady -> {
                // ItemReady also maps to AdjustChangedState, using readyItemIndex and fromUser
                // fixed at false.
                currentAdjustItemViewStateList = adjustListViewState.adjustItemViewStateList
                fragmentViewStateLiveData.value = ImageFilterFragmentViewState(
                    filterState = FilterState.AdjustChangedState(
                        adjustListViewState.adjustListUpdateEvent.readyItemIndex,
                        false
                    ),
                    imageFilterMetaData = adjustListViewState.getSelectedFilterMetaData(),
                    filterGroupViewState = createFilterGroupViewState()
                )
            }
            else -> {}
        }
    }

    @Synchronized
    private fun createFilterGroupViewState(): FilterGroupViewState {
        return FilterGroupViewState(
            currentFilterItemViewState,
            currentGlitchItemViewState,
            currentOverlayItemViewState,
            currentAdjustItemViewStateList
        )
    }

    /* -- Lifecycle methods -- */

    override fun onCleared() {
        // The providers are released first, each through its own method, and the shared
        // filterDataRepository is disposed only after all four of them.
        filterItemViewStateProvider.dispose()
        glitchItemViewStateProvider.release()
        overlayItemViewStateProvider.dispose()
        adjustItemViewStateProvider.shutdown()
        filterDataRepository.dispose()

        // The subscriptions are disposed after the providers, and super.onCleared runs last.
        disposables.safeDispose()

        super.onCleared()
    }
}
