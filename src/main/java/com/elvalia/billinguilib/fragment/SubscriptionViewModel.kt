/*
 * Gives the subscription fragment a single flag, read from OnboardingPreferences, which is built
 * on the application context.
 */
package com.elvalia.billinguilib.fragment

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.elvalia.billinguilib.a.OnboardingPreferences

class SubscriptionViewModel(app: Application) : AndroidViewModel(app) {
    private val purchaseStatusChecker = OnboardingPreferences(app)
    fun isPurchased(): Boolean {
        return purchaseStatusChecker.isOnboarded
    }
}
