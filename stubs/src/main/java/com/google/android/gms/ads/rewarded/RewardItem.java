// Stand-in for Google Mobile Ads (not served by any registry).
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
    String getType();

    int getAmount();
}
