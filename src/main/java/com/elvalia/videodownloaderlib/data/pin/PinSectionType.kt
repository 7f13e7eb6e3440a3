package com.elvalia.videodownloaderlib.data.pin

/**
 * Three constants naming the sections of a PIN and email screen.
 */
enum class PinSectionType {
    PIN, EMAIL, EMAIL_AGAIN
}
