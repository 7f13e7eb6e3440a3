/*
 * Runnable that calls the registered listener with true whenever it runs; with no listener set,
 * running does nothing.
 */
package com.elvalia.videodownloaderlib.data.web

class ExpireDate : Runnable {
    private var expireDateConditionListener: ((Boolean) -> Unit)? = null

    override fun run() {
        expireDateConditionListener?.invoke(true)
    }

    fun setOnExpireDateConditionListener(expireDateConditionListener: ((Boolean) -> Unit)?) {
        this.expireDateConditionListener = expireDateConditionListener
    }
}
