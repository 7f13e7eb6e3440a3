/*
 * Holds the detail-screen state for one sticker market item. loadSticker stores the model,
 * publishes an initial view state, then subscribes to the market repository and copies each
 * matching update into the state's download data on the main thread. The lock checks compare the
 * stored item's availability type with the ad-free policy, and isReadyToApply combines the latest
 * download data with the model's downloaded flag. getMarketDetailModel, startDownload, the lock
 * checks and isReadyToApply all read state that loadSticker sets, so it must run first.
 */
package net.elvalia.marketlibrary.ui.detail.sticker

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.common.AdPolicy
import com.elvalia.android_core.data.Status
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.android_core.rx.safeDispose
import com.elvalia.stickerlibdata.StickerLibrary
import com.elvalia.stickerlibdata.data.common.AvailableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class StickerDetailViewModel(private val app: Application) : AndroidViewModel(app) {

    private val disposables = CompositeDisposable()
    private val stickerLoader = StickerLibrary.getInstance(app.applicationContext)
    private lateinit var marketDetailModel: MarketDetailModel.Sticker

    private val stateLiveData = MutableLiveData<StickerMarketDetailFragmentViewState>()

    fun getViewState(): LiveData<StickerMarketDetailFragmentViewState> = stateLiveData

    fun getMarketDetailModel(): MarketDetailModel = marketDetailModel

    /**
     * Each call adds another subscription to disposables; earlier ones stay active until
     * onCleared.
     */
    fun loadSticker(marketDetailModel: MarketDetailModel.Sticker) {
        this.marketDetailModel = marketDetailModel

        stateLiveData.value = StickerMarketDetailFragmentViewState(marketDetailModel)

        // Updates are delivered on the main thread so that stateLiveData.value can be set
        // directly; errors go to an empty consumer and leave the state unchanged.
        val disposable = stickerLoader
            .getMarketRepository()
            .observeByMarketId(marketDetailModel.marketItem.marketGroupId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                Consumer {
                    // Only updates whose data carries this item's group id are applied; an update
                    // with null data fails the comparison and is dropped.
                    if (it.data?.marketId == marketDetailModel.marketItem.marketGroupId) {
                        stateLiveData.value = requireState().copy(downloadFetchingData = it)
                    }
                },
                Consumer {}
            )

        disposables += disposable
    }

    /**
     * Re-assigning the current value makes observers receive it again; when no state exists yet,
     * nothing happens.
     */
    fun refreshState() {
        stateLiveData.value?.let {
            stateLiveData.value = it
        }
    }

    fun startDownload() {
        stickerLoader.downloadMarketItem(marketDetailModel.marketItem)
    }


    fun isRewardLocked(): Boolean {
        val isRewardAssetLocked =
            marketDetailModel.marketItem.availableType == AvailableType.REWARDED && !AdPolicy.isAdFree(app)
        return isRewardAssetLocked
    }

    fun isProLocked(): Boolean {
        val isProAssetLocked =
            marketDetailModel.marketItem.availableType == AvailableType.PRO && !AdPolicy.isAdFree(app)
        return isProAssetLocked
    }

    /**
     * True when the last observed download result has SUCCESS status, or when the model already
     * reports the item as downloaded.
     */
    fun isReadyToApply(): Boolean {
        val downloadResource = requireState().downloadFetchingData
        return downloadResource?.status == Status.SUCCESS || marketDetailModel.isDownloaded
    }

    /**
     * Throws if called before loadSticker has set the first state.
     */
    private fun requireState(): StickerMarketDetailFragmentViewState {
        return stateLiveData.value!!
    }

    override fun onCleared() {
        disposables.safeDispose()
        super.onCleared()
    }
}
