/*
 * Outcomes passed to the launcher's listener after each review request.
 */
package com.elvalia.reviewlib

enum class ReviewResult {
    EARLY_RETURN,
    COMPLETE,
    FAILURE
}
