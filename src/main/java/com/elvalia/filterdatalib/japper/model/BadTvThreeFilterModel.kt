/*
 * Holds one filter entry as a data class that supplies every abstract property BaseFilterModel
 * declares.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Equality and hashing cover all constructor properties, mutable ones included, so changing a var
 * alters hashCode; the loading state starts as Idle.
 */
data class BadTvThreeFilterModel(
    override val filterId: String,
    override val filterDataType: String,
    override var filterName: String,
    override var filterMetaData: FilterMetaDataModel,
    override var filterLoadingState: DownloadState? = DownloadState.Idle,
    override var filterTypeContainer: FilterTypeContainer?,
    override var filterPreviewUrl: String? = null,
    override var availableType: AvailableType,
    override var filterBackgroundHex: String? = null,
    override var filterForegroundHex: String? = null,
    override var origin: Origin,
) : BaseFilterModel()
