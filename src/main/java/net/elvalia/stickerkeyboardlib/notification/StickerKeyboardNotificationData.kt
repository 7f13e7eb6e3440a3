package net.elvalia.stickerkeyboardlib.notification

/**
 * Gson fills these from the payload; absent fields stay null, which NotificationHandler treats
 * like false.
 */
data class StickerKeyboardNotificationData(
    val forceDeleteAll: Boolean? = null,
    val updatedCollectionIds: List<Int>? = null,
    val stickersUpdated: Boolean? = null,
    val silent: Boolean? = null
)
