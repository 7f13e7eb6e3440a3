/*
 * Defines a data class that overrides the listed BaseFilterModel properties, with the same
 * constructor shape and defaults as LuminanceFilterModel.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Data-class equality checks the class first, so this never equals a LuminanceFilterModel with
 * identical fields. Changing a var, such as filterLoadingState, changes its hashCode.
 */
data class MoneyFilterModel(override val filterId: String,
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
