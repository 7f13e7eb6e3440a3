/*
 * Holds one zoom blur filter as a data class that overrides every property of BaseFilterModel;
 * filterId and filterDataType are fixed at construction, and the rest stay mutable.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Loading state starts at DownloadState.Idle, while the preview URL and both hex colours default
 * to null.
 */
data class ZoomBlurFilterModel(override val filterId: String,
                               override val filterDataType: String,
                               override var filterName: String,
                               override var filterMetaData: FilterMetaDataModel,
                               override var filterLoadingState: DownloadState? = DownloadState.Idle,
                               override var filterTypeContainer: FilterTypeContainer?,
                               override var filterPreviewUrl: String? = null,
                               override var availableType: AvailableType,
                               override var filterBackgroundHex: String? = null,
                               override var filterForegroundHex: String? = null,
                               override var origin: Origin) : BaseFilterModel()
