// Stand-in for the Play Billing Library's connection listener (see BillingClient in this package).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
