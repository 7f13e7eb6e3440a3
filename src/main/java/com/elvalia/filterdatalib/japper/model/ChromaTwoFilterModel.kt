/*
 * Holds one filter's data as a data class whose constructor overrides BaseFilterModel properties;
 * filterId and filterDataType are read-only, the others are mutable.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Omitted arguments leave the loading state at DownloadState.Idle and the preview URL and both hex
 * colours null; filterTypeContainer is nullable yet still has to be passed.
 */
data class ChromaTwoFilterModel(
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
