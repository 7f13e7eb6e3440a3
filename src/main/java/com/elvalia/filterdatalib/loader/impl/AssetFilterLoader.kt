/*
 * Catch-all loader that takes any model and reports it as ready without fetching anything.
 */
package com.elvalia.filterdatalib.loader.impl

import com.elvalia.filterdatalib.loader.FilterLoader
import com.elvalia.filterdatalib.japper.DownloadState
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import io.reactivex.Observable

/**
 * Fallback FilterLoader that accepts any filter and marks it as finished.
 */
internal class AssetFilterLoader : FilterLoader {

    override fun supports(filterModel: BaseFilterModel): Boolean {
        return true
    }

    override fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel> {
        // Mutates the passed model in place, then emits it once and completes, all during
        // subscription.
        baseFilterModel.filterLoadingState = DownloadState.Finished
        return Observable.just(baseFilterModel)
    }
}
