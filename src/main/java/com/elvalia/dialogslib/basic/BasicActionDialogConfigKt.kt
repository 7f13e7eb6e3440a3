package com.elvalia.dialogslib.basic

/**
 * Whether back or an outside tap closes the dialog: the config's isCancellable.
 */
fun isDismissOnClick(config: BasicActionDialogConfig): Boolean = config.isCancellable

/**
 * The native ad layout of the config, null for the default one.
 */
fun BasicActionDialogConfig.getIconRes(): Int? = this.nativeAdLayout
