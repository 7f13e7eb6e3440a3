/*
 * Runs the app's sticker setup on a plain Application. It checks the library configuration and the
 * keyboard filter, that nothing is logged under the keyboard's tag, and that a tracked keyboard
 * event shows up in Firebase's log.
 */
package com.elvalia.videoeditor.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.stickerlibdata.StickerLibConfig;
import com.elvalia.stickerlibdata.data.AppType;

import net.elvalia.stickerkeyboardlib.StickerKeyboard;
import net.elvalia.stickerkeyboardlib.ui.keyboard.analytics.StickerEventTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

/**
 * The sticker setup MyApplication runs: the library is configured for photos only and the
 * keyboard is initialised, with its analytics reaching Firebase.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StickerSetupTest {

    @Test
    public void setupConfiguresPhotoAndInitialisesKeyboard() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared first so the log checks below see only what setup and the tracked event write.
        ShadowLog.clear();

        StickerSetup.setupStickers(app);

        assertEquals(Collections.singletonList(AppType.PHOTO), StickerLibConfig.getConfiguration().getAppTypeList());
        assertTrue(StickerKeyboard.getFilter().isAllowed(9));
        // An empty list under the StickerKeyboard tag means setup logged nothing there.
        assertTrue(ShadowLog.getLogsForTag("StickerKeyboard").isEmpty());

        StickerEventTracker.INSTANCE.trackStickerMarketClicked();
        // Firebase Analytics logs each event under the FA tag, so finding the event name in a
        // logged message shows the tracker reached Firebase.
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(item -> item.msg.contains("sticker_market_clicked")));
    }
}
