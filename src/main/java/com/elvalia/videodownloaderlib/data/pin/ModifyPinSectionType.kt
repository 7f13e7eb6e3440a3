/*
 * Three constants naming the steps of changing a PIN.
 */
package com.elvalia.videodownloaderlib.data.pin

enum class ModifyPinSectionType {
    ENTER_CURRENT, ENTER_NEW, CONFIRM_NEW
}
