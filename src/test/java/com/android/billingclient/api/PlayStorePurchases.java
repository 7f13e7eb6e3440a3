/*
 * Test helper that writes purchases into BillingClient's static purchases map, keyed by SKU type,
 * and reads its set of acknowledged tokens. Both are static and live across tests, so clear()
 * empties them.
 */
package com.android.billingclient.api;

import java.util.concurrent.CopyOnWriteArrayList;

/** Test-only: gives the billing client stand-in a purchase the Play Store holds; clear() after each test. */
public final class PlayStorePurchases {
    private PlayStorePurchases() {
    }

    public static void hold(String skuType, String sku, String token) {
        try {
            // The list is created once per SKU type. The token serves as both the purchase token
            // and part of the order id, with purchaseState 1.
            BillingClient.purchases.computeIfAbsent(skuType, type -> new CopyOnWriteArrayList<>()).add(new Purchase(
                    "{\"orderId\":\"order-" + token + "\",\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token
                            + "\",\"purchaseTime\":1,\"purchaseState\":1,\"autoRenewing\":true}"));
        } catch (org.json.JSONException e) {
            // Invalid purchase JSON fails the test at once.
            throw new AssertionError(e);
        }
    }

    public static boolean isAcknowledged(String token) {
        return BillingClient.acknowledgedTokens.contains(token);
    }

    public static void clear() {
        BillingClient.purchases.clear();
        BillingClient.acknowledgedTokens.clear();
    }
}
