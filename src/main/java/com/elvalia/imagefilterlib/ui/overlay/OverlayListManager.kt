/*
 * Keeps an observable list of overlay filter items for the UI. It turns the repository's resource
 * stream into an item list that starts with a selection-state entry, then publishes every change
 * through a BehaviorSubject as the full list paired with an event naming what changed. Items are
 * mutable objects shared across emissions. Selection, value edits, loaded models and preview
 * bitmaps all change items in place and re-emit the same list. The field selectedPosition carries
 * the selected index from one call to the next. Subscriptions from init, selectItem and
 * updatePreviews are collected in one CompositeDisposable, which dispose() ends along with the
 * load scheduler.
 */
package com.elvalia.imagefilterlib.ui.overlay

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.android_core.rx.addDisposable as addTo
import com.elvalia.filterdatalib.FilterRepository
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.filterpreview.FilteredBitmapRepository
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapListEvent
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.EmptyUpdate
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.InitialUpdate
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.ItemReady
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.ItemRefreshed
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.ItemSelected
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.ItemUpdated
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.ItemUserUpdated
import com.elvalia.imagefilterlib.ui.overlay.event.OverlayListUpdateEvent.SelectionChanged
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemSelectionState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemViewState
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayListViewState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class OverlayListManager(private val context: Context, private val imageFilterDataProvider: FilterRepository) {

    private val filterPreviewController = FilteredBitmapRepository(context)

    /**
     * Holds the latest list state so currentViewState can read it back, and hands that last state
     * to each new subscriber first.
     */
    private val overlayItemViewStateSubject = BehaviorSubject.create<OverlayListViewState>()

    private val compositeDisposable = CompositeDisposable()

    /**
     * Index in the item list of the selected entry, or -1 before any selection or when
     * updateSelection finds no matching filterId. Index 0 is the selection-state entry, so filter
     * items start at 1.
     */
    private var selectedPosition = -1

    /**
     * Filter loads from selectItem run on workers of this scheduler, which dispose() shuts down.
     */
    private val selectionSharedScheduler = SharedScheduler(Schedulers.io())

    init {
        // A loading resource emits an empty list with EmptyUpdate. Success and error both rebuild
        // the whole list from the data that came with the resource, or from an empty list when the
        // data is null. selectedPosition is not reset here.
        val disposable = imageFilterDataProvider.resourceStream
            .map {
                mapFilterListResource(it)
            }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                if (it.status == Status.LOADING) {
                    notifyLoading()
                } else {
                    val filterList = it.data ?: arrayListOf<BaseFilterModel>()
                    initializeViewStateList(filterList)
                }

            }
        // addTo is the import alias of addDisposable.
        compositeDisposable.addTo(disposable)
    }

    // Keeps the status of the filter response and narrows its data to the overlay list.
    private fun mapFilterListResource(resource: Resource<FilterResponse>): Resource<ArrayList<BaseFilterModel>> {
        val dataList = resource.data?.overlayList
        return when (resource.status) {
            Status.SUCCESS -> Resource.success(dataList)
            // The error branch requires resource.error to be non-null, since the !! throws
            // otherwise.
            Status.ERROR -> Resource.error(dataList, resource.error!!)
            Status.LOADING -> Resource.loading(dataList)
        }
    }

    private fun notifyLoading() {
        overlayItemViewStateSubject.onNext(OverlayListViewState(ArrayList(), EmptyUpdate))
    }

    fun getViewStateFlowable(): Flowable<OverlayListViewState> {
        return overlayItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    /**
     * The selection-state entry always sits at index 0, so the filter at index i of the list lands
     * at index i + 1. createFilterValue is called twice, so the item gets two separate FilterValue
     * objects rather than one shared instance.
     */
    private fun initializeViewStateList(list: List<BaseFilterModel>) {
        val itemList = ArrayList<OverlayItemViewState>()
        itemList.add(OverlayItemSelectionState(false))
        list.forEach {
            val filterValue = createFilterValue(it)
            itemList.add(
                FilterOverlayItemViewState(
                    it,
                    filterValue,
                    createFilterValue(it),
                    Uri.EMPTY,
                    false
                )
            )
        }

        overlayItemViewStateSubject.onNext(OverlayListViewState(itemList, InitialUpdate))
    }

    /**
     * A null preset, or a filterId with no matching item, does nothing. Otherwise the preset's
     * value, when present, is written to the item before selecting. updateSelection then copies
     * that same value back onto it, and fromUser is passed as false.
     */
    fun applyPresetFilter(filter: PresetFilter?) {
        filter ?: return

        currentViewState.overlayItemViewStateList
            .mapNotNull { overlayItemState ->
                if (overlayItemState is FilterOverlayItemViewState) {
                    overlayItemState
                } else {
                    null
                }
            }
            .firstOrNull { it.overlayModel.filterId == filter.filterId }
            ?.let {
                filter.filterValue?.let { filterValue -> it.filterValue = filterValue }
                selectItem(it, false)
            }
    }

    /**
     * The selection change is emitted at once. Each model that loadFilter then emits goes through
     * updateItemModel, which also emits ItemReady once the download has finished and the item is
     * still the selected one.
     */
    fun selectItem(overlayItemViewState: FilterOverlayItemViewState, fromUser: Boolean = true) {
        updateSelection(overlayItemViewState, fromUser)
        val disposable = imageFilterDataProvider
            .loadFilter(overlayItemViewState.overlayModel)
            .subscribeOn(selectionSharedScheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                updateItemModel(it)
            }
        compositeDisposable.addTo(disposable)
    }

    fun clearSelection() {
        // Clearing selects the selection-state entry instead of leaving nothing selected.
        deselectAll()
    }

    fun focusItem(overlayItemViewState: FilterOverlayItemViewState) {
        notifyItemFocus(overlayItemViewState)
    }

    fun updateItemValue(overlayItemViewState: FilterOverlayItemViewState) {
        updateItemFilterValue(overlayItemViewState)
    }

    /**
     * Previews are requested for every filter item, in list order. A null bitmap is passed on as
     * it is, and each resulting event is applied by updateItemPreview.
     */
    fun updatePreviews(bitmap: Bitmap?) {
        val baseFilterModelList = ArrayList<BaseFilterModel>()
        val overlayFilterModelList = currentViewState.overlayItemViewStateList
            .mapNotNull {
                if (it is FilterOverlayItemViewState) {
                    it
                } else {
                    null
                }
            }

        overlayFilterModelList.forEach {
            baseFilterModelList.add(it.overlayModel)
        }

        val disposable = filterPreviewController.getFilteredBitmaps(bitmap, baseFilterModelList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { updatedFilteredBitmap ->
                updateItemPreview(updatedFilteredBitmap)
            }
        compositeDisposable.addTo(disposable)
    }

    /**
     * Ends all subscriptions collected so far. In RxJava, adding a disposable to an already
     * disposed CompositeDisposable disposes it right away, so later calls start nothing lasting.
     */
    fun dispose() {
        compositeDisposable.dispose()
        selectionSharedScheduler.shutdown()
    }

    private val currentViewState: OverlayListViewState
        get() = overlayItemViewStateSubject.value ?: OverlayListViewState.createEmpty()

    private fun updateSelection(overlayItemViewState: FilterOverlayItemViewState, fromUser: Boolean) {
        // Every filter item whose filterId matches is marked selected and every other entry is
        // cleared. With duplicate ids, newIndex ends at the last match. The event carries the old
        // and new index, so it must be emitted before selectedPosition is overwritten. For
        // example, with 2 selected and the item at 4 chosen, it emits SelectionChanged(2, 4,
        // fromUser) and then stores 4.
        var newIndex = -1
        currentViewState.overlayItemViewStateList.forEachIndexed { index, state ->
            if (state is FilterOverlayItemViewState) {
                val isSameItem = state.overlayModel.filterId == overlayItemViewState.overlayModel.filterId
                state.isSelected = isSameItem
                if (isSameItem) {
                    // The argument may be a different object from the list entry, so its value is
                    // copied onto the entry in the list.
                    state.filterValue = overlayItemViewState.filterValue
                    newIndex = index
                }
            } else {
                state.isSelected = false
            }
        }

        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                currentViewState.overlayItemViewStateList,
                SelectionChanged(selectedPosition, newIndex, fromUser)
            )
        )

        selectedPosition = newIndex
    }

    private fun deselectAll() {
        // Every selection-state entry is marked selected and every filter item is cleared.
        // newIndex ends at the last selection-state entry, which is 0 for lists built by
        // initializeViewStateList.
        var newIndex = -1

        currentViewState.overlayItemViewStateList.forEachIndexed { index, state ->

            if (state is OverlayItemSelectionState) {
                state.isSelected = true
                newIndex = index
            } else {
                state.isSelected = false
            }
        }

        overlayItemViewStateSubject.onNext(
            OverlayListViewState(
                currentViewState.overlayItemViewStateList,
                SelectionChanged(selectedPosition, newIndex, true)
            )
        )

        // ItemReady follows SelectionChanged at once, because the cleared selection needs no
        // filter load.
        overlayItemViewStateSubject.onNext(
            OverlayListViewState(currentViewState.overlayItemViewStateList, ItemReady(newIndex))
        )

        selectedPosition = newIndex
    }

    private fun notifyItemFocus(overlayItemViewState: FilterOverlayItemViewState) {
        // The event carries selectedPosition, the index stored by the last selection or clear.
        overlayItemViewStateSubject.onNext(OverlayListViewState(currentViewState.overlayItemViewStateList, ItemSelected(selectedPosition)))
    }

    private fun updateItemModel(baseFilterModel: BaseFilterModel) {
        var itemPosition: Int
        val overlayItemViewStateList = currentViewState.overlayItemViewStateList
        // Finds the item by filterId, since the loaded model is a new object. itemPosition stays
        // -1 when no item matches.
        itemPosition = overlayItemViewStateList.indexOfFirst {
            it is FilterOverlayItemViewState && it.overlayModel.filterId == baseFilterModel.filterId
        }

        if (itemPosition != -1) {
            val filterOverlayItemViewState = overlayItemViewStateList[itemPosition]
            if (filterOverlayItemViewState is FilterOverlayItemViewState) {
                filterOverlayItemViewState.overlayModel = baseFilterModel
            }
        }

        // ItemUpdated is emitted even when no item matched, with position -1.
        overlayItemViewStateSubject.onNext(OverlayListViewState(currentViewState.overlayItemViewStateList, ItemUpdated(itemPosition)))

        // ItemReady is sent only for a finished download of the selected item. For example, with 3
        // selected and a finished model for the item at 3, it emits ItemUpdated(3) and then
        // ItemReady(3).
        if (baseFilterModel.filterLoadingState == DownloadState.Finished) {
            if (itemPosition == selectedPosition) {
                overlayItemViewStateSubject.onNext(OverlayListViewState(currentViewState.overlayItemViewStateList, ItemReady(itemPosition)))
            }
        }
    }

    private fun updateItemFilterValue(filterOverlayItemViewState: FilterOverlayItemViewState) {
        var itemPosition: Int
        val overlayItemViewStateList = currentViewState.overlayItemViewStateList
        // The lookup is by filterId, so the argument need not be the list's own object.
        itemPosition = overlayItemViewStateList.indexOfFirst {
            it is FilterOverlayItemViewState && it.overlayModel.filterId == filterOverlayItemViewState.overlayModel.filterId
        }

        if (itemPosition != -1) {
            val overlayItemViewState = overlayItemViewStateList[itemPosition]
            if (overlayItemViewState is FilterOverlayItemViewState) {
                overlayItemViewState.filterValue = filterOverlayItemViewState.filterValue
            }
        }

        // Always flagged as user driven, and emitted even when no item matched, with position -1.
        overlayItemViewStateSubject.onNext(OverlayListViewState(currentViewState.overlayItemViewStateList, ItemUserUpdated(itemPosition, true)))
    }

    private fun updateItemPreview(filteredBitmapListEvent: FilteredBitmapListEvent) {
        // Events without an updated bitmap are skipped.
        val updatedFilteredBitmap = filteredBitmapListEvent.updatedFilteredBitmap ?: return
        val overlayItemViewStateList = currentViewState.overlayItemViewStateList
        val itemPosition = overlayItemViewStateList.indexOfFirst {
            it is FilterOverlayItemViewState && it.overlayModel.filterId == updatedFilteredBitmap.filterId
        }

        // A preview whose filterId is no longer in the list is ignored.
        if (itemPosition == -1) return
        val itemViewState = overlayItemViewStateList[itemPosition]
        if (itemViewState is FilterOverlayItemViewState) {
            itemViewState.filteredBitmapUri = updatedFilteredBitmap.filteredBitmapUri
        }

        // Only the position of the item whose preview URI changed is reported.
        overlayItemViewStateSubject.onNext(OverlayListViewState(currentViewState.overlayItemViewStateList, ItemRefreshed(itemPosition)))
    }

    // Filters without a value range get a fixed value, the others a progress value.
    private fun createFilterValue(filter: BaseFilterModel): FilterValue {
        val metaData = filter.filterMetaData
        // Equal bounds mean the filter has no range. For example, min = max = 5 gives Single(0f).
        // Otherwise FilterValueCalculator computes the progress from the metadata and a default
        // Progress().
        return if (metaData.minValue == metaData.maxValue) {
            FilterValue.Single(0f)
        } else {
            FilterValue.Progress(
                FilterValueCalculator.valueToProgress(
                    metaData,
                    FilterValue.Progress()
                )
            )
        }
    }
}
