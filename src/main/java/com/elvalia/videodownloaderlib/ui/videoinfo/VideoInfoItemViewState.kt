/*
 * Turns one VideoInfo into what a grid row shows: a background, text colours and an icon colour
 * chosen by isSelected, a quality label and a formatted size. Every getter reads the item each
 * time it is called. A change of selection reaches a row only when the adapter binds the holder
 * with a new instance.
 */
package com.elvalia.videodownloaderlib.ui.videoinfo

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.util.media.StorageSpace

data class VideoInfoItemViewState(private val item: VideoInfo) {

    /**
     * Selected items get the selected background drawable and all others the unselected one.
     * ContextCompat.getDrawable can return null.
     */
    fun getBackground(context: Context): Drawable? {
        return when (item.isSelected) {
            true -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.adapter_selected_private_video_item_background
                )
            }
            false -> {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.adapter_unselected_video_item_background
                )
            }
        }
    }

    /**
     * Formats videoSize through StorageSpace.formatFileSize.
     */
    fun getFormattedSize(): String {
        return StorageSpace.formatFileSize(item.videoSize)
    }

    fun getTextColor(context: Context): Int {
        return if (item.isSelected) ContextCompat.getColor(
            context,
            R.color.most_dark_blue
        ) else ContextCompat.getColor(context, R.color.dark_gray)
    }

    /**
     * A quality of 720 gives "720P".
     */
    fun getQualityLabel() = "${item.quality}P"

    /**
     * The icon colours are the reverse of the text colours: white when selected and dark blue
     * otherwise.
     */
    fun getIconColor(context: Context): Int {
        return if (item.isSelected) ContextCompat.getColor(
            context,
            android.R.color.white
        ) else ContextCompat.getColor(
            context,
            R.color.most_dark_blue
        )
    }

    // The row shows the quality over the size, both in the selection's text colour.
    fun getFirstLine() = getQualityLabel()

    fun getSecondLine() = getFormattedSize()

    fun getFirstLineTextColor(context: Context) = getTextColor(context)

    fun getSecondLineTextColor(context: Context) = getTextColor(context)
}
