/*
 * Keeps which product is selected on the purchase screen. It fetches the product list for a SKU on
 * the io scheduler, handles the result on the main thread, sets the isSelected flags and publishes
 * a fresh view state. selectSku refetches, while selectItem reuses the list already in the view
 * state. Both write the shared selectedSku, which reselectSku replays. Subscriptions live in one
 * CompositeDisposable that is disposed in onCleared.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.elvalia.billinglib.BillingManager
import com.elvalia.billinglib.Resource2
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.billinguilib.b.a.ProductRepository
import com.elvalia.billinguilib.b.a.PurchasableProductItem
import com.elvalia.billinguilib.b.a.PurchasableProductListData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class PurchaseViewModel(app: Application) : AndroidViewModel(app) {

    private var selectedSku: String? = null

    private val billingClient = BillingManager.getInstance(app.applicationContext)
    private val productRepository = ProductRepository(billingClient)
    private val disposables = CompositeDisposable()

    private val viewState = MutableLiveData<PurchaseProductFragmentViewState>()
    /**
     * Computed once, when the view model is constructed.
     */
    private val defaultSku = findDefaultSku()

    fun selectSku(sku: String?) {
        // Stored before the fetch completes, so reselectSku repeats the same request even if no
        // result has arrived yet.
        selectedSku = sku
        disposables.add(
            productRepository.fetchProducts(sku)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    // Runs on the main thread, which LiveData requires for the viewState.value
                    // assignments made further down.
                    handleProductListResult(sku, it)
                }
        )
    }

    fun reselectSku() {
        selectSku(selectedSku)
    }

    fun selectItem(purchasableProductItem: PurchasableProductItem) {
        val sku = purchasableProductItem.skuDetail.sku
        // No refetch happens here: the flags are changed on the items already held. If no view
        // state exists yet, only selectedSku changes.
        applySelection(sku, viewState.value?.productListDataResource)
    }

    fun getViewState(): LiveData<PurchaseProductFragmentViewState> {
        return viewState
    }

    fun getBillingClient(): BillingManager {
        return billingClient
    }

    fun getSelectedItem(): PurchasableProductItem? {
        return viewState.value?.productListDataResource?.let { findItem(selectedSku, it) }
    }

    private fun handleProductListResult(
        sku: String?,
        resource: Resource2<PurchasableProductListData>?
    ) {
        // findItem already falls back to defaultSku. So the default-item path runs only when
        // neither the requested SKU nor the default SKU is in the list.
        val item = findItem(sku, resource)
        if (item == null) {
            selectDefaultItem(resource)
        } else {
            applySelection(item.skuDetail.sku, resource)
        }
    }

    private fun applySelection(sku: String, resource: Resource2<PurchasableProductListData>?) {
        selectedSku = sku
        // Each flag is rewritten to match the SKU. Picking an in-app product therefore clears
        // every subscription flag, and the reverse also holds.
        resource?.data?.inAppProducts?.forEach { it.isSelected = it.skuDetail.sku == sku }
        resource?.data?.subscriptionProducts?.forEach { it.isSelected = it.skuDetail.sku == sku }
        // A new view state object is posted even though it wraps the same resource.
        resource?.let { viewState.value = PurchaseProductFragmentViewState(it) }
    }

    // Nothing matched: mark the last subscription as selected
    private fun selectDefaultItem(resource: Resource2<PurchasableProductListData>?) {
        resource?.data?.subscriptionProducts?.forEach { it.isSelected = false }
        resource?.data?.subscriptionProducts?.lastOrNull()?.isSelected = true
        resource?.let { viewState.value = PurchaseProductFragmentViewState(it) }
    }

    // Looks up the sku among in-app products, then subscriptions, then falls back to the default subscription
    private fun findItem(
        sku: String?,
        resource: Resource2<PurchasableProductListData>?
    ): PurchasableProductItem? {
        return resource?.data?.inAppProducts?.firstOrNull { it.skuDetail.sku == sku }
            ?: resource?.data?.subscriptionProducts?.firstOrNull { it.skuDetail.sku == sku }
            ?: resource?.data?.subscriptionProducts?.firstOrNull { it.skuDetail.sku == defaultSku }
    }

    // Prefers the yearly subscription, otherwise the first one
    private fun findDefaultSku(): String? {
        val subscriptions = BillingManager.getInstance(getApplication<Application>()).getSubscriptions()
        return subscriptions.firstOrNull { it.type == SubscriptionType.YEARLY }?.name
            ?: subscriptions.firstOrNull()?.name
    }

    override fun onCleared() {
        if (!disposables.isDisposed) {
            disposables.dispose()
        }
        super.onCleared()
    }
}
