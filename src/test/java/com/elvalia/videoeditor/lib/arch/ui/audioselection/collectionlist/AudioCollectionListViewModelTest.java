/*
 * Checks that the audio collection list view model is loading when it is made, then settles on one
 * of three states: the server's collections with the error view hidden, an empty list with the
 * error view shown for a failed request, or an empty list with the error view hidden for an
 * unreadable body. A local MockWebServer answers each request, and its URL goes into the
 * videoeditor.audio.baseUrl system property before any view model is built.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** The collection list's state: loading, then the server's collections, or the error view for a failed request. */
@RunWith(RobolectricTestRunner.class)
public class AudioCollectionListViewModelTest {

    /**
     * Each enqueued response answers the next request this server gets, in order.
     */
    private final MockWebServer server = new MockWebServer();

    @After
    public void tearDown() throws Exception {
        // Cleared so a later test does not find this server's URL, which is gone once the server
        // shuts down.
        System.clearProperty("videoeditor.audio.baseUrl");
        server.shutdown();
    }

    /**
     * Enqueues the answer first so it is ready when the new view model sends its request. It then
     * polls for up to 10 s, running the main looper's queued tasks every 10 ms so results posted
     * to the main thread arrive. Past that limit it returns the state as it is, still loading.
     */
    private AudioCollectionListViewState load(MockResponse response) throws Exception {
        server.enqueue(response);
        AudioCollectionListViewModel viewModel = new AudioCollectionListViewModel(RuntimeEnvironment.getApplication());
        assertTrue(viewModel.getViewState().getValue().isLoading());
        long end = System.currentTimeMillis() + 10_000;
        while (viewModel.getViewState().getValue().isLoading() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return viewModel.getViewState().getValue();
    }

    @Test
    public void listsTheCollectionsAndShowsTheErrorViewOnlyForAFailedRequest() throws Exception {
        server.start();
        System.setProperty("videoeditor.audio.baseUrl", server.url("/").toString());

        AudioCollectionListViewState loaded = load(new MockResponse().setBody("[{\"collectionName\":\"Calm\","
                + "\"coverUrl\":\"http://h/c.png\",\"audioList\":[]},{\"collectionName\":\"Party\","
                + "\"coverUrl\":\"http://h/p.png\",\"audioList\":[]}]"));
        assertEquals(2, loaded.getAudioCollections().size());
        assertEquals("Party", loaded.getAudioCollections().get(1).getCollectionName());
        assertEquals(View.INVISIBLE, loaded.getErrorViewVisibility());

        AudioCollectionListViewState failed = load(new MockResponse().setResponseCode(500));
        assertTrue(failed.getAudioCollections().isEmpty());
        assertEquals(View.VISIBLE, failed.getErrorViewVisibility());

        // An answer that is no list of collections is a fault of the data, not of the network.
        AudioCollectionListViewState unreadable = load(new MockResponse().setBody("{}"));
        assertTrue(unreadable.getAudioCollections().isEmpty());
        assertEquals(View.INVISIBLE, unreadable.getErrorViewVisibility());
    }
}
