/*
 * Sets the contract for preview sources: isSupported claims a filter model, and createPreview
 * yields its FilteredBitmapData without needing an error path.
 */
package com.elvalia.imagefilterlib.filterpreview.provider

import android.graphics.Bitmap
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.imagefilterlib.filterpreview.model.FilteredBitmapData
import io.reactivex.Single

interface PreviewProvider {

    /**
     * Checked in registration order by PreviewProviderSelector, and the first provider to return
     * true is used.
     */
    fun isSupported(baseFilterModel: BaseFilterModel): Boolean

    fun createPreview(
        bitmap: Bitmap?,
        baseFilterModel: BaseFilterModel
    ): Single<FilteredBitmapData>
}
