package com.elvalia.subscriptionlib.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.elvalia.common.AdPolicy;
import com.elvalia.subscriptionlib.R;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Billing of the older subscribe screens: connects the Play Billing client, keeps the details of
 * the plans the screens name (R.string.subs_*_id) and runs their purchase flows, telling the
 * screens that listen how each ended. A purchase the client reports makes the user pro (AdPolicy).
 */
public class SubscriptionManager implements BillingClientStateListener, PurchasesUpdatedListener {

    public interface SubscriptionListener {
        void showMessage(int messageId);

        void onBillingResponse(int responseCode, String message);

        void onPurchaseResult(boolean isSuccess, String productId);
    }

    private static SubscriptionManager instance;

    private final Map<String, SkuDetails> skuDetailsMap = new ConcurrentHashMap<>();
    private final List<SubscriptionListener> listeners = new CopyOnWriteArrayList<>();
    private Context context;
    private BillingClient billingClient;
    private boolean processing;
    private String purchasingId;

    public static synchronized SubscriptionManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionManager();
        }
        return instance;
    }

    /** Connects the billing client; once it is connected the plans' details are fetched. */
    public void init(Context context) {
        this.context = context.getApplicationContext();
        billingClient = BillingClient.newBuilder(this.context).enablePendingPurchases().setListener(this).build();
        billingClient.startConnection(this);
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            return;
        }
        List<String> ids = Arrays.asList(context.getString(R.string.subs_weekly_id),
                context.getString(R.string.subs_monthly_id), context.getString(R.string.subs_yearly_id));
        billingClient.querySkuDetailsAsync(SkuDetailsParams.newBuilder().setSkusList(ids)
                .setType(BillingClient.SkuType.SUBS).build(), (result, detailsList) -> {
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && detailsList != null) {
                for (SkuDetails details : detailsList) {
                    skuDetailsMap.put(details.getSku(), details);
                }
            }
        });
    }

    @Override
    public void onBillingServiceDisconnected() {
    }

    /** Whether a purchase flow runs; the screens clear it when they open. */
    public void setProcessing(boolean processing) {
        this.processing = processing;
    }

    /** The fetched plans' details by product id; empty until the client has answered. */
    public Map<String, SkuDetails> getSkuDetailsMap() {
        return skuDetailsMap;
    }

    public void removeListener(SubscriptionListener listener) {
        listeners.remove(listener);
    }

    /**
     * Starts the purchase flow of a plan whose details are known, unless one is running; its
     * outcome goes to every listener. The screens buy subscriptions only (inApp false).
     */
    public void purchase(Activity activity, String productId, SubscriptionListener listener, boolean inApp) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        SkuDetails details = skuDetailsMap.get(productId);
        if (processing || billingClient == null || details == null) {
            return;
        }
        processing = true;
        purchasingId = productId;
        BillingResult result = billingClient.launchBillingFlow(activity,
                BillingFlowParams.newBuilder().setSkuDetails(details).build());
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            onPurchasesUpdated(result, null);
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        processing = false;
        Purchase bought = null;
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getSku().equals(purchasingId)
                        && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    bought = purchase;
                }
            }
        }
        if (bought != null) {
            AdPolicy.updateAdState(context, true);
            if (!bought.isAcknowledged()) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder()
                        .setPurchaseToken(bought.getPurchaseToken()).build(), result -> {
                });
            }
        }
        for (SubscriptionListener listener : listeners) {
            listener.onBillingResponse(billingResult.getResponseCode(), null);
            listener.onPurchaseResult(bought != null, purchasingId);
        }
    }
}
