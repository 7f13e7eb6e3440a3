/*
 * Contract for one filter kind: supports says whether a model is accepted, and load emits that
 * model as its state changes.
 */
package com.elvalia.filterdatalib.loader

import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import io.reactivex.Observable

/**
 * FilterLoader contract interface.
 */
interface FilterLoader {

    fun supports(filterModel: BaseFilterModel): Boolean

    fun load(baseFilterModel: BaseFilterModel): Observable<BaseFilterModel>
}
