/*
 * Aggregate result holding one item per requested download plus the averaged progress fraction.
 */
package com.elvalia.japperlib.data.download.combine.model

data class DownloadResponse(
    val downloadResponseItems: List<DownloadResponseItem>,
    val progress: Float
)
