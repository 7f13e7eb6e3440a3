/*
 * Records whether initialization has finished and gives the alpha for views: 1 when initialized,
 * 0.4 before. Equality and hash depend on that one flag, so two instances with the same flag are
 * equal.
 */
package com.elvalia.videoeditor.lib.arch.ui.main

class InitializationViewState(
    val isInitialized: Boolean
) {

    val alpha: Float
        get() = if (isInitialized) 1f else 0.4f

    fun getIsReady(): Boolean {
        return isInitialized
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is InitializationViewState) return false

        if (isInitialized != other.isInitialized) return false

        return true
    }

    override fun hashCode(): Int {
        return if (isInitialized) 1 else 0
    }

    override fun toString(): String {
        return "InitializationViewState(isInitialized=$isInitialized)"
    }
}
