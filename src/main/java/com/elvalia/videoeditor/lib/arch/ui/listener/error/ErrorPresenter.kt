package com.elvalia.videoeditor.lib.arch.ui.listener.error

/**
 * Shows an error to the user: a title and a description (string resource ids).
 */
fun interface ErrorPresenter {

    fun run(errorInfo: ErrorInfo)

    class ErrorInfo(val title: Int, val description: Int)
}
