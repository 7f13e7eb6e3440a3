/*
 * Holds one filter entry as a data class whose properties override those of BaseFilterModel, so it
 * can be passed around as that base type.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Only filterId and filterDataType are fixed. Since data-class equals and hashCode cover every
 * constructor field, reassigning a var such as filterLoadingState changes both. Loading state
 * starts Idle.
 */
data class GrayScaleFilterModel(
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
