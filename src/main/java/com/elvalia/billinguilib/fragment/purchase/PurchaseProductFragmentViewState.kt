/*
 * Wraps one product-list load result and derives display values for the purchase screen from it.
 * These are a free-trial label for the selected product and View visibility constants for the
 * loading, content and error views. The selected product is looked for among subscriptions first,
 * then among in-app products.
 */
package com.elvalia.billinguilib.fragment.purchase

import android.content.Context
import android.view.View
import com.elvalia.billinglib.Resource2
import com.elvalia.billinguilib.R as BillingUiResources
import com.elvalia.billinguilib.b.a.PurchasableProductListData
import org.threeten.bp.Period
import java.io.IOException

data class PurchaseProductFragmentViewState(val productListDataResource: Resource2<PurchasableProductListData>) {

    fun getTrialText(context: Context): String {
        val selectedItem =
            productListDataResource.data?.subscriptionProducts?.firstOrNull { it.isSelected }
                ?: productListDataResource.data?.inAppProducts?.firstOrNull { it.isSelected }
        // Returns an empty string when there is no data or no product is selected. Returns the
        // no_trial text when the selected product's trial period is null or empty.
        return selectedItem?.let {
            it.skuDetail.freeTrialPeriod?.let {
                if (it.isEmpty()) {
                    context.getString(BillingUiResources.string.no_trial)
                } else {
                    // The trial period is parsed as an ISO-8601 period and only its days field is
                    // shown, so "P7D" gives "7" while "P1M" gives "0".
                    val period = Period.parse(it)
                    context.getString(
                        BillingUiResources.string.days_free_trial,
                        period.days.toString()
                    )
                }
            } ?: run {
                context.getString(BillingUiResources.string.no_trial)
            }
        } ?: ""
    }

    fun getLoadingVisibility(): Int {
        return if (productListDataResource.isLoading) View.VISIBLE else View.GONE
    }

    fun getContentVisibility(): Int {
        return if (productListDataResource.isLoading) View.GONE else View.VISIBLE
    }

    fun getErrorVisibility(): Int {
        // The error view appears only for IOException failures. Other errors hide it, while the
        // content view stays visible whenever loading is false.
        return if (productListDataResource.isError && productListDataResource.error is IOException) View.VISIBLE else View.GONE
    }
}
