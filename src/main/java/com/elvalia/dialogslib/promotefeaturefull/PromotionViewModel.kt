/*
 * Runs the dialog's skip countdown and exposes its progress as LiveData of PromotionViewState. The
 * state starts as COUNTING with 5 seconds. Each tick publishes the whole seconds remaining, and
 * the finish switches the state to SKIPPABLE with 0. onCleared cancels the timer.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.os.CountDownTimer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class PromotionViewModel : ViewModel() {

    private val stateLiveData = MutableLiveData<PromotionViewState>()

    private var timer: CountDownTimer? = null

    init {
        stateLiveData.setValue(PromotionViewState(PromotionShowingState.COUNTING, COUNTER_DEFAULT))
    }

    fun getState(): LiveData<PromotionViewState> {
        return stateLiveData
    }

    fun startCountdown() {
        // The countdown lasts five seconds in total and ticks once per second.
        timer = object : CountDownTimer(COUNTER_DEFAULT * 1000L, 1000L) {
            override fun onFinish() {
                stateLiveData.setValue(PromotionViewState(PromotionShowingState.SKIPPABLE, 0))
            }

            override fun onTick(millisUntilFinished: Long) {
                // Adding 1 rounds up: 4,990 ms gives 4 + 1 = 5, and 990 ms gives 0 + 1 = 1, so a
                // COUNTING state never shows 0.
                stateLiveData.setValue(PromotionViewState(PromotionShowingState.COUNTING, (millisUntilFinished / 1000L).toInt() + 1))
            }
        }.apply {
            start()
        }
    }

    override fun onCleared() {
        // Cancelling stops any further ticks from posting to LiveData after the view model is
        // cleared.
        timer?.cancel()
        super.onCleared()
    }

    companion object {

        private const val COUNTER_DEFAULT = 5
    }
}
