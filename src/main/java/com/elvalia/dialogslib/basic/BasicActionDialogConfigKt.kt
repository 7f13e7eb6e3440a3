package com.elvalia.dialogslib.basic

/**
 * Reads isCancellable directly; no separate flag exists.
 */
val BasicActionDialogConfig.isDismissOnClick: Boolean
    get() = this.isCancellable

/**
 * Returns nativeAdLayout unchanged, null included.
 */
val BasicActionDialogConfig.iconRes: Int?
    get() = this.nativeAdLayout
