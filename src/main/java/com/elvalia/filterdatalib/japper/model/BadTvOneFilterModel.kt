/*
 * Matches the aberration model field for field but is a separate class, so data-class equals never
 * treats the two as equal.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * filterId and filterDataType are fixed at construction; every other property can be reassigned
 * later.
 */
data class BadTvOneFilterModel(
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
