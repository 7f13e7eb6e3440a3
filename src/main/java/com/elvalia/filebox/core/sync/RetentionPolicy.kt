package com.elvalia.filebox.core.sync

import java.util.concurrent.TimeUnit

/**
 * Defines how long download records and files should be retained.
 */
object RetentionPolicy {
    /**
     * Returns the retention duration in milliseconds.
     */
    fun getRetentionMillis(): Long {
        // Thirty days is 2,592,000,000 milliseconds.
        return TimeUnit.DAYS.toMillis(30L)
    }
}
