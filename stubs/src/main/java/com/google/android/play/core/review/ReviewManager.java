// Stand-in for Play in-app review (not served by any registry): there is no Play Store here, so the
// request gives a ReviewInfo and the flow completes at once without showing anything (as Play does
// when it decides not to show the review card).
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Task.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        if (activity == null || reviewInfo == null) {
            return Task.forException(new IllegalArgumentException("activity and reviewInfo are required"));
        }
        return Task.forResult(null);
    }
}
