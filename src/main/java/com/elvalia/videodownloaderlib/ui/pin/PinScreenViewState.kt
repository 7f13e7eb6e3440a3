/*
 * Maps the current PinSectionType to the visibilities and strings the PIN screen binds to. Every
 * visibility getter switches on pinSectionType alone. getTitle also reads userType, and
 * getPinPlaceholder reads only enteredPin. Being a data class, a changed section means building a
 * new state with the constructor or copy.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.content.Context
import android.view.View
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.pin.PinSectionType
import com.elvalia.videodownloaderlib.data.pin.UserType

data class PinScreenViewState(
    val pinSectionType: PinSectionType,
    val enteredPin: Int = 0,
    val isEmailEnteredAutomatically: Boolean = false,
    val userType: UserType? = null
) {

    /**
     * PIN hides this view with GONE. EMAIL, EMAIL_AGAIN and any other section show it.
     */
    val pinHiddenVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.PIN -> View.GONE
                else -> View.VISIBLE
            }
        }

    val emailVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.EMAIL -> View.VISIBLE
                else -> View.GONE
            }
        }

    /**
     * Unlike emailVisibility, this stays VISIBLE for EMAIL_AGAIN too, so the email section remains
     * on the repeat step while EMAIL-only views are hidden.
     */
    val emailSectionVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.EMAIL, PinSectionType.EMAIL_AGAIN -> View.VISIBLE
                else -> View.GONE
            }
        }

    /**
     * Returns the same value as pinHiddenVisibility for every section.
     */
    val pinSectionHiddenVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.PIN -> View.GONE
                else -> View.VISIBLE
            }
        }

    val emailInputVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.EMAIL -> View.VISIBLE
                else -> View.GONE
            }
        }

    /**
     * pinVisibility, pinInputVisibility and pinFieldVisibility all show only on PIN.
     */
    val pinVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.PIN -> View.VISIBLE
                else -> View.GONE
            }
        }

    val pinInputVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.PIN -> View.VISIBLE
                else -> View.GONE
            }
        }

    val pinFieldVisibility: Int
        get() {
            return when (pinSectionType) {
                PinSectionType.PIN -> View.VISIBLE
                else -> View.GONE
            }
        }

    /**
     * Only PIN with userType SIGNED yields enter_pin. PIN with any other userType, or a null one
     * through the elvis branch, yields set_pin. Every non-PIN section gets set_email.
     */
    fun getTitle(context: Context): String {
        return when (pinSectionType) {
            PinSectionType.PIN -> userType?.let {
                when (it) {
                    UserType.SIGNED -> {
                        context.getString(R.string.enter_pin)
                    }
                    else -> {
                        context.getString(R.string.set_pin)
                    }
                }
            } ?: context.getString(R.string.set_pin)
            else -> {
                context.getString(R.string.set_email)
            }
        }
    }

    /**
     * PIN has no button label and returns an empty string. EMAIL gives next and EMAIL_AGAIN gives
     * done.
     */
    fun getButtonText(context: Context): String {
        return when (pinSectionType) {
            PinSectionType.EMAIL -> {
                context.getString(R.string.next)
            }
            PinSectionType.EMAIL_AGAIN -> {
                context.getString(R.string.done)
            }
            else -> {
                ""
            }
        }
    }

    fun getPinPlaceholder(context: Context): String {
        // enteredPin is turned into text first, so enteredPin = 4 passes "4" as the format
        // argument. String.format uses the default locale.
        return String.format(context.getString(R.string.pin_place_holder), "$enteredPin")
    }

    fun getEmailHint(context: Context): String {
        return when (pinSectionType) {
            PinSectionType.EMAIL -> {
                context.getString(R.string.add_an_email_to_prevent_you_forgetting_the_pin)
            }
            PinSectionType.EMAIL_AGAIN -> {
                context.getString(R.string.email_again)
            }
            else -> {
                ""
            }
        }
    }
}
