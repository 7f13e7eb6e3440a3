/*
 * Carries the same filter data as a data class on BaseFilterModel, plus a fixed multiply path and
 * a mutable, nullable multiply file path.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * filterMultiplyFilePath has no default, so callers must pass it even when null; because it is a
 * var, setting it later changes equality and hashCode.
 */
data class MultiplyFilterModel(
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
    val filterMultiplyPath: String,
    var filterMultiplyFilePath: String?
) : BaseFilterModel()
