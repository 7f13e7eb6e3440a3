/*
 * Checks that a download whose server answers 404 fails and leaves nothing recorded as downloaded
 * for that URL and name.
 */
package com.elvalia.videoeditor.lib.arch.util.downloader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** A music download from the collection host (okhttp's MockWebServer on loopback). */
@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {

    @Test
    public void anErrorAnswerIsNoDownload() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setResponseCode(404).setBody("not found"));
        server.start();
        try {
            FileDownloader downloader = new FileDownloader(RuntimeEnvironment.getApplication(), DownloadLocation.CACHE);
            String url = server.url("/music/song.mp3").toString();
            try {
                // blockingGet surfaces the download's error as a RuntimeException; a normal return
                // means the error body was accepted as the song.
                downloader.download(url, "song").blockingGet();
                fail("an error page was taken as the song");
            } catch (RuntimeException expected) {
            }
            // The failed attempt must also leave isDownloaded false for the same URL and name.
            assertFalse(downloader.isDownloaded(url, "song"));
        } finally {
            // Shut down in finally so the server is stopped even when an assertion fails.
            server.shutdown();
        }
    }
}
