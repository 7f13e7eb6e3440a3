package com.elvalia.dialogslib.basic

/**
 * Callbacks for the basic dialog's primary and secondary buttons.
 */
interface BasicActionDialogListener {
    fun onPrimaryAction()
    fun onSecondaryAction()
}
