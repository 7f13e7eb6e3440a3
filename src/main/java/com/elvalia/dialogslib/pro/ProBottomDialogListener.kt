/*
 * Callbacks fired by ProBottomDialog, one per tapped button.
 */
package com.elvalia.dialogslib.pro

interface ProBottomDialogListener {
    fun onFirstButtonClicked()
    fun onSecondButtonClicked()
}
