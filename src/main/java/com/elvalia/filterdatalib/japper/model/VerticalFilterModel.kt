/*
 * Holds one filter entry as a data class whose constructor overrides eleven BaseFilterModel
 * properties. Its equality and copy span every field, and all except filterId and filterDataType
 * can be reassigned later.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Loading state, preview URL and both hex colours may be omitted, giving Idle and nulls. Every
 * other argument is required, including filterTypeContainer even when null.
 */
data class VerticalFilterModel(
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
