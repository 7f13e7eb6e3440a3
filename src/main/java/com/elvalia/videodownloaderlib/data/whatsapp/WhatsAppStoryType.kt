/*
 * Distinguishes image statuses from video statuses in each WhatsAppStatus record.
 */
package com.elvalia.videodownloaderlib.data.whatsapp

enum class WhatsAppStoryType {
    IMAGE,
    VIDEO
}
