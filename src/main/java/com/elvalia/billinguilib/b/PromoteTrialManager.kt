/*
 * Keeps app-wide promote settings in a singleton and pushes a show interval into
 * PromoteTrialPreferences from Firebase Remote Config. configure first stores the interval,
 * features and onboarding items, then starts an asynchronous fetch. When the fetch finishes, the
 * "promote_trial_interval" string sets the interval written to PromoteTrialPreferences. The value
 * 2 is written instead when that string is empty or when the setup throws.
 */
package com.elvalia.billinguilib.b

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData
import com.elvalia.billinguilib.fragment.promote.PromoteTrialPreferences
import com.elvalia.billinguilib.fragment.purchase.Feature

import java.util.ArrayList

object PromoteTrialManager {

    var promoteInterval: Int = 0
        private set

    var features: List<Feature> = ArrayList()
        private set

    var onBoardingItems: List<OnBoardingItemData> = ArrayList()
        private set

    fun configure(
        appContext: Context,
        promoteInterval: Int,
        onBoardingList: List<OnBoardingItemData>,
        featureList: List<Feature>
    ) {
        PromoteTrialManager.promoteInterval = promoteInterval
        PromoteTrialManager.features = featureList
        PromoteTrialManager.onBoardingItems = onBoardingList

        fetchRemoteConfig(appContext)
    }

    private fun fetchRemoteConfig(context: Context) {
        try {
            val remoteConfig = FirebaseRemoteConfig.getInstance()
            remoteConfig.setDefaultsAsync(R.xml.remote_config_promote_trial)
            // The listener runs on success and on failure alike, so an interval is written after
            // every fetch attempt.
            remoteConfig.fetchAndActivate().addOnCompleteListener {
                applyPromoteTrialInterval(remoteConfig, context, it)
            }
        } catch (jobCancellationException: Exception) {
            // If setting up the config throws synchronously, the interval falls back to 2, the
            // same as an empty remote value.
            showPromote(context, 2)
        }
    }

    private fun applyPromoteTrialInterval(
        remoteConfig: FirebaseRemoteConfig,
        appContext: Context,
        task: Task<Boolean>
    ) {
        // Until a fetch activates, this reads the XML defaults. For example, a remote "5" writes
        // interval 5.
        val remoteRewardEnabled = remoteConfig.getString("promote_trial_interval")

        if (remoteRewardEnabled.isEmpty()) {
            showPromote(appContext, 2)
        } else {
            showPromote(appContext, remoteRewardEnabled.toInt())
        }
    }

    private fun showPromote(context: Context, interval: Int) {
        PromoteTrialPreferences(context).updateShowInterval(interval)
    }
}
