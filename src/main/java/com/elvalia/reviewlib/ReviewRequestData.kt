/*
 * Holds how long to wait between review prompts and whether that wait also applies before the
 * first prompt.
 */
package com.elvalia.reviewlib

data class ReviewRequestData(
	private val timeUnit: TimeUnit,
	private val timeValue: Long,
	private val waitForFirstPeriod: Boolean
) {
	fun getPeriodInMillis(): Long {
		val duration = when (timeUnit) {
			com.elvalia.reviewlib.TimeUnit.DAY -> timeValue
			com.elvalia.reviewlib.TimeUnit.WEEK -> timeValue * 7
			com.elvalia.reviewlib.TimeUnit.MONTH -> timeValue * 30
		}
		// For example, WEEK with 2 gives 14 days, which is 1,209,600,000 ms.
		return duration * 24 * 60 * 60 * 1000
	}

	fun isWaitForFirstPeriod() = waitForFirstPeriod
}
