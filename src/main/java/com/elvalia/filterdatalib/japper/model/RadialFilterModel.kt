/*
 * Describes one radial filter as a data class over BaseFilterModel, holding its identity,
 * metadata, download state, preview and colours.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Every constructor parameter feeds equals and hashCode, so reassigning a var such as
 * filterLoadingState changes equality.
 */
data class RadialFilterModel constructor(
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
