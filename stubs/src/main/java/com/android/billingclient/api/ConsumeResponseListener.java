// Stand-in for the Play Billing Library's consume listener (see BillingClient in this package).
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
