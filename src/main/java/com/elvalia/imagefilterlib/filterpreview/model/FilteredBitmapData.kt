/*
 * Pairs a filter id with its saved preview Uri, or Uri.EMPTY when none exists.
 */
package com.elvalia.imagefilterlib.filterpreview.model

import android.net.Uri

data class FilteredBitmapData(
    val filterId: String,
    val filteredBitmapUri: Uri
)
