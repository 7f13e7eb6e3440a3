// Stand-in for Play in-app review (not served by any registry).
package com.google.android.play.core.review;

public final class ReviewInfo {
    ReviewInfo() {
    }
}
