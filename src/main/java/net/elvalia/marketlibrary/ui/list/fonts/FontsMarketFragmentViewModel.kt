/*
 * Loads the font market list and tracks font downloads for it. At construction the state is set to
 * loading with an empty list, and every emission from the market items stream rebuilds the whole
 * state, with no download results on any item. downloadFont subscribes to a download stream and
 * writes each result onto the matching item inside the current state, then republishes that same
 * state object. Both kinds of subscription go into one CompositeDisposable that is disposed in
 * onCleared.
 */
package net.elvalia.marketlibrary.ui.list.fonts

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.elvalia.android_core.rx.plusAssign
import com.elvalia.fontslib.FontsManager
import com.elvalia.fontslib.downloader.FontDownloadResults
import com.elvalia.fontslib.model.MarketItem
import com.elvalia.japperlib.data.Resource
import com.elvalia.japperlib.data.Status
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import net.elvalia.marketlibrary.ui.model.MarketDetailModel

class FontsMarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val fontsLoader = FontsManager.getInstance(app)

    private val disposables = CompositeDisposable()
    private val stateLiveData = MutableLiveData<FontsMarketFragmentViewState>()

    init {
        // Setting a state before subscribing guarantees requireState has a value by the time any
        // emission or download result arrives.
        stateLiveData.value = FontsMarketFragmentViewState(Resource.loading(arrayListOf()))

        val disposable = fontsLoader
            .getMarketItems()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // Because every item is rebuilt with a null download result, a list emission
                // discards any download progress stored earlier.
                stateLiveData.value = createViewState(it)
            }

        disposables += disposable
    }

    fun getViewState(): MutableLiveData<FontsMarketFragmentViewState> {
        return stateLiveData
    }

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }

    fun downloadFont(marketDetailModel: MarketDetailModel.Font) {
        val disposable = fontsLoader
            .downloadFonts(marketDetailModel.marketItem.fontItemList)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                setFontDownloadHolder(marketDetailModel, it)
            }

        disposables += disposable
    }

    private fun setFontDownloadHolder(
        marketDetailModel: MarketDetailModel.Font,
        multipleFontDownloadResponse: FontDownloadResults
    ) {
        // Mutates the matching item in place; if no item has the same group id, or the data is
        // null, the result is dropped.
        requireState()
            .fontMarketListResource
            .data
            ?.find { it.marketItem.marketGroupId == marketDetailModel.marketItem.marketGroupId }
            ?.multipleFontDownloadResponse = multipleFontDownloadResponse

        // Re-assigns the same mutated instance; LiveData notifies observers on every assignment,
        // even when the value is identical.
        stateLiveData.value = requireState()
    }

    private fun createViewState(marketListResource: Resource<List<MarketItem>>): FontsMarketFragmentViewState {
        val itemList = arrayListOf<FontsMarketItemViewState>()

        marketListResource
            .data
            ?.forEach {
                itemList.add(FontsMarketItemViewState(it, null))
            }

        // The new resource keeps the incoming status. For example, an ERROR input with three items
        // yields an error resource holding those three item states together with the original
        // error.
        val resource = when (marketListResource.status) {
            Status.SUCCESS ->
                Resource.success(itemList.toList())
            Status.ERROR ->
                Resource.error(itemList.toList(), marketListResource.error!!)
            Status.LOADING ->
                Resource.loading(itemList.toList())
        }

        return FontsMarketFragmentViewState(resource)
    }

    private fun requireState(): FontsMarketFragmentViewState {
        return stateLiveData.value!!
    }
}
