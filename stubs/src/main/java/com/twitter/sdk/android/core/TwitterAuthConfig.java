// Stand-in for Twitter Kit's core (not served by any registry).
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {

    private final String consumerKey;
    private final String consumerSecret;

    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
        if (consumerKey == null || consumerSecret == null) {
            throw new IllegalArgumentException("TwitterAuthConfig must not be created with null consumer key or secret.");
        }
        // The key and secret are stored as given, unlike Twitter Kit, which trims them first.
        this.consumerKey = consumerKey;
        this.consumerSecret = consumerSecret;
    }
}
