/*
 * Points ApiServiceProvider at a local MockWebServer through a system property and queues two
 * responses: a one-collection JSON body, then a 500. The first fetch must hit the collections path
 * and parse the nested fields. The second must fail with an HttpException.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import retrofit2.HttpException;

/** The music catalogue comes from the server the setting names (a local one here). */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceProviderTest {

    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Cleared so later tests do not pick up the local base URL; the server is shut down with
        // it.
        System.clearProperty("videoeditor.audio.baseUrl");
        server.shutdown();
    }

    @Test
    public void fetchesTheCollectionsOrFails() throws Exception {
        server.enqueue(new MockResponse().setBody("[{\"collectionName\":\"Calm\",\"coverUrl\":\"http://h/c.png\","
                + "\"audioList\":[{\"audioTitle\":\"Rain\",\"audioUrl\":\"http://h/rain.mp3\",\"audioDurationInMillis\":3000}]}]"));
        // MockWebServer answers requests in the order responses were queued, so the first fetch
        // gets the JSON and the second gets the 500.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.start();
        // Set after start(), because url() needs the port the server bound to.
        System.setProperty("videoeditor.audio.baseUrl", server.url("/").toString());
        ApiService service = new ApiServiceProvider(RuntimeEnvironment.getApplication()).getApiService();

        List<AudioCollection> collections = service.fetchAudioCollections().blockingGet();
        assertEquals("/audio/collections", server.takeRequest().getPath());
        assertEquals("Calm", collections.get(0).getCollectionName());
        assertEquals(3000L, collections.get(0).getAudioList().get(0).getAudioDurationInMillis());

        try {
            service.fetchAudioCollections().blockingGet();
            throw new AssertionError("a server error must fail");
        } catch (RuntimeException e) {
            // The HttpException is accepted either thrown directly or as the cause of the
            // RuntimeException that blockingGet raised.
            assertTrue(e.getCause() instanceof HttpException || e instanceof HttpException);
        }
    }
}
