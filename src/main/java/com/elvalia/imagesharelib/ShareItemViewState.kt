/*
 * Display name, ShareItem target and icon resource for one share button.
 */
package com.elvalia.imagesharelib

import com.elvalia.imagesharelib.share.ShareItem

data class ShareItemViewState(
        val shareItemAppName: String,
        val shareItem: ShareItem,
        val shareItemIconDrawable: Int)
