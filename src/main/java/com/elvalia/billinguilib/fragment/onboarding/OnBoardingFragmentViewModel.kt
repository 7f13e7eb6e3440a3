/*
 * Gives the onboarding screen a lifecycle-aware holder for OnboardingPreferences, built from the
 * application, that exposes only the onboarded setter.
 */
package com.elvalia.billinguilib.fragment.onboarding

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.elvalia.billinguilib.a.OnboardingPreferences

class OnBoardingFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val preferences = OnboardingPreferences(app)

    fun setOnboarded() {
        preferences.setOnboarded()
    }
}
