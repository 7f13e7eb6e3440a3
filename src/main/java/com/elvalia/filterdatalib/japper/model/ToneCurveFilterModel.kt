/*
 * Describes a tone-curve filter as a BaseFilterModel subclass, adding a fixed filterCurvePath and
 * a nullable filterCurveFilePath that can be reassigned.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * As a data class, its equals and hashCode include the var fields, so reassigning one, such as
 * filterCurveFilePath, changes both results.
 */
data class ToneCurveFilterModel(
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
    val filterCurvePath: String,
    var filterCurveFilePath: String?
) : BaseFilterModel()
