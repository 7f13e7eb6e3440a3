/*
 * Keeps the time of the last review attempt in private shared preferences and decides from it
 * whether a new request may go ahead. A stored 0 means nothing has been saved yet.
 */
package com.elvalia.reviewlib

import android.content.Context
import android.content.SharedPreferences

class ReviewTimeStore(context: Context) {

	private val prefs: SharedPreferences by lazy { context.getSharedPreferences("REVIEW_LIB_SHARED", Context.MODE_PRIVATE) }
	private val editor: SharedPreferences.Editor by lazy { prefs.edit() }

	fun saveLastCheckedTime() {
		editor.putLong(LAST_TIME_CHECKED, System.currentTimeMillis())
		editor.apply()
	}

	fun shouldRequestReview(reviewRequestData: ReviewRequestData): Boolean {
		val lastTime = prefs.getLong(LAST_TIME_CHECKED, DEF_LAST_TIME_CHECKED)
		// Nothing stored yet and the first period must pass: start counting from now.
		if (lastTime == DEF_LAST_TIME_CHECKED && reviewRequestData.isWaitForFirstPeriod()) {
			saveLastCheckedTime()
			return false
		}
		// The period must be strictly exceeded. With lastTime 0 and no first wait, any current
		// clock passes, so the first request goes ahead.
		return lastTime + reviewRequestData.getPeriodInMillis() < System.currentTimeMillis()
	}

	companion object {
		private const val LAST_TIME_CHECKED = "last_time_checked"
		private const val DEF_LAST_TIME_CHECKED = 0L
	}
}
