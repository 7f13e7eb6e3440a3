/*
 * Opens the three subscription screens under Robolectric against the PlayStorePurchases test
 * store. Before each test, the subscription manager is initialised and the main looper drained;
 * after each test, held purchases are cleared. Each test checks the price texts, then holds a
 * purchase for one product before clicking that plan so the click completes it. The first test
 * also shows that a click with nothing held leaves the screen open. The tests then check the
 * activity result code and the sub extra, or the callbacks a hosting activity receives.
 */
package com.elvalia.subscriptionlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PlayStorePurchases;
import com.elvalia.common.AdPolicy;
import com.elvalia.subscriptionlib.billing.SubscriptionManager;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscribeScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** The screens read the plans the manager fetched before they open. */
    @Before
    public void connect() {
        FirebaseApp.initializeApp(app);
        // idle delivers the work the manager's init posted to the main looper, so the screens find
        // their prices as soon as they open.
        SubscriptionManager.getInstance().init(app);
        idle();
    }

    @After
    public void clear() {
        // Clears held and acknowledged purchases, so a purchase held in one test cannot complete a
        // click in the next.
        PlayStorePurchases.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks, then drains the main looper, so posted billing callbacks and finish calls have run
     * before the caller asserts.
     */
    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Job: SubscribeActivity shows the plans, a cancelled flow keeps it open, a purchase returns -2 with "sub", "one time" -1. */
    @Test
    public void subscribeActivityShowsPlansAndReturnsItsResults() {
        ActivityController<SubscribeActivity> controller = Robolectric.buildActivity(SubscribeActivity.class).setup();
        SubscribeActivity activity = controller.get();
        // Every plan is priced at $0.99, so the monthly and yearly totals are four and twelve
        // times that: $3.96 and $11.88.
        assertEquals(app.getString(R.string.sub_weekly, "$0.99"), text(activity, R.id.tv_weekly_price));
        assertEquals(app.getString(R.string.sub_monthly, "$0.99", "$3.96"), text(activity, R.id.tv_monthly_price));
        assertEquals(app.getString(R.string.sub_yearly, "$0.99", "$11.88"), text(activity, R.id.tv_yearly_price));
        assertEquals("3 " + app.getString(R.string.free), text(activity, R.id.btn_week));

        // Nothing is held for yearly, so the flow ends without a purchase: the screen stays open
        // and the app is not ad-free.
        click(activity.findViewById(R.id.tv_yearly_price));
        assertFalse(activity.isFinishing());
        assertFalse(AdPolicy.isAdFree(app));

        PlayStorePurchases.hold(BillingClient.SkuType.SUBS, "monthly", "token-m");
        click(activity.findViewById(R.id.tv_monthly_price));
        // A completed subscription finishes the activity with result -2 and marks the app ad-free;
        // the purchase token is acknowledged only after the next looper drain.
        assertTrue(activity.isFinishing());
        assertEquals(-2, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("sub", false));
        assertTrue(AdPolicy.isAdFree(app));
        idle();
        assertTrue(PlayStorePurchases.isAcknowledged("token-m"));
        controller.destroy();

        ActivityController<SubscribeActivity> other = Robolectric.buildActivity(SubscribeActivity.class).setup();
        // A fresh activity is needed because the first one has finished; the one-time button
        // returns -1.
        click(other.get().findViewById(R.id.tv_one_time));
        assertEquals(-1, shadowOf(other.get()).getResultCode());
        other.destroy();
    }

    /** Job: SubscribeActivityNew builds its screen from the bundled JSON with the plans; a yearly purchase returns 1908 with "sub". */
    @Test
    public void subscribeActivityNewBuildsItsLayoutFromJsonAndReturnsItsResult() {
        ActivityController<SubscribeActivityNew> controller = Robolectric.buildActivity(SubscribeActivityNew.class).setup();
        idle();
        // views holds the views built from the bundled JSON layout, so the test reads them
        // directly rather than by id.
        SubscribeActivityNew.DynamicViews views = controller.get().views;
        assertEquals("$0.99 / year", views.yearlyPrice.getText().toString());
        assertEquals("$0.99 / month", views.monthlyPrice.getText().toString());
        assertEquals("Try 3 days free", views.yearButton.getText().toString());

        PlayStorePurchases.hold(BillingClient.SkuType.SUBS, "yearly", "token-y");
        click(views.yearlyPrice);
        // This screen returns 1908 on a purchase, not the -2 that SubscribeActivity returns.
        assertEquals(1908, shadowOf(controller.get()).getResultCode());
        assertTrue(shadowOf(controller.get()).getResultIntent().getBooleanExtra("sub", false));
        controller.destroy();
    }

    /** Job: SubscribeFragment shows the plans inside a host and reports a purchase and the close button. */
    @Test
    public void subscribeFragmentReportsPurchaseAndCloseToItsHost() {
        // The host is built without setup so its theme can be set first, since AppCompat views
        // need an AppCompat theme when they are inflated.
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        AppCompatActivity host = controller.setup().get();
        List<String> events = new ArrayList<>();
        SubscribeFragment fragment = new SubscribeFragment();
        fragment.setCallback(new SubscribeFragment.Callback() {
            @Override
            public void onSuccess() {
                events.add("success");
            }

            @Override
            public void onClose() {
                events.add("close");
            }
        });
        // commitNow attaches the fragment synchronously, so its views can be read right after.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(app.getString(R.string.sub_monthly2, "$0.99"), text(host, R.id.tv_monthly_price));
        // The yearly text is the free-trial line, a line break, then the sub_weekly text for $0.99
        // with the yearly total $11.88 in brackets.
        assertEquals("7 " + app.getString(R.string.free) + System.lineSeparator()
                + app.getString(R.string.sub_weekly, "$0.99") + " ($11.88)", text(host, R.id.tv_yearly_price));

        PlayStorePurchases.hold(BillingClient.SkuType.SUBS, "yearly", "token-y");
        click(host.findViewById(R.id.tv_yearly_price));
        click(host.findViewById(R.id.close));
        // The purchase callback fires before the close callback, each once, in the order of the
        // clicks.
        assertEquals(List.of("success", "close"), events);
        controller.destroy();
    }
}
