/*
 * Turns one source bitmap and a list of filter models into a stream of list events for preview
 * thumbnails. It first emits a placeholder list holding one Uri.EMPTY entry per filter. Each
 * filter then goes in turn to the provider that PreviewProviderSelector picks, and each result
 * replaces its entry and is emitted as the updated item. A final event with no updated item comes
 * just before completion. Every event carries the same mutable list instance, so later updates
 * also change lists already delivered.
 */
package com.elvalia.imagefilterlib.filterpreview

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapData
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapListEvent
import com.elvalia.imagefilterlib.filterpreview.provider.PreviewProviderSelector
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.ArrayList

class FilteredBitmapRepository(context: Context) {

    /**
     * Built once per repository, so every getFilteredBitmaps call shares the same providers and
     * their cache.
     */
    private val previewProviderSelector = PreviewProviderSelector(context)

    fun getFilteredBitmaps(
        bitmap: Bitmap?,
        filterModelList: List<BaseFilterModel>
    ): Observable<FilteredBitmapListEvent> {
        // Nothing runs until subscription, and each subscription builds its own list and inner
        // chain.
        return Observable.create { emitter ->

            //image model list
            val filteredBitmapDataList = arrayListOf<FilteredBitmapData>()
            // Adds one placeholder per filter in input order. Duplicate filterIds give duplicate
            // entries, but only the first of them is ever updated.
            filterModelList.forEach { baseFilterModel ->
                filteredBitmapDataList.add(
                    FilteredBitmapData(
                        filterId = baseFilterModel.filterId,
                        filteredBitmapUri = Uri.EMPTY
                    )
                )
            }

            emitter.onNext(FilteredBitmapListEvent(filteredBitmapDataList, null))

            // Disposing the returned Observable also disposes this inner chain through
            // setDisposable, and the inner chain does its work on the io scheduler.
            emitter.setDisposable(Observable
                .fromIterable(filterModelList)
                .concatMapSingle {
                    val provider = previewProviderSelector.findProvider(it)
                    provider?.createPreview(bitmap = bitmap, baseFilterModel = it)
                        ?.onErrorReturnItem(FilteredBitmapData(filterId = it.filterId, filteredBitmapUri = Uri.EMPTY))
                        ?: Single.just(
                            FilteredBitmapData(
                                filterId = it.filterId,
                                filteredBitmapUri = Uri.EMPTY
                            )
                        )
                }
                .doOnComplete {
                    // For filters A and B the events are: [A empty, B empty] with null, then [A
                    // uriA, B empty] with A, then [A uriA, B uriB] with B, then this final list
                    // with null, and then completion.
                    emitCompletedList(emitter, filteredBitmapDataList)
                }
                .subscribeOn(Schedulers.io())
                .subscribe({
                    // Any error that still reaches this point is passed on to the outer emitter.
                    updateFilteredBitmap(filteredBitmapDataList, emitter, it)
                }, { emitter.onError(it) }))
        }
    }

    private fun emitCompletedList(
        emitter: ObservableEmitter<FilteredBitmapListEvent>,
        filteredBitmapDataList: ArrayList<FilteredBitmapData>
    ) {
        emitter.onNext(
            FilteredBitmapListEvent(
                filteredBitmapList = filteredBitmapDataList,
                updatedFilteredBitmap = null
            )
        )

        emitter.onComplete()
    }

    /**
     * Entries are matched by filterId, not by position, so a result whose filterId is not in the
     * list is dropped without an event.
     */
    private fun updateFilteredBitmap(
        filteredBitmapDataList: ArrayList<FilteredBitmapData>,
        emitter: ObservableEmitter<FilteredBitmapListEvent>,
        filteredBitmapData: FilteredBitmapData
    ) {
        val filteredBitmapIndex =
            filteredBitmapDataList.indexOfFirst { it.filterId == filteredBitmapData.filterId }

        if (filteredBitmapIndex != -1) {
            filteredBitmapDataList[filteredBitmapIndex] = filteredBitmapData
            emitter.onNext(
                FilteredBitmapListEvent(
                    filteredBitmapList = filteredBitmapDataList,
                    updatedFilteredBitmap = filteredBitmapDataList[filteredBitmapIndex]
                )
            )
        }
    }
}
