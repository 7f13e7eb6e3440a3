// Stand-in for Twitter Kit's core (not served by any registry): the REST API through Retrofit,
// at the base URL of the system property "twitter.api.base" (default the Twitter API host), so
// runs and tests point it at this machine. No guest token is fetched.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.core.services.StatusesService;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {

    private final StatusesService statusesService;

    public TwitterApiClient() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("twitter.api.base", "https://api.twitter.com"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        statusesService = retrofit.create(StatusesService.class);
    }

    public StatusesService getStatusesService() {
        return statusesService;
    }
}
