// Stand-in for the Play Billing Library's acknowledge listener (see BillingClient in this package).
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
