/*
 * Checks that ImageVideoConverter turns a still image into a video clip. ffmpeg draws a 321x241
 * red PNG, convert() emits the clip's path, and ffprobe confirms a 5 s duration and a 320x240
 * size.
 */
package com.elvalia.videoeditor.lib.arch.ffmpeg.converter;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/** A picked photo becomes a clip the editor can use like a video. */
@RunWith(RobolectricTestRunner.class)
public class ImageVideoConverterTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Merges stderr into stdout, fails with that output on a non-zero exit, and returns the
     * trimmed text.
     */
    private static String run(String... command) throws Exception {
        Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes()).trim();
        assertEquals(output, 0, process.waitFor());
        return output;
    }

    @Test
    public void turnsAPhotoIntoAClip() throws Exception {
        File photo = new File(folder.getRoot(), "photo.png");
        // Both sides are odd, so the check below can see each one reduced by one pixel.
        run("ffmpeg", "-nostdin", "-y", "-f", "lavfi", "-i", "color=c=red:s=321x241", "-frames:v", "1", photo.getPath());

        // blockingFirst waits for the first path the conversion emits.
        String clip = new ImageVideoConverter(RuntimeEnvironment.getApplication(), photo.getPath()).convert().blockingFirst();

        assertEquals(5.0, Double.parseDouble(run("ffprobe", "-v", "error", "-show_entries", "format=duration",
                "-of", "csv=p=0", clip)), 0.1);
        // Odd sides are made even for H.264.
        assertEquals("320,240", run("ffprobe", "-v", "error", "-select_streams", "v", "-show_entries",
                "stream=width,height", "-of", "csv=p=0", clip));
    }
}
