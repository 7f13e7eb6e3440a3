/*
 * Holds a share outcome: its status, its target and a message. The factory methods fix the message
 * for each status: empty for success, "No app found" when the app is not installed, and the
 * caller's text on error.
 */
package com.elvalia.videoeditor.lib.arch.util.share

data class ShareResult(
    val status: ShareStatus,
    val item: ShareItem,
    val errorMessage: String
) {
    companion object {
        fun success(shareItem: ShareItem) = ShareResult(ShareStatus.SHARED, shareItem, "")

        fun notInstalled(shareItem: ShareItem) =
            ShareResult(ShareStatus.NO_APP_FOUND, shareItem, "No app found")

        fun error(shareItem: ShareItem, error: String) =
            ShareResult(ShareStatus.ERROR, shareItem, error)
    }
}
