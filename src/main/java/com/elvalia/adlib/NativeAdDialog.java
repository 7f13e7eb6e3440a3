/*
 * Loads AdMob native ads through a ladder of eight price floors and renders the loaded ad into a
 * container the caller supplies. Each floor is backed by an ad unit id string resource.
 * Construction reads remote weights into the ladder, picks a media height cap from the screen
 * ratio, caches a soft-key check in shared preferences and fires the first request. requestAd asks
 * for the floor at adIdIndex, counted down from the top. A failure steps to the next lower floor
 * and retries, while a success rebuilds the ladder around the floor that filled; the ad is held in
 * nativeAd until showAd binds it or hideAd destroys it.
 */
package com.elvalia.adlib;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Point;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.mediation.facebook.FacebookAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads admob native ads and shows them in a container layout
 */
public class NativeAdDialog {

    /**
     * Master table of 100 floors in ascending CPM order, from 0.00 at position 0 to 50.00 at
     * position 99. Every other list and index in the class refers to positions in it, so inserting
     * or removing an entry shifts the fixed positions used by adPriceList, buildAdList and the
     * remote weights.
     */
    private final List<AdUtil.IndexedCpm> allAdPrices = new ArrayList<AdUtil.IndexedCpm>() {{
        add(new AdUtil.IndexedCpm(R.string.native_0000, 0.00f));

        add(new AdUtil.IndexedCpm(R.string.native_0008, 0.08f));
        add(new AdUtil.IndexedCpm(R.string.native_0012, 0.12f));
        add(new AdUtil.IndexedCpm(R.string.native_0015, 0.15f));
        add(new AdUtil.IndexedCpm(R.string.native_0018, 0.18f));

        add(new AdUtil.IndexedCpm(R.string.native_0020, 0.20f));
        add(new AdUtil.IndexedCpm(R.string.native_0025, 0.25f));
        add(new AdUtil.IndexedCpm(R.string.native_0030, 0.30f));
        add(new AdUtil.IndexedCpm(R.string.native_0035, 0.35f));
        add(new AdUtil.IndexedCpm(R.string.native_0040, 0.40f));
        add(new AdUtil.IndexedCpm(R.string.native_0045, 0.45f));

        add(new AdUtil.IndexedCpm(R.string.native_0050, 0.50f));
        add(new AdUtil.IndexedCpm(R.string.native_0055, 0.55f));
        add(new AdUtil.IndexedCpm(R.string.native_0060, 0.60f));
        add(new AdUtil.IndexedCpm(R.string.native_0065, 0.65f));
        add(new AdUtil.IndexedCpm(R.string.native_0070, 0.70f));
        add(new AdUtil.IndexedCpm(R.string.native_0075, 0.75f));
        add(new AdUtil.IndexedCpm(R.string.native_0080, 0.80f));
        add(new AdUtil.IndexedCpm(R.string.native_0085, 0.85f));
        add(new AdUtil.IndexedCpm(R.string.native_0090, 0.90f));
        add(new AdUtil.IndexedCpm(R.string.native_0095, 0.95f));

        add(new AdUtil.IndexedCpm(R.string.native_0100, 1.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0110, 1.10f));
        add(new AdUtil.IndexedCpm(R.string.native_0115, 1.15f));

        add(new AdUtil.IndexedCpm(R.string.native_0120, 1.20f));
        add(new AdUtil.IndexedCpm(R.string.native_0125, 1.25f));
        add(new AdUtil.IndexedCpm(R.string.native_0130, 1.30f));
        add(new AdUtil.IndexedCpm(R.string.native_0135, 1.35f));

        add(new AdUtil.IndexedCpm(R.string.native_0140, 1.40f));
        add(new AdUtil.IndexedCpm(R.string.native_0145, 1.45f));
        add(new AdUtil.IndexedCpm(R.string.native_0150, 1.50f));
        add(new AdUtil.IndexedCpm(R.string.native_0155, 1.55f));
        add(new AdUtil.IndexedCpm(R.string.native_0160, 1.60f));
        add(new AdUtil.IndexedCpm(R.string.native_0165, 1.65f));
        add(new AdUtil.IndexedCpm(R.string.native_0170, 1.70f));
        add(new AdUtil.IndexedCpm(R.string.native_0175, 1.75f));
        add(new AdUtil.IndexedCpm(R.string.native_0180, 1.80f));
        add(new AdUtil.IndexedCpm(R.string.native_0185, 1.85f));
        add(new AdUtil.IndexedCpm(R.string.native_0190, 1.90f));
        add(new AdUtil.IndexedCpm(R.string.native_0195, 1.95f));

        add(new AdUtil.IndexedCpm(R.string.native_0200, 2.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0205, 2.05f));

        add(new AdUtil.IndexedCpm(R.string.native_0215, 2.15f));

        add(new AdUtil.IndexedCpm(R.string.native_0225, 2.25f));

        add(new AdUtil.IndexedCpm(R.string.native_0235, 2.35f));

        add(new AdUtil.IndexedCpm(R.string.native_0245, 2.45f));

        add(new AdUtil.IndexedCpm(R.string.native_0255, 2.55f));

        add(new AdUtil.IndexedCpm(R.string.native_0270, 2.70f));

        add(new AdUtil.IndexedCpm(R.string.native_0285, 2.85f));

        add(new AdUtil.IndexedCpm(R.string.native_0300, 3.00f));

        add(new AdUtil.IndexedCpm(R.string.native_0315, 3.15f));

        add(new AdUtil.IndexedCpm(R.string.native_0330, 3.30f));

        add(new AdUtil.IndexedCpm(R.string.native_0345, 3.45f));

        add(new AdUtil.IndexedCpm(R.string.native_0360, 3.60f));

        add(new AdUtil.IndexedCpm(R.string.native_0375, 3.75f));

        add(new AdUtil.IndexedCpm(R.string.native_0400, 4.00f));

        add(new AdUtil.IndexedCpm(R.string.native_0425, 4.25f));

        add(new AdUtil.IndexedCpm(R.string.native_0450, 4.50f));

        add(new AdUtil.IndexedCpm(R.string.native_0475, 4.75f));

        add(new AdUtil.IndexedCpm(R.string.native_0500, 5.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0550, 5.50f));

        add(new AdUtil.IndexedCpm(R.string.native_0600, 6.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0650, 6.50f));

        add(new AdUtil.IndexedCpm(R.string.native_0700, 7.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0750, 7.50f));

        add(new AdUtil.IndexedCpm(R.string.native_0800, 8.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0850, 8.50f));
        add(new AdUtil.IndexedCpm(R.string.native_0900, 9.00f));
        add(new AdUtil.IndexedCpm(R.string.native_0950, 9.50f));

        add(new AdUtil.IndexedCpm(R.string.native_1000, 10.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1050, 10.50f));
        add(new AdUtil.IndexedCpm(R.string.native_1100, 11.00f));

        add(new AdUtil.IndexedCpm(R.string.native_1150, 11.50f));
        add(new AdUtil.IndexedCpm(R.string.native_1200, 12.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1250, 12.50f));
        add(new AdUtil.IndexedCpm(R.string.native_1300, 13.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1350, 13.50f));
        add(new AdUtil.IndexedCpm(R.string.native_1400, 14.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1450, 14.50f));
        add(new AdUtil.IndexedCpm(R.string.native_1500, 15.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1600, 16.00f));

        add(new AdUtil.IndexedCpm(R.string.native_1700, 17.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1800, 18.00f));
        add(new AdUtil.IndexedCpm(R.string.native_1900, 19.00f));

        add(new AdUtil.IndexedCpm(R.string.native_2000, 20.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2100, 21.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2200, 22.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2300, 23.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2400, 24.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2500, 25.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2600, 26.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2700, 27.00f));
        add(new AdUtil.IndexedCpm(R.string.native_2800, 28.00f));

        add(new AdUtil.IndexedCpm(R.string.native_3000, 30.00f));

        add(new AdUtil.IndexedCpm(R.string.native_3200, 32.00f));

        add(new AdUtil.IndexedCpm(R.string.native_3500, 35.00f));

        add(new AdUtil.IndexedCpm(R.string.native_3800, 38.00f));

        add(new AdUtil.IndexedCpm(R.string.native_4200, 42.00f));

        add(new AdUtil.IndexedCpm(R.string.native_4600, 46.00f));

        add(new AdUtil.IndexedCpm(R.string.native_5000, 50.00f));
    }};

