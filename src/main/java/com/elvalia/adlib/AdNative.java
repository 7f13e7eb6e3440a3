/*
 * Loads one Google Mobile Ads native ad at a time into a LinearLayout of the hosting activity,
 * sizes its media view to the screen, and falls back through a list of ad units when a request
 * fails. The constructor runs init, which registers the object as a lifecycle observer, applies
 * remote settings, fixes the maximum media height and issues the first request through loadAd. A
 * received ad goes to onAdLoaded, which stores it and then either calls showAd and populateAdView
 * or notifies the ready listener. A failure goes to onAdFailed, which may move adIdIndex to the
 * next entry and request again. In one mode the entries are plain ad unit ids; in the other they
 * are a window of eight prices from priceLadder that onAdOpened rebuilds around each filled price.
 * Refreshes are posted on a Handler one minute after an impression, or on resume after an hour
 * without a load, and onDestroy clears them.
 */
package com.elvalia.adlib;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.elvalia.ads.FanLinearLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AdNative implements LifecycleObserver {

    /**
     * Image dimension sets indexed by screen-ratio band, from imageDimens[0] for the lowest ratios
     * to imageDimens[3] for the highest. init uses EXTRA_DIMEN_BACK for premium ads and
     * SMALL_DIMEN for small ones, and small wins when both flags are set.
     */
    private static final int[] EXTRA_DIMEN_BACK = { R.dimen.admob_native_ad_image_extra_dimen_1_back,
            R.dimen.admob_native_ad_image_extra_dimen_2_back,
            R.dimen.admob_native_ad_image_extra_dimen_3_back,
            R.dimen.admob_native_ad_image_extra_dimen_4_back
    };

    private static final int[] EXTRA_DIMEN = { R.dimen.admob_native_ad_image_extra_dimen_1,
            R.dimen.admob_native_ad_image_extra_dimen_2,
            R.dimen.admob_native_ad_image_extra_dimen_3,
            R.dimen.admob_native_ad_image_extra_dimen_4
    };

    private static final int[] SMALL_DIMEN = {
            R.dimen.admob_native_ad_image_small_dimen_1,
            R.dimen.admob_native_ad_image_small_dimen_2,
            R.dimen.admob_native_ad_image_small_dimen_3,
            R.dimen.admob_native_ad_image_small_dimen_4
    };

    public static int loadLimit = 12;
    private String mediationAdapterName = null;

    /**
     * Default for getFanPeriod when no "fan_period" preference is stored; setFanPeriod overwrites
     * it too. startFanTimeout waits period × 500 ms, so the default of 12 gives 6000 ms.
     */
    public static int fanPeriod = 12;

    /**
     * Called from the SDK load callbacks: onOpened on every successful load and onFailed on every
     * failed one, both before the activity is checked.
     */
    public interface AdEventListener {
        void onOpened();

        void onFailed();
    }

    /**
     * Eight front-page ad unit resources. When nativeNewEnabled is false, loadAd picks one by
     * adIdIndex, starting at index 0 and stepping one place per failure. selectAdIds replaces the
     * first two with the day's test group ids.
     */
    public static final int [] FRONT_AD_IDS = new int[]{
            R.string.admob_native_front_highest,
            R.string.admob_native_front_high,
            R.string.admob_native_front_manual_hm,
            R.string.admob_native_front_manual_hm2,
            R.string.admob_native_front_mid,
            R.string.admob_native_front_manual_ml,
            R.string.admob_native_front_manual_ml2,
            R.string.admob_native_front_low
    };

    /**
     * Uses the same eight-entry layout as FRONT_AD_IDS; a constructor takes such an array as
     * adUnitIdsRes.
     */
    public static final int[] EXIT_AD_IDS = new int[]{
            R.string.admob_native_exit_highest,
            R.string.admob_native_exit_high,
            R.string.admob_native_exit_manual_hm,
            R.string.admob_native_exit_manual_hm2,
            R.string.admob_native_exit_mid,
            R.string.admob_native_exit_manual_ml,
            R.string.admob_native_exit_manual_ml2,
            R.string.admob_native_exit_low
    };

    public static final int[] EXIT_CAMERA_AD_IDS = new int[]{
            R.string.admob_native_exit_camera_highest,
            R.string.admob_native_exit_camera_high,
            R.string.admob_native_exit_camera_manual_hm,
            R.string.admob_native_exit_camera_manual_hm2,
            R.string.admob_native_exit_camera_mid,
            R.string.admob_native_exit_camera_manual_ml,
            R.string.admob_native_exit_camera_manual_ml2,
            R.string.admob_native_exit_camera_low
    };

    public static final int[] EXIT_COLLAGE_AD_IDS = new int[]{
            R.string.admob_native_exit_collage_highest,
            R.string.admob_native_exit_collage_high,
            R.string.admob_native_exit_collage_manual_hm,
            R.string.admob_native_exit_collage_manual_hm2,
            R.string.admob_native_exit_collage_mid,
            R.string.admob_native_exit_collage_manual_ml,
            R.string.admob_native_exit_collage_manual_ml2,
            R.string.admob_native_exit_collage_low
    };

    public static final int[] SAVE_AD_IDS = new int[]{
            R.string.admob_native_save_highest,
            R.string.admob_native_save_high,
            R.string.admob_native_save_manual_hm,
            R.string.admob_native_save_manual_hm2,
            R.string.admob_native_save_mid,
            R.string.admob_native_save_manual_ml,
            R.string.admob_native_save_manual_ml2,
            R.string.admob_native_save_low
    };

    /**
     * Seven rows indexed by AdUtil.getDayIndex, each a pair that selectAdIds writes over positions
     * 0 and 1 of the front ids, so the day index must lie in 0..6.
     */
    private static final int [][] GROUP_A_TEST_IDS = new int[][]{
            {R.string.native_front_day_test_a_1_highest, R.string.native_front_day_test_a_1_high},
            {R.string.native_front_day_test_a_2_highest, R.string.native_front_day_test_a_2_high},
            {R.string.native_front_day_test_a_3_highest, R.string.native_front_day_test_a_3_high},
            {R.string.native_front_day_test_a_4_highest, R.string.native_front_day_test_a_4_high},
            {R.string.native_front_day_test_a_5_highest, R.string.native_front_day_test_a_5_high},
            {R.string.native_front_day_test_a_6_highest, R.string.native_front_day_test_a_6_high},
            {R.string.native_front_day_test_a_7_highest, R.string.native_front_day_test_a_7_high}
    };

    private static final int [][] GROUP_B_TEST_IDS = new int[][]{
            {R.string.native_front_day_test_b_1_highest, R.string.native_front_day_test_b_1_high},
            {R.string.native_front_day_test_b_2_highest, R.string.native_front_day_test_b_2_high},
            {R.string.native_front_day_test_b_3_highest, R.string.native_front_day_test_b_3_high},
            {R.string.native_front_day_test_b_4_highest, R.string.native_front_day_test_b_4_high},
            {R.string.native_front_day_test_b_5_highest, R.string.native_front_day_test_b_5_high},
            {R.string.native_front_day_test_b_6_highest, R.string.native_front_day_test_b_6_high},
            {R.string.native_front_day_test_b_7_highest, R.string.native_front_day_test_b_7_high}
    };

    private static final int [][] GROUP_C_TEST_IDS = new int[][]{
            {R.string.native_front_day_test_c_1_highest, R.string.native_front_day_test_c_1_high},
            {R.string.native_front_day_test_c_2_highest, R.string.native_front_day_test_c_2_high},
            {R.string.native_front_day_test_c_3_highest, R.string.native_front_day_test_c_3_high},
            {R.string.native_front_day_test_c_4_highest, R.string.native_front_day_test_c_4_high},
            {R.string.native_front_day_test_c_5_highest, R.string.native_front_day_test_c_5_high},
            {R.string.native_front_day_test_c_6_highest, R.string.native_front_day_test_c_6_high},
            {R.string.native_front_day_test_c_7_highest, R.string.native_front_day_test_c_7_high}
    };

    public void setEventListener(AdEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Hides the container and destroys the held ad, so showAd does nothing until a later load
     * stores a new one. showAd never sets the container's visibility back, so a container hidden
     * here stays gone until something else shows it.
     */
    public void hide(Activity activity) {

        View view = activity.findViewById(containerId);
        if (view != null) {
            view.setVisibility(View.GONE);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }
    }

    private AdEventListener eventListener;

    /**
     * Resource id of the LinearLayout that showAd fills and hide hides.
     */
    private int containerId;

    /**
     * The ad currently held. onAdLoaded destroys it when a different one replaces it, and hide and
     * onDestroy destroy it too.
     */
    NativeAd nativeAd;
    /**
     * One of the three dimension arrays, chosen in init before computeMaxHeight reads it.
     */
    private int[] imageDimens;
    /**
     * Upper bound in pixels for the media view height, computed once in init and used by
     * populateAdView.
     */
    int maxHeight;

    /**
     * Ad unit strings resolved from adUnitIdsRes in init; loadAd reads them only when
     * nativeNewEnabled is false.
     */
    private String[] adUnitIds;
    /**
     * adOpened and adFailed are cleared when refresh or loadInternal starts a load, then set by
     * onAdOpened or onAdFailed; failover loads from onAdFailed do not clear them.
     */
    public boolean adOpened = false;
    public boolean adFailed = false;
    /**
     * Color that populateAdView applies to headline and body text.
     */
    int textColor;
    private final int layoutResId;
    /**
     * Whether the display reserves space for on-screen keys, cached in preferences by init.
     * computeMaxHeight subtracts the navigation bar height for premium ads only when this is true.
     */
    boolean hasSoftKeys = false;

    /**
     * Shows the ad as soon as it arrives (autoShow true) and uses the regular or premium image
     * sizes, never the small ones.
     */
    public AdNative(AppCompatActivity prActivity, int[] adUnitIdsRes, int containerResID, int layoutResId,
                    boolean isPremium, int colorCode) {

        this.textColor = colorCode;
        this.layoutResId = layoutResId;
        init(prActivity, adUnitIdsRes, containerResID, isPremium, false, true);
    }

    /**
     * Loads without showing: when the ad arrives, readyListener.onReady is called, and the ad is
     * displayed only when showAd is called. isSmall selects SMALL_DIMEN.
     */
    public AdNative(AppCompatActivity prActivity, int[] adUnitIdsRes, int containerResID, int layoutResId,
                    boolean isPremium, int colorCode, boolean isSmall) {
        this.textColor = colorCode;
        this.layoutResId = layoutResId;
        init(prActivity, adUnitIdsRes, containerResID, isPremium, isSmall, false);
    }

    /**
     * Time of the last successful load, starting at construction; onResume refreshes once more
     * than an hour has passed since it.
     */
    private long lastAdTime = System.currentTimeMillis();
    /**
     * Main handler for the refresh and retry posts; onDestroy removes everything queued on it.
     */
    private final Handler handler = new Handler();
    /**
     * Assigned at the end of init, after the first request is issued; it resets loadTime and calls
     * refresh.
     */
    private Runnable refreshRunnable;

    /**
     * Selects the price-list mode (true) or the plain ad unit list (false). init reads it from
     * AdUtil.
     */
    private boolean nativeNewEnabled = true;

    /**
     * Removes pending refreshes and retries and destroys the held ad. The visibility polls and FAN
     * timeouts run on Handlers of their own, so they are not removed here.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    void onDestroy() {

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

        if (nativeAd != null) {
            nativeAd.destroy();
        }
    }

    /**
     * When the activity resumes, a gap of more than 60 minutes since the last successful load
     * triggers a refresh; a shorter gap does nothing.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    void onResume() {

        if (System.currentTimeMillis() - lastAdTime > TimeUnit.MINUTES.toMillis(60)) {
            handler.post(refreshRunnable);
        }
    }

    /**
     * Reloads with autoShow true, so a success replaces the view in the container. adIdIndex and
     * failCount are kept, so the request goes on from wherever the last load or failure left them.
     */
    public void refresh(AppCompatActivity parentActivity) {
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        adFailed = false;
        adOpened = false;
        loadAd(activityRef.get(), true);
    }

    /**
     * Same as refresh, but init chooses whether the result is shown on arrival.
     */
    private void loadInternal(AppCompatActivity parentActivity, boolean shouldShow) {
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        adFailed = false;
        adOpened = false;
        loadAd(activityRef.get(), shouldShow);
    }

    /**
     * Order matters here: applyRemoteList must run before the first loadAd, which reads
     * activeList. imageDimens must also be chosen before computeMaxHeight reads it.
     */
    private void init(AppCompatActivity parentActivity,
                      final int[] adUnitIdsRes,
                      int containerResID,
                      boolean isPremium,
                      boolean isSmall,
                      final boolean autoShow) {

        // Registering lets onResume and onDestroy follow the activity's lifecycle.
        parentActivity.getLifecycle().addObserver(this);
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        nativeNewEnabled = AdUtil.isNativeNewEnabled(activityRef.get());
        // The remote positions overwrite activeList entries before any request is made.
        applyRemoteList(AdUtil.getNativeWeights(activityRef.get()));
        Display display = activityRef.get().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        containerId = containerResID;
        int screenWidth = screenSize.x;
        int screenHeight = screenSize.y;
        // The soft-key check runs once per preference store and later instances read the stored
        // result. The default of true only applies if the flag was written without the value.
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activityRef.get());
        if (prefs.getBoolean("hasSoftKeyChecked", false)) {
            hasSoftKeys = prefs.getBoolean("hasSoftKeys", true);
            Log.e("AdNative","from prefs hasSoftKeys "+hasSoftKeys);
        } else {
            SharedPreferences.Editor editor = prefs.edit();
            hasSoftKeys = isSoftKeyVisible(display);
            editor.putBoolean("hasSoftKeyChecked", true);
            editor.putBoolean("hasSoftKeys", hasSoftKeys);
            editor.apply();
        }

        // Small overrides premium because it is checked last.
        imageDimens = EXTRA_DIMEN;
        if (isPremium) {
            imageDimens = EXTRA_DIMEN_BACK;
        }
        if (isSmall) {
            imageDimens = SMALL_DIMEN;
        }
        // Height over width of the size from getSize. A portrait 1080×1920 area gives about 1.778,
        // while a landscape area gives a ratio below 1 and falls into the lowest band.
        float screenRatio = (float) screenHeight / (float) screenWidth;
        Log.e("AdNative","screenRatio "+screenRatio);
        Log.e("AdNative","hasSoftKeys "+hasSoftKeys);
        maxHeight = computeMaxHeight(activityRef.get(), screenRatio, isPremium);
        Log.e("AdNative","max height "+maxHeight);
        String appId = activityRef.get().getString(R.string.admob_app_id);
        // adUnitIds has the same length as adUnitIdsRes; failover without the price list wraps at
        // this length.
        adUnitIds = new String[adUnitIdsRes.length];
        for (int i = 0; i < adUnitIdsRes.length; i++) {
            adUnitIds[i] = activityRef.get().getString(adUnitIdsRes[i]);
        }

        // loadTime holds a start timestamp here; the SDK's onAdLoaded later turns it into an
        // elapsed time.
        loadTime = System.currentTimeMillis();
        loadInternal(activityRef.get(), autoShow);

        // The runnable keeps only the weak reference, so a posted refresh returns early once the
        // activity has been collected.
        refreshRunnable = () -> {
            loadTime = System.currentTimeMillis();
            refresh(activityRef.get());
        };
    }

    public void setReadyListener(RefreshListener readyListener) {
        this.readyListener = readyListener;
    }

    /**
     * Called from onAdLoaded when autoShow is false, once the ad is stored and showAd can display
     * it.
     */
    public interface RefreshListener {
        public void onReady();
    }

    RefreshListener readyListener;

    /**
     * Picks an image dimension by screen-ratio band and truncates the pixel value to int. Only the
     * second and third bands subtract the navigation bar height, and only for premium ads on
     * devices with soft keys. For example, a ratio of 1.778 is above 1.7717777, so it uses
     * imageDimens[2]; a premium ad with soft keys gets that value minus the bar height.
     */
    private int computeMaxHeight(AppCompatActivity parentActivity, float screenRatio,
                                 boolean isPremium) {
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        // Zero when the platform has no navigation_bar_height dimension.
        int navSize = getNavigationBarHeight(activityRef.get());
        Log.e("AdNative","size of nav "+navSize);
        float maxImageHeight;
        if (screenRatio > 1.794f) {
            Log.e("AdNative","ratio 1.8");
            maxImageHeight =
                    activityRef.get().getResources().getDimension(imageDimens[3]);
        } else if (screenRatio > 1.7717777f) {
            maxImageHeight =
                    activityRef.get().getResources().getDimension(imageDimens[2]);
            int result = (int) maxImageHeight;
            Log.e("AdNative","result "+result);
            Log.e("AdNative","ratio 16/9");
            if (isPremium && hasSoftKeys) {
                return result - navSize;
            } else {
                return result;
            }
        } else if (screenRatio > 1.6606666f) {
            maxImageHeight =
                    activityRef.get().getResources().getDimension(imageDimens[1]);
            Log.e("AdNative","ratio 5/3");
            if (isPremium && hasSoftKeys) {
                return ((int) maxImageHeight - navSize);
            }
        } else {
            Log.e("AdNative","ratio else");
            maxImageHeight =
                    activityRef.get().getResources().getDimension(imageDimens[0]);
        }

        return (int) maxImageHeight;
    }

    /**
     * Binds the asset views by fixed ids in the inflated layout, fills in text and icon, and sizes
     * the media view. The ad is registered with setNativeAd last, after every asset view is bound.
     */
    private void populateAdView(AppCompatActivity parentActivity, NativeAd ad, NativeAdView view) {
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        Display display = activityRef.get().getWindowManager().getDefaultDisplay();
        Point screenSize = new Point();
        display.getSize(screenSize);
        view.setHeadlineView(view.findViewById(R.id.appinstall_headline));
        view.setMediaView(view.findViewById(R.id.appinstall_media));
        view.setBodyView(view.findViewById(R.id.appinstall_body));
        view.setCallToActionView(view.findViewById(R.id.appinstall_call_to_action));
        view.setIconView(view.findViewById(R.id.appinstall_app_icon));
        // A missing or differently typed asset view throws here, which silently skips the rest of
        // the text filling. Ads without an icon leave the icon view unset.
        try {
            ((TextView) view.getHeadlineView()).setText(ad.getHeadline());
            ((TextView) view.getBodyView()).setText(ad.getBody());
            ((Button) view.getCallToActionView()).setText(ad.getCallToAction());
            if (ad.getIcon() != null) {
                ((ImageView) view.getIconView()).setImageDrawable(ad.getIcon().getDrawable());
            }
        } catch (Exception ignored) {
        }

        // 197 means: keep the layout's own text colors
        if (textColor != 197) {
            ((TextView) view.getHeadlineView()).setTextColor(textColor);
            ((TextView) view.getBodyView()).setTextColor(textColor);
        }

        if (view.getMediaView() != null) {
            view.getMediaView().setMediaContent(ad.getMediaContent());
        }

        // The height is the screen width divided by the media aspect ratio, capped at maxHeight;
        // ratios of 0.1 or less, including 0, use maxHeight. For example, a width of 1080 and a
        // ratio of 1.91 give 565 px, which a maxHeight of 500 reduces to 500.
        if (view.getMediaView() != null) {
            float mediaContentAspectRatio = ad.getMediaContent().getAspectRatio();
            int heightPx = mediaContentAspectRatio <= 0.1f ? maxHeight
                    : Math.min((int) ((float) screenSize.x / mediaContentAspectRatio), maxHeight);
            FrameLayout.LayoutParams mediaLp =
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx);
            view.getMediaView().setLayoutParams(mediaLp);
        }

        // INVISIBLE keeps the space of a price, store or rating view when the ad lacks that asset,
        // and each view is touched only if it is registered on the ad view.
        if (ad.getPrice() == null) {
            if (view.getPriceView() != null) {
                view.getPriceView().setVisibility(View.INVISIBLE);
            }
        }

        if (ad.getStore() == null) {
            if (view.getStoreView() != null) {
                view.getStoreView().setVisibility(View.INVISIBLE);
            }
        }

        if (ad.getStarRating() == null) {
            if (view.getStarRatingView() != null) {
                view.getStarRatingView().setVisibility(View.INVISIBLE);
            }
        }

        view.setNativeAd(ad);
    }

    /**
     * Builds one request for the entry at adIdIndex. In price mode the list is read from its end,
     * so adIdIndex 0 asks for the highest price (15.00 with the default list) and 7 asks for
     * activeList.get(0). The price and index are captured now because onAdFailed and onAdOpened
     * change adIdIndex and activeList before the later callbacks run.
     */
    protected void loadAd(AppCompatActivity parentActivity, final boolean autoShow) {
        final WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        lastAdIndex = adIdIndex;
        // This is read in both modes, so adIdIndex must stay below activeList.size() even when the
        // plain ad unit list is used.
        final AdUtil.IndexedCpm requestedCpm = activeList.get(activeList.size() - 1 - adIdIndex);
        AdLoader.Builder builder;
        if (!nativeNewEnabled) {
            builder = new AdLoader.Builder(activityRef.get(), adUnitIds[adIdIndex]);
        } else {
            builder = new AdLoader.Builder(activityRef.get(),
                    activityRef.get().getString(requestedCpm.index));
        }

        // The ad object itself arrives through this callback; the listener below receives only the
        // load, impression and failure events.
        builder.forNativeAd(nativeAd -> onAdLoaded(autoShow, activityRef, nativeAd));

        AdListener adListener = new AdListener() {

            // Schedules the next refresh 60 seconds after each impression, then logs the
            // impression.
            @Override
            public void onAdImpression() {
                if (activityRef.get() == null) return;
                if (handler != null) {
                    handler.postDelayed(refreshRunnable, 60_000L);
                }

                String adapterClassName = nativeAd != null && nativeAd.getResponseInfo() != null ?
                        nativeAd.getResponseInfo().getMediationAdapterClassName() : "null";

                // The logged price is the one this request asked for, taken before onAdOpened
                // rebuilds activeList, also when nativeNewEnabled is false.
                AdUtil.logAdImpression(activityRef.get(), "native", requestedCpm.cpm,
                        activityRef.get().getClass().getSimpleName(), lastAdIndex, adapterClassName,
                        0L);
            }

            @Override
            public void onAdLoaded() {
                // loadTime becomes the time since the last reset in init or refreshRunnable, which
                // spans every failover request in between. For example, a reset at 1000 ms and a
                // load at 4500 ms give 3500.
                lastAdTime = System.currentTimeMillis();
                loadTime = (System.currentTimeMillis() - loadTime);
                if (eventListener != null) {
                    eventListener.onOpened();
                }
                if (activityRef.get() == null) return;
                // Rebuilds the price list before logging; the logged cpm is still the requested
                // one captured above.
                AdNative.this.onAdOpened(activityRef.get());

                String adapterClassName = nativeAd != null && nativeAd.getResponseInfo() != null ?
                        nativeAd.getResponseInfo().getMediationAdapterClassName() : "null";

                AdUtil.logAdLoad(activityRef.get(), "native", requestedCpm.cpm,
                        activityRef.get().getClass().getSimpleName(), lastAdIndex, loadTime, adapterClassName);
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                if (eventListener != null) {
                    eventListener.onFailed();
                }

                if (activityRef.get() == null) return;
                onAdFailed(activityRef.get(), errorCode, autoShow);
            }
        };


        AdLoader adLoader = builder.withAdListener(adListener).build();
        // Every request carries a Facebook mediation extras entry with a null bundle.
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class , null).build();
        adLoader.loadAd(adRequest);
    }

    /**
     * Returns the stored "fan_period" value, or the static fanPeriod when none is stored.
     */
    public static int getFanPeriod(Context context) {
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
        int period = prefManager.getInt("fan_period", fanPeriod);
        return period;
    }

    /**
     * Takes ownership of the new ad. If the activity is gone the ad is destroyed at once;
     * otherwise a different previous ad is destroyed before being replaced, so at most one ad is
     * held. The same instance arriving twice is kept.
     */
    private void onAdLoaded(boolean autoShow, WeakReference<AppCompatActivity> activityRef, NativeAd nativeAd) {
        AppCompatActivity activity = activityRef.get();
        if (activity == null || activity.isDestroyed()) {
            nativeAd.destroy();
            return;
        }
        if (this.nativeAd != null && this.nativeAd != nativeAd) {
            this.nativeAd.destroy();
        }
        this.nativeAd = nativeAd;
        // With autoShow the container's view is replaced now; otherwise the caller is told and
        // shows the ad later with showAd.
        if (autoShow) {
            showAd(activityRef.get());
        } else if (null != readyListener) {
            readyListener.onReady();
        }
    }

    /**
     * Holds a start timestamp before a load and an elapsed duration after a success.
     */
    private long loadTime;
    /**
     * The adIdIndex of the latest request, logged with its load and impression.
     */
    private int lastAdIndex;

    /**
     * Chooses the next request after a failure. Without the price list it steps adIdIndex through
     * adUnitIds and wraps at the end. With eight ids and failures from index 0, failCount values 0
     * to 7 each load the next id, so index 0 is tried again as the ninth request. Its failure at
     * count 8 resets both counters and schedules a retry after 15 seconds.
     */
    void onAdFailed(AppCompatActivity parentActivity, LoadAdError errorCode, boolean autoShow) {
        adFailed = true;
        adOpened = false;
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        Log.e("AdNative", "nativeFailCount " + failCount);


        if (!nativeNewEnabled) {
            Log.e("AdNative", "onAdFailedToLoad " + errorCode.toString());
            if (failCount < 8) {
                adIdIndex = (adIdIndex + 1) % adUnitIds.length;

                loadAd(activityRef.get(), autoShow);
                failCount += 1;
            } else {
                // When no native ad was received after trying all ad ids, try again in 15 seconds
                Log.e("AdNative", "native ad will be requested again after 15 seconds.");
                adIdIndex = 0;
                failCount = 0;
                if (retryCount < 2) {
                    retryCount++;
                    handler.postDelayed(() -> retryLoad(activityRef, autoShow), 15000);
                }
            }
        } else {
            AdUtil.IndexedCpm price = activeList.get(activeList.size() - 1 - adIdIndex);
            Log.e("AdNative", "price: " + price.cpm);
            Log.e("AdNative", "onAdFailedToLoad " + errorCode.toString());
            if (failCount < 8) {
                // In price mode, a failure on a zero-price entry ends the chain while failCount is
                // below 7. Otherwise failCount rises first. Failures from adIdIndex 0 walk down to
                // index 7, the zero-price entry of the default and rebuilt lists, and that entry's
                // failure at count 7 raises failCount to 8 without another request.
                if (failCount < 7 && price.cpm == 0) {
                    Log.e("AdNative", "failed ad, stopped asking");
                    return;
                }
                failCount += 1;
                if (failCount < 8) {
                    // currentIndices().length equals activeList.size(), so the step wraps after
                    // the last list entry.
                    adIdIndex = (adIdIndex + 1) % currentIndices().length;
                    loadAd(activityRef.get(), autoShow);
                }
            } else {
                Log.e("AdNative", "native ad will be requested again after 15 seconds.");
                adIdIndex = 7;
                if (retryCount < 2) {
                    retryCount++;
                    if (handler != null) {
                        handler.postDelayed(() -> loadWithRef(activityRef, autoShow), 15000L);
                    }
                }
            }
        }
    }

    /**
     * Runs from the 15-second retry; loadAd returns at once if the weak reference has been
     * cleared.
     */
    private void retryLoad(WeakReference<AppCompatActivity> activityRef, boolean autoShow) {
        loadAd(activityRef.get(), autoShow);
    }

    /**
     * Same as retryLoad; the price-mode retry uses this one.
     */
    private void loadWithRef(WeakReference<AppCompatActivity> activityRef, boolean autoShow) {
        loadAd(activityRef.get(), autoShow);
    }

    /**
     * Counts 15-second retries over the object's whole life. It is only ever raised, so at most
     * two retries are scheduled.
     */
    private int retryCount = 0;
    /**
     * Position in the current list: an index into adUnitIds without the price list, and a distance
     * from the end of activeList with it. A success keeps it, so the next request starts at the
     * same position in the rebuilt list.
     */
    int adIdIndex = 0;
    /**
     * Failures since the last success. onAdOpened resets it, and without the price list so does
     * scheduling the retry.
     */
    private int failCount = 0;

    /**
     * One hundred ascending prices, each tied to an ad unit string resource, with position 0 as
     * the zero-price entry. Positions are used directly as indices elsewhere: activeList starts
     * with 0, 11, 21, 40, 55, 61, 69 and 79, and buildLadder's top window is positions 93 to 99
     * (30.00 to 50.00).
     */
    private final List<AdUtil.IndexedCpm> priceLadder = new ArrayList<AdUtil.IndexedCpm>() {{
        add(new AdUtil.IndexedCpm(R.string.native_0000, 0.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0008, 0.08F));
        add(new AdUtil.IndexedCpm(R.string.native_0012, 0.12F));
        add(new AdUtil.IndexedCpm(R.string.native_0015, 0.15F));
        add(new AdUtil.IndexedCpm(R.string.native_0018, 0.18F));
        add(new AdUtil.IndexedCpm(R.string.native_0020, 0.20F));
        add(new AdUtil.IndexedCpm(R.string.native_0025, 0.25F));
        add(new AdUtil.IndexedCpm(R.string.native_0030, 0.30F));
        add(new AdUtil.IndexedCpm(R.string.native_0035, 0.35F));
        add(new AdUtil.IndexedCpm(R.string.native_0040, 0.40F));
        add(new AdUtil.IndexedCpm(R.string.native_0045, 0.45F));
        add(new AdUtil.IndexedCpm(R.string.native_0050, 0.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0055, 0.55F));
        add(new AdUtil.IndexedCpm(R.string.native_0060, 0.60F));
        add(new AdUtil.IndexedCpm(R.string.native_0065, 0.65F));
        add(new AdUtil.IndexedCpm(R.string.native_0070, 0.70F));
        add(new AdUtil.IndexedCpm(R.string.native_0075, 0.75F));
        add(new AdUtil.IndexedCpm(R.string.native_0080, 0.80F));
        add(new AdUtil.IndexedCpm(R.string.native_0085, 0.85F));
        add(new AdUtil.IndexedCpm(R.string.native_0090, 0.90F));
        add(new AdUtil.IndexedCpm(R.string.native_0095, 0.95F));

        add(new AdUtil.IndexedCpm(R.string.native_0100, 1.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0110, 1.10F));
        add(new AdUtil.IndexedCpm(R.string.native_0115, 1.15F));
        add(new AdUtil.IndexedCpm(R.string.native_0120, 1.20F));
        add(new AdUtil.IndexedCpm(R.string.native_0125, 1.25F));
        add(new AdUtil.IndexedCpm(R.string.native_0130, 1.30F));
        add(new AdUtil.IndexedCpm(R.string.native_0135, 1.35F));
        add(new AdUtil.IndexedCpm(R.string.native_0140, 1.40F));
        add(new AdUtil.IndexedCpm(R.string.native_0145, 1.45F));
        add(new AdUtil.IndexedCpm(R.string.native_0150, 1.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0155, 1.55F));
        add(new AdUtil.IndexedCpm(R.string.native_0160, 1.60F));
        add(new AdUtil.IndexedCpm(R.string.native_0165, 1.65F));
        add(new AdUtil.IndexedCpm(R.string.native_0170, 1.70F));
        add(new AdUtil.IndexedCpm(R.string.native_0175, 1.75F));
        add(new AdUtil.IndexedCpm(R.string.native_0180, 1.80F));
        add(new AdUtil.IndexedCpm(R.string.native_0185, 1.85F));
        add(new AdUtil.IndexedCpm(R.string.native_0190, 1.90F));
        add(new AdUtil.IndexedCpm(R.string.native_0195, 1.95F));
        add(new AdUtil.IndexedCpm(R.string.native_0200, 2.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0205, 2.05F));

        add(new AdUtil.IndexedCpm(R.string.native_0215, 2.15F));
        add(new AdUtil.IndexedCpm(R.string.native_0225, 2.25F));
        add(new AdUtil.IndexedCpm(R.string.native_0235, 2.35F));
        add(new AdUtil.IndexedCpm(R.string.native_0245, 2.45F));

        add(new AdUtil.IndexedCpm(R.string.native_0255, 2.55F));
        add(new AdUtil.IndexedCpm(R.string.native_0270, 2.70F));
        add(new AdUtil.IndexedCpm(R.string.native_0285, 2.85F));

        add(new AdUtil.IndexedCpm(R.string.native_0300, 3.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0315, 3.15F));
        add(new AdUtil.IndexedCpm(R.string.native_0330, 3.30F));
        add(new AdUtil.IndexedCpm(R.string.native_0345, 3.45F));

        add(new AdUtil.IndexedCpm(R.string.native_0360, 3.60F));
        add(new AdUtil.IndexedCpm(R.string.native_0375, 3.75F));

        add(new AdUtil.IndexedCpm(R.string.native_0400, 4.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0425, 4.25F));
        add(new AdUtil.IndexedCpm(R.string.native_0450, 4.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0475, 4.75F));

        add(new AdUtil.IndexedCpm(R.string.native_0500, 5.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0550, 5.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0600, 6.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0650, 6.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0700, 7.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0750, 7.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0800, 8.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0850, 8.50F));
        add(new AdUtil.IndexedCpm(R.string.native_0900, 9.00F));
        add(new AdUtil.IndexedCpm(R.string.native_0950, 9.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1000, 10.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1050, 10.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1100, 11.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1150, 11.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1200, 12.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1250, 12.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1300, 13.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1350, 13.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1400, 14.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1450, 14.50F));
        add(new AdUtil.IndexedCpm(R.string.native_1500, 15.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1600, 16.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1700, 17.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1800, 18.00F));
        add(new AdUtil.IndexedCpm(R.string.native_1900, 19.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2000, 20.00F));

        add(new AdUtil.IndexedCpm(R.string.native_2100, 21.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2200, 22.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2300, 23.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2400, 24.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2500, 25.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2600, 26.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2700, 27.00F));
        add(new AdUtil.IndexedCpm(R.string.native_2800, 28.00F));
        add(new AdUtil.IndexedCpm(R.string.native_3000, 30.00F));
        add(new AdUtil.IndexedCpm(R.string.native_3200, 32.00F));
        add(new AdUtil.IndexedCpm(R.string.native_3500, 35.00F));
        add(new AdUtil.IndexedCpm(R.string.native_3800, 38.00F));
        add(new AdUtil.IndexedCpm(R.string.native_4200, 42.00F));
        add(new AdUtil.IndexedCpm(R.string.native_4600, 46.00F));
        add(new AdUtil.IndexedCpm(R.string.native_5000, 50.00F));
    }};

    /**
     * Starts as 0.00, 0.50, 1.00, 2.00, 4.00, 6.00, 10.00 and 15.00; price mode walks it from the
     * end. applyRemoteList and onAdOpened replace the entries, and onAdOpened writes eight
     * positions, so the list needs at least eight entries.
     */
    List<AdUtil.IndexedCpm> activeList = new ArrayList<AdUtil.IndexedCpm>() {{
        add(priceLadder.get(0));
        add(priceLadder.get(11));
        add(priceLadder.get(21));
        add(priceLadder.get(40));
        add(priceLadder.get(55));
        add(priceLadder.get(61));
        add(priceLadder.get(69));
        add(priceLadder.get(79));
    }};

    /**
     * Only nativeNewEnabled mode rewrites the price list; otherwise this only sets adOpened and
     * resets failCount.
     */
    void onAdOpened(AppCompatActivity parentActivity) {

        Log.e("AdNative", "adIdIndex " + adIdIndex);
        adOpened = true;
        failCount = 0;
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return;
        if (nativeNewEnabled) {

            failCount = 0;

            // currentIndex is the list position of the price that just filled.
            int currentIndex = activeList.size() - 1 - adIdIndex;
            Log.e("AdNative", "native opened ad: " + activeList.get(currentIndex).cpm);

            // A fill at the zero-price entry spreads the list downward: eight ladder positions
            // from 0 up to the position of the lowest non-zero entry. With activeList.get(1) at
            // position 11 (0.50) this gives positions 0, 2, 3, 5, 6, 8, 9 and 11, running from
            // 0.00 to 0.50. When that entry sits below position 7, buildLadder(0) is used instead.
            if (indexOfCpm(activeList.get(currentIndex)) == 0) {
                int[] indices = spreadIndices(indexOfCpm(activeList.get(1)));
                if (indices != null) {
                    for (int i = 0; i < indices.length; i++) {
                        activeList.set(i, priceLadder.get(indices[i]));
                    }
                } else {
                    activeList = buildLadder(indexOfCpm(activeList.get(currentIndex)));
                }
            } else {
                // Any other fill builds a new window around the filled ladder position.
                activeList = buildLadder(indexOfCpm(activeList.get(currentIndex)));
            }

            StringBuilder builder = new StringBuilder();
            for (AdUtil.IndexedCpm item : activeList) {
                builder.append(item.cpm).append(", ");
            }
            Log.e("AdNative", "native opened new ad list: " + builder.toString());
        }
    }

    /**
     * Inflates a new ad view on each call and replaces whatever the container holds; it does
     * nothing without a stored ad. The layout root must be a NativeAdView and the container a
     * LinearLayout, or the casts throw.
     */
    public void showAd(AppCompatActivity parentActivity) {
        if (null == this.nativeAd) {
            return;
        }
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (null == activityRef.get()) {
            return;
        }

        final NativeAdView adView = (NativeAdView) activityRef.get().getLayoutInflater()
                .inflate(layoutResId, null);

        // The mediation adapter name is kept for startFanTimeout.
        if (null != this.nativeAd && null != this.nativeAd.getResponseInfo()) {
            mediationAdapterName = this.nativeAd.getResponseInfo().getMediationAdapterClassName();
            Log.e("AdNative", "     unified.getMediationAdapterClassName() " + mediationAdapterName);
        }

        // After the first layout the listener removes itself and starts polling until the view is
        // actually shown.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Log.e("AdNative", "is shown"+adView.isShown());
                        adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        scheduleVisibilityCheck(adView);
                    }
                });
        populateAdView(activityRef.get(), nativeAd, adView);
        LinearLayout adContainer =
                activityRef.get().findViewById(containerId);
        // Without the container the ad stays stored but is not displayed.
        if (adContainer != null) {
            adContainer.removeAllViews();
            adContainer.addView(adView);
        }
    }

    /**
     * Compares the real display size with the size available to apps, and any shortfall in width
     * or height counts as visible soft keys. For example, a real 1080×2340 against a usable
     * 1080×2214 gives true.
     */
    public static boolean isSoftKeyVisible(Display display) {
        DisplayMetrics dm = new DisplayMetrics();
        display.getRealMetrics(dm);
        int realHeight = dm.heightPixels, realWidth = dm.widthPixels;
        DisplayMetrics dm2 = new DisplayMetrics();
        display.getMetrics(dm2);
        int usebaleHeight = dm2.heightPixels;
        int usableWidth = dm2.widthPixels;
        return (realWidth - usableWidth) > 0 || (realHeight - usebaleHeight) > 0;
    }

    /**
     * Returns the platform's navigation_bar_height dimension in pixels, or 0 when the resource is
     * missing or the lookup throws.
     */
    private int getNavigationBarHeight(AppCompatActivity parentActivity) {
        WeakReference<AppCompatActivity> activityRef = new WeakReference<>(parentActivity);
        if (activityRef.get() == null) return 0;
        Resources resources = activityRef.get().getResources();
        try {
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0) {
                return resources.getDimensionPixelSize(id);
            }
        } catch (Exception ignored) {
        }
        return 0;
    }

    void scheduleVisibilityCheck(View adView) {
        // Polls every 500 ms until the view is shown or detached from its window.
        new Handler().postDelayed(() -> checkVisibility(adView), 500);
    }

    /**
     * A null window token means the view was detached, which ends the polling. Otherwise the FAN
     * timeout starts on the first poll that finds the view shown.
     */
    private void checkVisibility(View adView) {
        if (adView.getWindowToken() == null) {
            return;
        }
        if (adView.isShown()) {
            startFanTimeout(adView);
        } else {
            scheduleVisibilityCheck(adView);
        }
    }

    /**
     * Applies only when the adapter class name kept by showAd contains "facebook" in any letter
     * case and the layout has a FanLinearLayout. It marks the timeout active and clears it after
     * getFanPeriod × 500 ms, which is 6000 ms with the default of 12.
     */
    public void startFanTimeout(View adView) {
        if (adView == null || mediationAdapterName == null) return;

        if (mediationAdapterName.toLowerCase().contains("facebook")) {
            FanLinearLayout layout =  adView.findViewById(R.id.fanlinearlayout);
            if (layout == null) return;
            layout.timeoutActive = true;
            new Handler().postDelayed(() -> onFanTimeout(layout, adView), getFanPeriod(adView.getContext()) * 500);

        }
    }

    /**
     * Only clears the flag and logs; adView supplies the context for reading the period.
     */
    private static void onFanTimeout(FanLinearLayout layout, View adView) {
        layout.timeoutActive = false;
        Log.e("AdNative", "FAN_TIMEOUT " + getFanPeriod(adView.getContext()));
    }

    // front page admob test groups
    public static int[] selectAdIds(Context context) {
        // The test group is drawn once at random from 1 to 3 and stored under "native_group_key".
        // A stored value of 0 or below is treated as unset and replaced.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int admobtestGroup = preferences.getInt("native_group_key",
                AdUtil.AdMobDayGroup.NOT_SET.getValue());
        if (admobtestGroup <= 0) {
            admobtestGroup = new Random().nextInt(3) + 1;
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("native_group_key", admobtestGroup);
            editor.apply();
        }

        AdUtil.AdMobDayGroup adMobDayGroup = AdUtil.AdMobDayGroup.fromValue(admobtestGroup);

        Log.e("AdNative", "nativeFront admobtestGroup " + admobtestGroup);

        // dayIndex picks one of the seven rows in the group tables.
        int dayIndex = AdUtil.getDayIndex(adMobDayGroup);

        // Copying leaves FRONT_AD_IDS unchanged. Only positions 0 and 1 are replaced, and a group
        // other than A, B or C keeps the plain front ids.
        int[] frontAdIds = new int[FRONT_AD_IDS.length];
        System.arraycopy(FRONT_AD_IDS, 0, frontAdIds, 0, FRONT_AD_IDS.length);

        if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_A) {
            frontAdIds[0] = GROUP_A_TEST_IDS[dayIndex][0];
            frontAdIds[1] = GROUP_A_TEST_IDS[dayIndex][1];
        } else if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_B) {
            frontAdIds[0] = GROUP_B_TEST_IDS[dayIndex][0];
            frontAdIds[1] = GROUP_B_TEST_IDS[dayIndex][1];
        } else if (adMobDayGroup == AdUtil.AdMobDayGroup.GROUP_C) {
            frontAdIds[0] = GROUP_C_TEST_IDS[dayIndex][0];
            frontAdIds[1] = GROUP_C_TEST_IDS[dayIndex][1];
        }

        return frontAdIds;
    }

    /**
     * Updates both the static default and the stored value, so getFanPeriod returns the new period
     * in this process and after a restart.
     */
    public static void setFanPeriod(Context context, int period) {
        fanPeriod = period;
        SharedPreferences prefManager = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = prefManager.edit();
        editor.putInt("fan_period", period);
        editor.apply();
    }

    /**
     * Ladder position passed to the previous buildLadder call, or -1 before the first; buildLadder
     * compares against it to choose the window shape.
     */
    private int lastIndex = -1;

    // Spreads 8 ladder indices evenly between 0 and max
    private int[] spreadIndices(int max) {
        // With max below 7, eight rounded steps would repeat positions; for max 6 they give 0, 1,
        // 2, 3, 3, 4, 5, 6. In that case null tells onAdOpened to use buildLadder instead.
        if (max >= 7) {
            int[] indices = new int[8];
            for (int i = 0; i < 8; i++) {
                indices[i] = Math.round(i * (max / 7.0f));
            }
            return indices;
        }
        return null;
    }

    // Builds a new price window around the index of the last filled price
    private List<AdUtil.IndexedCpm> buildLadder(int startIndex) {
        // A repeated or first fill uses size 2, which puts the filled price sixth of the seven
        // non-zero entries with one price above it; a new price uses size 3, which puts it fifth
        // with two above. For example, a first fill at position 79 (15.00) gives 0.00 followed by
        // 12.50 up to 16.00.
        int size = lastIndex == startIndex || lastIndex == -1 ? 2 : 3;
        lastIndex = startIndex;

        List<AdUtil.IndexedCpm> list = new ArrayList<>();
        list.add(priceLadder.get(0));
        // A fill at position 99, or at 98 with size 3, would run the window past the end of the
        // ladder, so the seven highest prices are used instead.
        if (startIndex > priceLadder.size() - size) {
            list.addAll(priceLadder.subList(93, 100));
        } else if (startIndex > 7 - size) {
            if (size == 3) {
                list.addAll(priceLadder.subList(startIndex - 4, startIndex + 3));
            } else {
                list.addAll(priceLadder.subList(startIndex - 5, startIndex + 2));
            }
        } else {
            // A fill at index 4 or below (5 or below with size 2) leaves no room for the window, so the seven lowest
            // non-zero prices, 0.08 to 0.30, are used.
            list.addAll(priceLadder.subList(1, 8));
        }

        return list;
    }

    /**
     * Linear search using equals. It returns -1 when the entry is not in the ladder, and
     * buildLadder then falls back to the lowest prices.
     */
    private int indexOfCpm(AdUtil.IndexedCpm current) {
        for (int i = 0; i < priceLadder.size(); i++) {
            if (priceLadder.get(i).equals(current)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Resource ids of activeList in reverse, matching the order adIdIndex walks; onAdFailed uses
     * only the array's length.
     */
    private int[] currentIndices() {
        int[] array = new int[activeList.size()];
        int k = 0;
        for (int i = activeList.size() - 1; i >= 0; i--) {
            array[k++] = activeList.get(i).index;
        }
        return array;
    }

    /**
     * Overwrites activeList position by position with the given ladder positions. Each value must
     * be a valid priceLadder position and the array may hold at most eight; a shorter array leaves
     * the remaining defaults in place.
     */
    private void applyRemoteList(int[] list) {
        for (int i = 0; i < list.length; ++i) {
            activeList.set(i, priceLadder.get(list[i]));
        }

        StringBuilder builder = new StringBuilder();
        for (AdUtil.IndexedCpm cpm : activeList) {
            builder.append(cpm.cpm).append(", ");
        }
        Log.e("AdNative", "remote ad list: " + builder.toString());
    }

    /**
     * Takes effect at the next showAd; a view already shown keeps its colors.
     */
    public void setTextColor(int color) {
        this.textColor = color;
    }
}
