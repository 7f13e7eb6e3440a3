/*
 * Serves the filter list and prepares single filters for use. Creating the object starts loading
 * the list on the io scheduler and pushes each result, on the main thread, into a replaying
 * subject exposed as resourceStream. loadFilter hands a model to the first matching loader from
 * the registry and keeps one cached stream per filterId, so repeated calls share one download.
 * dispose should be called last, because it stops the shared scheduler and the list subscription.
 */
package com.elvalia.filterdatalib

import android.content.Context
import com.elvalia.android_core.rx.addDisposable
import com.elvalia.android_core.rx.safeDispose as disposeSafely
import com.elvalia.filterdatalib.japper.FilterRepository as FilterDataLoader
import com.elvalia.filterdatalib.loader.FilterLoaderRegistry
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.japperlib.data.Resource
import hu.akarnokd.rxjava2.schedulers.SharedScheduler
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

/**
 * Repository class to provide filter information and download filters if necessary.
 */
class FilterRepository(context: Context) {

    private val context: Context

    private val disposables = CompositeDisposable()

    /**
     * Imported under an alias because its simple name is the same as this class's name.
     */
    private val filterDataLoader = FilterDataLoader(context.applicationContext)

    private val loaderRegistry = FilterLoaderRegistry(context.applicationContext)

    /**
     * A BehaviorSubject replays the latest resource, so a subscriber also gets the last result
     * emitted before it subscribes. Loading starts in init, so an early result is kept for it.
     */
    private val resourceSubject = BehaviorSubject.create<Resource<FilterResponse>>()

    val resourceStream: Observable<Resource<FilterResponse>>
        get() = resourceSubject

    private val itemDownloadObservableCache = HashMap<String, Observable<BaseFilterModel>>()

    /**
     * Item loads are subscribed here, and SharedScheduler runs them on one worker taken from the
     * io scheduler.
     */
    private val scheduler = SharedScheduler(Schedulers.io())

    init {
        this.context = context
        val loadDisposable = filterDataLoader
            .getFilters()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                resourceSubject.onNext(it)
            }
        disposables.addDisposable(loadDisposable)
    }

    fun loadFilter(filterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // The cache is keyed by filterId only. A second model with the same id gets the first
        // stream, which replays the first model object, including a Failed state, because entries
        // are never removed.
        if (itemDownloadObservableCache.containsKey(filterModel.filterId)) {
            return itemDownloadObservableCache[filterModel.filterId]!!
        }

        loaderRegistry.findLoader(filterModel)?.let {
            val newItemDownloadObservable = it.load(filterModel)
                .subscribeOn(scheduler)
                .observeOn(AndroidSchedulers.mainThread())
                .cache()

            itemDownloadObservableCache[filterModel.filterId] = newItemDownloadObservable
            return newItemDownloadObservable
        }

        return Observable.just(filterModel)
    }

    fun dispose() {
        scheduler.shutdown()
        disposables.disposeSafely()
    }
}
