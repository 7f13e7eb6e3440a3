/*
 * Holds two status-folder paths and a mutable record for one status file, including its list
 * selection flags.
 */
package com.elvalia.videodownloaderlib.data.whatsapp

const val WHATSAPP_MAIN_STATUS_PATH = "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/"

const val WHATSAPP_OTHER_STATUS_PATH = "/WhatsApp/Media/.Statuses/"

data class WhatsAppStatus(
    var name: String,
    var path: String,
    var type: WhatsAppStoryType,
    var isSelected: Boolean = false,
    var isInSelectionState: Boolean = false
)
