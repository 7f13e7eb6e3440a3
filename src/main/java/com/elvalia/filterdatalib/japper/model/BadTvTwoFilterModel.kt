/*
 * Data class for one filter entry, built the same way as BadTvThreeFilterModel and filling in each
 * abstract BaseFilterModel property.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Instances with equal fields compare equal and hash alike; setting any var, such as
 * filterLoadingState, changes the hash.
 */
data class BadTvTwoFilterModel(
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
