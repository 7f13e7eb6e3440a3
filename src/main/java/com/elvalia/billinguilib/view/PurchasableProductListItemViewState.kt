/*
 * Turns one PurchasableProductItem into the texts, visibilities and drawables a product row shows.
 * On every call, the subscription getters ask BillingManager for the configured subscription
 * products and match the item's sku against the first weekly, monthly and yearly productId found.
 * A sku's role therefore comes from that configuration, not from the item. allPurchasableItems is
 * read only by getSavePercentText, which compares the yearly item's price with the monthly one.
 * Prices are priceAmountMicros divided by one million, shown through formatPrice in the item's own
 * currency.
 */
package com.elvalia.billinguilib.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import androidx.core.content.ContextCompat
import com.elvalia.billinglib.BillingManager
import com.elvalia.billinglib.ProductType
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionType
import com.elvalia.billinguilib.R
import com.elvalia.billinguilib.b.a.PurchasableProductItem
import java.text.NumberFormat
import java.util.Currency
import java.util.Locale

/**
 * allPurchasableItems must hold the monthly and yearly subscription items for a save text to
 * appear on the yearly row.
 */
data class PurchasableProductListItemViewState(
    val purchasableProductItem: PurchasableProductItem,
    private val allPurchasableItems: List<PurchasableProductItem>
) {

    fun getTitle(context: Context): String {
        // Looked up fresh on each call; a subscription type with no configured product leaves its
        // id null, so that branch then matches only a null sku.
        val subscriptionProducts =
            BillingManager.getInstance(context.applicationContext).getSubscriptionProducts()
        val weeklyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.WEEKLY }?.productId
        val monthlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.MONTHLY }?.productId
        val yearlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.YEARLY }?.productId

        // In-app items show their store title; subscriptions are labelled by period, and weekly is
        // checked first, so a sku configured under several types takes the earliest matching
        // branch.
        return when (purchasableProductItem.type) {
            ProductType.IN_APP -> {
                purchasableProductItem.skuDetail.title
            }
            ProductType.SUBSCRIPTION -> {
                when (purchasableProductItem.skuDetail.sku) {
                    weeklyProductId -> {
                        context.getString(
                            R.string.one_week
                        )
                    }
                    monthlyProductId -> {
                        // single_month and multi_months take the month count as a string argument:
                        // "1" here, "12" for yearly.
                        context.getString(
                            R.string.single_month,
                            String.format("%d", 1)
                        )
                    }
                    yearlyProductId -> {
                        context.getString(
                            R.string.multi_months,
                            String.format("%d", 12)
                        )
                    }
                    else -> {
                        // A subscription whose sku matches none of the three configured ids falls
                        // back to its store title.
                        purchasableProductItem.skuDetail.title
                    }
                }
            }
        }
    }

    fun getPriceLabel(context: Context): String {
        val subscriptionProducts =
            BillingManager.getInstance(context.applicationContext).getSubscriptionProducts()
        val weeklyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.WEEKLY }?.productId
        val monthlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.MONTHLY }?.productId
        val yearlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.YEARLY }?.productId

        // Unlike getPricePerMonthText, monthly and yearly rows show the full billed price here, so
        // 59,990,000 micros becomes 59.99 before formatting.
        return when (purchasableProductItem.type) {
            ProductType.IN_APP -> {
                purchasableProductItem.skuDetail.title
            }
            ProductType.SUBSCRIPTION -> {
                when (purchasableProductItem.skuDetail.sku) {
                    weeklyProductId -> {
                        context.getString(
                            R.string.one_week
                        )
                    }
                    monthlyProductId -> {
                        formatPrice(
                            purchasableProductItem.skuDetail.priceAmountMicros
                                .toDouble() / 1_000_000
                        )
                    }
                    yearlyProductId -> {
                        formatPrice(
                            purchasableProductItem.skuDetail.priceAmountMicros
                                .toDouble() / 1_000_000
                        )
                    }
                    else -> {
                        purchasableProductItem.skuDetail.title
                    }
                }
            }
        }
    }

    /**
     * Returns a non-empty text only for the yearly subscription row, and only when both
     * subscription items are in allPurchasableItems.
     */
    fun getSavePercentText(context: Context): String {
        val subscriptionProducts =
            BillingManager.getInstance(context.applicationContext).getSubscriptionProducts()
        val monthlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.MONTHLY }?.productId
        val yearlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.YEARLY }?.productId

        val monthlySubscSkuItem =
            allPurchasableItems.firstOrNull {
                it.type == ProductType.SUBSCRIPTION
                        && it.skuDetail.sku == monthlyProductId
            }

        val yearlySubscSkuItem =
            allPurchasableItems.firstOrNull {
                it.type == ProductType.SUBSCRIPTION
                        && it.skuDetail.sku == yearlyProductId
            }

        // Any empty return makes getSavePercentVisibility hide the label.
        if (monthlySubscSkuItem == null || yearlySubscSkuItem == null) {
            return ""
        }

        if (purchasableProductItem.type != ProductType.SUBSCRIPTION ||
            purchasableProductItem.skuDetail.sku != yearlyProductId
        ) {
            return ""
        }

        // Yearly price spread over twelve months, still in micros.
        val yearlySubscPricePerMonth =
            purchasableProductItem
                .skuDetail
                .priceAmountMicros / 12

        val monthlySubscPrice =
            monthlySubscSkuItem.skuDetail.priceAmountMicros

        // Saving relative to the monthly plan: monthly 5,000,000 and yearly 48,000,000 micros give
        // a per-month cost of 4,000,000, so (5,000,000 − 4,000,000) × 100 / 5,000,000 = 20.
        val savedPercent = (monthlySubscPrice - yearlySubscPricePerMonth) * 100 / monthlySubscPrice
        // A percent sign is prepended before the number is passed to save_percent, so 20 becomes
        // "%20".
        return context.getString(
            R.string.save_percent,
            "%" + String.format("%d", savedPercent)
        )
    }

    fun getSavePercentVisibility(context: Context): Int {
        // Recomputes the whole save text, including the BillingManager lookup, only to test it for
        // emptiness.
        return if (getSavePercentText(context).isEmpty()) View.GONE else View.VISIBLE
    }

    fun getPricePerMonthText(context: Context): String {
        val subscriptionProducts =
            BillingManager.getInstance(context.applicationContext).getSubscriptionProducts()
        val weeklyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.WEEKLY }?.productId
        val monthlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.MONTHLY }?.productId
        val yearlyProductId = subscriptionProducts
            .firstOrNull { it.subscriptionType == SubscriptionType.YEARLY }?.productId

        // Matches on sku alone, without checking type. Weekly price × 4 stands in for a month, so
        // 1,990,000 micros gives 7.96. Yearly is divided by 12, so 59,990,000 gives about 4.999
        // before formatting.
        return when (purchasableProductItem.skuDetail.sku) {
            weeklyProductId -> {
                formatPrice(
                    purchasableProductItem
                        .skuDetail
                        .priceAmountMicros * 4 / 1_000_000.0
                ) + context.getString(R.string.price_per_month)
            }
            monthlyProductId -> {
                formatPrice(
                    purchasableProductItem
                        .skuDetail
                        .priceAmountMicros / 1_000_000.0
                ) + context.getString(R.string.price_per_month)
            }
            yearlyProductId -> {
                formatPrice(
                    purchasableProductItem
                        .skuDetail
                        .priceAmountMicros / 12 / 1_000_000.0
                ) + context.getString(R.string.price_per_month)
            }
            else -> {
                // Any other sku, in-app items included, shows its title instead of a per-month
                // price.
                purchasableProductItem.skuDetail.title
            }
        }
    }

    fun getYearlyVisibility(context: Context): Int {
        val yearlyProductId =
            BillingManager.getInstance(context.applicationContext).getSubscriptionProducts()
                .firstOrNull { it.subscriptionType == SubscriptionType.YEARLY }?.productId
        // Shown only on the row whose sku equals the first yearly productId.
        return if (purchasableProductItem.skuDetail.sku != yearlyProductId) View.GONE else View.VISIBLE
    }

    fun getBackgroundDrawable(context: Context): Drawable? {
        // Selected rows get the highlighted background; unselected rows get none.
        return if (purchasableProductItem.isSelected) {
            ContextCompat.getDrawable(context, R.drawable.background_product_selected)
        } else {
            null
        }
    }

    fun getCircleDrawable(context: Context): Drawable? {
        // Every row shows a circle, filled or empty depending on selection.
        return if (purchasableProductItem.isSelected) {
            ContextCompat.getDrawable(context, R.drawable.circle_selected)
        } else {
            ContextCompat.getDrawable(context, R.drawable.circle_unselected)
        }
    }

    /**
     * Formats given price to a human-readable format to display on the screen.
     *
     * @param price to format.
     *
     * @return formatted price with currency symbol.
     */
    private fun formatPrice(price: Double): String {
        // Grouping, decimal marks and symbol position follow the device's default locale, while
        // the currency itself comes from the item.
        val locale = Locale.getDefault()
        val formatter = NumberFormat.getCurrencyInstance(locale)
        formatter.currency =
            Currency.getInstance(purchasableProductItem.skuDetail.priceCurrencyCode)
        // Formats zero to isolate the currency symbol: with a US locale and USD, "$0.00" minus
        // "0.00" leaves "$".
        var currencySymbol = formatter.format(0.00)
        currencySymbol = currencySymbol.replace("0.00", "")
        var formattedPrice = formatter.format(price)
        // Adds a space after the symbol, so 4.99 in that setup becomes "$ 4.99".
        formattedPrice = formattedPrice.replace(currencySymbol, "$currencySymbol ")
        return formattedPrice
    }
}
