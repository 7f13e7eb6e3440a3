/*
 * Drives NotificationHandler.onNotificationProcessing with hand-built OneSignal results and checks
 * the refresh times kept in StickerKeyboardPreferences and the stored categories. setUp resets the
 * library, creates the handler as a Robolectric service, and sets the service time and collections
 * 101 and 102 to 1000. Each test can then tell which of these times the handler reset to 0.
 * receive wraps an optional JSON string under sticker_keyboard_data and returns the handler's
 * answer, which the tests read as true for kept silent and false for shown.
 */
package net.elvalia.stickerkeyboardlib.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.stickerlibdata.StickerLibraryReset;
import com.elvalia.stickerlibdata.data.db.DBServiceLocator;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryDao;
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity;
import com.elvalia.stickerlibdata.data.preferences.StickerKeyboardPreferences;
import com.onesignal.OSNotificationPayload;
import com.onesignal.OSNotificationReceivedResult;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * The push handler as the OneSignal SDK calls it for each received notification.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationHandlerTest {

    private NotificationHandler handler;
    private StickerKeyboardPreferences preferences;

    @Before
    public void setUp() throws Exception {
        StickerLibraryReset.forgetLibrary();
        Application app = RuntimeEnvironment.getApplication();
        // create() runs the service's onCreate before any notification is handed to it.
        handler = Robolectric.buildService(NotificationHandler.class).create().get();
        preferences = new StickerKeyboardPreferences(app);
        // 1000 is a non-zero marker: reading 0 afterwards shows the handler cleared a time, and
        // reading 1000 shows it left that time alone.
        preferences.setServiceUpdateTime(1000L);
        preferences.setCollectionUpdateTime(101, 1000L);
        preferences.setCollectionUpdateTime(102, 1000L);
    }

    private boolean receive(String stickerData) throws Exception {
        OSNotificationReceivedResult result = new OSNotificationReceivedResult();
        result.payload = new OSNotificationPayload();
        result.payload.additionalData = new JSONObject();
        // With null, additionalData stays an empty JSONObject, as for a notification that carries
        // no sticker data.
        if (stickerData != null) {
            result.payload.additionalData.put("sticker_keyboard_data", stickerData);
        }
        return handler.onNotificationProcessing(result);
    }

    @Test
    public void stickerDataClearsRefreshTimesAndIsKeptSilent() throws Exception {
        // The payload names only collection 101, so 102 keeps 1000 while the service time is
        // cleared as well.
        assertTrue(receive("{\"stickersUpdated\":true,\"updatedCollectionIds\":[101],\"silent\":true}"));
        assertEquals(0L, preferences.getServiceUpdateTime());
        assertEquals(0L, preferences.getCollectionUpdateTime(101));
        assertEquals(1000L, preferences.getCollectionUpdateTime(102));
    }

    @Test
    public void forceDeleteAllClearsTheDatabase() throws Exception {
        StickerCategoryDao dao = DBServiceLocator.INSTANCE.getDatabase(RuntimeEnvironment.getApplication()).getStickerCategoryDao();
        // Category 42 is stored first, so the count starts above zero and the delete can be seen.
        StickerCategoryEntity stored = new StickerCategoryEntity("42", new ArrayList<>(), "Stored", "", 0, "grid", 4,
                new ArrayList<>(), Collections.singletonList("photo"));
        // blockingAwait makes the insert finish before the notification is received.
        Completable.fromAction(() -> dao.insertCategory(stored)).subscribeOn(Schedulers.io()).blockingAwait();

        // Not silent: the notification is shown, after the clean-up.
        assertFalse(receive("{\"forceDeleteAll\":true}"));
        // No ids were given, yet collection 102 is cleared too.
        assertEquals(0L, preferences.getCollectionUpdateTime(102));
        // The delete is not complete when onNotificationProcessing returns, so the count is polled
        // every 20 ms for up to 10 seconds; each blockingGet runs the query anew because
        // fromCallable calls getCategoryCount on every subscription.
        long end = System.currentTimeMillis() + 10_000;
        Single<Integer> count = Single.fromCallable(dao::getCategoryCount).subscribeOn(Schedulers.io());
        while (count.blockingGet() > 0 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertEquals(0, (int) count.blockingGet());
    }

    @Test
    public void otherNotificationsPass() throws Exception {
        assertFalse(receive(null));
        // Neither a missing key nor text that is not JSON is taken as sticker data: both calls
        // return false and the service time keeps 1000.
        assertFalse(receive("not json"));
        assertEquals(1000L, preferences.getServiceUpdateTime());
    }
}
