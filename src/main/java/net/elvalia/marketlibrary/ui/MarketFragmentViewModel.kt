/*
 * Holds the market screen state as LiveData. applyConfiguration maps the configured market types
 * to tab items through MarketTabItemMapper, then publishes a copy of the state that holds them.
 */
package net.elvalia.marketlibrary.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class MarketFragmentViewModel(app: Application) : AndroidViewModel(app) {

    private val application = app

    private val tabItemMapper: MarketTabItemMapper = MarketTabItemMapper()

    /**
     * Starts with a default state whose tab list is empty, so observers get a value at once and
     * applyConfiguration has a state to copy.
     */
    private val _viewState = MutableLiveData<MarketFragmentViewState>().apply {
        value = MarketFragmentViewState()
    }
    val viewState: LiveData<MarketFragmentViewState>
        get() = _viewState

    fun applyConfiguration(marketFragmentConfiguration: MarketFragmentConfiguration) {
        val marketTabItems = mapTabItems(marketFragmentConfiguration.marketTypes)
        // Setting value directly must run on the main thread.
        _viewState.value = _viewState.value?.copy(marketTabItemList = marketTabItems)
    }

    private fun mapTabItems(marketTypes: List<MarketType>): List<MarketTabItem> {
        return tabItemMapper.mapToTabItems(marketTypes)
    }

}
