/*
 * An immutable snapshot of the countdown that the dialog's data binding reads. It holds the phase
 * and the seconds left, and it derives the countdown text and the two visibilities from them.
 * Equality and hashing use both fields, so two snapshots with the same phase and the same seconds
 * compare equal.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.view.View

class PromotionViewState(val promotionShowingState: PromotionShowingState,
                         val countDownSecond: Int) {

    /**
     * The countdown text is the plain seconds count, for example 3 becomes "3".
     */
    fun getCountDownText(): String {
        return countDownSecond.toString()
    }

    /**
     * Always the opposite of getSkipButtonVisibility, so exactly one of the two views is visible.
     */
    fun getCountdownVisibility(): Int {
        return if (promotionShowingState == PromotionShowingState.SKIPPABLE) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    /**
     * The skip button is VISIBLE only in SKIPPABLE. While counting it is GONE, not INVISIBLE, so
     * it takes up no layout space.
     */
    fun getSkipButtonVisibility(): Int {
        return if (promotionShowingState == PromotionShowingState.SKIPPABLE) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * This is the same condition as getSkipButtonVisibility, given as a Boolean.
     */
    val isSkippable: Boolean
        get() = promotionShowingState == PromotionShowingState.SKIPPABLE

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PromotionViewState) return false

        if (promotionShowingState != other.promotionShowingState) return false
        if (countDownSecond != other.countDownSecond) return false

        return true
    }

    /**
     * Both fields are combined with a multiplier of 31, which keeps the hash consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = promotionShowingState.hashCode()
        result = 31 * result + countDownSecond.hashCode()
        return result
    }

    override fun toString(): String {
        return "PromotionFeatureFullScreenViewState(promotionShowingState=$promotionShowingState, countDownSecond=$countDownSecond)"
    }


}
