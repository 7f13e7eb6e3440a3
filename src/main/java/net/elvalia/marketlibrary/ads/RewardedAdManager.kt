/*
 * Keeps one shared manager that loads rewarded ads through a waterfall of three ad unit IDs read
 * from string resources, and shows an ad on request. initialize stores the context, creates the
 * disposable container, fills the ID list and starts the first load. Each failed load moves
 * loadAttempt to the next ID, and once all three have failed, a 15-second main-thread timer
 * restarts from the first. A loaded ad is kept in rewardedAd until it is dismissed, which clears
 * it and starts a new load, so at most one ad is held at a time.
 */
package net.elvalia.marketlibrary.ads

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.elvalia.android_core.rx.addDisposable
import com.elvalia.android_core.rx.safeDispose
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import net.elvalia.marketlibrary.R
import java.util.concurrent.TimeUnit

class RewardedAdManager {
    private var context: Context? = null
    private lateinit var compositeDisposable: CompositeDisposable

    private var rewardedAd: RewardedAd? = null

    private var loadAttempt = 0
    private var cycleWrapped = false

    private var onRewardEarned: ((StickerMarketEntity) -> Unit)? = null
    private var onAdUnavailable: (() -> Unit)? = null

    private val timeoutSeconds: Long = 15

    private val adUnitIds: ArrayList<String> = arrayListOf()

    fun getOnRewardEarned(): ((StickerMarketEntity) -> Unit)? {
        return onRewardEarned
    }

    fun setOnRewardEarned(onRewardEarned: ((StickerMarketEntity) -> Unit)?) {
        this.onRewardEarned = onRewardEarned
    }

    fun setOnAdUnavailable(onAdUnavailable: (() -> Unit)?) {
        this.onAdUnavailable = onAdUnavailable
    }

    companion object {
        @Volatile
        private var instance: RewardedAdManager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: RewardedAdManager().also { instance = it }
            }

        /**
         * A later getInstance builds a fresh manager with no context, which needs initialize again
         * before it loads anything.
         */
        fun clearInstance() {
            instance?.release()
            instance = null
        }
    }

    /**
     * Loading only starts if the given context is an AppCompatActivity, because
     * createAndLoadRewardedAd returns early for any other context.
     */
    fun initialize(activity: Context) {
        this.context = activity
        compositeDisposable = CompositeDisposable()
        populateAdUnitIds()
    }

    /**
     * Gives onRewardEarned the item when the user earns the reward. With no loaded ad,
     * onAdUnavailable fires instead. With a loaded ad but a context that is not an
     * AppCompatActivity, nothing is shown and no callback runs.
     */
    fun showRewardedAd(context: Context?, marketItem: StickerMarketEntity) {
        val ad = rewardedAd
        if (ad != null) {
            val onUserEarnedRewardListener = OnUserEarnedRewardListener {
                onRewardEarned?.invoke(marketItem)
            }
            if (context is AppCompatActivity) {
                ad.show(context, onUserEarnedRewardListener)
            }
        } else {
            onAdUnavailable?.invoke()
        }
    }

    private fun populateAdUnitIds() {
        context?.let { ctx ->
            adUnitIds.clear()
            adUnitIds.add(ctx.resources.getString(R.string.rewarded_market_high))
            adUnitIds.add(ctx.resources.getString(R.string.rewarded_market_medium))
            adUnitIds.add(ctx.resources.getString(R.string.rewarded_market_low))

            createAndLoadRewardedAd()
        }
    }

    private fun createAndLoadRewardedAd() {
        if (context !is AppCompatActivity) return
        cycleWrapped = false
        // With three IDs, failures at indexes 0, 1 and 2 leave loadAttempt at 3, which is at least
        // the list size. The counter resets to 0, and index 0 is retried after 15 seconds.
        if (loadAttempt >= adUnitIds.size) {
            // Every ad unit failed; start over from the first one after a delay.
            loadAttempt = 0
            cycleWrapped = true

            // Clearing first disposes any retry timer still pending, so only one delayed retry is
            // waiting at a time.
            compositeDisposable.clear()
            val disposable = Completable
                .timer(timeoutSeconds, TimeUnit.SECONDS, AndroidSchedulers.mainThread())
                .subscribe(this::createAndLoadRewardedAd)
            compositeDisposable.addDisposable(disposable)
            return
        }

        if (context is AppCompatActivity) {
            val adRequest = AdRequest.Builder().build()
            val adLoadCallback: RewardedAdLoadCallback = object : RewardedAdLoadCallback() {
                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    // Resetting the counter makes the load that follows a dismissal start again
                    // from the first ID.
                    loadAttempt = 0
                    this@RewardedAdManager.rewardedAd = rewardedAd
                    // fullScreenCallback clears this ad in onAdDismissedFullScreenContent and starts a new load.
                    this@RewardedAdManager.rewardedAd!!.fullScreenContentCallback = fullScreenCallback
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    // The counter is raised before the recursive call, so that call either tries
                    // the next ID or, past the last one, takes the delayed-restart branch.
                    loadAttempt++
                    rewardedAd = null
                    createAndLoadRewardedAd()
                }
            }
            context?.let {
                RewardedAd.load(it, adUnitIds[loadAttempt], adRequest, adLoadCallback)
            }
        }
    }


    private val fullScreenCallback: FullScreenContentCallback = object :
        FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            rewardedAd = null
            createAndLoadRewardedAd()
        }

        override fun onAdShowedFullScreenContent() {}
    }

    private fun release() {
        // The check is needed because release can run before initialize has created the container.
        // Disposing it cancels a pending retry timer.
        if (this::compositeDisposable.isInitialized) {
            compositeDisposable.safeDispose()
        }

        // With context null, any later load call returns at its first check.
        context = null
        onRewardEarned = null
        onAdUnavailable = null
    }
}
