package com.elvalia.filebox.core

/**
 * The file cache. Its errors go to the handler the app sets on [ErrorReporter].
 */
interface FileBox {

    fun interface ErrorHandler {
        fun onError(throwable: Throwable)
    }

    object ErrorReporter {

        @Volatile
        private var handler: ErrorHandler? = null

        @JvmStatic
        fun setHandler(handler: ErrorHandler) {
            this.handler = handler
        }

        @JvmStatic
        fun log(throwable: Throwable) {
            handler?.onError(throwable)
        }
    }
}
