/*
 * ErrorListener that silently discards every reported error.
 */
package net.elvalia.stickerkeyboardlib.util.error

class NoOpErrorListener : ErrorListener {
    override fun onError(throwable: Throwable) {
        /*Do nothing*/
    }
}
