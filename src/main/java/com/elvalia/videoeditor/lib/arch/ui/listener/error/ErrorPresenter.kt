package com.elvalia.videoeditor.lib.arch.ui.listener.error

import androidx.annotation.StringRes

/**
 * Shows an error to the user, e.g. as a dialog that closes the editor.
 */
fun interface ErrorPresenter {

    fun run(errorInfo: ErrorInfo)

    /**
     * The error's title and description as string resources.
     */
    class ErrorInfo(@StringRes val title: Int, @StringRes val description: Int)
}
