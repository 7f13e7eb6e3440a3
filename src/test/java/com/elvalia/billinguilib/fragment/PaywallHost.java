package com.elvalia.billinguilib.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elvalia.billinglib.BillingManager;
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.function.BooleanSupplier;

/** Hosts the paywall screens in a plain themed activity, as no built screen of the app opens them yet. */
public final class PaywallHost {
    private PaywallHost() {
    }

    public static AppCompatActivity start() {
        restartBilling();
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        // The screens pulse their buttons forever: Robolectric's own animation runner would step
        // that endlessly, the platform steps it only while drawing.
        ShadowView.setUseRealViewAnimations(true);
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        return controller.setup().get();
    }

    /** Drops the billing singletons, as a new process would; each test starts anew with them. */
    public static void restartBilling() {
        clearSingleton(BillingManager.class);
        clearSingleton(PurchasedDatabase.class);
    }

    /** Call after each test: the animation setting is process-wide. */
    public static void finish() {
        ShadowView.setUseRealViewAnimations(false);
    }

    private static void clearSingleton(Class<?> type) {
        try {
            for (Field field : type.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) && field.getType() == type) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (Rx io work finishes on its own threads) until the condition holds. */
    public static void settle(BooleanSupplier condition) {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("condition not reached", condition.getAsBoolean());
    }

    /** The screen SubscriptionFragment shows in its container, once it has a view. */
    public static Fragment screen(FragmentManager fm, int containerId) {
        Fragment host = fm.findFragmentById(containerId);
        if (!(host instanceof SubscriptionFragment) || host.getView() == null) {
            return null;
        }
        Fragment screen = host.getChildFragmentManager().findFragmentById(com.elvalia.billinguilib.R.id.containerSubscription);
        return screen == null || screen.getView() == null ? null : screen;
    }

    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
