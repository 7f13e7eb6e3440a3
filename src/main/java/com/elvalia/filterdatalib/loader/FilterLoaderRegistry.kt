/*
 * Builds the fixed list of loaders once and picks, for a given model, the first loader whose
 * supports check passes.
 */
package com.elvalia.filterdatalib.loader

import android.content.Context
import com.elvalia.filterdatalib.loader.impl.AssetFilterLoader
import com.elvalia.filterdatalib.loader.impl.LookUpFilterLoader
import com.elvalia.filterdatalib.loader.impl.MultiplyFilterLoader
import com.elvalia.filterdatalib.loader.impl.ScreenFilterLoader
import com.elvalia.filterdatalib.loader.impl.ThreeInputFilterLoader
import com.elvalia.filterdatalib.loader.impl.ToneCurveFilterLoader
import com.elvalia.filterdatalib.cache.FilterCacheFactory
import com.elvalia.filterdatalib.japper.model.BaseFilterModel

/**
 * Registry for FilterLoader classes.
 */
class FilterLoaderRegistry(private val appContext: Context) {

    /**
     * One cache instance from FilterCacheFactory is shared by all five loaders that download
     * files.
     */
    private val fileBox = FilterCacheFactory.createWeekCache(context = appContext)

    private val loaders = ArrayList<FilterLoader>()

    /**
     * Order matters here. findLoader returns the first match, so AssetFilterLoader, which accepts
     * any model, must stay last or it would hide every loader after it.
     */
    init {
        loaders.add(ToneCurveFilterLoader(fileBox))
        loaders.add(LookUpFilterLoader(fileBox))
        loaders.add(MultiplyFilterLoader(fileBox))
        loaders.add(ScreenFilterLoader(fileBox))
        loaders.add(ThreeInputFilterLoader(fileBox))
        loaders.add(AssetFilterLoader())
    }

    fun findLoader(filterModel: BaseFilterModel): FilterLoader? {
        return loaders.firstOrNull { it.supports(filterModel) }
    }
}