    /**
     * Current ladder, ascending from element 0 to element 7; by default positions 0, 11, 21, 40,
     * 55, 61, 69 and 79, which are 0.00, 0.50, 1.00, 2.00, 4.00, 6.00, 10.00 and 15.00. requestAd
     * and onAdFailed assume exactly eight elements. Field initializers run in declaration order,
     * so allAdPrices already exists here, and each entry is the same object as in allAdPrices,
     * which lets indexOfPrice find it.
     */
    List<AdUtil.IndexedCpm> adPriceList = new ArrayList<AdUtil.IndexedCpm>() {{
        add(allAdPrices.get(0));

        add(allAdPrices.get(11));
        add(allAdPrices.get(21));

        add(allAdPrices.get(40));
        add(allAdPrices.get(55));
        add(allAdPrices.get(61));
        add(allAdPrices.get(69));
        add(allAdPrices.get(79));
    }};

    /**
     * Media height caps for four screen-ratio buckets, from the shortest ratio at element 0 to the
     * tallest at element 3, chosen by calculateMaxHeight.
     */
    private static final int[] adHeightDimens =
            new int[]{
                    R.dimen.admob_native_ad_image_extra_dimen_1,
                    R.dimen.admob_native_ad_image_extra_dimen_2,
                    R.dimen.admob_native_ad_image_extra_dimen_3,
                    R.dimen.admob_native_ad_image_extra_dimen_4
            };

