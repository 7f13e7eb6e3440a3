package com.elvalia.videoeditor.lib.arch.util.share

/**
 * errorMessage is never null, so tell outcomes apart by shareStatus rather than by the message.
 */
data class ShareResult(
    val shareStatus: ShareStatus,
    val shareItem: ShareItem,
    val errorMessage: String
) {
    companion object {
        fun createSuccess(shareItem: ShareItem) = ShareResult(ShareStatus.SHARED, shareItem, "")

        fun createNoAppFound(shareItem: ShareItem) =
            ShareResult(ShareStatus.NO_APP_FOUND, shareItem, "No app found")

        fun createError(shareItem: ShareItem, errorMessage: String) =
            ShareResult(ShareStatus.ERROR, shareItem, errorMessage)
    }
}
