// Stand-in for the Play Billing Library's SkuDetails (see BillingClient in this package): the
// product's JSON as Play sends it.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    private final JSONObject json;

    public SkuDetails(String originalJson) throws JSONException {
        this.json = new JSONObject(originalJson);
    }

    /** The plain product the stand-in client reports for an id: the id as its title, one price. */
    static SkuDetails plain(String sku, String type) {
        try {
            return new SkuDetails(new JSONObject().put("productId", sku).put("type", type).put("title", sku)
                    .put("price", "$0.99").put("price_amount_micros", 990000L)
                    .put("price_currency_code", "USD").toString());
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public String getSku() {
        return json.optString("productId");
    }

    public String getTitle() {
        return json.optString("title");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getPrice() {
        return json.optString("price");
    }

    public long getPriceAmountMicros() {
        return json.optLong("price_amount_micros");
    }

    public String getPriceCurrencyCode() {
        return json.optString("price_currency_code");
    }

    public String getFreeTrialPeriod() {
        return json.optString("freeTrialPeriod");
    }
}
