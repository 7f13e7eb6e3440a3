/*
 * Checks StickerLibrary on local data only. setUp resets the library and database singletons,
 * configures the photo app type, and marks the service update time as now. Categories are saved
 * straight into the database through LocalCategoryDataSource, then read back as the merged list of
 * bundled and stored categories. A bundled collection is read through blocking Rx calls. A test
 * observer checks that a later save emits a new merged list.
 */
package com.elvalia.stickerlibdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.android_core.data.Resource2;
import com.elvalia.android_core.data.Status;
import com.elvalia.stickerlibdata.data.AppType;
import com.elvalia.stickerlibdata.data.StickerCategory;
import com.elvalia.stickerlibdata.data.StickerCollection;
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCollection;
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.category.LocalCategoryDataSource;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.elvalia.stickerlibdata.util.category.StickerCategoryChecker;
import com.google.firebase.FirebaseApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.BaseTestConsumer;
import io.reactivex.observers.TestObserver;
import io.reactivex.schedulers.Schedulers;

/**
 * The rules the sticker keyboard's data rests on, through StickerLibrary as the keyboard uses it.
 * Refresh times are set to now, so no remote catalogue is asked for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerDataTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        StickerLibraryReset.forgetLibrary();
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        StickerLibConfig.setConfiguration(new StickerLibConfig.Configuration(Collections.singletonList(AppType.PHOTO)));
        new StickerKeyboardPreferences(app).setServiceUpdateTime(System.currentTimeMillis());
    }

    @Test
    public void appTypeFilterMatchesConfiguredTypesIgnoringCase() {
        // The check passes when any listed type equals a configured one ignoring case: Photo
        // matches the configured photo type, video alone does not, and null gives false rather
        // than an exception.
        assertTrue(StickerCategoryChecker.INSTANCE.containsAppType(Arrays.asList("video", "Photo")));
        assertFalse(StickerCategoryChecker.INSTANCE.containsAppType(Collections.singletonList("video")));
        assertFalse(StickerCategoryChecker.INSTANCE.containsAppType(null));
    }

    @Test
    public void libraryListsStoredAndBundledStickers() {
        // Sets the update time of collection 9, the bundled collection read below, to now.
        new StickerKeyboardPreferences(app).setCollectionUpdateTime(9, System.currentTimeMillis());
        // Index 0 sorts this stored category before the bundled ones, which run from category 1 to
        // 6, so the full list holds seven.
        StickerCategoryEntity stored = new StickerCategoryEntity("42",
                Collections.singletonList(new CollectionMetadata(4201, "pack42", true, null)),
                "Stored", "http://127.0.0.1/icon.png", 0, "grid", 4, Collections.emptyList(),
                Collections.singletonList("photo"));
        new LocalCategoryDataSource(DBServiceLocator.INSTANCE.getDatabase(app).getStickerCategoryDao())
                .saveStickerCategory(stored).blockingAwait();
        StickerLibrary library = StickerLibrary.Companion.getInstance(app);

        // A stored category joins the bundled ones, ordered by index.
        List<StickerCategory> categories = library.getCategories()
                .filter(it -> it.getStatus() == Status.SUCCESS && it.getData().size() == 7)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst()
                .getData();
        assertEquals("42", categories.get(0).getCategoryId());
        assertEquals("1", categories.get(1).getCategoryId());
        assertEquals("6", categories.get(6).getCategoryId());

        // A bundled collection is listed with its stickers.
        List<Resource2<StickerCollection>> collections = library
                .getCollections(Collections.singletonList(new CollectionMetadata(9, " ", false, null)))
                .subscribeOn(Schedulers.io())
                .filter(it -> !it.isEmpty())
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();
        assertEquals(1, collections.size());
        // The bundled collection comes back as an AssetStickerCollection rather than a database
        // entity, with its stickers listed.
        AssetStickerCollection collection = (AssetStickerCollection) collections.get(0).getData();
        assertEquals(9, collection.getCollectionId());
        assertEquals(143, collection.getStickerList().size());
    }

    @Test
    public void aStoredCategoryAddsItsCollectionsToTheBundledOneOnceOnEveryUpdate() throws Exception {
        LocalCategoryDataSource local = new LocalCategoryDataSource(
                DBServiceLocator.INSTANCE.getDatabase(app).getStickerCategoryDao());
        // Category 2 shares its id with a bundled category, so it merges into that one instead of
        // adding a row. That is why the list is still seven long after category 43 is added.
        local.saveStickerCategory(new StickerCategoryEntity("2",
                Collections.singletonList(new CollectionMetadata(4201, "pack2", true, null)),
                "Selfies", "http://127.0.0.1/icon.png", 2, "grid", 4, Collections.emptyList(),
                Collections.singletonList("photo"))).blockingAwait();
        // The test observer keeps every successful list, so the later emission can be read apart
        // from the first.
        TestObserver<List<StickerCategory>> seen = StickerLibrary.Companion.getInstance(app).getCategories()
                .filter(it -> it.getStatus() == Status.SUCCESS)
                .map(it -> it.getData())
                .test();
        // Waits for the first merged list, checking every 10 ms for at most ten seconds.
        seen.awaitCount(1, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 10_000);
        // A second category stored later makes the stored list come again.
        local.saveStickerCategory(new StickerCategoryEntity("43",
                Collections.singletonList(new CollectionMetadata(4301, "pack43", true, null)),
                "Stored", "http://127.0.0.1/icon.png", 9, "grid", 4, Collections.emptyList(),
                Collections.singletonList("photo"))).blockingAwait();
        seen.awaitCount(2, BaseTestConsumer.TestWaitStrategy.SLEEP_10MS, 10_000);
        // The second emission is the list rebuilt after category 43 was saved.
        List<StickerCategory> categories = seen.values().get(1);
        assertEquals(7, categories.size());
        // The bundled selfies collection and the stored one, once each.
        assertEquals("2", categories.get(1).getCategoryId());
        // A count of two also shows that the merge from the first emission was not applied again
        // when the list was rebuilt.
        assertEquals(2, categories.get(1).getCollectionMetadataList().size());
    }
}
