// Stand-in for Google Play Billing Library 3.x (com.android.billingclient:billing), which no
// registry serves. There is no Play Store here: the client connects, answers each product id asked
// with a plain product (the id as its title, one price), owns nothing, and every purchase flow ends
// as cancelled by the user. Results reach the listeners on the main thread, as with the real client.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int SERVICE_UNAVAILABLE = 2;
        public static final int ITEM_ALREADY_OWNED = 7;

        private BillingResponseCode() {
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private SkuType() {
        }
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    // Test hook: the purchases the Play Store holds for the user, by sku type. Nothing outside the
    // tests writes it, so the app owns nothing; a test (among the tests, in this package) may add
    // one. queryPurchases reports them, and a purchase flow for a sku held here ends with it.
    static final Map<String, List<Purchase>> purchases = new ConcurrentHashMap<>();

    // The tokens of the purchases acknowledged through acknowledgePurchase.
    static final Set<String> acknowledgedTokens = ConcurrentHashMap.newKeySet();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener listener) {
        mainHandler.post(() -> {
            ready = true;
            listener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
        });
    }

    public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) {
            return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
        }
        List<Purchase> held = purchases.get(skuType);
        return new Purchase.PurchasesResult(new BillingResult(BillingResponseCode.OK),
                held == null ? new ArrayList<>() : new ArrayList<>(held));
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            details.add(SkuDetails.plain(sku, params.getSkuType()));
        }
        mainHandler.post(() -> listener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), details));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        String sku = params.getSkuDetails().getSku();
        for (List<Purchase> held : purchases.values()) {
            for (Purchase purchase : held) {
                if (purchase.getSku().equals(sku)) {
                    List<Purchase> bought = new ArrayList<>();
                    bought.add(purchase);
                    mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                            new BillingResult(BillingResponseCode.OK), bought));
                    return new BillingResult(BillingResponseCode.OK);
                }
            }
        }
        mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(
                new BillingResult(BillingResponseCode.USER_CANCELED), null));
        return new BillingResult(BillingResponseCode.OK);
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        mainHandler.post(() -> {
            acknowledgedTokens.add(params.getPurchaseToken());
            listener.onAcknowledgePurchaseResponse(new BillingResult(BillingResponseCode.OK));
        });
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        mainHandler.post(() -> listener.onConsumeResponse(
                new BillingResult(BillingResponseCode.OK), params.getPurchaseToken()));
    }
}
