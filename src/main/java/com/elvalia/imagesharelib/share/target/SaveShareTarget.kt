/*
 * Treats saving as a share choice. It does no work with the activity, file or type and always
 * reports SHARED, so the result only tells the caller that SAVE was chosen.
 */
package com.elvalia.imagesharelib.share.target

import android.app.Activity
import com.elvalia.imagesharelib.MimeType
import com.elvalia.imagesharelib.share.ShareItem
import com.elvalia.imagesharelib.share.ShareResult
import com.elvalia.imagesharelib.share.ShareTarget

class SaveShareTarget : ShareTarget {

    override val shareItem = ShareItem.SAVE

    override fun share(activity: Activity, filePath: String, mimeType: MimeType): ShareResult {
        return ShareResult.shared(shareItem)
    }
}
