package com.elvalia.dialogslib.continueediting

/**
 * Callbacks for the sheet's choices: save, continue, or a chosen edit action.
 */
interface ContinueEditingListener {
    fun onSave()
    fun onEditAction(editAction: EditAction?)
    fun onContinue()
}
