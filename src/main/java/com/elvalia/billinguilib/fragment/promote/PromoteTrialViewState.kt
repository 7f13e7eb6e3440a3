/*
 * Snapshot of the dialog's state that the layout binds to, with its text and visibilities derived
 * from the showing state.
 */
package com.elvalia.billinguilib.fragment.promote

import android.view.View

data class PromoteTrialViewState(
        val promoteTrialShowingState: PromoteTrialShowingState,
        val countDownSecond: Int
) {

    fun getCountDownText() = countDownSecond.toString()

    /**
     * The countdown shows in every state but SKIPPABLE and the skip view only in SKIPPABLE, so
     * exactly one of them is visible at a time.
     */
    fun getCountingVisibility() =
            when (promoteTrialShowingState) {
                PromoteTrialShowingState.SKIPPABLE -> {
                    View.GONE
                }
                else -> {
                    View.VISIBLE
                }
            }

    fun getSkipVisibility() =
            when (promoteTrialShowingState) {
                PromoteTrialShowingState.SKIPPABLE -> {
                    View.VISIBLE
                }
                else -> {
                    View.GONE
                }
            }

    fun isSkippable() = promoteTrialShowingState == PromoteTrialShowingState.SKIPPABLE
}
