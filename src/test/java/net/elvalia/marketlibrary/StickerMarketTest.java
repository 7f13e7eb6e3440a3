/*
 * Drives the sticker market on a Robolectric activity against a MockWebServer that serves the
 * market list, each pack's collections and any images. The first test works through the market
 * screen and checks each pack kind's outcome in the collection DAO. The second calls the library
 * directly to show that a pack with two collections stays loading until both are saved, turns to
 * an error when one fails, and succeeds on a retry. Each test sets the host property and resets
 * the library before building the activity.
 */
package net.elvalia.marketlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.android_core.data.Status;
import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.picasso.PicassoProvider;
import com.elvalia.stickerlibdata.StickerCatalogueTest;
import com.elvalia.stickerlibdata.StickerLibConfig;
import com.elvalia.stickerlibdata.StickerLibrary;
import com.elvalia.stickerlibdata.StickerLibraryReset;
import com.elvalia.stickerlibdata.data.AppType;
import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.market.StickerMarketEntity;
import com.elvalia.stickerlibdata.repository.fetching.FetchingDataCache;
import com.google.firebase.FirebaseApp;

import net.elvalia.marketlibrary.databinding.StickerDetailBindingBase;
import net.elvalia.marketlibrary.databinding.StickerItemBinding;
import net.elvalia.marketlibrary.ui.MarketFragment;
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration;
import net.elvalia.marketlibrary.ui.MarketType;
import net.elvalia.marketlibrary.ui.detail.sticker.StickerMarketDetailFragment;
import net.elvalia.marketlibrary.ui.model.MarketDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The sticker market as the market screen hosts it, for an unpaid user, on a market served by a
 * MockWebServer that the catalogue setting points at: a free pack downloads, a rewarded one after
 * its rewarded ad, and a pro one sends to the paywall.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerMarketTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Set in each test and used by openDetail and downloaded, so those helpers need the activity
     * built first.
     */
    private AppCompatActivity activity;

    @After
    public void tearDown() throws Exception {
        System.clearProperty("host.cdn.example");
        server.shutdown();
    }

    /**
     * Builds a market entry g<id> with the given availability under the fontAvailableType key and
     * a photo category from StickerCatalogueTest tied to collectionId. For example, pack("7",
     * "free", 101) gives group g7, whose download shows up as collection 101.
     */
    private String pack(String id, String type, int collectionId) {
        return "{\"marketGroupId\":\"g" + id + "\",\"marketGroupPreviewImage\":\"" + server.url("/preview.png")
                + "\",\"marketDetailCoverImage\":\"" + server.url("/cover.png") + "\",\"fontAvailableType\":\"" + type
                + "\",\"stickerCategory\":" + StickerCatalogueTest.category(id, Integer.parseInt(id), "photo", "null", collectionId) + "}";
    }

    @Test
    public void packsDownloadByTheirKind() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/sticker_market.json")) {
                    // Answered after the stored (empty) market has been listed, as a real network would.
                    return new MockResponse().setBody("[" + pack("7", "free", 101) + "," + pack("8", "rewarded", 102) + ","
                            + pack("9", "pro", 103) + "]").setBodyDelay(1, TimeUnit.SECONDS);
                }
                if (path.contains("/collection/")) {
                    // Takes the id between the last slash and the five-character .json ending, so
                    // /collection/101.json gives 101.
                    int id = Integer.parseInt(path.substring(path.lastIndexOf('/') + 1, path.length() - 5));
                    return new MockResponse().setBody(StickerCatalogueTest.collection(server, id, 2));
                }
                // Any other path, such as a preview or sticker image, gets a placeholder text
                // body.
                return new MockResponse().setBody("image " + path);
            }
        });
        server.start();
        System.setProperty("host.cdn.example", server.url("").toString().replaceAll("/$", ""));
        StickerLibraryReset.forgetLibrary();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirebaseApp.initializeApp(activity.getApplication());
        PicassoProvider.initialize(activity);
        // The photo-only configuration matches the photo category each pack is built with.
        StickerLibConfig.setConfiguration(new StickerLibConfig.Configuration(Collections.singletonList(AppType.PHOTO)));
        FrameLayout root = new FrameLayout(activity);
        root.setId(2001);
        activity.setContentView(root);
        MarketFragment market = MarketFragment.Companion.newInstance(
                new MarketFragmentConfiguration(Collections.singletonList(MarketType.STICKER)));
        // Collects the packs the market hands on for use; the lambda returns Unit.INSTANCE as a
        // Kotlin function must.
        List<MarketDetailModel> applied = new ArrayList<>();
        market.setDetailSelectedListener(model -> {
            applied.add(model);
            return kotlin.Unit.INSTANCE;
        });
        activity.getSupportFragmentManager().beginTransaction().add(2001, market).commitNow();

        // The three packs are listed, none downloaded.
        waitFor(() -> find(root, RecyclerView.class) != null && ((RecyclerView) find(root, RecyclerView.class)).getChildCount() == 3);
        RecyclerView list = (RecyclerView) find(root, RecyclerView.class);

        // Free: the detail screen downloads it, then hands it on to be applied.
        StickerDetailBindingBase free = openDetail(list, 0);
        // On the free pack, the first click of the action downloads collection 101; the second
        // click, once that collection is saved, hands g7 to the listener.
        free.actionContainer.performClick();
        waitFor(() -> downloaded().contains(101));
        free.actionContainer.performClick();
        waitFor(() -> !applied.isEmpty());
        assertEquals("g7", applied.get(0).getGroupId());
        // The list shows the pack as downloaded.
        waitFor(() -> ((StickerItemBinding) DataBindingUtil.getBinding(list.getChildAt(0))).getSticker().isDownloaded());

        // Rewarded: downloaded once the rewarded ad has been watched.
        StickerDetailBindingBase rewarded = openDetail(list, 1);
        // Waiting on collection 102 shows that the rewarded pack was downloaded after this single
        // click.
        rewarded.actionContainer.performClick();
        waitFor(() -> downloaded().contains(102));
        // Pops the rewarded detail screen off the back stack at once, returning to the list before
        // the next pack is opened.
        activity.getSupportFragmentManager().popBackStackImmediate();

        // Pro, unpaid: the paywall opens and nothing is downloaded.
        StickerDetailBindingBase pro = openDetail(list, 2);
        pro.actionContainer.performClick();
        // The paywall scrolls its feature list for ever, so the main looper is not idled after this.
        activity.getSupportFragmentManager().executePendingTransactions();
        // The paywall lands in the subscription container, and the pro pack's collection 103 is
        // never saved.
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.subscriptionContainer) instanceof SubscriptionFragment);
        assertFalse(downloaded().contains(103));
    }

    @Test
    public void aPackSucceedsOnceAllItsCollectionsAreSavedAndAFailedOneCanBeRetried() throws Exception {
        // Counts requests for collection 202 so that only the first one fails.
        AtomicInteger slowCollectionRequests = new AtomicInteger();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.endsWith("/sticker_market.json")) {
                    // Splices a second collection, 202, into pack g7's category just before its
                    // categoryIndex key, so g7 needs both 201 and 202. This relies on category()
                    // writing its collection list right before that key.
                    return new MockResponse().setBody("[" + pack("7", "free", 201).replace("}],\"categoryIndex\"",
                            "},{\"collectionId\":202,\"collectionFolderName\":\"pack7\",\"isNew\":true}],\"categoryIndex\"") + "]");
                }
                // getAndIncrement returns 0 only for the first request, which gets a 500 after a
                // one-second header delay; every later request gets the collection.
                if (path.endsWith("/202.json")) {
                    // The pack's second collection answers late, and fails the first time.
                    return slowCollectionRequests.getAndIncrement() == 0
                            ? new MockResponse().setResponseCode(500).setHeadersDelay(1, TimeUnit.SECONDS)
                            : new MockResponse().setBody(StickerCatalogueTest.collection(server, 202, 2));
                }
                if (path.endsWith("/201.json")) {
                    return new MockResponse().setBody(StickerCatalogueTest.collection(server, 201, 2));
                }
                return new MockResponse().setBody("image " + path);
            }
        });
        server.start();
        System.setProperty("host.cdn.example", server.url("").toString().replaceAll("/$", ""));
        StickerLibraryReset.forgetLibrary();
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirebaseApp.initializeApp(activity.getApplication());
        StickerLibConfig.setConfiguration(new StickerLibConfig.Configuration(Collections.singletonList(AppType.PHOTO)));
        // This test skips the screen and works through the library directly.
        StickerLibrary library = StickerLibrary.Companion.getInstance(activity);
        // Waits up to ten seconds for a successful market result holding the one pack;
        // blockingFirst throws if the timeout passes.
        StickerMarketEntity pack = library.getMarketItems().filter(it -> it.isSuccess() && it.getData().size() == 1)
                .timeout(10, TimeUnit.SECONDS).blockingFirst().getData().get(0);
        FetchingDataCache results = library.getMarketRepository();

        library.downloadMarketItem(pack);
        waitFor(() -> downloaded().contains(201));
        // While 201 is saved, 202's answer is still held back by its one-second delay. After 300
        // ms the pack must therefore still be loading, which shows that one saved collection is
        // not enough.
        Thread.sleep(300);
        assertEquals(Status.LOADING, results.getResult("g7").getStatus());
        // The delayed 500 then turns g7's result into an error.
        waitFor(() -> results.getResult("g7").isError());

        // The failed pack is downloaded again, this time whole.
        library.downloadMarketItem(pack);
        // The retry gets 202's real answer, so g7 succeeds and 202 is now saved.
        waitFor(() -> results.getResult("g7").isSuccess());
        assertTrue(downloaded().contains(202));
    }

    /**
     * Clicks the list item at position and waits until the detail container holds a sticker detail
     * fragment whose view exists. It then returns that view's data binding; the view check matters
     * because the binding is read from it.
     */
    private StickerDetailBindingBase openDetail(RecyclerView list, int position) throws InterruptedException {
        StickerItemBinding item = DataBindingUtil.getBinding(list.getChildAt(position));
        item.rootLayout.performClick();
        FragmentManager fragments = activity.getSupportFragmentManager();
        waitFor(() -> fragments.findFragmentById(R.id.marketDetailContainer) instanceof StickerMarketDetailFragment
                && fragments.findFragmentById(R.id.marketDetailContainer).getView() != null);
        Fragment detail = fragments.findFragmentById(R.id.marketDetailContainer);
        return DataBindingUtil.getBinding(detail.getView());
    }

    /**
     * Reads the current ids of saved collections once through blockingFirst, so each call gives
     * waitFor a fresh snapshot to poll.
     */
    private List<Integer> downloaded() {
        return DBServiceLocator.INSTANCE.getDatabase(activity).getStickerCollectionDao()
                .getDownloadedStickerCollectionIds().blockingFirst();
    }

    /**
     * Polls as in the font test: up to 300 rounds of idling the main looper for 20 ms and sleeping
     * 20 ms, then a final assert.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search that returns the first view of the given type, the start view included,
     * or null.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
