/*
 * Walks through PIN setup. setPin stores the pin and moves the view state to the EMAIL section.
 * submitEmail stores the email and then either keeps the current section and publishes the email,
 * or moves to EMAIL_AGAIN. savePin writes both to preferences, so it relies on the earlier calls;
 * otherwise it saves the initial pin and an empty email. View states go out through postValue.
 */
package com.elvalia.videodownloaderlib.vm

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.videodownloaderlib.data.pin.PinSectionType
import com.elvalia.videodownloaderlib.ui.pin.PinScreenViewState
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates

class PinSetupViewModel(private val liveSharedPreferences: PreferenceUpdates) : ViewModel() {
    // Initial value until a pin is set
    var pin = -1967
        private set
    var email = ""
        private set

    private val pinViewState = MutableLiveData<PinScreenViewState>()

    val preferences: SharedPreferences
        get() = liveSharedPreferences.preferences

    fun getPinViewState(): LiveData<PinScreenViewState> {
        return pinViewState
    }

    private val emailData = MutableLiveData<String>()

    fun getEmailData(): LiveData<String> {
        return emailData
    }

    /**
     * postValue delivers later on the main thread, so reading getPinViewState().value right after
     * this call may still give the previous state.
     */
    fun postPinViewState(pinScreenViewState: PinScreenViewState) {
        pinViewState.postValue(pinScreenViewState)
    }

    fun setPin(pin: Int) {
        this.pin = pin
        postPinViewState(
            PinScreenViewState(
                pinSectionType = PinSectionType.EMAIL, enteredPin = this.pin
            )
        )
    }

    /**
     * When isSubmitted is true, the current section type is kept, the state is flagged as entered
     * automatically, and the email is published. When it is false, the flow moves to EMAIL_AGAIN.
     */
    fun submitEmail(email: String, isSubmitted: Boolean) {
        this.email = email

        if (isSubmitted) {
            postPinViewState(
                PinScreenViewState(
                    pinSectionType = getPinViewState().value?.pinSectionType!!,
                    isEmailEnteredAutomatically = isSubmitted,
                    enteredPin = pin
                )
            )
            emailData.postValue(email)
        } else {
            postPinViewState(
                PinScreenViewState(
                    pinSectionType = PinSectionType.EMAIL_AGAIN,
                    isEmailEnteredAutomatically = isSubmitted,
                    enteredPin = pin
                )
            )
        }
    }

    /**
     * apply writes in the background. The pin key matches the one ModifyPinViewModel.savedPin
     * reads.
     */
    fun savePin() {
        val preference = preferences.edit()
        preference.putInt("key_private_folder_pin", pin)
        preference.putString("key_mail_private_folder_pin", email)
        preference.apply()
    }
}
