/*
 * Holds one filter entry as a data class with the same overridden BaseFilterModel properties and
 * defaults as its sibling model.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Preview URL and both hex colours default to null. Copies made with copy() share the same
 * filterMetaData and origin objects, so mutating those through one copy shows in the others.
 */
data class HalfToneFilterModel(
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
