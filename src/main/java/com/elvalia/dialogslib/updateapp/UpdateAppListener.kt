/*
 * Callbacks the update dialog calls when the user taps install or later, just before the sheet
 * closes.
 */
package com.elvalia.dialogslib.updateapp

interface UpdateAppListener {

  fun onUpdateClick()

  fun onLaterClick()
}
