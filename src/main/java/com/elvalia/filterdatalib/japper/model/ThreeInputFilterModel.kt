/*
 * Holds one filter's shared metadata plus a front and a back input, each given by a path, a blend
 * mode that defaults to NORMAL, and a mutable, nullable file path.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * As a data class, its equals, hashCode and copy cover every constructor property, including the
 * var ones, so reassigning one changes how instances compare.
 */
data class ThreeInputFilterModel(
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
    val frontInputPath: String,
    val frontInputBlendMode: FilterModelBlendMode = FilterModelBlendMode.NORMAL,
    var frontInputFilePath: String?,
    val backInputPath: String,
    val backInputBlendMode: FilterModelBlendMode = FilterModelBlendMode.NORMAL,
    var backInputFilePath: String?
): BaseFilterModel()