    /**
     * adLoaded is set by onAdOpened and adFailed by onAdFailed; both are cleared when loadAd or
     * resetAndRequest starts a new request.
     */
    public boolean adLoaded = false;
    public boolean adFailed = false;
    /**
     * Latest loaded ad, set by onAdLoaded and released by hideAd; null until the first load
     * succeeds, and showAd does nothing while it is null.
     */
    NativeAd nativeAd;

    /**
     * Whether the app area is smaller than the physical display, computed once per install and
     * then read back from shared preferences.
     */
    boolean hasSoftKeys = false;

    UnifiedAdReadListener unifiedAdListener;
    private AdStatusListener statusListener;

    int textColor;

    private int[] heightDimens;

    /**
     * Upper bound in pixels for the media view height, fixed at construction from the screen
     * ratio.
     */
    int maxHeight;

    /**
     * Holds the start timestamp of the current load chain until a success, when the AdListener
     * replaces it with elapsed milliseconds. Failures and retries do not reset it, so the reported
     * time covers every step down the ladder.
     */
    private long loadStartTime;

    /**
     * Consecutive failures in the current chain, reset to 0 by onAdOpened or after the eighth
     * failure.
     */
    private int failCount = 0;
    /**
     * Offset from the top of adPriceList: 0 requests element 7, the highest floor, and 7 requests
     * element 0. A success does not reset it, so the next load starts at the same offset in the
     * rebuilt ladder.
     */
    int adIdIndex = 0;

    /**
     * Position in allAdPrices last passed to buildAdList, or -1 before the first call; buildAdList
     * compares against it to size its window.
     */
    private int lastFilledIndex = -1;

    /**
     * Static, so it throttles loadAd across every instance; only a successful load updates it.
     */
    public static long lastAdLoadTime = 0;

    /**
     * adIdIndex as it stood at the latest request, passed to the logging calls; each retry
     * overwrites it.
     */
    private int adIndexSnapshot;

    /**
     * Hides the container and destroys the held ad, after which showAd returns at once until a new
     * ad loads; a null container only skips the hiding.
     */
    public void hideAd(LinearLayout nativeAdContainerLayout) {
        if (nativeAdContainerLayout != null)
            nativeAdContainerLayout.setVisibility(View.GONE);

        if (nativeAd != null) {
            nativeAd.destroy();
            nativeAd = null;
        }

    }

    /**
     * Reads the remote ad list and requests the first ad
     *
     * @param activity parent activity
     */
    public NativeAdDialog(AppCompatActivity activity, int textColor) {
        this.textColor = textColor;
        // The constructor's request goes through resetAndRequest, so it is not subject to the 30
        // second throttle in loadAd.
        initialize(activity);
    }

