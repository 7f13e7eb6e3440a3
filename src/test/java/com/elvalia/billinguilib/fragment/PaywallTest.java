/*
 * Drives the paywall that SubscriptionFragment hosts in android.R.id.content through PaywallHost.
 * start builds the activity and resets the billing singletons, settle pumps the main looper until
 * a condition holds, and screen returns the child screen that has a view. The purchase and close
 * callbacks given to showSubscription feed the results list and the closed counter. Tests check
 * these alongside AdPolicy.isAdFree and PurchasedDatabase rows. PlayStorePurchases.hold makes the
 * client report a purchase, and the @After method clears it and resets animations.
 */
package com.elvalia.billinguilib.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStorePurchases;
import com.elvalia.billinglib.BillingManager;
import com.elvalia.billinglib.ProductType;
import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinglib.PurchaseResultData;
import com.elvalia.billinglib.Resource2;
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.b.PromoteTrialManager;
import com.elvalia.billinguilib.binding.AbstractOnboardingBinding;
import com.elvalia.billinguilib.binding.AbstractPurchaseProductBinding;
import com.elvalia.billinguilib.events.SubscriptionLaunchType;
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingFragment;
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData;
import com.elvalia.billinguilib.fragment.purchase.Feature;
import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragment;
import com.elvalia.billinguilib.fragment.purchase.PurchaseViewModel;
import com.elvalia.common.AdPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaywallTest {

    /**
     * Results passed to the paywall's purchase callback, in order; JUnit makes a new instance per
     * test, so it starts empty.
     */
    private final List<PurchaseResult> results = new ArrayList<>();
    /**
     * Counts calls to the close callback across every paywall one test opens.
     */
    private int closed;

    private void showPaywall(AppCompatActivity activity, OnBoardingStrategy strategy) {
        // Opens the main launch type with the given onboarding strategy. Both lambdas return Unit
        // because the callbacks are Kotlin functions.
        SubscriptionFragment.Companion.showSubscription(activity.getSupportFragmentManager(), android.R.id.content,
                new SubscriptionConfig(SubscriptionLaunchType.createMain(), strategy, null),
                result -> {
                    results.add(result);
                    return kotlin.Unit.INSTANCE;
                },
                () -> {
                    closed++;
                    return kotlin.Unit.INSTANCE;
                });
    }

    @After
    public void finish() {
        PaywallHost.finish();
        PlayStorePurchases.clear();
    }

    private AbstractPurchaseProductBinding showProducts(AppCompatActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        showPaywall(activity, OnBoardingStrategy.DONT_ONBOARD);
        // Waits first for the purchase screen to have a view, then for its state to exist with the
        // product list out of loading, so callers get a finished list.
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
        AbstractPurchaseProductBinding binding =
                DataBindingUtil.getBinding(PaywallHost.screen(fm, android.R.id.content).requireView());
        PaywallHost.settle(() -> binding.getPurchaseProductState() != null
                && !binding.getPurchaseProductState().getProductListDataResource().isLoading());
        return binding;
    }

    /** Job: the paywall lists the client's products, selects one, buys it (cancelled), restores and closes, unpaid. */
    @Test
    public void paywallListsProductsAndAPurchaseFlowEndsCancelledUnpaid() {
        AppCompatActivity activity = PaywallHost.start();
        FragmentManager fm = activity.getSupportFragmentManager();
        AbstractPurchaseProductBinding binding = showProducts(activity);

        // One row per subscription the billing manager offers; the yearly plan is chosen first.
        assertTrue(binding.getPurchaseProductState().getProductListDataResource().isSuccess());
        assertEquals(View.GONE, binding.cardViewSubscription.getVisibility());
        ViewGroup rows = binding.purchasableProductListView.findViewById(R.id.secondList);
        // Four rows appear and yearly is selected first. A click on row 0 selects weekly, so row 0
        // holds the weekly plan.
        assertEquals(4, rows.getChildCount());
        // Taken from the activity's store, so it is the same instance the row click updates.
        PurchaseViewModel viewModel = new ViewModelProvider(activity).get(PurchaseViewModel.class);
        assertEquals("yearly", viewModel.getSelectedItem().getSkuDetail().getSku());
        PaywallHost.click(rows.getChildAt(0));
        assertEquals("weekly", viewModel.getSelectedItem().getSkuDetail().getSku());

        // The flow that continue starts for the selected product (the button's path is the next
        // test's) ends cancelled on the stand-in: no result, still unpaid.
        Application app = RuntimeEnvironment.getApplication();
        // The first emitted value precedes the outcome, so the wait is for a second value, whose
        // data must be CANCELLED.
        TestObserver<Resource2<PurchaseResultData>> flow = BillingManager.Companion.getInstance(app)
                .launchBillingFlow(activity, viewModel.getSelectedItem().getSkuDetail(), ProductType.SUBSCRIPTION).test();
        PaywallHost.settle(() -> flow.valueCount() > 1);
        assertEquals(PurchaseResult.CANCELLED, flow.values().get(1).getData().getPurchaseResult());
        assertTrue(results.isEmpty());
        // A cancelled flow gives the result callback nothing and leaves the app not ad-free.
        assertFalse(AdPolicy.isAdFree(app));

        // Restore finds nothing to restore: it says so and the user stays unpaid.
        PaywallHost.click(binding.textViewRestore);
        // Restore is done once the latest toast shows the subscription_restored text.
        PaywallHost.settle(() -> app.getString(R.string.subscription_restored).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(results.isEmpty());

        // Back closes the paywall; so does the close button of a new one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back removes SubscriptionFragment from the container and calls the close callback once.
        PaywallHost.settle(() -> fm.findFragmentById(android.R.id.content) == null);
        assertEquals(1, closed);
        showPaywall(activity, OnBoardingStrategy.DONT_ONBOARD);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
        // The click's own looper idle is enough: the container is empty and closed reaches 2
        // without settling.
        PaywallHost.click(PaywallHost.screen(fm, android.R.id.content).requireView().findViewById(R.id.buttonCancel));
        assertNull(fm.findFragmentById(android.R.id.content));
        assertEquals(2, closed);
        assertFalse(AdPolicy.isAdFree(app));
    }

    /** Job: a purchase the client reports is stored, makes the user pro, is acknowledged and is read back after a restart. */
    @Test
    public void reportedPurchaseIsStoredAcknowledgedAndReadBackAfterARestart() {
        Application app = RuntimeEnvironment.getApplication();
        AppCompatActivity activity = PaywallHost.start();
        AbstractPurchaseProductBinding binding = showProducts(activity);
        assertFalse(AdPolicy.isAdFree(app));

        // The user buys the weekly plan: the client's flow reports its purchase.
        PlayStorePurchases.hold(BillingClient.SkuType.SUBS, "weekly", "token-1");
        PaywallHost.click(((ViewGroup) binding.purchasableProductListView.findViewById(R.id.secondList)).getChildAt(0));
        // Clicking layoutSubscriptionInfo buys the selected row; the wait ends once the callback
        // has received PURCHASED.
        PaywallHost.click(binding.layoutSubscriptionInfo);
        PaywallHost.settle(() -> results.contains(PurchaseResult.PURCHASED));
        assertTrue(AdPolicy.isAdFree(app));
        // The row is written on io threads, so the test waits for a non-empty list before reading
        // its sku.
        PaywallHost.settle(() -> !PurchasedDatabase.Companion.getDatabase(app).subscriptionDao()
                .getPurchasedItems().subscribeOn(Schedulers.io()).blockingGet().isEmpty());
        assertEquals("weekly", PurchasedDatabase.Companion.getDatabase(app).subscriptionDao()
                .getPurchasedItems().subscribeOn(Schedulers.io()).blockingGet().get(0).getSku());

        // A restart reads the stored purchase back before the client answers, then acknowledges it.
        AdPolicy.updateAdState(app, false);
        PaywallHost.restartBilling();
        assertTrue(BillingManager.Companion.getInstance(app).isItemPurchased("").blockingFirst());
        // Acknowledging token-1 and restoring ad-free happen later, so both are awaited together.
        PaywallHost.settle(() -> PlayStorePurchases.isAcknowledged("token-1") && AdPolicy.isAdFree(app));
    }

    /** Job: forced onboarding pages through the configured items, then continue leads to the purchase screen. */
    @Test
    public void onboardingPagesThroughTheConfigThenShowsPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        List<OnBoardingItemData> pages = new ArrayList<>();
        pages.add(new OnBoardingItemData(R.drawable.feature1, R.string.feature_title1, R.string.feature_title2));
        pages.add(new OnBoardingItemData(R.drawable.feature2, R.string.feature_title3, R.string.feature_title4));
        pages.add(new OnBoardingItemData(R.drawable.feature3, R.string.feature_title5, R.string.feature_title6));
        // Three pages and one feature are configured before the paywall opens, so onboarding shows
        // these.
        PromoteTrialManager.INSTANCE.configure(app, R.drawable.purchase_cover, pages,
                List.of(new Feature(R.drawable.feature1, "No ads")));
        AppCompatActivity activity = PaywallHost.start();
        FragmentManager fm = activity.getSupportFragmentManager();
        showPaywall(activity, OnBoardingStrategy.FORCE_ONBOARD);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof OnBoardingFragment);
        AbstractOnboardingBinding binding =
                DataBindingUtil.getBinding(PaywallHost.screen(fm, android.R.id.content).requireView());

        assertEquals(3, binding.viewPagerOnBoarding.getAdapter().getCount());
        assertEquals(3, binding.pageIndicatorView.getCount());
        // Two continues move from page 0 to page 2, the last, whose texts include feature_title5.
        PaywallHost.click(binding.layoutContinue);
        PaywallHost.click(binding.layoutContinue);
        assertEquals(2, binding.viewPagerOnBoarding.getCurrentItem());
        assertTrue(com.elvalia.dialogslib.DialogHost.texts(binding.viewPagerOnBoarding).contains(app.getString(R.string.feature_title5)));

        // Continue on the last page replaces onboarding with the purchase screen.
        PaywallHost.click(binding.layoutContinue);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
    }
}
