/*
 * Defines the shared shape of a filter entry: identity and metadata properties, nullable download
 * and display fields, and three read-only flags that are worked out from filterLoadingState each
 * time they are read.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

abstract class BaseFilterModel {

    abstract val filterId: String
    abstract val filterDataType: String
    abstract var filterName: String
    abstract var filterMetaData: FilterMetaDataModel
    abstract var origin: Origin
    abstract var availableType: AvailableType

    /**
     * A null state makes isSuccess, isError and isLoading all false.
     */
    abstract var filterLoadingState: DownloadState?
    abstract var filterTypeContainer: FilterTypeContainer?
    abstract var filterPreviewUrl: String?
    abstract var filterBackgroundHex: String?
    abstract var filterForegroundHex: String?

    val isSuccess: Boolean
        get() = filterLoadingState is DownloadState.Finished

    val isError: Boolean
        get() = filterLoadingState is DownloadState.Failed

    val isLoading: Boolean
        get() = filterLoadingState is DownloadState.Progress
}
