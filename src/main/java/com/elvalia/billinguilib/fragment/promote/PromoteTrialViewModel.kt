/*
 * Decides whether the trial promotion may show and holds the dialog's view state. It reads the
 * last-seen time and show interval from PromoteTrialPreferences and the trial days from the
 * billing manager. The state starts as SKIPPABLE with a countdown of 0.
 */
package com.elvalia.billinguilib.fragment.promote

import android.app.Application
import android.os.CountDownTimer
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.billinglib.BillingManager
import com.elvalia.common.AdPolicy
import java.util.concurrent.TimeUnit

class PromoteTrialViewModel(app: Application) : AndroidViewModel(app) {

    companion object
    {

    }

    val viewState: LiveData<PromoteTrialViewState>
        get() = _viewState

    private val _viewState = MutableLiveData<PromoteTrialViewState>()

    private val preferences = PromoteTrialPreferences(getApplication<Application>())

    private val billingManager = BillingManager.getInstance(app)

    private var countDownTimer: CountDownTimer? = null

    init {
        _viewState.value =
                PromoteTrialViewState(PromoteTrialShowingState.SKIPPABLE, 0)
    }

    fun updateLastSeenTime() = preferences.updateLastSeenTime()

    /**
     * All three must hold: the app is not ad-free, the billing manager reports a count other than
     * -1, and the interval has passed.
     */
    fun shouldShowTrial() =
            !AdPolicy.isAdFree(getApplication<Application>()) && hasTrialDays() && isIntervalElapsed()

    fun getTrialDays() = billingManager.getPurchaseCount()

    private fun isIntervalElapsed(): Boolean {
        val lastSeenTime = preferences.getLastSeenTime()
        val elapsedTime = System.currentTimeMillis() - lastSeenTime
        val showInterval = preferences.getShowInterval()
        // The comparison is strict, so with the default 2 hours the gap must exceed 7,200,000 ms.
        return elapsedTime > TimeUnit.HOURS.toMillis(showInterval.toLong())
    }

    private fun hasTrialDays() = billingManager.getPurchaseCount() != -1

    override fun onCleared() {
        countDownTimer?.cancel()
        super.onCleared()
    }
}
