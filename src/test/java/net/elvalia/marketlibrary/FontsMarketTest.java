/*
 * Drives the font market end to end on a Robolectric activity, against a catalogue with one free
 * pack of two fonts served by a MockWebServer. The pack is downloaded from its list button, both
 * fonts are checked in the saved-font database, and the pack's detail screen hands the pack to the
 * selection listener. The host property is set and the process-wide font manager and database are
 * nulled before the fragment is added, so they are built again while the property points at this
 * server. waitFor polls between steps because network, database and UI work finish asynchronously.
 */
package net.elvalia.marketlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.fontslib.FontsManager;
import com.elvalia.fontslib.db.SavedFont;
import com.elvalia.fontslib.db.SavedFontDatabaseProvider;
import com.elvalia.picasso.PicassoProvider;
import com.google.firebase.FirebaseApp;

import net.elvalia.marketlibrary.ui.MarketFragment;
import net.elvalia.marketlibrary.ui.MarketFragmentConfiguration;
import net.elvalia.marketlibrary.ui.MarketType;
import net.elvalia.marketlibrary.ui.detail.fonts.FontMarketDetailFragment;
import net.elvalia.marketlibrary.ui.model.MarketDetailModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The font market as the market screen hosts it, on a font catalogue and font files served by a
 * MockWebServer that the font host setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FontsMarketTest {

    private final MockWebServer server = new MockWebServer();

    /**
     * Clears the host property and stops the server after each test so neither carries over into
     * another test.
     */
    @After
    public void tearDown() throws Exception {
        System.clearProperty("fontslib.fonts.url");
        server.shutdown();
    }

    /**
     * Builds one free catalogue font entry whose file URI points at /files/<id>.ttf on this
     * server; for example, f1 gets /files/f1.ttf.
     */
    private String font(String id) {
        return "{\"fontId\":\"" + id + "\",\"fontName\":\"Font " + id + "\",\"fontAvailableType\":\"free\",\"fontUri\":\""
                + server.url("/files/" + id + ".ttf") + "\",\"displayListType\":\"market\"}";
    }

    @Test
    public void aFontPackIsListedDownloadedKeptAndUsed() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the catalogue path gets JSON: two fonts and one market pack g1 listing both
                // ids. Every other path, such as a font file or preview image, gets a short text
                // body.
                if (request.getPath().equals("/fontslibdata_v2/fonts_data_v2.json")) {
                    return new MockResponse().setBody("{\"fonts\":[" + font("f1") + "," + font("f2") + "],\"markets\":[{"
                            + "\"marketGroupId\":\"g1\",\"marketGroupName\":\"Pack\",\"marketAvailableType\":\"free\","
                            + "\"marketGroupPreviewImage\":\"" + server.url("/preview.png") + "\",\"marketDetailCoverImage\":\""
                            + server.url("/cover.png") + "\",\"marketDetailImages\":[],\"marketGroupItemIds\":[\"f1\",\"f2\"]}]}");
                }
                return new MockResponse().setBody("font " + request.getPath());
            }
        });
        server.start();
        System.setProperty("fontslib.fonts.url", server.url("/").toString());
        // FontsManager and its database are process-wide; this test starts from a fresh pair.
        for (Field field : new Field[]{FontsManager.class.getDeclaredField("INSTANCE"),
                SavedFontDatabaseProvider.class.getDeclaredField("database")}) {
            // Nulling the static INSTANCE and database fields makes the next access create them
            // anew, instead of reusing ones left by another test.
            field.setAccessible(true);
            field.set(null, null);
        }

        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Firebase and Picasso are initialised before the fragment is added, so both are ready
        // when the market first loads.
        FirebaseApp.initializeApp(activity.getApplication());
        PicassoProvider.initialize(activity);
        FrameLayout root = new FrameLayout(activity);
        // 2001 is the container id that the transaction below adds the market into.
        root.setId(2001);
        activity.setContentView(root);
        MarketFragment market = MarketFragment.Companion.newInstance(
                new MarketFragmentConfiguration(Collections.singletonList(MarketType.FONTS)));
        List<MarketDetailModel> used = new ArrayList<>();
        // The listener is a Kotlin function called from Java, so it must return Unit.INSTANCE; it
        // records each pack handed on for use.
        market.setDetailSelectedListener(model -> {
            used.add(model);
            return kotlin.Unit.INSTANCE;
        });
        // commitNow attaches the fragment synchronously, so its views exist once this returns.
        activity.getSupportFragmentManager().beginTransaction().add(2001, market).commitNow();

        // The pack is listed; its button downloads it.
        waitFor(() -> find(root, RecyclerView.class) != null && ((RecyclerView) find(root, RecyclerView.class)).getChildCount() == 1);
        // The list's single child wraps the item layout, and the item's second child is taken as
        // the download button; this index depends on the item layout.
        ViewGroup item = (ViewGroup) ((ViewGroup) ((RecyclerView) find(root, RecyclerView.class)).getChildAt(0)).getChildAt(0);
        View button = item.getChildAt(1);
        button.performClick();
        // The first TextView found inside the button reads USE once the download has finished.
        waitFor(() -> "USE".contentEquals(((TextView) find(button, TextView.class)).getText()));

        // Both fonts are kept in saved_fonts.
        List<String> saved = new ArrayList<>();
        for (SavedFont font : SavedFontDatabaseProvider.INSTANCE.getDatabase(activity).getSavedFontDao().getAll().blockingFirst()) {
            saved.add(font.getFontId());
        }
        // Sorted because the order the DAO returns is not what is checked, only the set of ids.
        Collections.sort(saved);
        assertEquals("[f1, f2]", saved.toString());

        // The pack's detail screen offers the downloaded pack for use.
        item.performClick();
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.marketDetailContainer) != null);
        Fragment detail = activity.getSupportFragmentManager().findFragmentById(R.id.marketDetailContainer);
        assertTrue(detail instanceof FontMarketDetailFragment);
        ViewGroup detailRoot = (ViewGroup) detail.getView();
        // The last child of the detail view is taken as its use button.
        detailRoot.getChildAt(detailRoot.getChildCount() - 1).performClick();
        waitFor(() -> !used.isEmpty());
        assertEquals("g1", used.get(0).getGroupId());
    }

    /**
     * Polls up to 300 times. Each round runs main-looper tasks due within 20 ms and then sleeps 20
     * ms of real time so background threads progress, about 6 s of sleep in all. The final assert
     * fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first search returning the first view that is an instance of type, the start view
     * included, or null when there is none.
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
