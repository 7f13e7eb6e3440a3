// Stand-in for Twitter Kit's core (not served by any registry): no Twitter server is reached;
// initialize keeps the configuration for the process.
package com.twitter.sdk.android.core;

public class Twitter {

    private static Twitter instance;

    private final TwitterConfig config;

    private Twitter(TwitterConfig config) {
        this.config = config;
    }

    public static synchronized void initialize(TwitterConfig config) {
        if (instance == null) {
            instance = new Twitter(config);
        }
    }
}
