/*
 * Callbacks fired by the picker bottom sheet, one per tapped option.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

interface PickerOptionsDialogListener {
    fun onFirstButtonClicked()
    fun onSecondButtonClicked()
}
