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

import com.android.billingclient.api.SkuDetails;
import com.elvalia.billinglib.BillingManager;
import com.elvalia.billinglib.ProductType;
import com.elvalia.billinglib.PurchaseResult;
import com.elvalia.billinglib.PurchaseResultData;
import com.elvalia.billinglib.Resource2;
import com.elvalia.billinguilib.R;
import com.elvalia.billinguilib.b.PromoteTrialManager;
import com.elvalia.billinguilib.binding.AbstractOnboardingBinding;
import com.elvalia.billinguilib.binding.AbstractPurchaseProductBinding;
import com.elvalia.billinguilib.events.SubscriptionLaunchType;
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingFragment;
import com.elvalia.billinguilib.fragment.onboarding.OnBoardingItemData;
import com.elvalia.billinguilib.fragment.purchase.Feature;
import com.elvalia.billinguilib.fragment.purchase.PurchaseProductFragment;
import com.elvalia.common.AdPolicy;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PaywallTest {

    private final List<PurchaseResult> results = new ArrayList<>();
    private int closed;

    private void showPaywall(AppCompatActivity activity, OnBoardingStrategy strategy) {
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

    /** Job: the paywall on the billing stand-in shows billing as unavailable, stays unpaid, and closes. */
    @After
    public void finish() {
        PaywallHost.finish();
    }

    @Test
    public void paywallWithoutPlayBillingStaysUnpaidAndCloses() {
        AppCompatActivity activity = PaywallHost.start();
        FragmentManager fm = activity.getSupportFragmentManager();
        showPaywall(activity, OnBoardingStrategy.DONT_ONBOARD);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
        AbstractPurchaseProductBinding binding =
                DataBindingUtil.getBinding(PaywallHost.screen(fm, android.R.id.content).requireView());

        // No product details come: the unavailable card shows and no product row is listed.
        PaywallHost.settle(() -> binding.getPurchaseProductState() != null
                && !binding.getPurchaseProductState().getProductListDataResource().isLoading());
        assertTrue(binding.getPurchaseProductState().getProductListDataResource().isError());
        assertEquals(View.VISIBLE, binding.cardViewSubscription.getVisibility());
        assertEquals(0, ((ViewGroup) binding.purchasableProductListView.findViewById(R.id.secondList)).getChildCount());

        // Continue with nothing to buy does nothing; a purchase flow ends cancelled, never purchased.
        PaywallHost.click(binding.layoutSubscriptionInfo);
        Application app = RuntimeEnvironment.getApplication();
        // The flow's result subject is subscribed on an io thread while the stand-in answers at once
        // on the main thread: io runs in place here so the answer can't come before the subscription.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        TestObserver<Resource2<PurchaseResultData>> flow = BillingManager.Companion.getInstance(app)
                .launchBillingFlow(activity, skuDetails("{\"productId\":\"yearly\"}"), ProductType.SUBSCRIPTION).test();
        RxJavaPlugins.setIoSchedulerHandler(null);
        PaywallHost.settle(() -> flow.valueCount() > 0);
        assertEquals(PurchaseResult.CANCELLED, flow.values().get(0).getData().getPurchaseResult());
        assertTrue(results.isEmpty());
        assertFalse(AdPolicy.isAdFree(app));

        // Back closes the paywall; so does the close button of a new one.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        PaywallHost.settle(() -> fm.findFragmentById(android.R.id.content) == null);
        assertEquals(1, closed);
        showPaywall(activity, OnBoardingStrategy.DONT_ONBOARD);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
        PaywallHost.click(PaywallHost.screen(fm, android.R.id.content).requireView().findViewById(R.id.buttonCancel));
        assertNull(fm.findFragmentById(android.R.id.content));
        assertEquals(2, closed);
        assertFalse(AdPolicy.isAdFree(app));
    }

    /** Job: forced onboarding pages through the configured items, then continue leads to the purchase screen. */
    @Test
    public void onboardingPagesThroughTheConfigThenShowsPurchase() {
        Application app = RuntimeEnvironment.getApplication();
        List<OnBoardingItemData> pages = new ArrayList<>();
        pages.add(new OnBoardingItemData(R.drawable.feature1, R.string.feature_title1, R.string.feature_title2));
        pages.add(new OnBoardingItemData(R.drawable.feature2, R.string.feature_title3, R.string.feature_title4));
        pages.add(new OnBoardingItemData(R.drawable.feature3, R.string.feature_title5, R.string.feature_title6));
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
        PaywallHost.click(binding.layoutContinue);
        PaywallHost.click(binding.layoutContinue);
        assertEquals(2, binding.viewPagerOnBoarding.getCurrentItem());
        assertTrue(com.elvalia.dialogslib.DialogHost.texts(binding.viewPagerOnBoarding).contains(app.getString(R.string.feature_title5)));

        PaywallHost.click(binding.layoutContinue);
        PaywallHost.settle(() -> PaywallHost.screen(fm, android.R.id.content) instanceof PurchaseProductFragment);
    }

    private static SkuDetails skuDetails(String json) {
        try {
            return new SkuDetails(json);
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
