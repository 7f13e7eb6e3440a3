// Stand-in for Google Mobile Ads (not served by any registry): a native ad; the only ads made are
// plain placeholders (AdLoader).
package com.google.android.gms.ads.nativead;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.MediaContent;
import com.google.android.gms.ads.ResponseInfo;

/**
 * Only the placeholder kind exists here: its assets are fixed texts, a grey icon and 16:9 media
 * without video, where the SDK's come from a served ad.
 */
public abstract class NativeAd {

    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract Image getIcon();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    public abstract MediaContent getMediaContent();

    public abstract ResponseInfo getResponseInfo();

    public abstract void destroy();

    /** Called by NativeAdView once the ad is on screen. */
    abstract void recordImpression();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }

    public abstract static class Image {
        public abstract Drawable getDrawable();

        public abstract Uri getUri();

        public abstract double getScale();
    }

    /** The placeholder ad the stand-in loads for adUnitId. */
    public static NativeAd placeholder(Context context, String adUnitId, AdListener listener) {
        return new Placeholder(adUnitId, listener);
    }

    private static final class Placeholder extends NativeAd {
        private final ResponseInfo responseInfo;
        private AdListener listener;
        private boolean impressionRecorded;
        private final Image icon = new Image() {
            @Override
            public Drawable getDrawable() {
                return new ColorDrawable(Color.GRAY);
            }

            @Override
            public Uri getUri() {
                return Uri.EMPTY;
            }

            @Override
            public double getScale() {
                return 1.0;
            }
        };
        private final MediaContent mediaContent = new MediaContent() {
            @Override
            public float getAspectRatio() {
                return 16f / 9f;
            }

            @Override
            public boolean hasVideoContent() {
                return false;
            }
        };

        Placeholder(String adUnitId, AdListener listener) {
            this.responseInfo = new ResponseInfo(adUnitId);
            this.listener = listener;
        }

        @Override
        public String getHeadline() {
            return "Test ad";
        }

        @Override
        public String getBody() {
            return "A placeholder native ad";
        }

        @Override
        public String getCallToAction() {
            return "Open";
        }

        @Override
        public Image getIcon() {
            return icon;
        }

        /**
         * Price, store, star rating and advertiser are null for every placeholder, as the SDK
         * gives for an ad lacking them.
         */
        @Override
        public String getPrice() {
            return null;
        }

        @Override
        public String getStore() {
            return null;
        }

        @Override
        public Double getStarRating() {
            return null;
        }

        @Override
        public String getAdvertiser() {
            return null;
        }

        @Override
        public MediaContent getMediaContent() {
            return mediaContent;
        }

        @Override
        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        @Override
        public void destroy() {
            // Here destroy only drops the listener, which stops later impression reports; the
            // SDK's destroy releases the ad's resources.
            listener = null;
        }

        @Override
        void recordImpression() {
            if (!impressionRecorded && listener != null) {
                impressionRecorded = true;
                listener.onAdImpression();
            }
        }
    }
}
