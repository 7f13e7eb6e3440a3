/*
 * Turns the repository's filter resources into the adjust panel's item list and keeps it current
 * for the view. Mapping runs on the io scheduler and handling on the main thread. A LOADING
 * resource emits an empty list, and any other status rebuilds the items from the adjust list.
 * Selection, download progress and value edits all change the items of the latest emitted state in
 * place, then re-emit that same list with an event naming what changed. The BehaviorSubject's
 * current value is the shared state every method reads, and selectedIndex remembers the last
 * selection so download results can be matched to it. Call shutdown last, to dispose the
 * subscriptions and stop the scheduler that loads run on.
 */
package com.elvalia.imagefilterlib.ui.adjust

import android.net.Uri
import com.elvalia.filterdatalib.FilterRepository
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.imagefilterlib.PresetFilter
import com.elvalia.imagefilterlib.filterapply.FilterValueCalculator
import com.elvalia.imagefilterlib.ui.FilterValue
import com.elvalia.imagefilterlib.ui.adjust.event.AdjustListUpdateEvent
import com.elvalia.imagefilterlib.ui.adjust.viewstate.AdjustListViewState
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import com.elvalia.android_core.rx.plusAssign
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.ArrayList
import java.util.HashMap

internal class AdjustFilterPresenter(
    private val imageFilterDataProvider: FilterRepository
) {

    private val adjustIconMap = AdjustIconMap()
    private val adjustNameMap = AdjustNameMap()

    /**
     * Holds the last emitted state, which getCurrentViewState reads back. Each onNext therefore
     * replaces the state that the next call will change.
     */
    private val adjustItemViewStateSubject = BehaviorSubject.create<AdjustListViewState>()
    private val disposables = CompositeDisposable()

    /**
     * -1 means no selection. Otherwise it is an index into the current list, written only by
     * setSelectedItem.
     */
    private var selectedIndex = -1

    /**
     * Every loadFilter subscription runs on this wrapper around the io scheduler. shutdown
     * releases it.
     */
    private val selectionSharedSchedulers = SharedScheduler(Schedulers.io())

    init {
        // Because of observeOn, handleResource and therefore every list rebuild run on the main
        // thread, the same thread the download results are observed on.
        disposables += imageFilterDataProvider
            .resourceStream
            .map { mapToResource(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { handleResource(it) }
    }

    /**
     * Keeps the status and replaces the payload with its adjust list, which is null when the
     * response data is null. An ERROR resource must carry an error, or the !! throws.
     */
    private fun mapToResource(it: Resource<FilterResponse>): Resource<ArrayList<BaseFilterModel>> {
        return when (it.status) {
            Status.SUCCESS -> Resource.success(it.data?.adjustList)
            Status.ERROR -> Resource.error(it.data?.adjustList, it.error!!)
            Status.LOADING -> Resource.loading(it.data?.adjustList)
        }
    }

    /**
     * SUCCESS and ERROR both rebuild the list. Null data becomes an empty list, so the view gets
     * Initial with no items.
     */
    private fun handleResource(resource: Resource<ArrayList<BaseFilterModel>>) {
        when (resource.status) {
            Status.LOADING -> notifyLoading()
            else -> initializeViewStateList(resource.data ?: arrayListOf())
        }
    }

    fun getAdjustItemViewStateFlowable(): Flowable<AdjustListViewState> {
        // A new subscriber first receives the subject's latest state. BUFFER queues every later
        // emission instead of dropping any.
        return adjustItemViewStateSubject.toFlowable(BackpressureStrategy.BUFFER)
    }

    fun applyPresetFilters(presetList: List<PresetFilter>) {
        // Only presets with a non-null filterValue are kept. If two presets share a filterId, the
        // later one wins.
        val map = HashMap<String, PresetFilter>().apply {
            presetList.onEach { presetFilter ->
                presetFilter.filterValue?.let {
                    put(presetFilter.filterId, presetFilter)
                }
            }
        }

        // Walks the current list, not the preset list, so the last matching item in list order
        // ends up selected. Each match is selected with fromUser false and starts a download.
        getCurrentViewState().adjustItemViewStateList.onEach { adjustState ->
            val presetFilter =
                map[adjustState.adjustModel.filterId] ?: return@onEach

            // The value is never null here, because the map holds only presets with a value.
            presetFilter.filterValue?.let {
                adjustState.filterValue = it
            }
            selectAndDownloadItem(adjustState, false)
        }
    }

    fun selectAndDownloadItem(adjustItemViewState: AdjustItemViewState, fromUser: Boolean = true) {

        // The ItemSelected event is emitted synchronously, before the download is subscribed. Each
        // call adds a new loadFilter subscription, even when the same item is selected again.
        setSelectedItem(adjustItemViewState, fromUser)

        disposables += imageFilterDataProvider.loadFilter(adjustItemViewState.adjustModel)
            .subscribeOn(selectionSharedSchedulers)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { notifyItemDownloading(it) }
    }

    /**
     * Changes only the value. Selection is untouched and no download starts, and the update is
     * marked as coming from the user.
     */
    fun onItemValueChanged(adjustItemViewState: AdjustItemViewState) {
        updateItemValue(adjustItemViewState)
    }

    fun shutdown() {
        disposables.dispose()
        selectionSharedSchedulers.shutdown()
    }

    private fun notifyLoading() {
        // Clears the list. None tells the view there is no item-level change to animate.
        adjustItemViewStateSubject.onNext(AdjustListViewState(
            adjustItemViewStateList = arrayListOf(),
            adjustListUpdateEvent = AdjustListUpdateEvent.None))
    }

    private fun initializeViewStateList(list: List<BaseFilterModel>) {
        val viewStateList = arrayListOf<AdjustItemViewState>()

        for (model in list) {
            // Each model gets two separate FilterValue objects from two calls, so later edits to
            // filterValue leave defaultFilterValue as it was.
            viewStateList.add(
                AdjustItemViewState(
                    adjustModel = model,
                    defaultFilterValue = createFilterValue(model),
                    filterValue = createFilterValue(model),
                    filteredBitmapUri = Uri.EMPTY,
                    isSelected = false,
                    adjustIconDrawableRes = adjustIconMap.getIconRes(model.filterId),
                    adjustTextStringRes = adjustNameMap.getStringRes(model.filterId)
                )
            )
        }

        adjustItemViewStateSubject.onNext(
            AdjustListViewState(
                adjustItemViewStateList = viewStateList,
                adjustListUpdateEvent = AdjustListUpdateEvent.Initial)
        )
    }

    private fun setSelectedItem(adjustItemViewState: AdjustItemViewState, fromUser: Boolean) {
        var newSelectedIndex = -1

        // Every item whose filterId matches is marked selected and takes the passed value, and all
        // others are deselected. With duplicate ids, the last match gives the index. With no
        // match, the index stays -1 and nothing is selected.
        getCurrentViewState().adjustItemViewStateList.forEachIndexed { index, adjustState ->
            adjustState.isSelected = adjustState.adjustModel.filterId == adjustItemViewState.adjustModel.filterId

            if (adjustState.adjustModel.filterId == adjustItemViewState.adjustModel.filterId) {
                adjustState.filterValue = adjustItemViewState.filterValue
                newSelectedIndex = index
            }
        }

        // Re-emits the same list instance that was just changed, not a copy.
        adjustItemViewStateSubject.onNext(AdjustListViewState(
            adjustItemViewStateList = getCurrentViewState().adjustItemViewStateList,
            adjustListUpdateEvent = AdjustListUpdateEvent.ItemSelected(
                oldSelectedItemIndex = selectedIndex,
                newSelectedItemIndex = newSelectedIndex,
                fromUser = fromUser)
        ))

        // Updated only after the event is emitted, so ItemSelected carries the previous index as
        // oldSelectedItemIndex and the new one as newSelectedItemIndex.
        selectedIndex = newSelectedIndex
    }

    private fun notifyItemDownloading(model: BaseFilterModel) {
        var index = 0

        var filterIndex = -1
        // The first matching filterId wins. An unknown model leaves filterIndex at -1, and
        // ItemUpdated is still emitted with -1.
        for (adjustState in getCurrentViewState().adjustItemViewStateList) {
            if (adjustState.adjustModel.filterId == model.filterId) {
                filterIndex = index
                break
            }
            index++
        }

        if (filterIndex != -1) {
            getCurrentViewState().adjustItemViewStateList[filterIndex].adjustModel = model
        }

        adjustItemViewStateSubject.onNext(
            AdjustListViewState(
                adjustItemViewStateList = getCurrentViewState().adjustItemViewStateList,
                adjustListUpdateEvent = AdjustListUpdateEvent.ItemUpdated(
                    updatedItemIndex = filterIndex
                )
            )
        )

        // ItemReady follows ItemUpdated only for a finished download of the selected item.
        // Example: item 2 is selected and its load finishes, so 2 == selectedIndex and both events
        // fire. If item 4 was selected while the load was still running, only ItemUpdated fires.
        if (model.filterLoadingState == DownloadState.Finished && filterIndex == selectedIndex) {
            adjustItemViewStateSubject.onNext(
                AdjustListViewState(
                    adjustItemViewStateList = getCurrentViewState().adjustItemViewStateList,
                    adjustListUpdateEvent = AdjustListUpdateEvent.ItemReady(
                        readyItemIndex = filterIndex
                    )
                )
            )
        }
    }

    private fun updateItemValue(adjustItemViewState: AdjustItemViewState) {
        var index = 0

        var filterIndex = -1
        // Same first-match search as for downloads. If nothing matches, the value is not stored,
        // but ItemUpdatedByUser is still emitted with index -1.
        for (adjustState in getCurrentViewState().adjustItemViewStateList) {
            if (adjustState.adjustModel.filterId == adjustItemViewState.adjustModel.filterId) {
                filterIndex = index
                break
            }
            index++
        }

        if (filterIndex != -1) {
            getCurrentViewState().adjustItemViewStateList[filterIndex].filterValue =
                adjustItemViewState.filterValue
        }

        adjustItemViewStateSubject.onNext(
            AdjustListViewState(
                adjustItemViewStateList = getCurrentViewState().adjustItemViewStateList,
                adjustListUpdateEvent = AdjustListUpdateEvent.ItemUpdatedByUser(
                    updatedItemIndex = filterIndex,
                    fromUser = true
                )
            )
        )
    }

    private fun getCurrentViewState(): AdjustListViewState {
        // Before the first emission there is no value, so reads get a fresh initial state that is
        // not stored in the subject.
        return adjustItemViewStateSubject.value ?: AdjustListViewState.createInitialState()
    }

    private fun createFilterValue(model: BaseFilterModel): FilterValue {
        val metaData = model.filterMetaData

        //check is valid metaData
        return if (metaData.minValue == metaData.maxValue) {
            FilterValue.Single(0f)
        } else {
            FilterValue.Progress(
                progress = FilterValueCalculator.valueToProgress(metaData, FilterValue.Progress())
            )
        }
    }

}
