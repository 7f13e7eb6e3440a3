/*
 * Holds the texts shown by ProBottomDialog; it is Serializable so it can travel in fragment
 * arguments.
 */
package com.elvalia.dialogslib.pro

import java.io.Serializable

data class ProDialogConfig(
    val appName: String,
    val proItemList: List<String>,
    val primaryButtonText: String,
    val secondaryButtonText: String
) : Serializable
