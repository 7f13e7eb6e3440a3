// Stand-in for Twitter Kit's models (not served by any registry).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * Keeps only three of Twitter Kit's media fields, and Gson skips any other JSON keys.
 */
public class MediaEntity {

    @SerializedName("media_url_https")
    public final String mediaUrlHttps;

    @SerializedName("type")
    public final String type;

    @SerializedName("video_info")
    public final VideoInfo videoInfo;

    public MediaEntity(String mediaUrlHttps, String type, VideoInfo videoInfo) {
        this.mediaUrlHttps = mediaUrlHttps;
        this.type = type;
        this.videoInfo = videoInfo;
    }
}
