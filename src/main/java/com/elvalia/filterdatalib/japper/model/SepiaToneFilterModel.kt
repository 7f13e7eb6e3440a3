/*
 * Holds a sepia tone filter's data as a data class that overrides BaseFilterModel's fields and
 * adds none of its own.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Only filterId and filterDataType are fixed. Loading state starts Idle, and the preview URL and
 * colour hexes start null unless passed.
 */
data class SepiaToneFilterModel(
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
