/*
 * Wraps one AspectRatioItem2 with a mutable selection flag and turns its stored colors and
 * resource ids into what a view needs. Colors are chosen by isSelected, the background is a
 * rounded drawable, and strings, sizes and icons are resolved through a Context.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import androidx.appcompat.content.res.AppCompatResources
import com.elvalia.aspectratiorecyclerviewlib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatioItem2

/**
 * As a data class, equals and hashCode include isSelected, so flipping it changes the equality and
 * hash of an instance already stored in a set or map.
 */
data class AspectRatioItemViewState(
    val aspectRatioItem: AspectRatioItem2,
    var isSelected: Boolean
) {

    fun getBackgroundColor(): Int {
        return if (isSelected) {
            aspectRatioItem.selectedBackgroundColor
        } else {
            aspectRatioItem.unselectedBackgroundColor
        }
    }

    fun getTextColor(): Int {
        return if (isSelected) {
            aspectRatioItem.selectedTextColor
        } else {
            aspectRatioItem.unselectedTextColor
        }
    }

    fun createBackground(context: Context): Drawable {
        return GradientDrawable(GradientDrawable.Orientation.BL_TR, intArrayOf()).apply {
            // getDimensionPixelSize rounds the radius to whole pixels before it becomes the float
            // corner radius.
            cornerRadius = context.resources.getDimensionPixelSize(
                R.dimen.aspect_lib_shape_radius
            ).toFloat()
            shape = GradientDrawable.RECTANGLE
            if (isSelected) {
                setColor(aspectRatioItem.selectedBackgroundColor)
            } else {
                setColor(aspectRatioItem.unselectedBackgroundColor)
            }
        }
    }

    fun getAspectRatioName(context: Context): String {
        return context.getString(aspectRatioItem.aspectRatioNameRes)
    }

    fun getWidthPixels(context: Context): Int {
        return context.resources.getDimensionPixelSize(aspectRatioItem.widthRes)
    }

    fun getHeightPixels(context: Context): Int {
        return context.resources.getDimensionPixelSize(aspectRatioItem.heightRes)
    }

    fun getIconDrawable(context: Context): Drawable? {
        // An iconRes of 0 means no icon, so the lookup is skipped and callers must handle a null
        // result.
        return if (aspectRatioItem.iconRes != 0) {
            AppCompatResources.getDrawable(
                context,
                aspectRatioItem.iconRes
            )
        } else {
            null
        }
    }
}
