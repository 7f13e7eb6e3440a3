/*
 * Callback fired when the promote-feature sheet's content is tapped.
 */
package com.elvalia.dialogslib.promotefeaturebottom

interface PromoteFeatureDialogListener {
    fun onPrimaryButtonClicked()
}
