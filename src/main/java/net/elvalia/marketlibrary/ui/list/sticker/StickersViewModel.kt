/*
 * Keeps the sticker market screen state as a stream of StickerMarketItemChangedEvent values. Two
 * subscriptions start at construction: market list emissions rebuild every row, and repository
 * fetch updates patch one row's download resource and report its index. Both handlers run on the
 * main thread and read the latest event through currentState, so they take turns. The init blocks
 * run in source order, so the seed is set before either subscription. onCleared disposes both
 * subscriptions.
 */
package net.elvalia.marketlibrary.ui.list.sticker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.android_core.data.Resource2
import com.elvalia.android_core.data.Status
import com.elvalia.android_core.rx.addDisposable
import com.elvalia.android_core.rx.safeDispose as disposeIfNotDisposed
import com.elvalia.stickerlibdata.StickerLibrary
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import com.elvalia.stickerlibdata.repository.fetching.FetchingData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class StickersViewModel(app: Application) : AndroidViewModel(app) {

    private val stickerLoader: StickerLibrary = StickerLibrary.getInstance(app.applicationContext)

    private val disposables = CompositeDisposable()

    val stickerStates = MutableLiveData<StickerMarketItemChangedEvent>()

    /**
     * Seeds an empty event so that currentState's non-null assertion holds before the first
     * emission.
     */
    init {
        stickerStates.value = StickerMarketItemChangedEvent()
    }

    override fun onCleared() {
        disposables.disposeIfNotDisposed()
        super.onCleared()
    }

    private val currentState: StickerMarketItemChangedEvent
        get() = stickerStates.value!!

    init {
        disposables.addDisposable(
            stickerLoader
                .getMarketItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { resource: Resource2<List<StickerMarketEntity>> ->
                    stickerStates.value = buildViewState(resource)
                }
        )

        // No subscribeOn here, so subscribing happens on the thread that builds the view model.
        disposables.addDisposable(
            stickerLoader.getMarketRepository().observeAll()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ resource: Resource2<FetchingData> -> updateItemStates(resource) }, {})
        )
    }


    /**
     * Rebuilds rows in the order of resource.data, keeping a row's download resource only if it is
     * still LOADING. Example: old rows A (LOADING) and B (SUCCESS), new list A, B, C gives A with
     * its LOADING resource, and B and C with null.
     */
    private fun buildViewState(resource: Resource2<List<StickerMarketEntity>>): StickerMarketItemChangedEvent {
        val state = currentState

        val viewStateList: MutableList<StickerMarketItemViewState> = mutableListOf()
        // A null data list gives an event with no rows.
        resource.data?.forEach { marketItem: StickerMarketEntity ->
            val viewState = state.itemViewStateList.find { it.marketItem.marketGroupId == marketItem.marketGroupId }
            val currentDownload = viewState?.downloadFetchingData
            var downloadFetchingData: Resource2<FetchingData>? = null
            when (currentDownload?.status) {
                Status.LOADING -> downloadFetchingData = currentDownload
                Status.ERROR, Status.SUCCESS, null -> {
                }
            }
            val itemViewState = StickerMarketItemViewState(marketItem, downloadFetchingData)
            viewStateList.add(itemViewState)
        }

        // Only the data is kept; an ERROR resource with a null error throws at the !! assertion.
        val result = when (resource.status) {
            Status.SUCCESS -> Resource2.success(viewStateList.toList())
            Status.ERROR -> Resource2.error(viewStateList.toList(), resource.error!!)
            Status.LOADING -> Resource2.loading(viewStateList.toList())
        }

        // -1: no single item position changed
        return StickerMarketItemChangedEvent(changedPosition = -1, itemViewStateList = result.data ?: mutableListOf())
    }

    /**
     * Example: the row at index 2 is LOADING and a SUCCESS fetch for its marketGroupId arrives, so
     * the row gets that resource and an event with changedPosition 2 is published. A second
     * SUCCESS for the same row has an unchanged status and publishes nothing.
     */
    private fun updateItemStates(resource: Resource2<FetchingData>) {
        var position = -1
        val state = currentState
        state.itemViewStateList.forEachIndexed { index, itemViewState ->
            if (itemViewState.marketItem.marketGroupId == resource.data?.marketId) {
                val downloadResource = itemViewState.downloadFetchingData
                if (downloadResource?.status != resource.status) {
                    // The row object is mutated in place, so the list held by the previous event
                    // changes as well.
                    itemViewState.downloadFetchingData = resource
                    position = index
                }
            }
        }
        // Republishes the same list instance, now with the changed index.
        if (position != -1) {
            stickerStates.value = StickerMarketItemChangedEvent(
                changedPosition = position,
                itemViewStateList = state.itemViewStateList
            )
        }
    }
}
