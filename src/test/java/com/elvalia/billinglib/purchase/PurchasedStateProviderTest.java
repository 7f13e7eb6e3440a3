/*
 * Builds a PurchasedStateProvider over an in-memory Room PurchasedDatabase. It wires an in-app
 * repository and a subscription repository that share one BillingClientManager and the database's
 * DAOs. Rows written straight into the DAOs decide what isPurchased reports. An in-app row counts
 * only for its own sku, while a stored subscription flips even the empty sku to true. Queries run
 * on Schedulers.io, and the database is closed at the end.
 */
package com.elvalia.billinglib.purchase;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.room.Room;

import com.android.billingclient.api.Purchase;
import com.elvalia.billinglib.client.BillingClientManager;
import com.elvalia.billinglib.datasource.products.inapp.InAppProductDetailRemoteDataSource;
import com.elvalia.billinglib.datasource.products.subscriptions.SubscriptionProductsFetcher;
import com.elvalia.billinglib.datasource.purchased.PurchasedDatabase;
import com.elvalia.billinglib.datasource.purchased.billing.PurchaseManager;
import com.elvalia.billinglib.datasource.purchased.dao.InAppPurchasedEntity;
import com.elvalia.billinglib.datasource.purchased.dao.PurchasedRepository;
import com.elvalia.billinglib.datasource.purchased.flow.PurchaseFlowManager;
import com.elvalia.billinglib.datasource.purchased.mapper.PurchasedItemMapper;
import com.elvalia.billinglib.datasource.purchased.storage.PurchasedItem;
import com.elvalia.billinglib.purchased.inapp.InAppPurchasedRepository;
import com.elvalia.billinglib.repository.purchased.subscription.SubscriptionPurchasedRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchasedStateProviderTest {

    @Test
    public void anySubscriptionRowOrTheItemsPurchasedInAppRowCountsAsPurchased() {
        Application app = RuntimeEnvironment.getApplication();
        // allowMainThreadQueries lets the test thread insert rows directly.
        PurchasedDatabase db = Room.inMemoryDatabaseBuilder(app, PurchasedDatabase.class)
                .allowMainThreadQueries().build();
        BillingClientManager client = BillingClientManager.Companion.getInstance(app);
        // The two repositories come from different packages and share simple names with other
        // classes, hence the fully qualified names.
        PurchasedStateProvider provider = new PurchasedStateProvider(
                Collections.emptyList(),
                new InAppPurchasedRepository(
                        new PurchaseManager(client, new InAppProductDetailRemoteDataSource(client)),
                        new PurchasedRepository(db.purchasedDao()),
                        new PurchasedItemMapper()),
                new SubscriptionPurchasedRepository(
                        new PurchaseFlowManager(client, new SubscriptionProductsFetcher(client)),
                        new com.elvalia.billinglib.datasource.purchased.storage.SubscriptionPurchasedRepository(db.subscriptionDao()),
                        new com.elvalia.billinglib.datasource.purchased.mapper2.PurchasedItemMapper()));

        db.purchasedDao().insert(Collections.singletonList(new InAppPurchasedEntity(
                "order-1", "sticker_pack", "token-1", false, 1L, Purchase.PurchaseState.PURCHASED)));
        // blockingFirst takes only the first value, which must already be true for the sku of the
        // inserted row.
        assertTrue(provider.isPurchased("sticker_pack").subscribeOn(Schedulers.io()).blockingFirst());

        // Another item's in-app row does not count; a stored subscription then flips the live flag.
        TestObserver<Boolean> adFree = provider.isPurchased("")
                .subscribeOn(Schedulers.io()).takeUntil(purchased -> purchased).test();
        // The first value for the empty sku must be false: the sticker_pack in-app row does not
        // count, and no subscription row exists yet.
        adFree.awaitCount(1);
        adFree.assertValueAt(0, false);
        db.subscriptionDao().insertPurchasedItems(Collections.singletonList(new PurchasedItem(
                "order-2", "monthly1a", "token-2", true, 2L, Purchase.PurchaseState.PURCHASED, true)));
        // The five-second bound turns a query that never emits true into a failed assertion
        // instead of a hang.
        assertTrue(adFree.awaitTerminalEvent(5, TimeUnit.SECONDS));
        adFree.assertComplete();
        // The last value is the true that ended the stream.
        assertTrue(adFree.values().get(adFree.values().size() - 1));
        db.close();
    }
}
