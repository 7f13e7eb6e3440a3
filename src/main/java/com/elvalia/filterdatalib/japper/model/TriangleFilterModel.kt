/*
 * Holds one filter entry as a data class that overrides eleven BaseFilterModel properties through
 * its constructor. Equality, hashCode and copy cover all eleven fields, and only filterId and
 * filterDataType stay fixed after creation.
 */
package com.elvalia.filterdatalib.japper.model

import com.elvalia.filterdatalib.japper.DownloadState

/**
 * Loading state starts as DownloadState.Idle, and preview URL and colours start null, unless
 * given. The nullable type container has no default, so it must still be passed.
 */
data class TriangleFilterModel(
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
    override var origin: Origin
) : BaseFilterModel()
