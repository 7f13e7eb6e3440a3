package com.elvalia.crashreport

/**
 * Hands the errors the libraries report to the logger the app sets; until one is set they are
 * dropped.
 */
object CrashReporter {

    @Volatile
    private var errorLogger: ErrorLogger? = null

    @JvmStatic
    fun setErrorLogger(logger: ErrorLogger) {
        errorLogger = logger
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        errorLogger?.logError(throwable)
    }
}
