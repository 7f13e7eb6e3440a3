/*
 * Runs FilterRepository against a MockWebServer. Its dispatcher serves the remote catalogue and
 * echoes each /files/ path back as the file body. A system property points the repository's host
 * at the server. awaitCatalogue and awaitLoaded subscribe to the repository's streams and pump the
 * main looper until the latest emission is no longer loading, then return it, so assertions see
 * only settled results. Tests check the merged lists and origins, LUT and texture downloads, the
 * fallback when the server is down, and replay to a late subscriber.
 */
package com.elvalia.filterdatalib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.elvalia.filebox.FileBoxReset;
import com.elvalia.filterdatalib.japper.DownloadState;
import com.elvalia.filterdatalib.japper.model.AvailableType;
import com.elvalia.filterdatalib.japper.model.BaseFilterModel;
import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel;
import com.elvalia.filterdatalib.japper.model.FilterModelBlendMode;
import com.elvalia.filterdatalib.japper.model.FilterResponse;
import com.elvalia.filterdatalib.japper.model.FilterTypeContainer;
import com.elvalia.filterdatalib.japper.model.LookUpFilterModel;
import com.elvalia.filterdatalib.japper.model.Origin;
import com.elvalia.filterdatalib.japper.model.ThreeInputFilterModel;
import com.elvalia.japperlib.data.Resource;
import com.elvalia.japperlib.data.Status;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The filter catalogue as the filter editor uses it: the bundled filter_v2.json merged with the one
 * the server (a MockWebServer the host setting points at) answers, and a remote filter's LUT
 * downloaded through the loaders.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterRepositoryTest {

    /**
     * Two filters and one overlay. LUT_URL, FRONT_URL and BACK_URL are placeholders the dispatcher
     * replaces with absolute URLs on the running server. natural's relative LUT path does not
     * survive the merge: the test expects the bundled path for it.
     */
    private static final String REMOTE_JSON = "{\"filterList\": ["
            + "{\"filterDataType\": \"LookUpFilterModel\", \"filterId\": \"natural\", \"filterName\": \"Natural 2\","
            + " \"filterMetaData\": {\"minValue\": 0, \"defaultValue\": 1, \"maxValue\": 1, \"direction\": \"unidirectional\"},"
            + " \"availableType\": \"free\", \"filterLutPath\": \"/files/natural.png\"},"
            + "{\"filterDataType\": \"LookUpFilterModel\", \"filterId\": \"cold\", \"filterName\": \"Cold\","
            + " \"filterMetaData\": {\"minValue\": 0, \"defaultValue\": 1, \"maxValue\": 1, \"direction\": \"unidirectional\"},"
            + " \"availableType\": \"free\", \"filterLutPath\": \"LUT_URL\"}],"
            + " \"overlayList\": [{\"filterDataType\": \"ThreeInputFilterModel\", \"filterId\": \"frame\", \"filterName\": \"Frame\","
            + " \"filterMetaData\": {\"minValue\": 0, \"defaultValue\": 1, \"maxValue\": 1, \"direction\": \"unidirectional\"},"
            + " \"availableType\": \"free\", \"frontInputPath\": \"FRONT_URL\", \"backInputPath\": \"BACK_URL\"}]}";

    private final MockWebServer server = new MockWebServer();
    private Application app;

    @Before
    public void setUp() throws Exception {
        FileBoxReset.forgetStore();
        app = RuntimeEnvironment.getApplication();
        // Set before start so every request, including those made while the repository loads, goes
        // through this routing.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Placeholders are replaced per request because the server's port is only known
                // once it has started.
                if (request.getPath().equals("/imagefilterdata/filter_v2.json")) {
                    return new MockResponse().setBody(REMOTE_JSON.replace("LUT_URL", server.url("/files/cold.png").toString())
                            .replace("FRONT_URL", server.url("/files/front.png").toString())
                            .replace("BACK_URL", server.url("/files/back.png").toString()));
                }
                if (request.getPath().startsWith("/files/")) {
                    // Echoes the name after "/files/" (seven characters) as the body:
                    // /files/cold.png answers "cold.png". This is how tests tell which file landed
                    // where.
                    return new MockResponse().setBody(request.getPath().substring(7));
                }
                // Any other path answers 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String base = server.url("/").toString();
        System.setProperty("host.cdn.example", base.substring(0, base.length() - 1));
    }

    @After
    public void tearDown() throws Exception {
        // Cleared so the host setting does not leak into later tests in the same JVM.
        System.clearProperty("host.cdn.example");
        server.shutdown();
    }

    @Test
    public void mergesRemoteListsAndDownloadsARemoteFilter() throws Exception {
        FilterRepository repository = new FilterRepository(app);
        FilterResponse response = awaitCatalogue(repository).getData();

        List<String> ids = new ArrayList<>();
        for (BaseFilterModel model : response.getFilterList()) {
            ids.add(model.getFilterId());
        }
        // Remote entries come first in remote order. gray is absent from the remote list, comes
        // from the bundled file and follows them.
        assertEquals(List.of("natural", "cold", "gray"), ids);
        BaseFilterModel natural = response.getFilterList().get(0);
        BaseFilterModel cold = response.getFilterList().get(1);
        // natural is in both lists: it keeps its bundled origin and LUT path but takes the remote
        // name "Natural 2".
        assertSame(Origin.ASSET, natural.getOrigin());
        assertEquals("Natural 2", natural.getFilterName());
        assertEquals("imagefilter/lut_identity.png", ((LookUpFilterModel) natural).getFilterLutPath());
        assertSame(Origin.REMOTE, cold.getOrigin());
        assertSame(Origin.ASSET, response.getFilterList().get(2).getOrigin());
        assertSame(FilterTypeContainer.ADJUST, response.getAdjustList().get(0).getFilterTypeContainer());
        // Glitch and adjust entries come only from the bundled file. The overlay count includes
        // the remote frame, which later tests as overlay 0.
        assertEquals(2, response.getGlitchList().size());
        assertEquals(3, response.getOverlayList().size());

        // A bundled filter needs no download; a remote one gets its LUT file.
        assertSame(DownloadState.Finished.INSTANCE, awaitLoaded(repository, natural).getFilterLoadingState());
        // cold's LUT URL points at /files/cold.png, so the downloaded file's content is
        // "cold.png".
        LookUpFilterModel loaded = (LookUpFilterModel) awaitLoaded(repository, cold);
        assertSame(DownloadState.Finished.INSTANCE, loaded.getFilterLoadingState());
        assertEquals("cold.png", read(loaded.getFilterLutFilePath()));
        // A three-input filter downloads its two textures as one batch.
        ThreeInputFilterModel frame = (ThreeInputFilterModel) awaitLoaded(repository, response.getOverlayList().get(0));
        assertSame(DownloadState.Finished.INSTANCE, frame.getFilterLoadingState());
        assertEquals("front.png", read(frame.getFrontInputFilePath()));
        assertEquals("back.png", read(frame.getBackInputFilePath()));
        repository.dispose();
    }

    @Test
    public void serverDownStillGivesTheBundledListsAndFailsRemoteFilters() throws Exception {
        // Shutting the server down before the repository exists makes the remote catalogue request
        // fail from the start.
        server.shutdown();
        FilterRepository repository = new FilterRepository(app);
        Resource<FilterResponse> resource = awaitCatalogue(repository);

        // The resource has ERROR status yet still carries the bundled data.
        assertSame(Status.ERROR, resource.getStatus());
        FilterResponse response = resource.getData();
        assertEquals(2, response.getFilterList().size());
        assertEquals(3, response.getAdjustList().size());
        assertSame(Origin.ASSET, response.getOverlayList().get(1).getOrigin());

        // Built by hand because the catalogue without the server has no remote entries. Its LUT
        // URL points at the stopped server.
        LookUpFilterModel remote = new LookUpFilterModel("cold", "LookUpFilterModel", "Cold", FilterMetaDataModel.Companion.empty(),
                DownloadState.Idle.INSTANCE, FilterTypeContainer.FILTER, null, AvailableType.FREE,
                null, null, Origin.REMOTE, server.url("/files/cold.png").toString(), null);
        // Checked with instanceof, unlike Finished, which is compared as a single instance.
        assertTrue(awaitLoaded(repository, remote).getFilterLoadingState() instanceof DownloadState.Failed);
        repository.dispose();
    }

    @Test
    public void aListShownAfterTheCatalogueLoadedStillGetsIt() throws Exception {
        FilterRepository repository = new FilterRepository(app);
        awaitCatalogue(repository);
        // A screen that subscribes only now gets the catalogue already loaded.
        List<Resource<FilterResponse>> late = new ArrayList<>();
        // The assertion follows subscribe with no wait, so the settled catalogue must arrive
        // during subscribe. It arrives as exactly one emission, with no LOADING step before it.
        repository.getResourceStream().subscribe(late::add);
        assertEquals(1, late.size());
        assertEquals(3, late.get(0).getData().getFilterList().size());
        repository.dispose();
    }

    @Test
    public void aThreeInputFilterWithOneTextureForFrontAndBackGetsBothPaths() throws Exception {
        FilterRepository repository = new FilterRepository(app);
        awaitCatalogue(repository);
        // One URL serves as both the front and the back input.
        String url = server.url("/files/frame.png").toString();
        ThreeInputFilterModel frame = new ThreeInputFilterModel("frame", "ThreeInputFilterModel", "Frame",
                FilterMetaDataModel.Companion.empty(), DownloadState.Idle.INSTANCE, FilterTypeContainer.OVERLAY, null,
                AvailableType.FREE, null, null, Origin.REMOTE, url, FilterModelBlendMode.NORMAL, null, url,
                FilterModelBlendMode.NORMAL, null);
        ThreeInputFilterModel loaded = (ThreeInputFilterModel) awaitLoaded(repository, frame);
        assertSame(DownloadState.Finished.INSTANCE, loaded.getFilterLoadingState());
        assertEquals("frame.png", read(loaded.getFrontInputFilePath()));
        // Both inputs must resolve to a readable file with the shared texture's content, even
        // though they came from one URL.
        assertEquals("frame.png", read(loaded.getBackInputFilePath()));
        repository.dispose();
    }

    private static String read(String path) throws Exception {
        return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Collects every emission and waits until the last one is no longer LOADING, so an early
     * LOADING emission is skipped rather than returned.
     */
    private Resource<FilterResponse> awaitCatalogue(FilterRepository repository) throws Exception {
        List<Resource<FilterResponse>> resources = new ArrayList<>();
        repository.getResourceStream().subscribe(resources::add);
        await(() -> !resources.isEmpty() && resources.get(resources.size() - 1).getStatus() != Status.LOADING);
        return resources.get(resources.size() - 1);
    }

    /**
     * Same waiting pattern for one model: the last emitted state that is not loading is the
     * result.
     */
    private BaseFilterModel awaitLoaded(FilterRepository repository, BaseFilterModel model) throws Exception {
        List<BaseFilterModel> states = new ArrayList<>();
        repository.loadFilter(model).subscribe(states::add);
        await(() -> !states.isEmpty() && !states.get(states.size() - 1).isLoading());
        return states.get(states.size() - 1);
    }

    private static void await(BooleanSupplier done) throws Exception {
        // Up to 400 rounds of 25 ms, about 10 s. Each round drains the main looper so results
        // delivered there reach the lists.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // Fails the test if the condition never held within the limit.
        assertTrue(done.getAsBoolean());
    }
}
