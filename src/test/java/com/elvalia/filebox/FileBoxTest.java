/*
 * Exercises FileBox end to end under Robolectric with a local MockWebServer. Each test resets the
 * process-wide record store and sync, starts the server and builds a FileBox through
 * FileBoxProvider. It then drives downloads by blocking on the returned state stream. The record
 * store from RecorderProvider is read directly to check what the box recorded, or seeded directly
 * to set up the sync case. Files under the cache's filebox folder are checked on disk.
 */
package com.elvalia.filebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.filebox.core.DownloadRecord;
import com.elvalia.filebox.core.FileBox;
import com.elvalia.filebox.core.FileBoxConfig;
import com.elvalia.filebox.core.FileBoxProvider;
import com.elvalia.filebox.core.FileBoxRequest;
import com.elvalia.filebox.core.FileBoxState;
import com.elvalia.filebox.recorder.RecordStore;
import com.elvalia.filebox.recorder.client.RecorderProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * FileBox as its callers use it: downloads from a MockWebServer on loopback into its folder,
 * answers from the Room record until the time to live runs out, reports failures, and syncs the
 * records with the folders' files.
 */
@RunWith(RobolectricTestRunner.class)
public class FileBoxTest {

    /**
     * One server per test instance, started in setUp and shut down in tearDown. Responses are
     * served in the order they were enqueued.
     */
    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Must run before any FileBox is built; otherwise the store and sync kept for an earlier
        // test's application would be reused.
        FileBoxReset.forgetStore();
        app = RuntimeEnvironment.getApplication();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void downloadsOnceAndAgainAfterTimeToLive() throws Exception {
        server.enqueue(new MockResponse().setBody("first"));
        server.enqueue(new MockResponse().setBody("second"));
        // A 1000 ms time to live lets the test step past it later with an 1100 ms sleep.
        FileBox box = FileBoxProvider.INSTANCE.provideFileBox(app, new FileBoxConfig.Builder().setTimeToLive(1000).build());
        FileBoxRequest request = new FileBoxRequest(server.url("/files/cat.txt").toString());

        // Collecting the whole stream lets the test check both ends: Queued first, and Completed
        // last carrying the record.
        List<FileBoxState> states = box.download(request).toList().blockingGet();
        FileBoxState done = states.get(states.size() - 1);
        assertTrue(states.get(0) instanceof FileBoxState.Queued);
        assertTrue(done instanceof FileBoxState.Completed);
        File file = new File(done.getRecord().getFilePath());
        assertEquals(new File(app.getCacheDir(), "filebox"), file.getParentFile());
        assertTrue(file.getName().endsWith(".txt"));
        assertEquals("first", read(file));
        // The body "first" is five UTF-8 bytes, which the record keeps as its content length.
        assertEquals(5, done.getRecord().getContentLength());

        // Within the time to live the recorded file answers, with no request to the server.
        FileBoxState cached = box.download(request).blockingLast();
        assertTrue(cached instanceof FileBoxState.Completed);
        assertEquals(file.getPath(), cached.getRecord().getFilePath());
        // Still one request: the second call was answered from the record.
        assertEquals(1, server.getRequestCount());

        Thread.sleep(1100);
        // After 1100 ms the 1000 ms time to live has run out, so the box fetches again. It takes
        // the second enqueued body and writes it to the same path.
        FileBoxState renewed = box.download(request).blockingLast();
        assertTrue(renewed instanceof FileBoxState.Completed);
        assertEquals("second", read(file));
        assertEquals(2, server.getRequestCount());
    }

    @Test
    public void failedDownloadIsAnErrorStateAndReported() throws Exception {
        server.enqueue(new MockResponse().setResponseCode(404));
        List<Throwable> reported = new ArrayList<>();
        // Collects what FileBox reports, so the test can check that the reported throwable is the
        // very object held by the Failed state.
        FileBox.ErrorReporter.setHandler(reported::add);
        FileBox box = FileBoxProvider.INSTANCE.provideFileBox(app, FileBoxConfig.Companion.createDefault());

        FileBoxState state = box.download(new FileBoxRequest(server.url("/missing.png").toString())).blockingLast();

        assertTrue(state instanceof FileBoxState.Failed);
        assertSame(((FileBoxState.Failed) state).getThrowable(), reported.get(0));
        assertFalse(new File(state.getRecord().getFilePath()).exists());
        // A failed download leaves neither a file nor a record behind.
        assertTrue(RecorderProvider.INSTANCE.getRecorder(app).getAll().blockingGet().isEmpty());
    }

    @Test
    public void syncDropsRecordsWithoutFilesAndFilesWithoutRecords() throws Exception {
        File folder = new File(app.getCacheDir(), "filebox");
        folder.mkdirs();
        // stray.bin gets no record, so the sync is expected to delete it.
        File stray = write(new File(folder, "stray.bin"), "x");
        File kept = write(new File(folder, "kept.bin"), "12345");
        File shortFile = write(new File(folder, "short.bin"), "12");
        File old = write(new File(folder, "old.bin"), "12345");
        long now = System.currentTimeMillis();
        RecordStore store = RecorderProvider.INSTANCE.getRecorder(app);
        store.insert(record("http://127.0.0.1/kept.bin", kept, now, 5)).blockingAwait();
        // Recorded length 100 against a 2-byte file; the assertions expect the sync to drop both
        // the record and the file.
        store.insert(record("http://127.0.0.1/short.bin", shortFile, now, 100)).blockingAwait();
        // gone.bin is recorded but never written, so only its record can be dropped.
        store.insert(record("http://127.0.0.1/gone.bin", new File(folder, "gone.bin"), now, 5)).blockingAwait();
        // Timestamped 31 days back; the assertions expect this record and its file to be removed
        // under the default config.
        store.insert(record("http://127.0.0.1/old.bin", old, now - TimeUnit.DAYS.toMillis(31), 5)).blockingAwait();

        // A download waits for the sync the first FileBox starts.
        server.enqueue(new MockResponse().setBody("new"));
        FileBox box = FileBoxProvider.INSTANCE.provideFileBox(app, FileBoxConfig.Companion.createDefault());
        assertTrue(box.download(new FileBoxRequest(server.url("/new.bin").toString())).blockingLast() instanceof FileBoxState.Completed);

        List<String> urls = new ArrayList<>();
        for (DownloadRecord record : store.getAll().blockingGet()) {
            urls.add(record.getUrl());
        }
        // Natural-order sorting fixes the expected list regardless of the order in which the store
        // returns records.
        urls.sort(null);
        assertEquals(List.of("http://127.0.0.1/kept.bin", server.url("/new.bin").toString()), urls);
        assertTrue(kept.exists());
        assertFalse(stray.exists());
        assertFalse(shortFile.exists());
        assertFalse(old.exists());
    }

    private static DownloadRecord record(String url, File file, long timestamp, long length) {
        // Every seeded record uses the file's name and the ".bin" extension and passes the same
        // timestamp in two positions. Only URL, path, time and length differ between records.
        return new DownloadRecord(url, file.getAbsolutePath(), file.getName(), ".bin", file.getName(), timestamp, length, timestamp, "");
    }

    private static File write(File file, String text) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return file;
    }

    private static String read(File file) throws Exception {
        // Reads the whole file as UTF-8, the same encoding write uses.
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }
}
