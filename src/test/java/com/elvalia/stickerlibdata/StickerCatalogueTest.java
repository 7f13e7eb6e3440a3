/*
 * Runs StickerLibrary against a MockWebServer whose base URL is placed in a system property before
 * each test, so catalogue and sticker requests reach the local server. The dispatcher serves three
 * categories, one collection of three stickers, and a text body for any other path; once
 * serverFails is set, it returns 500 for everything. Each test resets the library and database
 * singletons, configures the photo app type, and queues every error given to the crash reporter.
 * Categories and collections are then read as blocking Rx streams with ten-second timeouts.
 */
package com.elvalia.stickerlibdata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.android_core.data.Status;
import com.elvalia.crashreport.CrashReporter;
import com.elvalia.crashreport.ErrorLogger;
import com.elvalia.stickerlibdata.data.AppType;
import com.elvalia.stickerlibdata.data.StickerCategory;
import com.elvalia.stickerlibdata.data.StickerCollection;
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata;
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker;
import com.elvalia.stickerlibdata.data.db.collection.StickerCollectionEntity;
import com.elvalia.stickerlibdata.util.download.FileDownloader;
import com.google.firebase.FirebaseApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The remote sticker catalogue, served by a MockWebServer that the catalogue setting points at.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerCatalogueTest {

    /**
     * Started in setUp and shut down in tearDown; JUnit builds a new test instance for each test,
     * so each test gets its own server.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Errors passed to the crash reporter's logger, queued so a test can wait for one arriving
     * from another thread, with a timeout.
     */
    private final LinkedBlockingQueue<Throwable> reported = new LinkedBlockingQueue<>();
    /**
     * Volatile because the dispatcher reads it on the server's thread while the test sets it on
     * its own thread.
     */
    private volatile boolean serverFails;
    private Application app;

    /**
     * Builds one category object with a single collection whose folder is pack followed by the id.
     * countries is spliced in raw, so it must already be a JSON literal such as null or a quoted
     * array. For example, id 7 with collection 101 gives folder pack7, which the dispatcher serves
     * at collection/pack7/101.json.
     */
    public static String category(String id, int index, String appType, String countries, int collectionId) {
        return "{\"categoryId\":\"" + id + "\",\"collectionMetadataList\":[{\"collectionId\":" + collectionId
                + ",\"collectionFolderName\":\"pack" + id + "\",\"isNew\":true,\"exclusiveCountryCodes\":" + countries
                + "}],\"categoryIndex\":" + index + ",\"categoryName\":\"Remote " + id
                + "\",\"iconUrl\":\"http://127.0.0.1/icon.png\",\"displayType\":\"grid\",\"spanCount\":4,"
                + "\"ABGroup\":[],\"availableAppTypes\":[\"" + appType + "\"]}";
    }

    /**
     * Builds a collection whose sticker URLs count from 1 and point at files/id_i.png on the given
     * server; three stickers of collection 101 give 101_1 to 101_3, which fall through to the
     * dispatcher's fallback body.
     */
    public static String collection(MockWebServer server, int id, int stickers) {
        StringBuilder list = new StringBuilder();
        for (int i = 1; i <= stickers; i++) {
            list.append(i > 1 ? "," : "").append("{\"stickerUrl\":\"").append(server.url("/files/" + id + "_" + i + ".png")).append("\"}");
        }
        return "{\"collectionId\":" + id + ",\"isPremium\":false,\"collectionName\":\"Pack " + id
                + "\",\"collectionStickers\":[" + list + "],\"availableAppTypes\":[\"photo\"],\"localeNames\":[]}";
    }

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Checked first, so a failing server answers every path with status 500,
                // categories and sticker files alike.
                if (serverFails) {
                    return new MockResponse().setResponseCode(500);
                }
                // Category 8 carries another app type, and category 9 names the photo type with
                // different case but is limited to one country code; the test expects only 7 to be
                // kept.
                if (path.endsWith("/sticker_categories.json")) {
                    return new MockResponse().setBody("[" + category("7", 7, "photo", "null", 101) + ","
                            + category("8", 8, "video", "null", 102) + ","
                            + category("9", 9, "Photo", "[\"TR\"]", 103) + "]");
                }
                if (path.endsWith("/collection/pack7/101.json")) {
                    return new MockResponse().setBody(collection(server, 101, 3));
                }
                // Sticker files and any other path get a non-empty text body, so downloaded files
                // end up with a length above zero.
                return new MockResponse().setBody("sticker " + path);
            }
        });
        server.start();
        // The server URL is stored without its trailing slash.
        System.setProperty("host.cdn.example", server.url("").toString().replaceAll("/$", ""));
        // Clears the process-wide library and database, so this test's application and server are
        // the ones used.
        StickerLibraryReset.forgetLibrary();
        app = RuntimeEnvironment.getApplication();
        FirebaseApp.initializeApp(app);
        StickerLibConfig.setConfiguration(new StickerLibConfig.Configuration(Collections.singletonList(AppType.PHOTO)));
        CrashReporter.setErrorLogger(new ErrorLogger() {
            @Override
            public void logError(Throwable throwable) {
                reported.add(throwable);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("host.cdn.example");
        server.shutdown();
    }

    /**
     * Waits for the first successful emission with exactly count categories, skipping loading
     * states and partial lists, and fails if none arrives within ten seconds. For example, the
     * bundled categories alone give six, and one kept remote category makes seven.
     */
    private List<StickerCategory> categories(int count) {
        return StickerLibrary.Companion.getInstance(app).getCategories()
                .filter(it -> it.getStatus() == Status.SUCCESS && it.getData().size() == count)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst()
                .getData();
    }

    @Test
    public void remoteCategoriesJoinBundledOnesAndACollectionDownloads() throws Exception {
        // Only the photo category without a country limit is kept (the device is in the US).
        List<StickerCategory> categories = categories(7);
        List<String> ids = new ArrayList<>();
        for (StickerCategory category : categories) {
            ids.add(category.getCategoryId());
        }
        // Passing the id list as the message shows which categories arrived if the check fails.
        assertTrue(ids.toString(), ids.contains("7"));
        assertFalse(ids.contains("8"));
        assertFalse(ids.contains("9"));

        StickerLibrary library = StickerLibrary.Companion.getInstance(app);
        List<CollectionMetadata> metadata = categories.get(ids.indexOf("7")).getCollectionMetadataList();
        // Early emissions may be empty or hold other data while the collection is fetched, so the
        // stream is filtered until a stored entity appears.
        StickerCollectionEntity fetched = (StickerCollectionEntity) library.getCollections(metadata)
                .subscribeOn(Schedulers.io())
                .filter(list -> !list.isEmpty())
                .map(list -> list.get(0).getData())
                .filter(it -> it instanceof StickerCollectionEntity)
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();
        // The fetched entity lists its three stickers but has no files yet.
        assertFalse(fetched.isStickersDownloaded());
        assertEquals(3, fetched.getCollectionStickers().size());

        // downloadCollection starts the download; the second query waits until the stored entity
        // is marked downloaded.
        library.downloadCollection(new CollectionNotDownloadedItem(fetched));
        StickerCollection downloaded = library.getCollections(metadata)
                .subscribeOn(Schedulers.io())
                .filter(list -> !list.isEmpty())
                .map(list -> list.get(0).getData())
                .filter(it -> it instanceof StickerCollectionEntity && ((StickerCollectionEntity) it).isStickersDownloaded())
                .timeout(10, TimeUnit.SECONDS)
                .blockingFirst();
        List<LocalSticker> stickers = ((StickerCollectionEntity) downloaded).getCollectionStickers();
        assertEquals(3, stickers.size());
        for (LocalSticker sticker : stickers) {
            File file = new File(sticker.getFilePath());
            // Each sticker file lands directly in the cache directory, with a name starting with
            // STCKR_ and the collection id.
            assertEquals(app.getCacheDir(), file.getParentFile());
            assertTrue(file.getName().startsWith("STCKR_101_") && file.length() > 0);
        }
    }

    @Test
    public void serverErrorsLeaveBundledDataAndAreReported() throws Exception {
        serverFails = true;
        // With every request failing, only the six bundled categories remain, and the first one is
        // category 1.
        List<StickerCategory> categories = categories(6);
        assertEquals("1", categories.get(0).getCategoryId());
        // The catalogue failure must reach the crash reporter within ten seconds, with a message
        // naming sticker categories.
        assertTrue(reported.poll(10, TimeUnit.SECONDS).getMessage().contains("sticker categories"));
    }

    @Test
    public void aStickerFileTheServerFailsToSendIsNoDownload() throws Exception {
        serverFails = true;
        // A 500 for the file URL makes the download stream end with an IOException instead of
        // completing.
        new FileDownloader(app).download(server.url("/files/101_1.png").toString())
                .test()
                .await()
                .assertError(IOException.class);
    }
}
