package com.elvalia.dialogslib.basic

/**
 * Whether back or an outside tap closes the dialog: the config's isCancellable.
 */
fun isDismissOnClick(config: BasicActionDialogConfig): Boolean = config.isCancellable