    /**
     * Shows any ad already held, then requests a new one only when at least 30000 ms have passed
     * since the last successful load. With a load at t=0, a call at t=20000 only re-shows the held
     * ad, and a call at t=31000 also requests.
     */
    public void loadAd(AppCompatActivity activity, LinearLayout nativeAdContainerLayout, int layout) {

        showAd(activity, nativeAdContainerLayout, layout);

        if (System.currentTimeMillis() - lastAdLoadTime < 30000) {
            return;
        }

        // The reference wraps the strong parameter, so get() returns null here only when activity
        // itself is null.
        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        // Clears both flags and restarts the load timer before the first request of the new chain.
        adFailed = false;
        adLoaded = false;
        loadStartTime = System.currentTimeMillis();
        requestAd(activityWeakReference.get());
    }

    /**
     * Same request step as loadAd but without the throttle and without touching loadStartTime,
     * which initialize has already set.
     */
    private void resetAndRequest(AppCompatActivity activity) {

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        adFailed = false;
        adLoaded = false;
        requestAd(activityWeakReference.get());
    }

    private void initialize(AppCompatActivity activity) {

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        // Remote weights are 1-based positions in allAdPrices. Values of 0 and 1 both map to
        // position 0, and weight 12 maps to position 11 (0.50). There must be at most eight
        // weights, each at most 100, or setAdList goes out of range.
        // A copy: the weights may be AdUtil's shared default, which must not drift down per instance.
        int[] nativeWeights = AdUtil.getNativeWeights(activityWeakReference.get()).clone();

        for (int i = 0; i < nativeWeights.length; i++) {
            nativeWeights[i] = Math.max(0, nativeWeights[i] - 1);
        }

        // Only the first nativeWeights.length rungs are replaced; any remaining rungs keep their
        // defaults.
        setAdList(nativeWeights);

        final Display display = activityWeakReference.get().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        int screenWidth = size.x;
        int screenHeight = size.y;

        // The soft-key check runs once; its result is stored under hasSoftKeyChecked and
        // hasSoftKeys and reused by every later construction, so a later display change does not
        // alter it.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(activityWeakReference.get());
        SharedPreferences.Editor editor;
        if (sharedPreferences.getBoolean("hasSoftKeyChecked", false)) {
            hasSoftKeys = sharedPreferences.getBoolean("hasSoftKeys", true);
            Log.e("AdNativeDialog", "from prefs hasSoftKeys " + hasSoftKeys);
        } else {
            editor = sharedPreferences.edit();
            hasSoftKeys = hasSoftKeys(display);
            editor.putBoolean("hasSoftKeyChecked", true);
            editor.putBoolean("hasSoftKeys", hasSoftKeys);
            editor.apply();
        }

        // Must be assigned before calculateMaxHeight, which indexes heightDimens.
        heightDimens = adHeightDimens;

        // Height over width, so portrait screens give values above 1; 1920 by 1080 gives 1.778.
        float screenRatio = (float) screenHeight / screenWidth;
        Log.e("AdNativeDialog", "screenRatio " + screenRatio);
        Log.e("AdNativeDialog", "hasSoftKeys " + hasSoftKeys);

        maxHeight = calculateMaxHeight(activityWeakReference.get(), screenRatio);
        Log.e("AdNativeDialog", "max height " + maxHeight);

        loadStartTime = System.currentTimeMillis();

        resetAndRequest(activityWeakReference.get());

    }

    public void setUnifiedAdReadListener(UnifiedAdReadListener listener) {
        unifiedAdListener = listener;
    }

