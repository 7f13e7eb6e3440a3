/*
 * Checks the sticker keyboard in two ways: once in a Robolectric activity, and once through its
 * collection view state with no views. The first test builds a sticker frame above a container
 * with id 1001 and shows the keyboard into that container. It then uses find to locate the tab bar
 * and sticker list by type, and waitFor to run the main looper until the asynchronous loading and
 * the tap's result appear. The second test builds the rows directly and checks each header. The
 * two helpers keep no state of their own.
 */
package net.elvalia.stickerkeyboardlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.android_core.data.Resource2;
import com.elvalia.common.AdPolicy;
import com.elvalia.picasso.PicassoProvider;
import com.elvalia.sticker.StickerFrameLayout;
import com.elvalia.sticker.StickerView;
import com.elvalia.stickerlibdata.StickerLibraryReset;
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.FirebaseApp;

import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.StickerCollectionViewState;
import net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model.CollectionHeader;
import net.elvalia.stickerkeyboardlib.util.binding.ImagePreviewSize;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The keyboard as the editor opens it: the bundled categories become tabs and a tapped sticker is
 * placed on the editor's sticker frame. The user is set ad-free here, so no ad tab loads its
 * remote icon; refresh times are set to now, so no catalogue is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StickerKeyboardTest {

    @Test
    public void tappedStickerIsPlacedOnTheEditorFrame() throws Exception {
        StickerLibraryReset.forgetLibrary();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        FirebaseApp.initializeApp(activity.getApplication());
        PicassoProvider.initialize(activity);
        AdPolicy.updateAdState(activity, true);
        StickerKeyboardPreferences preferences = new StickerKeyboardPreferences(activity);
        preferences.setServiceUpdateTime(System.currentTimeMillis());
        // The loop covers ids 1 through 13 inclusive; a collection with an id outside that range
        // keeps whatever refresh time it had.
        for (int id = 1; id <= 13; id++) {
            preferences.setCollectionUpdateTime(id, System.currentTimeMillis());
        }

        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        StickerFrameLayout stickerFrame = new StickerFrameLayout(activity);
        // -1 is MATCH_PARENT, so the frame spans the full width and is 300 px tall; the keyboard
        // container below it gets 600 px.
        root.addView(stickerFrame, new LinearLayout.LayoutParams(-1, 300));
        FrameLayout keyboardContainer = new FrameLayout(activity);
        // The same id 1001 is passed to StickerKeyboard.show below, so setId has to run before
        // that call.
        keyboardContainer.setId(1001);
        root.addView(keyboardContainer, new LinearLayout.LayoutParams(-1, 600));
        activity.setContentView(root);

        StickerKeyboard.show(activity, stickerFrame, 1001, 1002);

        // More than one child is required because row 0 is the header, so a count above 1 means at
        // least one sticker cell exists for the click below; find runs twice because the list may
        // not exist yet on the first check.
        waitFor(() -> find(keyboardContainer, RecyclerView.class) != null
                && ((RecyclerView) find(keyboardContainer, RecyclerView.class)).getChildCount() > 1);
        // Six tabs are expected for the bundled categories while the user is ad-free.
        assertEquals(6, ((TabLayout) find(keyboardContainer, TabLayout.class)).getTabCount());

        RecyclerView stickers = (RecyclerView) find(keyboardContainer, RecyclerView.class);
        // The first row is the collection's header; the sticker cells follow it.
        stickers.getChildAt(1).performClick();
        // The click's result is awaited rather than asserted at once, because placing the sticker
        // may need further looper rounds.
        waitFor(() -> stickerFrame.getChildCount() == 1);
        assertTrue(stickerFrame.getChildAt(0) instanceof StickerView);
    }

    @Test
    public void onlyANewCollectionsHeaderShowsTheNewBadge() {
        // Both collections have empty sticker lists, the same types and the premium string, so
        // they differ only in their ids, 5 and 6.
        List<String> types = Arrays.asList("photo", "video");
        // Id 5 is the only entry in the list the test name treats as new; span count 4 sets the
        // preview size.
        StickerCollectionViewState state = new StickerCollectionViewState(Arrays.asList(
                Resource2.ResourceFactory.success(new AssetStickerCollection(5, new ArrayList<>(), types, R.string.premium, false)),
                Resource2.ResourceFactory.success(new AssetStickerCollection(6, new ArrayList<>(), types, R.string.premium, false))),
                Collections.singletonList(5), ImagePreviewSize.Companion.fromSpanCount(4));
        // Rows 0 and 1 are cast to CollectionHeader, so with empty sticker lists each collection
        // must yield just its header, in the order 5 then 6.
        List<Object> rows = state.buildItems(RuntimeEnvironment.getApplication());
        assertEquals(View.VISIBLE, ((CollectionHeader) rows.get(0)).getNewVisibility());
        assertEquals(View.GONE, ((CollectionHeader) rows.get(1)).getNewVisibility());
    }

    /**
     * Polls up to 200 times, each round running pending main-looper tasks and then sleeping 20 ms,
     * which is about 4 seconds plus the work done. It stops early once the condition holds and
     * fails through the final assertTrue if it never does.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Depth-first, pre-order search that returns the first view which is an instance of type,
     * counting the given view itself. Children are visited in index order, so when two views
     * match, the earlier-added branch wins; the result is null when nothing matches.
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
