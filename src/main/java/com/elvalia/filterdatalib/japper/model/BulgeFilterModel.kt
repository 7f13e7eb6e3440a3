/*
 * Holds one bulge filter's record as a BaseFilterModel subtype; id and data type are fixed after
 * construction, while name, metadata, loading state, availability, colours and origin stay
 * mutable.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Callers must supply type container, availability and origin; the rest default.
 */
data class BulgeFilterModel(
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
