/*
 * Checks that events tracked through Analytics with the Firebase reporter are logged by Firebase
 * under the expected names and parameter keys, read back from the FA log tag.
 */
package net.elvalia.analyticslib;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AnalyticsTest {

    /**
     * Each test starts with an empty log and a freshly initialised Firebase reporter, so the
     * single-event counts below hold.
     */
    @Before
    public void initAnalytics() {
        ShadowLog.clear();
        Analytics.INSTANCE.init(RuntimeEnvironment.getApplication(), ReporterType.FIREBASE);
    }

    private static List<String> loggedEvents() {
        return ShadowLog.getLogsForTag("FA").stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Test
    public void selectContentReachesFirebaseUnderItsKeys() {
        Analytics.INSTANCE.track(new Event.EventBuilder().selectContent("subscription_group", "2"));

        List<String> events = loggedEvents();
        assertEquals(1, events.size());
        String event = events.get(0);
        // selectContent is sent as select_content, with its two values under content_type and
        // content_id and no event_name parameter.
        assertEquals(true, event.startsWith("Logging event: name=select_content,"));
        assertEquals(true, event.contains("content_type=subscription_group"));
        assertEquals(true, event.contains("content_id=2"));
        assertEquals(false, event.contains("event_name"));
    }

    @Test
    public void customEventWithoutNameIsSentAsUnknown() {
        // An empty name passed to custom is sent as unknown, while the count parameter still goes
        // along as count=3.
        Analytics.INSTANCE.track(new Event.EventBuilder().put("count", 3).custom(""));

        List<String> events = loggedEvents();
        assertEquals(1, events.size());
        assertEquals(true, events.get(0).startsWith("Logging event: name=unknown,"));
        assertEquals(true, events.get(0).contains("count=3"));
    }
}
