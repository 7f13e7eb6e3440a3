/*
 * Callback for reporting a Throwable to the caller.
 */
package net.elvalia.stickerkeyboardlib.util.error

interface ErrorListener {
    fun onError(throwable: Throwable)
}
