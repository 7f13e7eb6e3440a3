package com.elvalia.videodownloaderlib.data.pin

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * SIGNED once a private-folder PIN is saved.
 */
@Parcelize
enum class UserType : Parcelable {
    SIGNED, UNSIGNED
}
