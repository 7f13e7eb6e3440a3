/*
 * Holds the state of the change-PIN screen: the current section in screenState, starting at
 * ENTER_CURRENT, the last entered pin, and the stored PIN read from preferences on every access.
 */
package com.elvalia.videodownloaderlib.vm

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType
import com.elvalia.videodownloaderlib.ui.pin.ModifyPinScreenViewState
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates

class ModifyPinViewModel(private val liveSharedPreferences: PreferenceUpdates) : ViewModel() {
    private val screenState = MutableLiveData(ModifyPinScreenViewState(ModifyPinSectionType.ENTER_CURRENT))

    /**
     * -1 until setPinInput is called.
     */
    private var pinInput = -1

    /**
     * Same key that PinSetupViewModel.savePin writes; 0 when no PIN is stored.
     */
    val savedPin: Int
        get() = liveSharedPreferences.preferences.getInt("key_private_folder_pin", 0)

    fun getScreenState() = screenState as LiveData<ModifyPinScreenViewState>

    fun setScreenState(modifyPinScreenViewState: ModifyPinScreenViewState) {
        screenState.value = modifyPinScreenViewState
    }

    fun setPinInput(pinInput: Int) {
        this.pinInput = pinInput
    }

    /**
     * ENTER_NEW is only the fallback for an empty state value.
     */
    fun getSectionType() =
        getScreenState().value?.getSectionType() ?: ModifyPinSectionType.ENTER_NEW
}
