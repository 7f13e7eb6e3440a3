// Stand-in for Google Mobile Ads (not served by any registry): names the placeholder source
// that answered a load.
package com.google.android.gms.ads;

public class ResponseInfo {

    private final String adUnitId;

    public ResponseInfo(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getMediationAdapterClassName() {
        return ResponseInfo.class.getName() + "#" + adUnitId;
    }
}
