/*
 * Checks that subscription setup picks a group from 1 to 3 on the first run and keeps an already
 * stored group on later runs. In both cases it hands billing the monthly and yearly products of
 * that group. Once pending main-thread work has run, the app is still not ad-free.
 */
package com.elvalia.videoeditor.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvalia.billinglib.BillingManager;
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProduct;
import com.elvalia.common.AdPolicy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SubscriptionSetupTest {

    @Test
    public void groupIsChosenOnceAndItsProductsGoToBilling() {
        Application app = RuntimeEnvironment.getApplication();
        GroupPrefs groupPrefs = new GroupPrefs(app);

        SubscriptionSetup.setupSubscriptions(app);
        int chosen = groupPrefs.getSubGroupId();
        assertTrue(chosen >= 1 && chosen <= 3);
        assertEquals(productsOf(chosen), subscriptionNames(app));

        // A stored group is kept: the next start uses it instead of choosing again.
        int stored = chosen % 3 + 1;
        // chosen % 3 + 1 always gives a different group in range: 1→2, 2→3, 3→1. The check
        // therefore proves that the stored value wins over a new choice.
        groupPrefs.setSubGroupId(stored);
        SubscriptionSetup.setupSubscriptions(app);
        assertEquals(stored, groupPrefs.getSubGroupId());
        assertEquals(productsOf(stored), subscriptionNames(app));

        // Runs pending main-thread work so anything setup posted has finished before the ad-free
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdPolicy.isAdFree(app));
    }

    private static List<String> productsOf(int group) {
        // Groups 1, 2 and 3 map to suffixes a, b and c, so group 2 gives monthly1b and yearly1b; a
        // group outside 1 to 3 throws.
        char suffix = "abc".charAt(group - 1);
        return Arrays.asList("monthly1" + suffix, "yearly1" + suffix);
    }

    /**
     * Keeps the order billing returns, since the comparison is against an ordered list.
     */
    private static List<String> subscriptionNames(Application app) {
        List<String> names = new ArrayList<>();
        for (SubscriptionProduct product : BillingManager.Companion.getInstance(app).getSubscriptions()) {
            names.add(product.getName());
        }
        return names;
    }
}
