package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Loading state defaults to DownloadState.Idle; the preview URL and both hex colours default to
 * null and may stay unset.
 */
data class CGAColorsFilterModel(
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
