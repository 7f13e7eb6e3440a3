package com.elvalia.japperlib.data.download.combine.model

/**
 * The files to download, in the order their response items come back.
 */
data class DownloadRequest(val items: List<DownloadRequestItem>)
