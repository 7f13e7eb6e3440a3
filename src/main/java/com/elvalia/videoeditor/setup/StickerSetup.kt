/*
 * Initializes the sticker keyboard, then configures the sticker library with a single app type,
 * PHOTO.
 */
package com.elvalia.videoeditor.setup

import android.app.Application
import com.elvalia.stickerlibdata.StickerLibConfig

object StickerSetup {

    // Sticker Library Setup

    @JvmStatic
    fun setupStickers(application: Application) {
        net.elvalia.stickerkeyboardlib.StickerKeyboard.init(application)

        val list = ArrayList<com.elvalia.stickerlibdata.data.AppType>().apply {
            add(com.elvalia.stickerlibdata.data.AppType.PHOTO)
        }
        StickerLibConfig.setConfiguration(
            StickerLibConfig.Configuration(
            appTypeList = list
        ))
    }
}
