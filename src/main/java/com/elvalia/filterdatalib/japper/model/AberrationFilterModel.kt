/*
 * Holds one filter's record as a BaseFilterModel subtype, setting each overridden property through
 * the constructor.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Loading state starts at DownloadState.Idle, and the preview URL and both colors start at null
 * unless given; equals and copy cover every constructor property.
 */
data class AberrationFilterModel(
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
