// Stand-in for Twitter Kit's models (not served by any registry).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TweetEntities {

    @SerializedName("media")
    public final List<MediaEntity> media;

    public TweetEntities(List<MediaEntity> media) {
        this.media = media;
    }
}
