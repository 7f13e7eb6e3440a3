/*
 * Runs the save flow end to end under Robolectric. The editor opens a video, an optional edit is
 * made, and the save button with a 480p choice starts SaveBackgroundService and the save screen.
 * saveScreen takes the started service intent, creates and starts the service, answers binds with
 * its binder, and launches SaveVideoActivity from the intent the editor started for a result.
 * Tests cover progress, the share row after completion, cancelling, the real output's length and
 * text via ffprobe and ffmpeg, and the retry without stickers. Each result goes back to the editor
 * through receiveResult.
 */
package com.elvalia.videoeditor.lib.arch.ui.save;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.elvalia.stickerlibdata.data.asset.model.AssetSticker;
import com.elvalia.videoeditor.SelectVideoActivity;
import com.elvalia.videoeditor.lib.MainActivity;
import com.elvalia.videoeditor.lib.MainActivityTest;
import com.elvalia.videoeditor.lib.MainClipsAndOverlaysTest;
import com.elvalia.videoeditor.lib.MainPanelsTest;
import com.elvalia.videoeditor.lib.R;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.library.ui.rangeview.RangeView;
import com.elvalia.videoeditor.lib.arch.service.SaveBackgroundService;
import com.elvalia.videoeditor.lib.arch.service.SaveBackgroundServiceTest;
import com.elvalia.videoeditor.lib.arch.service.SaveStatus;
import com.elvalia.videoeditor.lib.arch.ui.errordialog.ErrorBottomSheetDialog;
import com.elvalia.videoeditor.lib.arch.ui.main.lifecycle.ApplicationLifecycleObserver;
import com.elvalia.videoeditor.lib.arch.ui.main.saveoptions.SaveVideoOptionsDialog;
import com.elvalia.videoeditor.lib.binding.AbstractSaveScreenBinding;
import com.elvalia.videoeditor.lib.binding.MainViewBinding;

import net.elvalia.stickerkeyboardlib.util.StickerPlacer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.File;
import java.time.Duration;

