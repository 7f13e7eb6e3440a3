package com.elvalia.android_core.utils

import android.os.Bundle

object SavedStateUtils {
    /** Runs [block] on a fresh start of a screen (no saved state), not when its state is restored. */
    fun runIfNull(savedInstanceState: Bundle?, block: () -> Unit) {
        if (savedInstanceState == null) {
            block()
        }
    }
}
