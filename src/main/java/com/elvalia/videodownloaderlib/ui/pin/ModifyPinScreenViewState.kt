/*
 * Wraps one ModifyPinSectionType step so the PIN-change screen can read which step is current and
 * show its prompt, which getLabel looks up as a string resource through the Context it is given.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.content.Context
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.CONFIRM_NEW
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.ENTER_CURRENT
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.ENTER_NEW

data class ModifyPinScreenViewState(private val modifyPinScreenSectionType: ModifyPinSectionType) {

    fun getSectionType() = modifyPinScreenSectionType

    /**
     * The when has no else branch, so it must cover every ModifyPinSectionType value; a new value
     * needs a label here.
     */
    fun getLabel(context: Context): String {
        return when (modifyPinScreenSectionType) {
            ENTER_CURRENT -> context.getString(R.string.enter_current_pin)
            ENTER_NEW -> context.getString(R.string.enter_new_pint)
            CONFIRM_NEW -> context.getString(R.string.confirm_new_pin)
        }
    }

}
