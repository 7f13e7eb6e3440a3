package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

//SOBEL EDGE EFFECT MODEL
data class SobelEdgeFilterModel(
    override val filterId: String,
    override val filterDataType: String,
    override var filterName: String,
    override var filterMetaData: FilterMetaDataModel,          //meta data
    override var filterLoadingState: DownloadState? = DownloadState.Idle, //default filter state
    override var filterTypeContainer: FilterTypeContainer?,      //filter type
    override var filterPreviewUrl: String? = null,                 //preview
    override var availableType: AvailableType,                   //available
    override var filterBackgroundHex: String? = null,
    override var filterForegroundHex: String? = null,
    override var origin: Origin                           //origin
) : BaseFilterModel()
