package com.elvalia.imagefilterlib

import android.view.View
import com.elvalia.imagefilterlib.save.BitmapSaveResult

/**
 * View state to represent saving filter progress.
 */
data class FilterSaveViewState(val resultResource: Resource<BitmapSaveResult>?) {

    /**
     * Visibility of the saving progress
     */
    val visibility: Int
        get() = if (resultResource != null && resultResource.isLoading) {
            // Shown only while the save is loading. A null resource or a finished result hides the
            // progress.
            View.VISIBLE
        } else {
            View.GONE
        }
}
