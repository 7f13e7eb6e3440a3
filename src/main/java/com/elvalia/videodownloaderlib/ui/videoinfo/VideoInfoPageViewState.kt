/*
 * Wraps a VideoInfo for display. The name and icon URL fall back to empty strings. The duration is
 * hidden when it is zero and is otherwise shown as minutes and seconds. The placeholder icon comes
 * from NetworkHelper. Equality, hash and string form depend only on the wrapped item, so two
 * states built around equal items compare equal.
 */
package com.elvalia.videodownloaderlib.ui.videoinfo

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.app.NetworkHelper

class VideoInfoPageViewState(
    val item: VideoInfo
) {

    val name: String
        get() {
            return item.name.orEmpty()
        }

    val iconUrl: String
        get() {
            return item.iconUrl.orEmpty()
        }

    val durationVisibility: Int
        get() {
            // Only a duration of exactly zero hides the label; any other value, negative included,
            // keeps it visible.
            return if (item.durationInMilliSeconds == 0L) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }

    val durationText: String
        get() {
            // Minutes are not wrapped into hours, so 3,725,000 ms gives 3725 s, which is 62
            // minutes and 5 seconds, shown as "62:05".
            val minutes = item.durationInMilliSeconds / 1000L / 60L
            val seconds = item.durationInMilliSeconds / 1000L % 60L
            val minuteText = if (minutes < 10) "0$minutes" else "$minutes"
            val secondText = if (seconds < 10) "0$seconds" else "$seconds"
            return "$minuteText:$secondText"
        }

    fun getPlaceholderDrawable(context: Context): Drawable? {
        return NetworkHelper.getNetworkIcon(context)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VideoInfoPageViewState) return false

        if (item != other.item) return false

        return true
    }

    override fun hashCode(): Int {
        return item.hashCode()
    }

    override fun toString(): String {
        return "VideoInfoPageViewState(item=$item)"
    }
}
