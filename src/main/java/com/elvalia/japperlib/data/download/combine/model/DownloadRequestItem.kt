/*
 * One url string per entry; items with equal urls compare equal.
 */
package com.elvalia.japperlib.data.download.combine.model

data class DownloadRequestItem(val url: String)
