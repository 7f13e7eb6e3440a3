/*
 * Holds the share screen's config and publishes its view state through LiveData for the fragment
 * to observe.
 */
package com.elvalia.imagesharelib

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.elvalia.billinglib.PurchaseResult

class ShareViewModel : ViewModel() {

    /**
     * Sets the first state, so it must run before onPurchaseResult can re-emit anything.
     */
    fun setupShare(shareFragmentConfig: ShareFragmentConfig, filePath: String) {
        this.shareConfig = shareFragmentConfig
        this.filePath = filePath

        resultLiveData.value = ShareFragmentViewState(
            shareFragmentConfig = shareFragmentConfig
        )
    }

    private var shareConfig: ShareFragmentConfig? = null
    private var filePath: String? = null

    private val resultLiveData = MutableLiveData<ShareFragmentViewState>()

    fun getResultLiveData(): LiveData<ShareFragmentViewState> = resultLiveData

    fun onPurchaseResult(purchaseResult: PurchaseResult) {
        if (PurchaseResult.PURCHASED == purchaseResult) {
            // Re-posts a copy of the current state so observers render again after a purchase;
            // setting value needs the main thread.
            resultLiveData.value = resultLiveData.value?.copy()
        }
    }
}
