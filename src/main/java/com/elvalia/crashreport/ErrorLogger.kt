package com.elvalia.crashreport

/**
 * Where CrashReporter sends the errors it is given.
 */
abstract class ErrorLogger {
    abstract fun logError(throwable: Throwable)
}
