/*
 * The two phases of the promotion dialog: COUNTING while the countdown runs and SKIPPABLE after it
 * ends.
 */
package com.elvalia.dialogslib.promotefeaturefull

enum class PromotionShowingState {
    COUNTING,
    SKIPPABLE,
}
