/*
 * Holds one screen filter's data as a data class over BaseFilterModel, adding an immutable screen
 * path and a nullable, reassignable file path to the shared filter fields.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Generated equals, hashCode and copy cover every constructor property, vars included, so
 * reassigning filterScreenFilePath or filterLoadingState changes equality and hash.
 */
data class ScreenFilterModel(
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

    val filterScreenPath: String,
    var filterScreenFilePath: String?
) : BaseFilterModel()