    /**
     * Maps the ratio to one of four dimens by descending thresholds: above 1.794 element 3, above
     * 1.7717777 element 2, above 1.6606666 element 1, otherwise element 0. So 2160 by 1080 (2.0)
     * picks element 3, 1920 by 1080 (1.778) element 2, and 1280 by 800 (1.6) element 0.
     * getDimension returns pixels and the cast truncates them.
     */
    private int calculateMaxHeight(AppCompatActivity activity, float screenRatio) {

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        // The navigation bar height is only logged; it does not affect the result.
        Log.e("AdNativeDialog", "size of nav " + getNavigationBarHeight(activityWeakReference.get()));

        int result;

        if (screenRatio > 1.794) {
            Log.e("AdNativeDialog", "ratio 1.8");
            result = (int) activityWeakReference
                    .get()
                    .getResources()
                    .getDimension(heightDimens[3]);
        } else if (screenRatio > 1.7717777f) {
            result = (int) activityWeakReference
                    .get()
                    .getResources()
                    .getDimension(heightDimens[2]);
            Log.e("AdNativeDialog", "result " + result);
            Log.e("AdNativeDialog", "ratio 16/9");
        } else if (screenRatio > 1.6606666f) {
            result = (int) activityWeakReference
                    .get()
                    .getResources()
                    .getDimension(heightDimens[1]);
            Log.e("AdNativeDialog", "ratio 5/3");
        } else {
            Log.e("AdNativeDialog", "ratio else");
            result = (int) activityWeakReference
                    .get()
                    .getResources()
                    .getDimension(heightDimens[0]);
        }

        return result;
    }