/** The save screen follows the export the editor's save button started: progress, then the saved video with its share row. */
@RunWith(RobolectricTestRunner.class)
public class SaveVideoActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity editor;
    /**
     * The editor's start of the save screen, kept for its intent, which carries the screen's
     * result back, and for its request code.
     */
    private ShadowActivity.IntentForResult screenStart;
    /**
     * Kept so the cancel test can check that the service stopped itself.
     */
    private ServiceController<SaveBackgroundService> service;
    /**
     * Kept so the failure test can run the first screen through pause, stop and destroy before the
     * editor gets its result.
     */
    private ActivityController<SaveVideoActivity> screen;

    @Before
    public void setUp() throws ReflectiveOperationException {
        // The view-model factory is process-wide and keeps the first application that asked for it.
        java.lang.reflect.Field factory = androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory.class
                .getDeclaredField("sInstance");
        factory.setAccessible(true);
        // Setting the static field to null makes the next view-model request build a factory for
        // this test's application.
        factory.set(null, null);
        // "Converting" blinks without end: Robolectric's own animation runner would step it (and the
        // clock) at once, the platform steps it only while drawing.
        ShadowView.setUseRealViewAnimations(true);
    }

    @After
    public void tearDown() {
        // Real view animations are a process-wide switch, turned off again for later tests.
        ShadowView.setUseRealViewAnimations(false);
    }

    /** Opens a clip in the editor and saves it at 480p: the editor starts the export service and this screen, which binds it. */
    private SaveVideoActivity save() throws Exception {
        return save(main -> { });
    }

    /**
     * Lets an edit throw checked exceptions, which Consumer does not allow.
     */
    interface Edit {
        void accept(MainViewBinding main) throws Exception;
    }

    /** As above, with the edit made before the save button is pressed. */
    private SaveVideoActivity save(Edit edit) throws Exception {
        MainActivityTest opener = new MainActivityTest();
        opener.folder = folder;
        editor = opener.openPicked(opener.video());
        MainViewBinding main = DataBindingUtil.findBinding(editor.findViewById(R.id.containerSubscription));
        // Waits for the one clip in the state and a child in the main container before editing.
        MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 1 && main.container.getChildCount() > 0);
        // The watermark images are copied when the app's process starts (not started under Robolectric).
        new ApplicationLifecycleObserver(app).onCreate();
        edit.accept(main);

        main.subtitleText.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment options = null;
        // Keeps the last SaveVideoOptionsDialog found. If none was added, options stays null and
        // the clicks below throw.
        for (Fragment fragment : editor.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SaveVideoOptionsDialog) options = (DialogFragment) fragment;
        }
        options.requireView().findViewById(R.id.radioButton480).performClick();
        // 480p is picked, then the customize button saves, which starts the export service and the
        // save screen.
        options.requireView().findViewById(R.id.dialog_customize).performClick();
        return saveScreen();
    }

    /** The export service the editor started, bound, and the save screen the editor opened for it. */
    private SaveVideoActivity saveScreen() {
        // getNextStartedService removes each intent it returns, so the loop drops those without
        // KEY_CONFIG. If none has it, the list runs out and the loop fails on null.
        Intent next = shadowOf(app).getNextStartedService();
        // An earlier screen's bind is listed with the starts: the editor's start carries the config.
        while (!next.hasExtra("KEY_CONFIG")) next = shadowOf(app).getNextStartedService();
        // create, then startCommand with flags 0 and start id 1, runs the service as the platform
        // would after a start.
        service = Robolectric.buildService(SaveBackgroundService.class, next)
                .create().startCommand(0, 1);
        // Any bind to SaveBackgroundService now gets this instance's binder, so the screen follows
        // this export.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, SaveBackgroundService.class), service.get().onBind(null));
        screenStart = shadowOf(editor).getNextStartedActivityForResult();
        // The app-level list of started activities is cleared so later checks see only activities
        // started after this point.
        shadowOf(app).clearNextStartedActivities();
        // setup runs the screen through create, start, post-create, resume and visible.
        screen = Robolectric.buildActivity(SaveVideoActivity.class, screenStart.intent).setup();
        SaveVideoActivity activity = screen.get();
        // The first second of progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return activity;
    }

    private static AbstractSaveScreenBinding binding(Activity activity) {
        // Finds the screen's binding through one of its views.
        return DataBindingUtil.findBinding(activity.findViewById(R.id.imageViewHome));
    }

    private static int shareRow(Activity activity) {
        // The share row is the parent of the other-apps share button.
        return ((View) activity.findViewById(R.id.imageViewOther).getParent()).getVisibility();
    }

    @Test
    public void showsTheProgressThenTheSavedVideoToShareAndGoesBackHome() throws Exception {
        SaveVideoActivity activity = save();

        // One second into the export, the screen shows 1%.
        assertEquals("1%", binding(activity).getViewModel().getProgressText());
        assertEquals(View.INVISIBLE, shareRow(activity));
        // Sharing waits for the saved file.
        activity.findViewById(R.id.imageViewOther).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        SaveBackgroundServiceTest.runUntil(() -> shareRow(activity) == View.VISIBLE);
        assertEquals("Saved to gallery", ShadowToast.getTextOfLatestToast());
        // The review prompt was asked for (no Play Store here, so it fails).
        assertTrue(ShadowLog.getLogsForTag("FA").stream().anyMatch(l -> l.msg.contains("in_app_review_request_result")));

        activity.findViewById(R.id.imageViewOther).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share stream is a URI, so only its ending is compared with the saved file's name.
        String saved = ((SaveStatus.Complete) binding(activity).getViewModel().getSaveProcessEvent()).getUrl();
        assertTrue(share.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith(new File(saved).getName()));
        activity.findViewById(R.id.imageViewInstagram).performClick();
        // No app handles the Instagram share here, so the screen shows a toast instead.
        assertEquals("No app found", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.imageViewHome).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(SelectVideoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // The editor closes too.
        shadowOf(editor).receiveResult(screenStart.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void cancelWhileSavingAsksThenStopsTheExportAndReturnsToTheEditor() throws Exception {
        SaveVideoActivity activity = save();

        activity.findViewById(R.id.imageViewBack).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The positive button confirms the cancel; the looper then runs the queued work.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        shadowOf(editor).receiveResult(screenStart.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // The cancel result leaves the editor open.
        assertFalse(editor.isFinishing());
    }

    /**
     * Runs a command, reads all of its standard output, and fails unless it exits with 0; the tool
     * must be on the PATH. ISO-8859-1 maps each byte to one char, so the string's length is the
     * byte count and charAt gives each byte's value from 0 to 255.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).start();
        byte[] out = process.getInputStream().readAllBytes();
        assertEquals(0, process.waitFor());
        return new String(out, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    @Test
    @Config(qualifiers = "w400dp-h900dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anEditWithATrimASpeedASecondClipAndATextSavesAtItsLengthWithTheText() throws Exception {
        MainActivityTest opener = new MainActivityTest();
        opener.folder = folder;
        // A second clip 1500 ms long, the 1.5 s added to the expected length below.
        Uri second = opener.video("second.mp4", 1500);
        SaveVideoActivity activity = save(main -> {
            // The first clip trimmed to start at 1.040 s and played at 1.5x, then a 1.5 s clip and a text.
            main.controllerView.getBinding().buttonCrop.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            RangeView range = MainPanelsTest.first(main.cropView, RangeView.class);
            // Dragging the range's start handle from 0 to 1040 ms trims the clip's start.
            MainPanelsTest.drag(range, range.valueToPosition(0f), range.valueToPosition(1040f));
            main.cropView.findViewById(R.id.buttonApply).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            main.controllerView.getBinding().buttonSpeed.performClick();
            // Progress 3 is the 1.5x speed the assertions below check.
            MainPanelsTest.first(main.speedView, SeekBar.class).setProgress(3);
            main.speedView.findViewById(R.id.buttonApply).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MainClipsAndOverlaysTest.addFromGallery(editor, second);
            MainActivityTest.idleUntil(() -> StateHolder.getVideoParamList().size() == 2);
            main.controllerView.getBinding().buttonText.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            View texts = editor.findViewById(R.id.text_grid_fragment_container);
            MainPanelsTest.first(texts, EditText.class).setText("Harbour lights at dusk");
            MainPanelsTest.first(texts, Button.class).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        });
        VideoDataSource first = StateHolder.getVideoParamList().get(0).getVideoDataSource();
        // The drag is allowed 2 ms of error.
        assertEquals(1040, first.getStartDuration(), 2);
        assertEquals(1.5f, first.getSpeed(), 0f);

        SaveBackgroundServiceTest.runUntil(() -> shareRow(activity) == View.VISIBLE);
        String saved = ((SaveStatus.Complete) binding(activity).getViewModel().getSaveProcessEvent()).getUrl();
        // Trimmed length at 1.5x plus the 1.5 s clip. If the first clip ended at 3000 ms, (3000 -
        // 1040) / 1.5 / 1000 = 1.307 s, and adding 1.5 gives 2.807 s.
        double expected = (first.getEndDuration() - first.getStartDuration()) / 1.5 / 1000 + 1.5;
        // ffprobe prints the container's duration in seconds as a bare number.
        String probed = run("ffprobe", "-v", "error", "-show_entries", "format=duration", "-of", "csv=p=0", saved).trim();
        assertEquals(expected, Double.parseDouble(probed), 0.05);
        // Where the text's image is opaque, the frame at 0.3 s is white.
        File image = app.getFilesDir().listFiles((dir, name) -> name.startsWith("textmodel"))[0];
        // The text image decoded to raw RGBA, four bytes per pixel.
        String text = run("ffmpeg", "-nostdin", "-v", "error", "-i", image.getPath(), "-f", "rawvideo", "-pix_fmt", "rgba", "-");
        // One frame at 0.3 s as 8-bit gray, one byte per pixel.
        String frame = run("ffmpeg", "-nostdin", "-v", "error", "-ss", "0.3", "-i", saved, "-frames:v", "1",
                "-f", "rawvideo", "-pix_fmt", "gray", "-");
        // Same pixel count, so pixel i of the frame lines up with pixel i of the text image.
        assertEquals(text.length(), 4 * frame.length());
        int opaque = 0, white = 0;
        for (int i = 0; i < frame.length(); i++) {
            // Byte 4i+3 is pixel i's alpha; only fully opaque text pixels are checked.
            if (text.charAt(4 * i + 3) < 255) continue;
            opaque++;
            // A gray value of 200 or more counts as white.
            if (frame.charAt(i) >= 200) white++;
        }
        // More than 500 opaque pixels, and more than 90% of them white in the frame.
        assertTrue(opaque > 500 && white > opaque * 0.9);
    }

    /** The error sheet's dialog, once it shows. */
    private static android.app.Dialog sheet(SaveVideoActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ErrorBottomSheetDialog) return ((ErrorBottomSheetDialog) fragment).getDialog();
        }
        return null;
    }

    private static String sheetTitle(SaveVideoActivity activity) {
        return ((TextView) sheet(activity).findViewById(R.id.textViewErrorTitle)).getText().toString();
    }

    @Test
    public void aFailedExportWithAStickerAsksToDropTheStickersAndSavesAgainOtherwiseShowsTheErrorSheet() throws Exception {
        File clip = new File(folder.getRoot(), "clip.mp4");
        // A sticker from the keyboard, then the clip is gone from the device: ffmpeg finds no such file.
        SaveVideoActivity activity = save(main -> {
            new StickerPlacer(editor).addSticker(new AssetSticker("1", net.elvalia.stickerkeyboardlib.R.drawable.angelic_sticker_1), main.stickerFrame);
            MainActivityTest.idleUntil(() -> StateHolder.getStickerModelList().size() == 1);
            // The delete must succeed, so the clip exists until this point in the edit.
            assertTrue(clip.delete());
        });

        // Waits until the export has failed and the error sheet is added.
        SaveBackgroundServiceTest.runUntil(() -> sheet(activity) != null);
        assertEquals(activity.getString(R.string.error_dialog_ffmpeg_sticker_title), sheetTitle(activity));
        // The positive button closes the screen, and its lifecycle is ended before the editor gets
        // the result.
        sheet(activity).findViewById(R.id.buttonPositive).performClick();
        assertTrue(activity.isFinishing());
        screen.pause().stop().destroy();
        // The editor drops its stickers and saves again.
        shadowOf(editor).receiveResult(screenStart.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        assertTrue(StateHolder.getStickerModelList().isEmpty());
        assertEquals(0, DataBindingUtil.<MainViewBinding>findBinding(editor.findViewById(R.id.containerSubscription)).stickerFrame.getChildCount());
        // The editor's new export and save screen are picked up the same way as the first ones.
        SaveVideoActivity again = saveScreen();
        // The second start of the save screen uses request code 12.
        assertEquals(12, screenStart.requestCode);

        // Without a sticker the same failure is a plain error: the sheet shows and the screen stays.
        SaveBackgroundServiceTest.runUntil(() -> sheet(again) != null);
        assertEquals(again.getString(R.string.error), sheetTitle(again));
        assertFalse(again.isFinishing());
        assertFalse(editor.isFinishing());
    }
}
