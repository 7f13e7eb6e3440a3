/*
 * Holds a remote collection's id, premium flag, name, stickers, app types and locale names, with a
 * factory for a placeholder value.
 */
package com.elvalia.stickerlibdata.data.remote.model

import com.elvalia.stickerlibdata.data.StickerCollection

data class RemoteStickerCollection(

    override val collectionId: Int,

    override val isPremium: Boolean = true,

    val collectionName: String,

    val collectionStickers: List<RemoteSticker>,

    val availableAppTypes: List<String>?,

    val localeNames: List<LocaleName>

) : StickerCollection {
    companion object {
        /**
         * The placeholder uses collectionId -1, isPremium false and empty lists, unlike the
         * constructor default of true for isPremium.
         */
        fun empty(): RemoteStickerCollection {
            return RemoteStickerCollection(
                collectionId = -1,
                false,
                collectionName = "",
                collectionStickers = arrayListOf(),
                arrayListOf(),
                localeNames = arrayListOf(),
            )
        }
    }
}
