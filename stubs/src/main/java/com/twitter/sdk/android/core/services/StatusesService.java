// Stand-in for Twitter Kit's core (not served by any registry): the status lookup.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface StatusesService {

    @GET("1.1/statuses/show.json?tweet_mode=extended")
    Call<Tweet> show(@Query("id") Long id, @Query("trim_user") Boolean trimUser,
            @Query("include_my_retweet") Boolean includeMyRetweet,
            @Query("include_entities") Boolean includeEntities);
}
