// Stand-in for Twitter Kit's core (not served by any registry): hands out one API client.
package com.twitter.sdk.android.core;

public class TwitterCore {

    private static TwitterCore instance;

    private TwitterApiClient apiClient;

    public static synchronized TwitterCore getInstance() {
        if (instance == null) {
            instance = new TwitterCore();
        }
        return instance;
    }

    public synchronized TwitterApiClient getApiClient() {
        if (apiClient == null) {
            apiClient = new TwitterApiClient();
        }
        return apiClient;
    }
}