    /**
     * Binds asset views by id on the inflated NativeAdView and fills them from the ad. It then
     * sizes the media view and hides optional views the ad has no data for.
     */
    private void populateAdView(AppCompatActivity activity, NativeAd unifiedNativeAd, NativeAdView adView) {

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        // The screen width from getSize serves below as the media width.
        final Display display = activityWeakReference.get().getWindowManager().getDefaultDisplay();

        Point size = new Point();
        display.getSize(size);

        // Bind the asset views.
        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline));
        adView.setMediaView(adView.findViewById(R.id.appinstall_media));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));

        // Any exception here is swallowed; that skips the rest of this block but not the steps
        // after it.
        try {
            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
            if (unifiedNativeAd.getIcon() != null)
                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        } catch (Exception ignored) {

        }

        // 197 keeps the layout's own text color
        if (textColor != 197) {
            ((TextView) adView.getHeadlineView()).setTextColor(textColor);
            ((TextView) adView.getBodyView()).setTextColor(textColor);
        }

        if (adView.getMediaView() != null)
            adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

        MediaView mediaView = adView.getMediaView();
        if (mediaView != null) {

            float aspectRatio = unifiedNativeAd.getMediaContent().getAspectRatio();
            // Height follows the media aspect ratio, capped at maxHeight.
            int height;

            // Height is width divided by aspect ratio: 1080 wide at 1.91 gives 565, kept if
            // maxHeight is larger, while 1.0 gives 1080, cut to maxHeight. A ratio of 0.1 or less,
            // including 0, takes maxHeight directly and so never divides by zero.
            if (aspectRatio <= 0.1f) {
                height = maxHeight;
            } else {
                height = (int) (size.x / aspectRatio);
                height = Math.min(height, maxHeight);
            }
            mediaView.setLayoutParams(
                    new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            height));
        }

        // Price, store and rating views are never bound in this method, so each getter may return
        // null; the null checks keep the hiding from throwing.
        if (unifiedNativeAd.getPrice() == null) {
            View priceView = adView.getPriceView();
            if (priceView != null)
                priceView.setVisibility(View.INVISIBLE);
        }
        if (unifiedNativeAd.getStore() == null) {
            View storeView = adView.getStoreView();
            if (storeView != null)
                storeView.setVisibility(View.INVISIBLE);
        }
        if (unifiedNativeAd.getStarRating() == null) {
            View starRatingView = adView.getStarRatingView();
            if (starRatingView != null)
                starRatingView.setVisibility(View.INVISIBLE);
        }

        // Called last, so the ad is registered with the view once every asset view is in place.
        adView.setNativeAd(unifiedNativeAd);
    }

    /**
     * Request ad from admob and set necessary listeners
     */
    protected void requestAd(AppCompatActivity activity) {

        // The listener below holds this weak reference, so callbacks arriving after the activity
        // is gone return early.
        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        adIndexSnapshot = adIdIndex;

        // Element 7 - adIdIndex; with the default ladder, adIdIndex 2 requests element 5, 6.00.
        // indexedCpm is captured, so the callbacks report this request's floor even after the
        // ladder changes.
        final AdUtil.IndexedCpm indexedCpm = adPriceList.get(7 - adIndexSnapshot);

        // The ad unit id is the string resource whose id is stored in the floor's index field.
        AdLoader.Builder builder = new AdLoader.Builder(activityWeakReference.get(), activityWeakReference.get().getString(indexedCpm.index));
        builder.forNativeAd(this::onAdLoaded)
                .withAdListener(new AdListener() {

                    // reports the impression with the price of the requested ad
                    @Override
                    public void onAdImpression() {
                        super.onAdImpression();

                        // Falls back to the text "null" when no ad or response info is held.
                        String adAdapter = (nativeAd != null && nativeAd.getResponseInfo() != null) ? nativeAd.getResponseInfo().getMediationAdapterClassName() :
                                "null";

                        AdUtil.logAdImpression(
                                activityWeakReference.get(),
                                "native",
                                indexedCpm.cpm,
                                activityWeakReference.get().getClass().getSimpleName(),
                                adIndexSnapshot,
                                adAdapter,
                                0);
                    }


                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);

                        // The status listener is notified even when the activity is gone; the
                        // retry logic is not.
                        if (statusListener != null) {
                            statusListener.onAdFailed();
                        }

                        if (activityWeakReference.get() == null) {
                            return;
                        }

                        NativeAdDialog.this.onAdFailed(activityWeakReference.get(), loadAdError);
                    }


                    // updates the price list and reports the load time
                    @Override
                    public void onAdLoaded() {

                        // Turns the start timestamp into elapsed milliseconds; a chain started at
                        // 1000 and loaded at 3500 stores 2500.
                        loadStartTime = System.currentTimeMillis() - loadStartTime;

                        if (statusListener != null) {
                            statusListener.onAdLoaded();
                        }

                        if (activityWeakReference.get() == null) {
                            return;
                        }

                        // Rebuilds the ladder around the floor that just filled, before the load
                        // is logged.
                        NativeAdDialog.this.onAdOpened(activityWeakReference.get());

                        String adAdapter = (nativeAd != null && nativeAd.getResponseInfo() != null) ? nativeAd.getResponseInfo().getMediationAdapterClassName() :
                                "null";

                        // onAdOpened has already rebuilt adPriceList, so this uses the floor taken
                        // when the request was made.
                        AdUtil.logAdLoad(
                                activityWeakReference.get(),
                                "native",
                                indexedCpm.cpm,
                                activityWeakReference.get().getClass().getSimpleName(),
                                adIndexSnapshot,
                                loadStartTime,
                                adAdapter);
                    }

                })
                .build()
                .loadAd(new AdRequest.Builder().addNetworkExtrasBundle(FacebookAdapter.class, null).build());
    }


    /**
     * Called when an ad is loaded.
     *
     * @param unifiedAd loaded ad
     */
    private void onAdLoaded(NativeAd unifiedAd) {

        // Stamps the static throttle time and stores the ad before notifying the listener, so a
        // showAd call from the listener finds the new ad.
        lastAdLoadTime = System.currentTimeMillis();

        this.nativeAd = unifiedAd;

        if (unifiedAdListener != null)
            unifiedAdListener.onUnifiedAdRead();
    }


    /**
     * Called when an ad request failed.
     *
     * @param errorCode load error describing the cause of the failure
     */
    void onAdFailed(AppCompatActivity activity, LoadAdError errorCode) {
        // Steps one floor down and retries until a rule stops the chain. From adIdIndex 0 on the
        // default ladder, failures from 15.00 down to 0.50 bring failCount to 7 and adIdIndex to
        // 7. A failure at 0.00 then makes failCount 8 and resets both counters without requesting
        // again.
        adFailed = true;
        adLoaded = false;

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        final AdUtil.IndexedCpm price = adPriceList.get(adPriceList.size() - 1 - adIdIndex);

        Log.e("AdNativeDialog", "price: " + price.cpm);

        Log.e("AdNativeDialog", "onAdFailedToLoad " + errorCode.toString());

        if (failCount < 8) {
            // A failure on a 0.00 floor after fewer than seven failures ends the chain here with
            // failCount and adIdIndex unchanged, so the next loadAd asks for that same floor
            // again.
            if (failCount < 7 && price.cpm == 0f) {
                Log.e("AdNativeDialog", "failed ad, stopped asking");

                return;
            }

            if (++failCount < 8) {
                // The modulo by the ladder size wraps the offset back to 0, the top floor, when
                // element 0 fails without ending the chain.
                adIdIndex = ++adIdIndex % getAdIds().length;
                requestAd(activityWeakReference.get());
            } else {
                failCount = 0;
                adIdIndex = 0;
            }
        }

    }

    /**
     * Marks the load, clears failCount and rebuilds adPriceList around the floor that filled. A
     * 0.00 fill spreads eight rungs evenly up to the old second rung; any other fill re-centres
     * the ladder through buildAdList.
     */
    void onAdOpened(AppCompatActivity activity) {
        Log.e("AdNativeDialog", "adIdIndex " + adIdIndex);
        adLoaded = true;

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        failCount = 0;

        // The same element requestAd used, 7 - adIdIndex on an eight-rung ladder.
        final int currentIndex = adPriceList.size() - 1 - adIdIndex;

        Log.e("AdNativeDialog", "native opened ad: " + adPriceList.get(currentIndex).cpm);

        // With the default ladder, element 1 is position 11, so the spread gives positions 0, 2,
        // 3, 5, 6, 8, 9 and 11, which are 0.00, 0.12, 0.15, 0.20, 0.25, 0.35, 0.40 and 0.50. If
        // element 1 sits below position 7, buildAdList(0) gives 0.00 plus 0.08 to 0.30 instead.
        if (indexOfPrice(adPriceList.get(currentIndex)) == 0) {
            int[] stepValues = spreadIndices(indexOfPrice(adPriceList.get(1)));

            if (stepValues != null) {
                for (int i = 0; i < stepValues.length; i++) {
                    // Elements are replaced in place, so the list object and its size stay the
                    // same.
                    adPriceList.set(i, allAdPrices.get(stepValues[i]));
                }
            } else {
                adPriceList = buildAdList(indexOfPrice(adPriceList.get(currentIndex)));
            }

        } else {
            // buildAdList returns a new list of eight that replaces the ladder.
            adPriceList = buildAdList(indexOfPrice(adPriceList.get(currentIndex)));
        }

        StringBuilder newPrices = new StringBuilder();
        for (AdUtil.IndexedCpm adPrice : adPriceList) {
            newPrices.append(adPrice.cpm).append(", ");
        }

        Log.e("AdNativeDialog", "native opened new ad list: " + newPrices.toString());
    }

    /**
     * Inflates layout, whose root must be a NativeAdView, fills it with the held ad and makes it
     * the container's only child. Returns at once when no ad is held; a null container leaves the
     * filled view unattached.
     */
    public void showAd(AppCompatActivity activity, LinearLayout nativeAdContainerLayout, int layout) {
        if (nativeAd == null) {
            return;
        }

        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return;
        }

        final NativeAdView adView = (NativeAdView) activityWeakReference.get().getLayoutInflater().inflate(layout, null);

        if (nativeAd != null && nativeAd.getResponseInfo() != null)
            Log.e("AdNativeDialog", "     unified.getMediationAdapterClassName() " + nativeAd.getResponseInfo().getMediationAdapterClassName());

        // Logs visibility at the first layout pass, then removes itself so later passes do not
        // call it again.
        adView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Log.e("AdNativeDialog", "is shown" + adView.isShown());
                adView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

        populateAdView(activityWeakReference.get(), nativeAd, adView);

        if (nativeAdContainerLayout != null) {
            nativeAdContainerLayout.removeAllViews();
            nativeAdContainerLayout.addView(adView);
        }

    }

    /**
     * Simple method to verify if a device has soft keys
     */
    public static boolean hasSoftKeys(Display d) {
        // Compares the full physical display size with the size available to the app, and any
        // shortfall in width or height counts as soft keys. Real 1080 by 1920 against 1080 by 1794
        // gives true.
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();

        d.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        d.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;


        return (realWidth - displayWidth) > 0 ||
                (realHeight - displayHeight) > 0;
    }

    /**
     * Looks up the platform dimen navigation_bar_height by name and returns it in pixels. Returns
     * 0 when the activity is null, the id lookup gives 0, or the lookup throws.
     */
    private int getNavigationBarHeight(AppCompatActivity activity) {
        WeakReference<AppCompatActivity> activityWeakReference = new WeakReference<>(activity);

        if (activityWeakReference.get() == null) {
            return 0;
        }

        Resources resources = activityWeakReference.get().getResources();
        try {
            int resourceId = resources.getIdentifier("navigation_bar_height", "dimen",
                    "android");

            if (resourceId > 0) {
                return resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {

        }
        return 0;
    }

    /**
     * Returns eight positions from 0 to lastIndex, each i * lastIndex / 7 rounded; 11 gives 0, 2,
     * 3, 5, 6, 8, 9, 11. Below 7 it returns null, since steps shorter than one would repeat
     * positions. From 7 up each step is at least one, so the positions are distinct and ascending
     * and end at lastIndex.
     */
    private int[] spreadIndices(int lastIndex) {
        int STEP_COUNT = 8;

        if (lastIndex >= STEP_COUNT - 1) {
            int[] result = new int[STEP_COUNT];

            for (int i = 0; i < result.length; i++) {
                result[i] = Math.round(i * ((float) lastIndex / (STEP_COUNT - 1)));
            }

            return result;
        }

        return null;
    }


    /**
     * Builds a new eight-element ladder, 0.00 followed by seven consecutive floors from
     * allAdPrices around index, and records index in lastFilledIndex.
     */
    private List<AdUtil.IndexedCpm> buildAdList(int index) {
        // The window keeps one floor above index on the first call or when the same position fills
        // twice running; it keeps two above when the filled position has changed.
        int size = index != lastFilledIndex && lastFilledIndex != -1 ? 3 : 2;
        lastFilledIndex = index;
        List<AdUtil.IndexedCpm> result = new ArrayList<>();
        result.add(allAdPrices.get(0));
        // Near the top, where index + size - 1 would pass position 99, the list uses the seven
        // highest floors, 30.00 to 50.00.
        if (index > allAdPrices.size() - size) {
            result.addAll(allAdPrices.subList(93, 100));
        } else {
            // Position 55 (4.00) on a first call gives 3.15 to 4.25; if position 56 (4.25) fills
            // next, the window grows to 3.45 to 4.75.
            if (index > 5) {
                if (size == 3)
                    result.addAll(allAdPrices.subList(index - 4, index + 3));
                else
                    result.addAll(allAdPrices.subList(index - 5, index + 2));
            } else {
                // Index 5 or lower, including -1 from indexOfPrice, gives the seven lowest
                // non-zero floors, 0.08 to 0.30.
                result.addAll(allAdPrices.subList(1, 8));
            }
        }

        return result;
    }


    /**
     * Linear search for the entry's position in allAdPrices; returns -1 when no entry matches.
     */
    private int indexOfPrice(AdUtil.IndexedCpm price) {
        for (int i = 0; i < allAdPrices.size(); i++) {
            if (allAdPrices.get(i).equals(price)) {
                return i;
            }
        }

        return -1;
    }

    /**
     * Ad unit string resource ids in descending floor order, so element k belongs to offset
     * adIdIndex k; onAdFailed uses only its length.
     */
    private int[] getAdIds() {
        int[] result = new int[adPriceList.size()];

        for (int i = adPriceList.size() - 1; i >= 0; i--) {
            result[adPriceList.size() - 1 - i] = adPriceList.get(i).index;
        }

        return result;
    }

    /**
     * Overwrites rungs from element 0 upward with the given positions and logs the result. The
     * positions are not sorted, so the ladder ascends only if the weights do.
     */
    private void setAdList(int[] weights) {
        for (int i = 0; i < weights.length; i++) {
            adPriceList.set(i, allAdPrices.get(weights[i]));
        }

        StringBuilder stringBuilder = new StringBuilder();

        for (AdUtil.IndexedCpm price : adPriceList) {
            stringBuilder.append(price.cpm).append(", ");
        }

        Log.e("AdNativeDialog", "remote ad list: " + stringBuilder.toString());

    }

    /**
     * Notified from onAdLoaded once nativeAd holds the new ad, at which point showAd has something
     * to display.
     */
    public interface UnifiedAdReadListener {
        void onUnifiedAdRead();
    }

    /**
     * Notified from the AdListener at the start of each load success or failure, before onAdOpened
     * or onAdFailed change the ladder or retry.
     */
    public interface AdStatusListener {
        void onAdLoaded();

        void onAdFailed();
    }

}
