/*
 * Turns the repository's filter-list stream into a list of selectable item states and publishes
 * every change as a FilterListViewState through a BehaviorSubject, pairing the list with an event
 * that tells the UI what changed. Once a load completes, the list holds a SimpleFilterState at
 * index 0 followed by one FilterItemViewState per filter model. Selection, value edits, filter
 * downloads and preview bitmaps change item objects in place, then re-emit the same list with a
 * new event. Results are observed on the main thread, and selectedPosition remembers the last
 * selected index so selection events can report both ends. dispose ends all subscriptions and
 * shuts down the selection scheduler.
 */
package com.elvalia.imagefilterlib.ui.filter

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.filterdatalib.FilterRepository
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.filterpreview.FilteredBitmapRepository
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapListEvent
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.filter.event.FilterListUpdateEvent
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterListViewState
import com.elvalia.imagefilterlib.ui.filter.viewstate.SelectableItemState
import com.elvalia.imagefilterlib.ui.filter.viewstate.SimpleFilterState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FilterListViewModel(
    private val context: Context,
    private val imageFilterDataProvider: FilterRepository
) {

    /**
     * Produces the filtered preview bitmaps that updatePreviewBitmap requests for every filter
     * model in the list.
     */
    private val filterPreviewDataController = FilteredBitmapRepository(context)

    /**
     * Holds the latest state, so currentViewState can read it synchronously and new subscribers
     * start from it.
     */
    private val filterItemViewStateSubject =
        BehaviorSubject.create<FilterListViewState>()

    private val disposables = CompositeDisposable()

    /**
     * Index into the full list, where index 0 is the SimpleFilterState; -1 means nothing has been
     * selected yet.
     */
    private var selectedPosition = -1

    /**
     * Shares one io worker across all loadFilter subscriptions, so filter loads run one after
     * another instead of in parallel.
     */
    private val selectionSharedScheduler = SharedScheduler(Schedulers.io())

    init {
        // While LOADING, an empty list is emitted. SUCCESS and ERROR both rebuild the list, and
        // null data yields only the SimpleFilterState.
        disposables.plusAssign(
            imageFilterDataProvider
                .resourceStream
                .map { resource -> mapFilterListResource(resource) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource ->
                    when (resource.status) {
                        Status.LOADING -> emitEmptyState()
                        else -> buildViewStates(resource.data ?: arrayListOf())
                    }
                }
        )
    }

    /**
     * Each read creates a new Flowable over the same subject. BUFFER keeps every state for slow
     * subscribers.
     */
    val viewStateFlowable: Flowable<FilterListViewState>
        get() = filterItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)

    /**
     *
     * a helper method to grab current view state list from behavior subject.
     */
    private val currentViewState: FilterListViewState
        get() = filterItemViewStateSubject.value ?: FilterListViewState.empty()

    /**
     * Keeps the status and unwraps filterList from the response. The ERROR branch uses !! on
     * resource.error, so an error resource must carry a non-null error.
     */
    private fun mapFilterListResource(resource: Resource<FilterResponse>)
            : Resource<List<BaseFilterModel>?> {
        return when (resource.status) {
            Status.SUCCESS -> Resource.success(resource.data?.filterList)
            Status.ERROR -> Resource.error(resource.data?.filterList, resource.error!!)
            Status.LOADING -> Resource.loading(resource.data?.filterList)
        }
    }

    /**
     *
     * responsible for applying the given preset filter to its matching item
     */
    fun applyPresetFilter(filter: PresetFilter?) {
        // A null preset does nothing.
        filter ?: return

        // Matches by filterId and considers only FilterItemViewState entries, so the
        // SimpleFilterState can never be the target.
        val itemState =
            currentViewState.filterItemViewStateList.filterIsInstance<FilterItemViewState>()
                .firstOrNull { filterItemViewState ->
                    filterItemViewState.filterModel.filterId == filter.filterId
                }

        itemState?.let {
            // A preset value overwrites the item's value only when it has one. The selection is
            // then flagged as not from the user.
            filter.filterValue?.let { filterValue -> it.filterValue = filterValue }
            selectFilterItem(itemState, false)
        }
    }

    /**
     *
     * responsible for downloading filter data and deselecting other items.
     */
    fun selectFilterItem(filterItemViewState: FilterItemViewState, fromUser: Boolean = true) {
        // The selection event is emitted before loading starts, so the UI reacts at once.
        // loadFilter may emit several model updates, and each one goes through updateModelState.
        updateSelection(filterItemViewState, fromUser)
        disposables.plusAssign(
            imageFilterDataProvider
                .loadFilter(filterItemViewState.filterModel)
                .subscribeOn(selectionSharedScheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { filterModel -> updateModelState(filterModel) }
        )
    }

    fun deselectAll() {
        resetSelection()
    }

    /**
     * ItemSelectedEvent carries the current selectedPosition, not the index of the clicked item.
     */
    fun onItemClick(filterItemViewState: FilterItemViewState) {
        emitItemClick(filterItemViewState)
    }

    fun onItemValueChanged(filterItemViewState: FilterItemViewState) {
        updateSelectedItem(filterItemViewState)
    }

    /**
     *
     * creates filter preview bitmap from given bitmap by applying given filters.
     */
    fun updatePreviewBitmap(bitmap: Bitmap?) {
        // Uses only FilterItemViewState entries. Before the first list is built, this list is
        // empty.
        val filterModelList = currentViewState
            .filterItemViewStateList
            .filterIsInstance<FilterItemViewState>()
            .map { it.filterModel }

        disposables.plusAssign(
            filterPreviewDataController.getFilteredBitmaps(bitmap, filterModelList)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { filteredBitmapListEvent -> updatePreviewBitmapState(filteredBitmapListEvent) }
        )
    }

    /**
     * After this, anything added to the disposed CompositeDisposable is disposed immediately, so
     * the instance cannot be reused.
     */
    fun dispose() {
        disposables.dispose()
        selectionSharedScheduler.shutdown()
    }

    private fun emitEmptyState() {
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                arrayListOf(),
                FilterListUpdateEvent.LoadingEvent
            )
        )
    }

    private fun buildViewStates(list: List<BaseFilterModel>) {

        val newList = mutableListOf<SelectableItemState>()
        // The "no filter" entry always comes first, so filter items start at index 1. For example,
        // three models give a list of size four.
        newList.add(SimpleFilterState(false))

        // resolveFilterValue is called twice, giving two separate FilterValue objects for the
        // initial and current value. The preview Uri stays EMPTY until a filtered bitmap arrives.
        list.forEach { item ->
            newList.add(
                FilterItemViewState(
                    item,
                    resolveFilterValue(item),
                    resolveFilterValue(item),
                    Uri.EMPTY,
                    false
                )
            )
        }

        filterItemViewStateSubject.onNext(FilterListViewState(newList, FilterListUpdateEvent.NoneEvent))
    }

    private fun updateSelection(item: FilterItemViewState, fromUser: Boolean) {
        // Marks only items whose filterId matches as selected and copies the incoming value into
        // them. The fold returns the index of the last match, or -1. For [Simple, A, B], selecting
        // B returns 2 and clears the other flags.
        val selectionTo =
            currentViewState.filterItemViewStateList.foldIndexed(
                -1,
                { index, selectionTo, selectableItemState ->
                    if (selectableItemState is FilterItemViewState) {
                        selectableItemState.selected = selectableItemState.filterModel.filterId == item.filterModel.filterId
                        if (selectableItemState.selected) {
                            selectableItemState.filterValue = item.filterValue
                            index
                        } else {
                            selectionTo
                        }
                    } else {
                        selectableItemState.selected = false
                        selectionTo
                    }
                })

        // Emitted before selectedPosition is updated, so the event reports the move from the old
        // index to the new one, for example from 1 to 2.
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.SelectionChangedEvent(selectedPosition, selectionTo, fromUser)
            )
        )
        selectedPosition = selectionTo
    }

    private fun resetSelection() {
        // Selects every SimpleFilterState and deselects everything else. With the built list,
        // selectionTo becomes 0.
        val selectionTo =
            currentViewState.filterItemViewStateList.foldIndexed(-1, { index, selectionTo, itemState ->
                when (itemState) {
                    is SimpleFilterState -> {
                        itemState.selected = true
                        index
                    }
                    else -> {
                        itemState.selected = false
                        selectionTo
                    }
                }
            })

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.SelectionChangedEvent(selectedPosition, selectionTo, true)
            )
        )

        // The "no filter" entry needs no download, so ItemReadyEvent follows the selection change
        // at once.
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.ItemReadyEvent(selectionTo)
            )
        )

        selectedPosition = selectionTo
    }

    private fun emitItemClick(filterItemViewState: FilterItemViewState) {
        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.ItemSelectedEvent(selectedPosition)
            )
        )
    }

    private fun updateModelState(model: BaseFilterModel) {
        // Yields -1 when the model is not in the list. The ItemUpdatedEvent below is still emitted
        // with that -1.
        val index =
            currentViewState.filterItemViewStateList.indexOfFirst {
                it is FilterItemViewState && it.filterModel.filterId == model.filterId
            }

        if (index != -1) {
            (currentViewState.filterItemViewStateList[index] as? FilterItemViewState)?.filterModel =
                model
        }

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.ItemUpdatedEvent(index)
            )
        )

        // Ready is emitted only when the download has finished and the item is still the selected
        // one. A load that finishes after the user has moved on only updates the item.
        if (model.filterLoadingState == DownloadState.Finished && index == selectedPosition) {
            filterItemViewStateSubject.onNext(
                FilterListViewState(
                    currentViewState.filterItemViewStateList,
                    FilterListUpdateEvent.ItemReadyEvent(index)
                )
            )
        }
    }

    /**
     * Copies the incoming value into the stored item with the same filterId. The index can be -1,
     * and the event is emitted anyway.
     */
    private fun updateSelectedItem(item: FilterItemViewState) {
        val index =
            currentViewState.filterItemViewStateList.indexOfFirst {
                it is FilterItemViewState && it.filterModel.filterId == item.filterModel.filterId
            }

        if (index != -1) {
            (currentViewState.filterItemViewStateList[index] as? FilterItemViewState)?.filterValue =
                item.filterValue
        }

        filterItemViewStateSubject.onNext(
            FilterListViewState(
                currentViewState.filterItemViewStateList,
                FilterListUpdateEvent.ItemChangedEvent(index, true)
            )
        )
    }

    private fun updatePreviewBitmapState(filteredBitmapListEvent: FilteredBitmapListEvent) {
        // Events without an updated bitmap are ignored, and nothing is emitted for them.
        val nullablePreviewBitmapUpdateData = filteredBitmapListEvent.updatedFilteredBitmap

        nullablePreviewBitmapUpdateData?.let { updateData ->

            val index = currentViewState.filterItemViewStateList.indexOfFirst {
                it is FilterItemViewState && it.filterModel.filterId == updateData.filterId
            }

            if (index != -1) {
                val itemViewState = currentViewState.filterItemViewStateList[index]
                if (itemViewState is FilterItemViewState) {
                    // Stores the new preview Uri in place. ItemInvalidatedEvent below may carry -1
                    // if the filter is no longer listed.
                    itemViewState.filteredBitmapUri = updateData.filteredBitmapUri
                }
            }

            filterItemViewStateSubject.onNext(
                FilterListViewState(
                    currentViewState.filterItemViewStateList,
                    FilterListUpdateEvent.ItemInvalidatedEvent(index)
                )
            )
        }
    }

    /**
     * A filter whose minValue equals maxValue has no range, so it gets a fixed Single(0f).
     * Otherwise the starting progress is computed by FilterValueCalculator from the metadata and a
     * default Progress.
     */
    private fun resolveFilterValue(item: BaseFilterModel): FilterValue {
        return item.filterMetaData.let {
            if (it.minValue == it.maxValue) FilterValue.Single(0f) else {
                FilterValue.Progress(
                    FilterValueCalculator.valueToProgress(it, FilterValue.Progress())
                )
            }
        }
    }
}
