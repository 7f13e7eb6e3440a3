// Stand-in for the Facebook mediation adapter of Google Mobile Ads (not served by any registry): the
// app names only its class, as the key of network extras.
package com.google.ads.mediation.facebook;

public final class FacebookAdapter {
    private FacebookAdapter() {
    }
}
