/*
 * One row of the edit-action list: the action it stands for, its icon, and a text resource that is
 * resolved only when a Context is supplied.
 */
package com.elvalia.dialogslib.continueediting

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class ActionItemViewState(
    val editAction: EditAction,
    @DrawableRes val actionItemIconRes: Int,
    @StringRes private val actionItemTextRes: Int
) {

    fun getActionItemText(context: Context): String {
        return context.getString(actionItemTextRes)
    }

}
