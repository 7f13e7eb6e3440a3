/*
 * Owns the font item being shown and publishes its view states as LiveData. setMarketDetailModel
 * must be called first, because the lateinit model and getState's !! both depend on it.
 * downloadFonts runs the FontsManager download on the io scheduler and copies each emitted result
 * into the current state on the main thread. Subscriptions are collected and disposed in
 * onCleared.
 */
package net.elvalia.marketlibrary.ui.detail.fonts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.common.AdPolicy
import com.elvalia.fontslib.FontsManager
import com.elvalia.fontslib.model.AvailableType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

internal class FontMarketDetailViewModel(app: Application) : AndroidViewModel(app) {

    private val application: Application = app

    private val fontsLoader = FontsManager.getInstance(app)

    private val viewState = MutableLiveData<FontMarketDetailFragmentViewState>()
    private lateinit var marketDetailModel: MarketDetailModel.Font
    private val disposables = CompositeDisposable()

    fun setMarketDetailModel(marketDetailModel: MarketDetailModel.Font) {
        this.marketDetailModel = marketDetailModel
        // This starts a fresh state with no download result, replacing any earlier one.
        viewState.value = FontMarketDetailFragmentViewState(marketDetailModel)
    }

    /**
     * Setting the same object again still notifies observers, which forces a rebind.
     */
    fun reemitViewState() {
        viewState.value?.let {
            viewState.value = it
        }
    }

    fun downloadFonts() {
        // Each emission replaces only the download result field. Calling this again while a
        // download is running adds a second subscription.
        disposables += fontsLoader
            .downloadFonts(marketDetailModel.marketItem.fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                viewState.value = getState().copy(
                    multipleFontDownloadResponse = it
                )
            }
    }

    /**
     * AdPolicy is read on every call, so becoming ad-free unlocks PRO items without needing a new
     * model.
     */
    fun isProLocked(): Boolean {
        return marketDetailModel.marketItem.marketAvailableType == AvailableType.PRO && !AdPolicy.isAdFree(
            application
        )
    }

    fun isFontDownloaded() = marketDetailModel.isAvailableToUse

    fun getMarketDetailModel(): MarketDetailModel = marketDetailModel

    fun getViewState(): LiveData<FontMarketDetailFragmentViewState> = viewState

    /**
     * Disposing stops in-flight downloads, so they no longer write into viewState after the view
     * model is cleared.
     */
    override fun onCleared() {
        disposables.clear()
        super.onCleared()
    }

    private fun getState(): FontMarketDetailFragmentViewState {
        return viewState.value!!
    }
}
