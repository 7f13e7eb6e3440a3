/*
 * Carries one filter's data by overriding BaseFilterModel properties as constructor parameters;
 * only filterId and filterDataType are fixed after construction, the rest can be reassigned.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * As a data class, equals, hashCode and copy use all eleven properties, so reassigning any var
 * changes equality and hash.
 */
data class ChromaBWFilterModel(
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
        override var origin: Origin
) : BaseFilterModel()
