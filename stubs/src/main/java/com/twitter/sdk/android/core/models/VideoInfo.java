// Stand-in for Twitter Kit's models (not served by any registry).
package com.twitter.sdk.android.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike Twitter Kit's VideoInfo, this stub omits aspect ratio and each variant's bitrate.
 */
public class VideoInfo {

    @SerializedName("duration_millis")
    public final long durationMillis;

    @SerializedName("variants")
    public final List<Variant> variants;

    public VideoInfo(long durationMillis, List<Variant> variants) {
        this.durationMillis = durationMillis;
        this.variants = variants;
    }

    public static class Variant {

        @SerializedName("content_type")
        public final String contentType;

        @SerializedName("url")
        public final String url;

        public Variant(String contentType, String url) {
            this.contentType = contentType;
            this.url = url;
        }
    }
}
