/*
 * Exercises the editor's overlay panels and its clip list, starting from a clip made through
 * MainActivityTest's folder, video and idleUntil helpers. Clips are added the way the add-clip
 * sheet does it, by answering the chooser or camera request with RESULT_OK. Each check then waits
 * until StateHolder, the timelines and the player's current window all agree. Text and sticker
 * tests drive the panels with clicks and touch events, then compare the state lists with what the
 * sticker frame and the player view model hold. The sticker test points the sticker library at a
 * MockWebServer that answers every request with 404.
 */
package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.dialogslib.pickeroptionsdialog.PickerOptionsDialog;
import com.elvalia.sticker.StickerView;
import com.elvalia.stickerlibdata.StickerLibraryReset;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.library.ui.frameslib.ui.view.VideoFramesLayout;
import com.elvalia.videoeditor.lib.util.RangeSeekBar;
import com.google.android.exoplayer2.SimpleExoPlayer;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.elvalia.marketlibrary.ui.MarketFragment;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** The editor's overlay panels (text, sticker) and its clip list (add from camera or gallery, reorder). */
@RunWith(RobolectricTestRunner.class)
public class MainClipsAndOverlaysTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Started only by the sticker test and null in the others, which tearDown allows for.
     */
    private MockWebServer server;

    @After
    public void tearDown() throws Exception {
        // Both properties point at this test's server, so they are cleared before the next test
        // runs in the same process.
        System.clearProperty("stickerkeyboardlib.assets.url");
        System.clearProperty("host.cdn.example");
        if (server != null) server.shutdown();
    }

    /**
     * Opens the editor on a 2 s clip and waits until that clip is in the state, on the surface and
     * on the timeline.
     */
    private MainActivity open() throws Exception {
        MainActivityTest editor = new MainActivityTest();
        editor.folder = folder;
        MainActivity activity = editor.openPicked(editor.video());
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && activity.videoSurface != null
                && activity.binding.timelineView.hasItemAt(0));
        return activity;
    }

    /** A 1.5 s clip under its own name. */
    private Uri shortClip(String name) throws Exception {
        // A fresh MainActivityTest serves only for its helpers. It needs this test's folder, since
        // its own rule is never applied.
        MainActivityTest editor = new MainActivityTest();
        editor.folder = folder;
        return editor.video(name, 1500);
    }

    /**
     * Walks the whole view tree depth first, root included. Every view of the type is added to
     * found in tree order, and that same list is returned.
     */
    private static <T extends View> List<T> all(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) found.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) all(((ViewGroup) root).getChildAt(i), type, found);
        }
        return found;
    }

    private static PickerOptionsDialog picker(MainActivity activity) {
        // The add-clip button sits in the controller's timeline. executePendingTransactions shows
        // the dialog fragment at once so it can be found, and get() throws when no
        // PickerOptionsDialog is shown.
        activity.binding.controllerView.getTimelineView().findViewById(R.id.imageViewAddVideo).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        return (PickerOptionsDialog) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PickerOptionsDialog).findFirst().get();
    }

    /** Picks the clip through the add-clip sheet's gallery choice, as the system picker would return it. */
    public static void addFromGallery(MainActivity activity, Uri clip) throws Exception {
        picker(activity).getDialog().findViewById(com.elvalia.dialogslib.R.id.layoutSelectPhoto).performClick();
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult chooser = shadow.getNextStartedActivityForResult();
        // The gallery choice must start a chooser with request code 13 that wraps a GET_CONTENT
        // intent. The result is sent back against that chooser intent.
        assertEquals(13, chooser.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, ((Intent) chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
        shadow.receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(clip));
    }

    @Test
    public void aClipFromTheGalleryOrTheCameraJoinsTheStateTheTimelinesAndThePreview() throws Exception {
        MainActivity activity = open();
        // The player is read once and then watched: its current window index shows which clip the
        // preview is on.
        SimpleExoPlayer player = activity.playerViewModel.getPlayer();

        Uri gallery = shortClip("gallery.mp4");
        addFromGallery(activity, gallery);
        // The added clip must be second in the state and on the timeline, and the player must have
        // moved to it at index 1. The 1500 ms duration below shows the preview plays the new clip
        // rather than the 2000 ms first one.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 2
                && activity.binding.timelineView.hasItemAt(1) && player.getCurrentWindowIndex() == 1);
        assertEquals(gallery.getPath(), StateHolder.getVideoParamList().get(1).getVideoDataSource().getVideoPath());
        assertEquals(1500L, player.getDuration());
        // Two clips give two VideoFramesLayout strips in the controller.
        assertEquals(2, all(activity.binding.controllerView, VideoFramesLayout.class, new ArrayList<>()).size());

        Intent capture = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // An activity resolving ACTION_VIDEO_CAPTURE is registered with the shadow package manager
        // before the camera choice is tapped, so the capture intent has a target.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(capture, new android.content.pm.ResolveInfo() {{
            activityInfo = new android.content.pm.ActivityInfo();
            activityInfo.packageName = "camera.app";
            activityInfo.name = "camera.app.Capture";
        }});
        picker(activity).getDialog().findViewById(com.elvalia.dialogslib.R.id.layoutTakePhoto).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(activity).getNextStartedActivityForResult();
        // The camera choice must start ACTION_VIDEO_CAPTURE for result with request code 14. Its
        // RESULT_OK carries the recorded clip's uri as data.
        assertEquals(14, camera.requestCode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.intent.getAction());
        Uri taken = shortClip("taken.mp4");
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().setData(taken));
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 3
                && activity.binding.timelineView.hasItemAt(2));
        assertEquals(taken.getPath(), StateHolder.getVideoParamList().get(2).getVideoDataSource().getVideoPath());

        // A removed clip leaves the controller's timeline too.
        StateHolder.removeVideoParam(1);
        // Idling lets the removal reach the controller: three clips less one leave two strips.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, all(activity.binding.controllerView, VideoFramesLayout.class, new ArrayList<>()).size());
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void aClipDraggedOnTheEditTimelineMovesInTheStateAndThePreview() throws Exception {
        MainActivity activity = open();
        SimpleExoPlayer player = activity.playerViewModel.getPlayer();
        // The first clip's path is kept so it can be found again after the move.
        String first = StateHolder.getVideoParamList().get(0).getVideoDataSource().getVideoPath();
        Uri added = shortClip("added.mp4");
        addFromGallery(activity, added);
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 2
                && activity.binding.timelineView.hasItemAt(1) && player.getCurrentWindowIndex() == 1);

        // A tap on the first clip of the controller's timeline opens the edit timeline with it selected.
        all(activity.binding.controllerView, VideoFramesLayout.class, new ArrayList<>()).get(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.timelineView.isShown());
        RecyclerView items = MainPanelsTest.first(activity.binding.timelineView, RecyclerView.class);
        // Both items must be laid out, with the second one right of the list's left edge, before
        // their positions are read for the drag.
        MainActivityTest.idleUntil(() -> items.getChildCount() == 2 && items.getChildAt(1).getLeft() > 0);
        // Its action buttons show side by side (copy first, rotate last).
        View copy = activity.findViewById(R.id.layoutEditTimelineCrop), rotate = activity.findViewById(R.id.layoutEditTimelineCopy);
        // The two action views must have height, the second must begin right of the first's right
        // edge, and the second must be at least partly on screen.
        assertTrue(copy.getHeight() > 0 && rotate.getLeft() > copy.getRight() && rotate.getGlobalVisibleRect(new android.graphics.Rect()));

        // The selected clip is dragged past the second one.
        View dragged = items.getChildAt(0);
        float y = dragged.getTop() + dragged.getHeight() / 2f;
        float from = dragged.getLeft() + dragged.getWidth() / 2f;
        // The centre moves by the gap between the two items' right edges plus 4 px, so the dragged
        // item ends just past the second one. For example, items at 0–100 and 110–210 give from 50
        // and to 50 + 110 + 4 = 164.
        float to = from + items.getChildAt(1).getRight() - dragged.getRight() + 4;
        long now = SystemClock.uptimeMillis();
        items.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from, y, 0));
        // Ten evenly spaced MOVE events, each followed by 20 ms of looper time, give the list a
        // gradual move to follow, with event times advancing in step.
        for (int step = 1; step <= 10; step++) {
            items.dispatchTouchEvent(MotionEvent.obtain(now, now + 20 * step, MotionEvent.ACTION_MOVE, from + (to - from) * step / 10, y, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        items.dispatchTouchEvent(MotionEvent.obtain(now, now + 300, MotionEvent.ACTION_UP, to, y, 0));

        // After the move the first clip is at index 1 and the player is back on window 1, now
        // playing that 2000 ms clip. The added 1500 ms clip is at index 0.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().get(1).getVideoDataSource().getVideoPath().equals(first)
                && player.getCurrentWindowIndex() == 1);
        assertEquals(added.getPath(), StateHolder.getVideoParamList().get(0).getVideoDataSource().getVideoPath());
        assertEquals(2000L, player.getDuration());
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTextEditorPutsATypedTextOnThePreviewAndIntoTheState() throws Exception {
        MainActivity activity = open();

        activity.binding.controllerView.getBinding().buttonText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.binding.labelView.isShown());
        View editor = activity.findViewById(R.id.text_grid_fragment_container);
        // The editor's first EditText takes the text and its first Button confirms it.
        MainPanelsTest.first(editor, EditText.class).setText("Harbour lights at dusk");
        MainPanelsTest.first(editor, Button.class).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // One confirmed text makes exactly one text model, whose CanvasTextView is placed in the
        // sticker frame over the preview.
        assertEquals(1, StateHolder.getTextModelList().size());
        CanvasTextView text = StateHolder.getTextModelList().get(0).getTextView();
        assertEquals("Harbour lights at dusk", text.getTextData().getMessage());
        assertEquals(activity.binding.stickerFrame, text.getParent());
        // The white text is drawn inside the 400x400 preview.
        Bitmap preview = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        activity.binding.squareLayout.draw(new Canvas(preview));
        int white = 0;
        // Every one of the 400 x 400 = 160,000 pixels is checked for exact opaque white. More than
        // 500 means the text was drawn, which needs the native graphics mode.
        for (int x = 0; x < 400; x++) for (int y = 0; y < 400; y++) if (preview.getPixel(x, y) == Color.WHITE) white++;
        assertTrue(white > 500);
        // A drag moves the centred text by the dragged distance.
        long now = SystemClock.uptimeMillis();
        text.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        text.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 210, 200, 0));
        float[] origin = {0, 0};
        text.getTextData().getCanvasMatrix().mapPoints(origin);
        // The matrix must map the text's origin to half the view's width plus the 10 px moved in
        // x. In y it must map to half the width, which the horizontal drag leaves as it was.
        assertEquals(text.getWidth() / 2f + 10, origin[0], 0.01f);
        assertEquals(text.getWidth() / 2f, origin[1], 0.01f);
        // The player view model must hold the same text list as the state.
        assertEquals(StateHolder.getTextModelList(), activity.playerViewModel.getTexts());
        RecyclerView rows = MainPanelsTest.first(activity.binding.labelView, RecyclerView.class);
        assertEquals(1, rows.getAdapter().getItemCount());
        // The panel's list, under its buttons, shows the text's row.
        assertTrue(rows.getHeight() > 0 && rows.getChildCount() == 1 && MainPanelsTest.first(rows, RangeSeekBar.class).getHeight() > 0 && rows.getTop() >= 48);
        // Once the text is confirmed, no EditText is left in the editor's container.
        assertTrue(MainPanelsTest.first(editor, EditText.class) == null);
        // The range's end dragged down onto its start can be dragged out again.
        RangeSeekBar range = MainPanelsTest.first(rows, RangeSeekBar.class);
        // Dragging from the right edge to 0 pulls the end onto the start, making the end time 0.
        // The next drag starts a quarter of the bar's height plus 2 px in, where both ends now
        // lie, and reaches the full width, which restores the 2000 ms clip length.
        MainPanelsTest.drag(range, range.getWidth(), 0);
        assertEquals(0L, StateHolder.getTextModelList().get(0).getEndTime());
        MainPanelsTest.drag(range, range.getHeight() / 4f + 2, range.getWidth());
        assertEquals(2000L, StateHolder.getTextModelList().get(0).getEndTime());
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void aStickerPickedFromTheKeyboardGoesOnThePreviewAndIntoTheState() throws Exception {
        server = new MockWebServer();
        // The sticker catalogue and the ad tab's icon are not served, so the keyboard shows its bundled stickers.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        System.setProperty("stickerkeyboardlib.assets.url", server.url("/").toString());
        // server.url("") has its trailing slash removed by the regex, so the property holds
        // scheme, host and port only.
        System.setProperty("host.cdn.example", server.url("").toString().replaceAll("/$", ""));
        // Called after both properties are set and before the editor opens, so the keyboard loads
        // with them in place.
        StickerLibraryReset.forgetLibrary();
        MainActivity activity = open();

        activity.binding.controllerView.getBinding().buttonSticker.performClick();
        View keyboard = activity.findViewById(R.id.stickerKeyboardContainer);
        // The keyboard's list must hold more than one child: the header and at least one sticker
        // cell.
        MainActivityTest.idleUntil(() -> MainPanelsTest.first(keyboard, RecyclerView.class) != null
                && MainPanelsTest.first(keyboard, RecyclerView.class).getChildCount() > 1);
        assertTrue(activity.binding.stickerView.isShown());

        // The first row is the collection's header; the sticker cells follow it.
        MainPanelsTest.first(keyboard, RecyclerView.class).getChildAt(1).performClick();
        MainActivityTest.idleUntil(() -> StateHolder.getStickerModelList().size() == 1);
        StickerView sticker = StateHolder.getStickerModelList().get(0).getStickerView();
        assertEquals(activity.binding.stickerFrame, sticker.getParent());
        android.graphics.Rect shown = new android.graphics.Rect(), preview = new android.graphics.Rect();
        activity.binding.squareLayout.getGlobalVisibleRect(preview);
        // The sticker's visible rectangle must lie wholly inside the preview's, and the preview
        // must have width.
        assertTrue(sticker.getGlobalVisibleRect(shown) && preview.width() > 0 && preview.contains(shown));
        assertEquals(StateHolder.getStickerModelList(), activity.playerViewModel.getStickers());
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = MainPanelsTest.first(activity.binding.stickerView, RecyclerView.class);
        // After idling, the sticker panel's list must show the new sticker's single row with its
        // range bar, at least 48 px down below the panel's buttons.
        assertTrue(rows.getHeight() > 0 && rows.getChildCount() == 1 && MainPanelsTest.first(rows, RangeSeekBar.class).getHeight() > 0 && rows.getTop() >= 48);

        // The keyboard's market button opens the market in the container the editor handed the keyboard.
        keyboard.findViewById(R.id.market).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.stickerMarketContainer) instanceof MarketFragment);
    }
}
