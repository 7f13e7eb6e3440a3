/*
 * Builds the list of glitch filter items for a picker UI and publishes every change as a
 * GlitchListViewState through a BehaviorSubject. The repository's resource stream is narrowed to
 * its glitch list, and each result that is not loading rebuilds the items behind a leading None
 * item, while loading emits an empty list. Selection, value edits, filter downloads and preview
 * bitmaps all change the item objects held in the latest state in place, then re-emit that same
 * list with an event saying what changed. Results are observed on the main thread, so state is
 * read and changed there, and release() ends the subscriptions and the selection scheduler.
 */
package com.elvalia.imagefilterlib.ui.glitch

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.filterdatalib.FilterRepository
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.filterpreview.FilteredBitmapRepository
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapListEvent
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.glitch.event.GlitchListUpdateEvent
import com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchListViewState
import com.elvalia.imagefilterlib.ui.glitch.item.NoneItemViewState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class GlitchFilterManager(
    private val context: Context,
    private val imageFilterDataProvider: FilterRepository
) {

    private val filterPreviewDataController = FilteredBitmapRepository(context)
    /**
     * Holds the latest state, which getCurrentViewState reads back, so the list a subscriber
     * already received is the same object that later calls change in place.
     */
    private val glitchItemViewStateSubject =
        BehaviorSubject.create<GlitchListViewState>()
    private val disposables = CompositeDisposable()

    /**
     * Index of the selected item in the current list, or -1 for none; each selection event reports
     * it as the previous index before it is overwritten.
     */
    private var selectedIndex = -1
    /**
     * Runs the loadFilter subscriptions on one shared worker of the io scheduler rather than a new
     * worker each time; it is shut down in release().
     */
    private val selectionSharedScheduler =
        SharedScheduler(Schedulers.io())

    init {
        // Subscribed once at construction: mapping runs on io and the resulting state is applied
        // on the main thread.
        disposables += imageFilterDataProvider.resourceStream
            .map {
                mapToResource(it)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                applyFilterListState(it)
            }
    }

    /**
     * Keeps the status but swaps the payload for the response's glitch list, which is null when
     * the response data is null.
     */
    private fun mapToResource(it: Resource<FilterResponse>): Resource<ArrayList<BaseFilterModel>> {
        return when (it.status) {
            Status.SUCCESS -> {
                Resource.success(it.data?.glitchList)
            }
            Status.ERROR -> {
                Resource.error(it.data?.glitchList, it.error!!)
            }
            Status.LOADING -> {
                Resource.loading(it.data?.glitchList)
            }
        }
    }

    /**
     * Only LOADING shows the empty list; SUCCESS and ERROR both rebuild from whatever list came
     * with them, so an error without data still yields a list holding just the None item.
     */
    private fun applyFilterListState(resource: Resource<ArrayList<BaseFilterModel>>) {
        return when (resource.status) {
            Status.LOADING -> {
                notifyLoading()
            }
            else -> {
                initializeViewStateList(resource.data ?: arrayListOf())
            }
        }
    }

    /**
     * New subscribers first get the latest state from the subject, and BUFFER keeps later events
     * from being dropped when the consumer is slow.
     */
    fun getViewStateFlowable(): Flowable<GlitchListViewState> {
        return glitchItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * Does nothing when no item has the preset's filterId, for example before the list has loaded;
     * the preset value replaces the item's value only when it is non-null, and the selection is
     * flagged as not from the user.
     */
    fun applyPresetFilter(presetFilter: PresetFilter?) {
        if (presetFilter == null) return

        getCurrentViewState().glitchItemViewStateList
            .filterIsInstance<FilterItemViewState>()
            .find {
                it.glitchModel.filterId == presetFilter.filterId
            }?.apply {
                presetFilter.filterValue?.let { filterValue = it }
                selectItem(this, false)
            }
    }

    /**
     * Emits the selection change right away, then loads the filter; each loaded model is written
     * into its item and, once its download has finished while it is still selected, a Ready event
     * follows.
     */
    fun selectItem(
        glitchItemViewState: FilterItemViewState,
        fromUser: Boolean = true
    ) {
        updateSelection(glitchItemViewState, fromUser)

        disposables += imageFilterDataProvider.loadFilter(glitchItemViewState.glitchModel)
            .subscribeOn(selectionSharedScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                notifyItemDownloading(it)
            }
    }

    fun clearSelection() {
        resetSelection()
    }

    /**
     * Emits a Selected event carrying the index stored by the last selection; the list itself is
     * not changed.
     */
    fun onItemClicked(
        glitchItemViewState: FilterItemViewState,
    ) {
        showItemFocus(glitchItemViewState)
    }

    fun onItemValueChanged(glitchItemViewState: FilterItemViewState) {
        updateItemValue(glitchItemViewState)
    }

    /**
     * Previews are requested only for filter items, in list order; each result fills in one item's
     * bitmap Uri.
     */
    fun loadPreviewImages(
        bitmap: Bitmap?
    ) {
        val glitchModelList = getCurrentViewState().glitchItemViewStateList
            .filterIsInstance<FilterItemViewState>().map {
                it.glitchModel
            }

        disposables += filterPreviewDataController.getFilteredBitmaps(
            bitmap, glitchModelList
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyPreviewListLoading(it) }
    }

    /**
     * After this the manager cannot be reused, because a disposed CompositeDisposable disposes
     * anything added to it at once.
     */
    fun release() {
        disposables.dispose()
        selectionSharedScheduler.shutdown()
    }

    private fun notifyLoading() {
        glitchItemViewStateSubject.onNext(
            GlitchListViewState(arrayListOf(), GlitchListUpdateEvent.NoneSelected)
        )
    }

    /**
     * The None item always sits at index 0, so filter items are shifted by one: three models give
     * filter items at indices 1 to 3. Value and default value come from two calls, so they are
     * separate objects.
     */
    private fun initializeViewStateList(baseFilterModelList: List<BaseFilterModel>) {
        val itemViewStateList = mutableListOf<GlitchItemViewState>()
        itemViewStateList.add(
            NoneItemViewState(
                isSelected = false
            )
        )

        baseFilterModelList.forEach { baseFilterModel ->
            itemViewStateList.add(
                FilterItemViewState(
                    glitchModel = baseFilterModel, filterValue = createFilterValue(baseFilterModel),
                    defaultFilterValue = createFilterValue(baseFilterModel),
                    filteredBitmapUri = Uri.EMPTY, isSelected = false
                )
            )
        }

        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                itemViewStateList,
                GlitchListUpdateEvent.Reset
            )
        )
    }

    /**
     * Every item whose filterId matches is selected and takes the passed value; all others, None
     * included, are cleared. With no match the new index stays -1, and if several items match, the
     * last one's index wins.
     */
    private fun updateSelection(filterItemViewState: FilterItemViewState, fromUser: Boolean) {
        var newSelectedIndex = -1

        getCurrentViewState().glitchItemViewStateList.forEachIndexed { index, item ->
            if (item is FilterItemViewState) {
                item.isSelected =
                    item.glitchModel.filterId == filterItemViewState.glitchModel.filterId
                if (item.isSelected) {
                    item.filterValue = filterItemViewState.filterValue
                    newSelectedIndex = index
                }
            } else {
                item.isSelected = false
            }
        }

        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.SelectionChanged(
                    selectedIndex,
                    newSelectedIndex,
                    fromUser = fromUser
                )
            )
        )

        // Updated only after emitting, so the event carries the old and new index, for example
        // SelectionChanged(2, 4) when moving from item 2 to item 4.
        selectedIndex = newSelectedIndex
    }

    /**
     * Selects the None item, which is index 0 after initialization, and clears every other item.
     */
    private fun resetSelection() {
        var newSelectedIndex = -1

        getCurrentViewState().glitchItemViewStateList.forEachIndexed { index, item ->
            if (item is NoneItemViewState) {
                item.isSelected = true
                newSelectedIndex = index
            } else {
                item.isSelected = false
            }
        }

        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.SelectionChanged(
                    selectedIndex,
                    newSelectedIndex,
                    fromUser = true
                )
            )
        )

        // None needs no download, so Ready follows straight away, unlike filter selections, which
        // wait for their download to finish.
        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.Ready(newSelectedIndex)
            )
        )

        selectedIndex = newSelectedIndex
    }

    private fun showItemFocus(filterItemViewState: FilterItemViewState) {
        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.Selected(selectedIndex)
            )
        )
    }

    /**
     * Stores the freshly loaded model in the matching item; ItemUpdated is emitted even when no
     * item matches, with index -1.
     */
    private fun notifyItemDownloading(baseFilterModel: BaseFilterModel) {
        val filterItemIndex = getCurrentViewState().glitchItemViewStateList.indexOfFirst {
            it is FilterItemViewState && it.glitchModel.filterId == baseFilterModel.filterId
        }

        if (filterItemIndex != -1) {
            val filterItemViewState =
                getCurrentViewState().glitchItemViewStateList[filterItemIndex]

            if (filterItemViewState is FilterItemViewState) {
                filterItemViewState.glitchModel = baseFilterModel
            }
        }

        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.ItemUpdated(filterItemIndex)
            )
        )

        // The selected item finished loading, so it can be applied now
        if (baseFilterModel.filterLoadingState == DownloadState.Finished && filterItemIndex == selectedIndex) {
            glitchItemViewStateSubject.onNext(
                GlitchListViewState(
                    getCurrentViewState().glitchItemViewStateList,
                    GlitchListUpdateEvent.Ready(filterItemIndex)
                )
            )
        }
    }

    /**
     * Copies the edited value into the item with the same filterId; ItemUpdatedByUser is emitted
     * even if none is found, with index -1.
     */
    private fun updateItemValue(filterItemViewState: FilterItemViewState) {
        val filterItemIndex = getCurrentViewState().glitchItemViewStateList.indexOfFirst {
            it is FilterItemViewState && it.glitchModel.filterId == filterItemViewState.glitchModel.filterId
        }

        if (filterItemIndex != -1) {
            val filterItem =
                getCurrentViewState().glitchItemViewStateList[filterItemIndex]

            if (filterItem is FilterItemViewState) {
                filterItem.filterValue = filterItemViewState.filterValue
            }
        }

        glitchItemViewStateSubject.onNext(
            GlitchListViewState(
                getCurrentViewState().glitchItemViewStateList,
                GlitchListUpdateEvent.ItemUpdatedByUser(filterItemIndex, true)
            )
        )
    }

    /**
     * Events with no updated bitmap are skipped, and an unknown filterId returns without emitting,
     * unlike the download and value paths.
     */
    private fun notifyPreviewListLoading(filteredBitmapListEvent: FilteredBitmapListEvent) {
        filteredBitmapListEvent.updatedFilteredBitmap?.let {

            val filterItemIndex = getCurrentViewState().glitchItemViewStateList.indexOfFirst { item ->
                item is FilterItemViewState && item.glitchModel.filterId == it.filterId
            }

            if (filterItemIndex == -1) return@let

            val filterItemViewState = getCurrentViewState().glitchItemViewStateList[filterItemIndex]

            if (filterItemViewState is FilterItemViewState) {
                filterItemViewState.filteredBitmapUri = it.filteredBitmapUri
            }

            glitchItemViewStateSubject.onNext(
                GlitchListViewState(
                    getCurrentViewState().glitchItemViewStateList,
                    GlitchListUpdateEvent.ItemRefreshed(filterItemIndex)
                )
            )
        }
    }

    /**
     * Before the first emission this yields an empty state, so lookups find nothing and indices
     * come back as -1.
     */
    private fun getCurrentViewState(): GlitchListViewState {
        return glitchItemViewStateSubject.value ?: GlitchListViewState.createEmpty()
    }

    /**
     * Equal min and max leave no range to adjust, so the value is a fixed Single(0f); otherwise
     * the progress is computed from the metadata by FilterValueCalculator, starting from a default
     * Progress.
     */
    private fun createFilterValue(baseFilterModel: BaseFilterModel): FilterValue {
        val filterMetaData = baseFilterModel.filterMetaData
        return if (filterMetaData.minValue == filterMetaData.maxValue) {
            FilterValue.Single(0f)
        } else {
            FilterValue.Progress(
                progress = FilterValueCalculator.valueToProgress(
                    filterMetaData,
                    FilterValue.Progress()
                )
            )
        }
    }

}
