/*
 * Drives the editor the way the launcher reaches it. A real clip is made with ffmpeg and described
 * to Robolectric's metadata retriever, the launcher's pick flow returns it, and the editor
 * activity is built from the exact intent the launcher starts. Every check that depends on loading
 * waits through idleUntil, which alternates looper time with real sleep. The public folder, video,
 * openPicked and idleUntil are reused by the other editor test classes, which set folder
 * themselves before calling them.
 */
package com.elvalia.videoeditor.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.elvalia.billinguilib.fragment.SubscriptionFragment;
import com.elvalia.dialogslib.nativeadbasic.BasicNativeAdActionBottomDialogFragment;
import com.elvalia.videoeditor.SelectVideoActivity;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.ui.errordialog.ErrorBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.ui.videosurface.VideoSurfaceView;
import com.google.android.gms.ads.nativead.NativeAdView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The editor as the launcher opens it: the picked clip loads, back asks before leaving. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Only the runner applies rules, so a hand-made instance's own TemporaryFolder is never
     * created. The other editor tests therefore put their active folder here before calling video.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** A 2 s 320x240 clip. */
    public Uri video() throws Exception {
        return video("clip.mp4", 2000);
    }

    /** A 320x240 clip under its name, made with the machine's ffmpeg and described (with its frames) to the retriever. */
    public Uri video(String name, int durationMs) throws Exception {
        File clip = new File(folder.getRoot(), name);
        // The lavfi testsrc source draws a test pattern. durationMs / 1000.0 turns 2000 into 2.0
        // and 1500 into 1.5 seconds, at 30 frames a second in yuv420p. -y overwrites a file of the
        // same name, and -nostdin keeps ffmpeg from reading input.
        Process ffmpeg = new ProcessBuilder("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i",
                "testsrc=duration=" + durationMs / 1000.0 + ":size=320x240:rate=30", "-pix_fmt", "yuv420p", clip.getPath())
                .redirectErrorStream(true).start();
        // The merged output is read to its end before waitFor, so ffmpeg cannot stall on a full
        // pipe. A non-zero exit fails the test.
        ffmpeg.getInputStream().readAllBytes();
        assertEquals(0, ffmpeg.waitFor());
        DataSource source = DataSource.toDataSource(clip.getPath());
        // The duration and the 320x240 size the editor reads come from these retriever entries,
        // keyed by the file's path.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, String.valueOf(durationMs));
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "320");
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "240");
        // The retriever hands back these blank 32x24 bitmaps for frame requests at time 0 and
        // 1,000,000.
        ShadowMediaMetadataRetriever.addFrame(source, 0, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        ShadowMediaMetadataRetriever.addFrame(source, 1_000_000, Bitmap.createBitmap(32, 24, Bitmap.Config.ARGB_8888));
        return Uri.fromFile(clip);
    }

    /** The launcher's pick of the file: the intent it starts. */
    private static Intent pick(Uri uri) {
        // Goes through the real launcher: its button starts the chooser for result, and the
        // chooser's own intent gets back RESULT_OK with the uri as data. The launcher's response
        // is the next plain startActivity it made.
        SelectVideoActivity launcher = Robolectric.setupActivity(SelectVideoActivity.class);
        launcher.findViewById(com.elvalia.videoeditor.R.id.buttonSelectVideo).performClick();
        ShadowActivity shadow = shadowOf(launcher);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(uri));
        return shadow.getNextStartedActivity();
    }

    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // At most 100 rounds are run, each with 50 ms of looper time and 20 ms of real sleep. That
        // allows about 5 s of posted work and 2 s of wall time before the final check fails.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Only the activity's top-level fragments are searched. The first one of the type is returned,
     * or null when none is shown.
     */
    private static <T> T shown(MainActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return type.cast(fragment);
        }
        return null;
    }

    public MainActivity openPicked(Uri uri) {
        Intent editor = pick(uri);
        // The launcher must hand the editor the uri as the "uri" string extra and grant it both
        // read and write access.
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(uri.toString(), editor.getStringExtra("uri"));
        assertTrue((editor.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue((editor.getFlags() & Intent.FLAG_GRANT_WRITE_URI_PERMISSION) != 0);
        return Robolectric.buildActivity(MainActivity.class, editor).setup().get();
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    public void thePickedVideoLoadsWithItsPreviewAndTimeline() throws Exception {
        Uri uri = video();
        MainActivity activity = openPicked(uri);
        idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && activity.videoSurface != null
                && activity.binding.timelineView.hasItemAt(0));

        VideoDataSource clip = StateHolder.getVideoParamList().get(0).getVideoDataSource();
        assertEquals(uri.getPath(), clip.getVideoPath());
        assertEquals(2000L, clip.getVideoTotalDuration());
        assertTrue(activity.binding.container.getChildAt(0) instanceof VideoSurfaceView);
        assertTrue(activity.binding.controllerView.getTimelineView().isShown());
        // The square preview takes the room the tools and timeline leave, above them.
        assertEquals("400x400", activity.binding.squareLayout.getWidth() + "x" + activity.binding.squareLayout.getHeight());
        assertEquals(400f, activity.videoSurface.getSize().getHeight(), 0f);
        int[] preview = new int[2], tools = new int[2];
        activity.binding.squareLayout.getLocationInWindow(preview);
        activity.binding.controllerView.getLocationInWindow(tools);
        // The preview's top plus its 400 px height must not pass the tools' top, so the two never
        // overlap.
        assertTrue(preview[1] + 400 <= tools[1]);
    }

    @Test
    public void aFileThatCantBeReadShowsTheErrorSheetWhichCloses() throws Exception {
        File broken = folder.newFile("broken.mp4");
        // Three bytes are no video and have no retriever metadata, so loading this file fails.
        Files.write(broken.toPath(), new byte[]{1, 2, 3});
        MainActivity activity = openPicked(Uri.fromFile(broken));
        idleUntil(() -> shown(activity, ErrorBottomSheetDialog.class) != null);

        ErrorBottomSheetDialog sheet = shown(activity, ErrorBottomSheetDialog.class);
        assertEquals(activity.getString(R.string.error),
                ((TextView) sheet.getDialog().findViewById(R.id.textViewErrorTitle)).getText().toString());
        // The failed clip must leave no entry in the state. The positive button then finishes the
        // editor.
        assertTrue(StateHolder.getVideoParamList().isEmpty());
        sheet.getDialog().findViewById(R.id.buttonPositive).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backShowsTheExitSheetWithItsAdAndTheProHeaderOpensThePaywall() throws Exception {
        MainActivity activity = openPicked(video());
        idleUntil(() -> StateHolder.getVideoParamList().size() == 1);
        // The header's back arrow asks too.
        activity.findViewById(R.id.imageViewBack).performClick();
        idleUntil(() -> shown(activity, BasicNativeAdActionBottomDialogFragment.class) != null);
        shown(activity, BasicNativeAdActionBottomDialogFragment.class).dismiss();
        // Waiting until the sheet is gone lets the back press below open a fresh sheet rather than
        // find the old one.
        idleUntil(() -> shown(activity, BasicNativeAdActionBottomDialogFragment.class) == null);

        activity.onBackPressed();
        idleUntil(() -> shown(activity, BasicNativeAdActionBottomDialogFragment.class) != null
                && shown(activity, BasicNativeAdActionBottomDialogFragment.class).getDialog() != null);
        BasicNativeAdActionBottomDialogFragment sheet = shown(activity, BasicNativeAdActionBottomDialogFragment.class);
        ViewGroup adContainer = sheet.getDialog().findViewById(R.id.native_ad_container);
        // The ad view lands in the container after the sheet shows, so the test waits for that
        // single child before reading its native ad.
        idleUntil(() -> adContainer.getChildCount() == 1);
        assertNotNull(((NativeAdView) adContainer.getChildAt(0)).getNativeAd());
        sheet.dismiss();

        activity.binding.titleText.performClick();
        // The paywall's button blinks without end, so the looper is not idled from here on.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.containerSubscription) instanceof SubscriptionFragment);
    }
}
