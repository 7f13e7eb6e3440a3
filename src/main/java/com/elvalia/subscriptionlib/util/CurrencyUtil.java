package com.elvalia.subscriptionlib.util;

/** Reads the currency symbol out of a store's formatted price. */
public final class CurrencyUtil {

    private CurrencyUtil() {
    }

    /** The price without its digits, separators and spaces: "$0.99" gives "$", "1,99 €" gives "€". */
    public static String getCurrencySymbol(String price) {
        return price == null ? "" : price.replaceAll("[\\d.,\\s\\u00a0]", "");
    }
}
