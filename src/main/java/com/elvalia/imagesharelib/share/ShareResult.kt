/*
 * Carries the outcome of one share attempt: its status, the target it was for, and a message. The
 * companion factories pair each ShareStatus with a matching message so callers need not build one
 * by hand.
 */
package com.elvalia.imagesharelib.share

data class ShareResult(
    val shareStatus: ShareStatus,
    val shareItem: ShareItem,
    val errorMessage: String
) {

    companion object {

        /**
         * Success carries an empty message, not null, so errorMessage is a non-null String in
         * every factory result.
         */
        fun shared(shareItem: ShareItem): ShareResult {
            return ShareResult(
                shareStatus = ShareStatus.SHARED,
                shareItem = shareItem,
                errorMessage = ""
            )
        }

        /**
         * The message is fixed text, so branching on shareStatus is more reliable than matching
         * this string.
         */
        fun noAppFound(shareItem: ShareItem): ShareResult {
            return ShareResult(
                shareStatus = ShareStatus.NO_APP_FOUND,
                shareItem = shareItem,
                errorMessage = "No app found"
            )
        }

        /**
         * The message is stored as given. The share targets pass e.message.toString(), which
         * becomes the text "null" when the exception has no message.
         */
        fun error(shareItem: ShareItem, errorMessage: String): ShareResult {
            return ShareResult(
                shareStatus = ShareStatus.ERROR,
                shareItem = shareItem,
                errorMessage = errorMessage
            )
        }
    }

}
