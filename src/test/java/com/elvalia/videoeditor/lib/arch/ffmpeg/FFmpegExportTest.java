/*
 * Runs the app's export paths end to end under Robolectric, using the host's ffmpeg and ffprobe
 * programs to make the inputs and check the outputs. Each export test builds an FFmpegConfig, and
 * runScript loads its script through ScriptSourceFactory, splits it into commands, runs them
 * through FFmpegExecutor and blocks until every result has arrived. The test then probes the
 * written file. The edit test fills StateHolder's shared state with one trimmed clip and one timed
 * text before building the config, so StateHolder.initialize must run first. Another test checks
 * the executor's error and cancel results directly, and the last checks one text format.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.canvastext.CanvasTextView;
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData;
import com.elvalia.videoeditor.lib.arch.ffmpeg.audio.AudioInput;
import com.elvalia.videoeditor.lib.arch.data.statemanager.StateHolder;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.TextModel;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.AspectRatio;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoParams;
import com.elvalia.videoeditor.lib.arch.data.statemanager.model.VideoType;
import com.elvalia.videoeditor.lib.arch.data.video.VideoDataSource;
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality;
import com.elvalia.videoeditor.lib.arch.ffmpeg.command.FfmpegCommands;
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegExecutor;
import com.elvalia.videoeditor.lib.arch.ffmpeg.executor.FFmpegResult;
import com.elvalia.videoeditor.lib.arch.service.script.ScriptSourceFactory;
import com.elvalia.videoeditor.lib.arch.ui.main.lifecycle.ApplicationLifecycleObserver;
import com.elvalia.videoeditor.lib.arch.util.android.SizeF;
import com.elvalia.videoeditor.lib.arch.util.file.FiligranType;
import com.elvalia.videoeditor.lib.arch.util.file.ImageFileHelper;
import com.elvalia.videoeditor.lib.arch.util.helper.CommandSplitter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.List;

import io.reactivex.schedulers.Schedulers;

/** The export scripts run through FFmpegExecutor on a small video that the test makes. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FFmpegExportTest {

    /**
     * Each test gets a fresh directory that is deleted afterwards, so in.mp4 and the outputs never
     * clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Merges stderr into stdout and reads all of it before waiting, so a full pipe cannot stall
     * the process. A non-zero exit fails the test with that output as the message; otherwise the
     * trimmed text is returned for callers to parse.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    /**
     * Makes a 4 s, 320x240, 25 fps H.264 test pattern with a 440 Hz AAC tone. -shortest ends the
     * file at the shorter stream, and -nostdin stops ffmpeg reading the test's stdin.
     */
    private File makeVideo() throws Exception {
        File video = folder.newFile("in.mp4");
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "testsrc=size=320x240:rate=25:duration=4",
                "-f", "lavfi", "-i", "sine=frequency=440:duration=4", "-c:v", "libx264", "-pix_fmt", "yuv420p",
                "-c:a", "aac", "-shortest", video.getPath());
        return video;
    }

    /**
     * csv=p=0 prints only the bare container duration, e.g. "4.000000", which parses straight to a
     * double.
     */
    private static double duration(File media) throws Exception {
        return Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", media.getPath()));
    }

    /**
     * flatMapObservable turns the one loaded script into the executor's stream of results, and
     * toList().blockingGet waits until that stream completes.
     */
    private static FFmpegResult runScript(FFmpegConfig config) {
        List<FFmpegResult> results = ScriptSourceFactory.INSTANCE.createScriptSource(RuntimeEnvironment.getApplication(), config)
                .loadScript()
                .map(result -> CommandSplitter.INSTANCE.splitCommands(result.getScript()))
                .flatMapObservable(command -> new FFmpegExecutor().execute(command))
                .toList().blockingGet();
        // The first result must be Started; an empty list fails here with an index error instead
        // of passing.
        assertTrue(results.get(0) instanceof FFmpegResult.Started);
        FFmpegResult last = results.get(results.size() - 1);
        // A final Error is rethrown with ffmpeg's message so the failure shows its cause; any
        // other last result goes back to the caller to check as Success.
        if (last instanceof FFmpegResult.Error) throw new AssertionError(((FFmpegResult.Error) last).getMessage());
        return last;
    }

    @Test
    public void exportsTheTrimmedClipWithTheWatermark() throws Exception {
        File input = makeVideo();
        // The app copies the watermark images when its process starts (ApplicationLifecycleObserver,
        // which ProcessLifecycleOwner doesn't start under Robolectric); wait for the copy.
        new ApplicationLifecycleObserver(app).onCreate();
        // The 480 watermark matches the P_480 quality used for this export.
        File watermark = new File(ImageFileHelper.getFiligranPath(app, FiligranType.FILIGRAN_480));
        // The copy can finish after onCreate returns, so this polls up to 100 × 50 ms, about 5 s.
        for (int i = 0; i < 100 && !watermark.exists(); i++) Thread.sleep(50);
        assertTrue(watermark.exists());

        // Clears the shared editor state so clips or texts from an earlier test cannot join this
        // export.
        StateHolder.initialize();
        // The clip is 4000 ms long and trimmed to 1000..3000 ms, so 2 s are kept, which is the
        // output length checked below.
        VideoParams clip = StateHolder.create(
                new VideoDataSource(input.getPath(), 4_000L, 1_000L, 3_000L, 1f, 320f, 240f, 0, 1f, true),
                VideoType.VIDEO);
        StateHolder.addVideoParam(clip);
        // A text over the first second.
        CanvasTextView text = new CanvasTextView(app);
        text.getTextData().setMessage("HELLO");
        text.getTextData().setTextSize(96f);
        text.getTextData().setSnapMode(true);
        // The timeline duration is read after addVideoParam, so it includes the clip just added.
        TextModel textModel = new TextModel(text, StateHolder.getRealtimeTimelineDuration());
        // The text covers 0..1000 ms of the output; the white-pixel check compares a frame inside
        // that range (0.5 s) with one outside it (1.5 s).
        textModel.updateRange(0, 1_000);
        StateHolder.addText(textModel);
        File output = new File(folder.getRoot(), "out.mp4");
        // A 1:1 aspect at 480p with a 480x480 size is why ffprobe must report "480,480".
        FFmpegConfig config = FFmpegConfig.createVideoEdit(AspectRatio.Companion.getASPECT_1_1(),
                VideoQuality.CREATOR.P_480(), new SizeF(480f, 480f), false, output.getPath(),
                StateHolder.getRealtimeTimelineDuration());

        FFmpegResult result = runScript(config);

        assertTrue(result instanceof FFmpegResult.Success);
        // 0.15 s of slack around the 2 s left by the trim.
        assertEquals(2.0, duration(output), 0.15);
        assertEquals("480,480", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", output.getPath()));
        // The text shows in the first second only.
        assertTrue(whitePixels(output, "0.5") > whitePixels(output, "1.5") + 100);
    }

    /**
     * Decodes one frame at the given time and crops a 320x80 band whose top-left corner is at
     * (80,200), which is 25,600 pixels. It writes raw 8-bit gray bytes to stdout and counts those
     * at 235 or above as white.
     */
    private static int whitePixels(File video, String time) throws Exception {
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-ss", time, "-i", video.getPath(),
                "-frames:v", "1", "-vf", "crop=320:80:80:200", "-f", "rawvideo", "-pix_fmt", "gray", "-").start();
        byte[] pixels = process.getInputStream().readAllBytes();
        process.waitFor();
        int white = 0;
        // & 0xff turns Java's signed byte into 0..255, so a bright 240 is not read as negative.
        for (byte pixel : pixels) if ((pixel & 0xff) >= 235) white++;
        return white;
    }

    @Test
    public void reversesAndExtractsAudio() throws Exception {
        File input = makeVideo();
        File reversed = new File(folder.getRoot(), "reversed.mp4");
        // FfmpegCommands builds the argument list; the config carries it together with the output
        // path and the 4000 ms length.
        FFmpegResult result = runScript(FFmpegConfig.createVideoReverser(
                FfmpegCommands.reverseVideoAudio(input.getPath(), reversed.getPath()), reversed.getPath(), false, 4_000L));
        assertTrue(result instanceof FFmpegResult.Success);
        // Reversing keeps the full 4 s input length.
        assertEquals(4.0, duration(reversed), 0.15);

        File audio = new File(folder.getRoot(), "audio.mp3");
        result = runScript(FFmpegConfig.createVideoToAudio(
                FfmpegCommands.extractAudio(input.getPath(), audio.getPath()), audio.getPath(), false, 4_000L));
        assertTrue(result instanceof FFmpegResult.Success);
        // ffprobe prints one codec_type line per stream, so "audio" alone means the file holds
        // exactly one audio stream.
        assertEquals("audio", run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type", "-of", "csv=p=0",
                audio.getPath()));
    }

    @Test
    public void aFailingOrCancelledCommandIsReported() throws Exception {
        // Calls the executor directly with no script; lastOrError takes the final result, which
        // the cast requires to be Error, carrying ffmpeg's "No such file" text.
        FFmpegResult result = new FFmpegExecutor().execute(new String[]{"-i", "/no/such.mp4", "/tmp/x.mp4"})
                .lastOrError().blockingGet();
        assertTrue(((FFmpegResult.Error) result).getMessage().contains("No such file"));

        FFmpegExecutor executor = new FFmpegExecutor();
        // -re reads the 30 s source at real time, so the command is still running when it is
        // cancelled; the null muxer writes no file.
        List<FFmpegResult> results = executor.execute(new String[]{"-re", "-f", "lavfi", "-i",
                        "testsrc=duration=30", "-f", "null", "-"})
                .subscribeOn(Schedulers.io())
                .doOnNext(r -> {
                    // Cancels at the first Loading line that carries "time=", that is, once ffmpeg
                    // reports progress.
                    if (r instanceof FFmpegResult.Loading && ((FFmpegResult.Loading) r).getMessage().contains("time=")) {
                        executor.cancel();
                    }
                })
                .toList().blockingGet();
        // After cancel the stream still completes, and it ends with Cancelled.
        assertTrue(results.get(results.size() - 1) instanceof FFmpegResult.Cancelled);
        // More than two results means at least Started, one Loading and Cancelled were emitted.
        assertTrue(results.size() > 2);
        assertEquals(false, executor.isRunning());
    }

    @Test
    public void theMusicTrimTextKeepsThreeDigitsOfMilliseconds() {
        // 1040 ms must read "1.040", keeping the trailing zero that a plain 1.04 would drop.
        assertEquals("1.040", new AudioInput(new AudioData("/m.mp3", 1040L, 2600L, 3000L, "m", "", 1L, 1f)).getTrimRangeText());
    }
}
