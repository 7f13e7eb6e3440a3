/*
 * Period units read by ReviewRequestData, where a month counts as 30 days.
 */
package com.elvalia.reviewlib

enum class TimeUnit {
    DAY,
    WEEK,
    MONTH
}
