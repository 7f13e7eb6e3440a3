// Stand-in for Twitter Kit's core (not served by any registry).
package com.twitter.sdk.android.core;

import android.content.Context;

public class TwitterConfig {

    final Context context;
    final TwitterAuthConfig authConfig;

    private TwitterConfig(Builder builder) {
        context = builder.context;
        authConfig = builder.authConfig;
    }

    public static class Builder {
        private final Context context;
        private TwitterAuthConfig authConfig;

        public Builder(Context context) {
            // A null context throws NullPointerException here, unlike Twitter Kit's builder, which
            // throws IllegalArgumentException.
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        public Builder twitterAuthConfig(TwitterAuthConfig authConfig) {
            this.authConfig = authConfig;
            return this;
        }

        public TwitterConfig build() {
            return new TwitterConfig(this);
        }
    }
}
