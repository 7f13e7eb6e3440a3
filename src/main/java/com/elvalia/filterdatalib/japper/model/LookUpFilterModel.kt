/*
 * Holds one lookup filter with the same overridden BaseFilterModel members as the hue model, plus
 * two lookup-table paths.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Generated equals and hashCode include the mutable properties, so mutating an instance held in a
 * hash set breaks lookups.
 */
data class LookUpFilterModel(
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
    val filterLutPath: String,
    var filterLutFilePath: String?,
) : BaseFilterModel()
