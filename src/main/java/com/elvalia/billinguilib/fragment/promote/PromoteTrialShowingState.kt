/*
 * Tells whether the promotion dialog is still counting down or can be dismissed.
 */
package com.elvalia.billinguilib.fragment.promote

enum class PromoteTrialShowingState {
    COUNTING,
    SKIPPABLE
}
