/*
 * Defines a data class that overrides the BaseFilterModel properties listed in its constructor, so
 * an instance can be used wherever that base type is expected.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Only filterId and filterDataType are read-only. Callers may omit the load state, which defaults
 * to Idle, and the preview URL and both hex colours, which default to null. The generated equals,
 * hashCode and copy use all eleven parameters, including the mutable ones.
 */
data class LuminanceFilterModel(override val filterId: String,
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
