/*
 * Carries one filter entry as a data class subtype of BaseFilterModel whose constructor properties
 * override the base members; filterId and filterDataType stay fixed while the rest can be
 * reassigned.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * New instances start in DownloadState.Idle with no preview URL or colours, and equals and
 * hashCode cover every constructor property, so reassigning a var field changes both.
 */
data class SaturationFilterModel(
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
