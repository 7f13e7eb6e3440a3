package com.elvalia.videoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.elvalia.common.AdPolicy;
import com.elvalia.picasso.PicassoProvider;
import com.elvalia.stickerlibdata.StickerLibConfig;
import com.elvalia.stickerlibdata.data.AppType;
import com.elvalia.videoeditor.setup.GroupPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;

/**
 * Boots the app as the manifest names it (MyApplication, then the launcher) and saves a picture
 * of the first screen to the file the "start.png" property names (target/start.png by default).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void appStartsUnpaidAndShowsTheLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdPolicy.isAdFree(app));
        // The set-up steps ran: a subscription group is kept, the sticker library is set for
        // photos, Picasso is made.
        int group = new GroupPrefs(app).getSubGroupId();
        assertTrue(group >= 1 && group <= 3);
        assertEquals(Collections.singletonList(AppType.PHOTO), StickerLibConfig.getConfiguration().getAppTypeList());
        assertNotNull(PicassoProvider.getPicasso());

        SelectVideoActivity activity = Robolectric.setupActivity(SelectVideoActivity.class);
        View screen = activity.getWindow().getDecorView();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.buttonSelectVideo).getVisibility());

        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        File file = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(picture.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
    }
}
