/*
 * Holds one filter's identity, metadata, download state, availability, origin and optional preview
 * and colour strings, as a data class filling in BaseFilterModel's properties.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Only filterId and filterDataType are fixed; equals and hashCode cover every constructor
 * property, so changing a var alters equality, and new instances start Idle.
 */
data class ColorTintFilterModel(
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
