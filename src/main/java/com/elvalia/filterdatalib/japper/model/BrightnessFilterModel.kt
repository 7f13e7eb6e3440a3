/*
 * Carries one brightness filter's identity, metadata, download state and display colours as a data
 * class that overrides the properties BaseFilterModel declares.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * equals, hashCode and copy use all eleven constructor properties, so changing a var such as
 * filterLoadingState, which starts as Idle, also changes equality.
 */
data class BrightnessFilterModel(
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
