/*
 * Decides whether to show the Play in-app review, then requests and launches its flow, passing
 * each outcome to one optional listener. requestReview first asks ReviewTimeStore, and a period
 * not yet over gives EARLY_RETURN. A successful request feeds launchReviewFlow, and once launching
 * finishes the time is stored. With no listener set, outcomes are dropped.
 */
package com.elvalia.reviewlib

import android.app.Activity
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

class ReviewLauncher(private val activity: Activity) {

	private var reviewResultListener: ((ReviewResult) -> Unit)? = null

	private val reviewManager: ReviewManager by lazy { ReviewManagerFactory.create(activity.applicationContext) }
	private val reviewStore: ReviewTimeStore by lazy { ReviewTimeStore(activity) }

	fun requestReview(reviewRequestData: ReviewRequestData) {
		if (!reviewStore.shouldRequestReview(reviewRequestData)) {
			reviewResultListener?.invoke(ReviewResult.EARLY_RETURN)
			return
		}
		val requestTask = reviewManager.requestReviewFlow()

		requestTask.addOnCompleteListener { request ->
			if (request.isSuccessful) {
				val launchTask = reviewManager.launchReviewFlow(activity, request.result)
				// The time is saved whether launching succeeded or failed, so the next period
				// counts from this attempt.
				launchTask.addOnCompleteListener { launch ->
					reviewStore.saveLastCheckedTime()
					if (launch.isSuccessful) reviewResultListener?.invoke(ReviewResult.COMPLETE)
				}

				launchTask.addOnFailureListener {
					reviewResultListener?.invoke(ReviewResult.FAILURE)
				}
			} else if (request.exception == null) {
				reviewResultListener?.invoke(ReviewResult.FAILURE)
			}
		}

		requestTask.addOnFailureListener {
			reviewResultListener?.invoke(ReviewResult.FAILURE)
		}
	}

	fun setOnReviewResultListener(onReviewResultListener: (ReviewResult) -> Unit) {
		this.reviewResultListener = onReviewResultListener
	}
}
