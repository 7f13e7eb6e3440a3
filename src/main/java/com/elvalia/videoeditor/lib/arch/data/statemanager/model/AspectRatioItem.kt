package com.elvalia.videoeditor.lib.arch.data.statemanager.model

import android.content.Context

/**
 *
 * Holds aspect ratio item model to show in list.
 *
 * @param drawableId Drawable res id to show as thumbnail image.
 * @param labelId Label res id.
 * @param aspectType Defined aspect type. Ex: ASPECT_16_9, ASPECT_CUSTOM
 */
data class AspectRatioItem(val drawableId: Int, var labelId: Int,
        val aspectType: AspectRatio.AspectType) {

    /**
     * Gets label to show
     *
     * @param context Context
     * @return Label [String]
     */
    fun getLabel(context: Context): String {
        // labelId is a var, so the text follows its current value. getString throws if it is not a
        // string resource id.
        return context.getString(labelId)
    }
}
