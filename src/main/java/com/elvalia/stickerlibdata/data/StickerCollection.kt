package com.elvalia.stickerlibdata.data

/**
 * What every sticker collection kind has in common. The empty() placeholders of each kind carry
 * collection id -1.
 */
interface StickerCollection {
    val collectionId: Int
    val isPremium: Boolean

    fun isEmpty(): Boolean = collectionId == -1
}
