// Stand-in for Twitter Kit's models (not served by any registry): the fields the app reads.
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

public class Tweet {

    @SerializedName("entities")
    public final TweetEntities entities;

    @SerializedName("extended_entities")
    public final TweetEntities extendedEntities;

    public Tweet(TweetEntities entities, TweetEntities extendedEntities) {
        this.entities = entities;
        this.extendedEntities = extendedEntities;
    }
}
