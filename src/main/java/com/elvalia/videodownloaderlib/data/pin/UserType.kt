package com.elvalia.videodownloaderlib.data.pin

/**
 * SIGNED once a private-folder PIN is saved.
 */
enum class UserType {
    SIGNED, UNSIGNED
}
