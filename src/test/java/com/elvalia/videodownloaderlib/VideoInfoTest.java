/*
 * Checks VideoInfoRepository for each site type against a MockWebServer. Its dispatcher, answer(),
 * serves metadata, playlist, config and status bodies by path and answers every HEAD with a size
 * chosen from the file name. setUp points the Twitter API base at the server through a system
 * property, then builds the repository from the download client and one fetcher per site. fetch()
 * subscribes and polls until the stream terminates. formats() expects Downloading(0) followed by
 * Completed, and turns each VideoInfo into "quality:size".
 */
package com.elvalia.videodownloaderlib;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.elvalia.videodownloaderlib.data.app.SocialMediaType;
import com.elvalia.videodownloaderlib.data.file.FileDownloaderInstanceCreator;
import com.elvalia.videodownloaderlib.data.repository.VideoInfoRepository;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoRequest;
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfoResult;
import com.elvalia.videodownloaderlib.network.extractor.DailyMotionInfoFetcher;
import com.elvalia.videodownloaderlib.network.extractor.FacebookInfoFetcher;
import com.elvalia.videodownloaderlib.network.extractor.InstagramInfoFetcher;
import com.elvalia.videodownloaderlib.network.extractor.TikTokVideoInfoProvider;
import com.elvalia.videodownloaderlib.network.extractor.TwitterVideoInfoProvider;
import com.elvalia.videodownloaderlib.network.extractor.VideoInfoLoader;
import com.elvalia.videodownloaderlib.util.stream.PlaylistParser;
import com.elvalia.videodownloaderlib.util.stream.VideoUrlParser;
import com.twitter.sdk.android.core.TwitterCore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.observers.TestObserver;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The downloadable formats of a link on each site, answered by a local stand-in server: the pages
 * and APIs as the fetchers read them, and a HEAD answer with each file's size.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoInfoTest {

    /**
     * A dispatcher rather than queued responses, so every request gets an answer whatever their
     * number or order.
     */
    private final MockWebServer server = new MockWebServer();
    private VideoInfoRepository repository;

    @Before
    public void setUp() throws Exception {
        DownloaderTesting.forgetSingletons();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return answer(request.getMethod(), request.getPath());
            }
        });
        server.start();
        // Set before the Twitter API client is obtained below, and cleared in tearDown so that it
        // does not leak into other tests.
        System.setProperty("twitter.api.base", server.url("/").toString());
        Application app = RuntimeEnvironment.getApplication();
        // TwitterCore.getInstance() makes a new instance, because forgetSingletons cleared the old
        // one.
        repository = new VideoInfoRepository(FileDownloaderInstanceCreator.Companion.getFileDownloaderInstance(app),
                new TwitterVideoInfoProvider(TwitterCore.getInstance().getApiClient(), new VideoUrlParser()),
                new InstagramInfoFetcher(), new FacebookInfoFetcher(), new DailyMotionInfoFetcher(new PlaylistParser()),
                new VideoInfoLoader(), new TikTokVideoInfoProvider());
    }

    @After
    public void tearDown() throws Exception {
        System.clearProperty("twitter.api.base");
        server.shutdown();
    }

    /**
     * Runs on the server's thread for each request. HEAD is checked first, so every size query is
     * answered the same way whatever the site.
     */
    private MockResponse answer(String method, String path) {
        String base = server.url("/").toString();
        if (method.equals("HEAD")) {
            // Sizes by quality; a file of 1 KiB or less is left out of the formats.
            String name = path.substring(path.lastIndexOf('/') + 1);
            // Anything without a 1080, 720 or 360 prefix, such as "tiny.mp4", gets 1000, which is
            // at or below 1 KiB and so gives no format.
            int size = name.startsWith("1080") ? 9000 : name.startsWith("720") ? 7000 : name.startsWith("360") ? 3000 : 1000;
            return new MockResponse().setHeader("Content-Length", size);
        }
        // Must come before the general metadata prefix, which also matches this path. The error
        // body names no qualities.
        if (path.startsWith("/dailymotion/metadata/video/gone")) {
            return new MockResponse().setBody("{\"error\":{\"code\":404}}");
        }
        if (path.startsWith("/dailymotion/metadata")) {
            // Only an "auto" quality pointing at the master playlist; the separate formats come
            // from that playlist.
            return new MockResponse().setBody("{\"qualities\":{\"auto\":[{\"url\":\"" + base + "dailymotion/master.m3u8\"}]},"
                    + "\"posters\":{\"1080\":\"" + base + "poster.jpg\"}}");
        }
        if (path.startsWith("/dailymotion/master.m3u8")) {
            // Each variant carries a PROGRESSIVE-URI mp4 with a fragment. The HEAD request path
            // has no fragment, so sizes come out as 3000, 7000 and 9000.
            return new MockResponse().setBody("#EXTM3U\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=1,NAME=\"360\",PROGRESSIVE-URI=\"" + base + "dm/360.mp4#cell=core\"\n" + base + "dm/360.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=2,NAME=\"720\",PROGRESSIVE-URI=\"" + base + "dm/720.mp4#cell=core\"\n" + base + "dm/720.m3u8\n"
                    + "#EXT-X-STREAM-INF:BANDWIDTH=3,NAME=\"1080\",PROGRESSIVE-URI=\"" + base + "dm/1080.mp4#cell=core\"\n" + base + "dm/1080.m3u8\n");
        }
        if (path.startsWith("/vimeo/config")) {
            return new MockResponse().setBody("{\"request\":{\"files\":{\"progressive\":["
                    + "{\"url\":\"" + base + "vimeo/360.mp4\",\"quality\":\"360p\"},"
                    + "{\"url\":\"" + base + "vimeo/1080.mp4\",\"quality\":\"1080p\"}]}},"
                    + "\"video\":{\"thumbs\":{\"base\":\"" + base + "thumb.jpg\"}}}");
        }
        // Status 20 has one HLS variant and two mp4 variants. Only the mp4s are expected among the
        // formats, as 720 and 360.
        if (path.startsWith("/1.1/statuses/show.json") && path.contains("id=20")) {
            return new MockResponse().setBody("{\"extended_entities\":{\"media\":[{\"type\":\"video\","
                    + "\"media_url_https\":\"" + base + "tweet.jpg\",\"video_info\":{\"duration_millis\":4000,\"variants\":["
                    + "{\"content_type\":\"application/x-mpegURL\",\"url\":\"" + base + "tw/pl/list.m3u8\"},"
                    + "{\"content_type\":\"video/mp4\",\"url\":\"" + base + "tw/vid/640x360/360.mp4\"},"
                    + "{\"content_type\":\"video/mp4\",\"url\":\"" + base + "tw/vid/1280x720/720.mp4\"}]}}]}}");
        }
        // Any other status carries no media, which the error test uses with status 30.
        if (path.startsWith("/1.1/statuses/show.json")) {
            return new MockResponse().setBody("{\"entities\":{}}");
        }
        // Every other GET falls here, including the direct links; those take their format from the
        // HEAD size alone.
        return new MockResponse().setBody("<html><body>No video here</body></html>");
    }

    private List<VideoInfoResult> fetch(SocialMediaType type, String path) {
        String url = server.url(path).toString();
        // Passes the fixed page URL that each returned VideoInfo must report as its base URL; the
        // last argument is empty.
        TestObserver<VideoInfoResult> observer =
                repository.getVideoInfo(new VideoInfoRequest(type, url, "https://page.example/", "")).test();
        // values is never null, so await runs until the stream completes or errors, or 15 seconds
        // pass.
        await(observer::values, values -> observer.isTerminated());
        return observer.values();
    }

    private List<String> formats(SocialMediaType type, String path) {
        List<VideoInfoResult> results = fetch(type, path);
        // Index 1 must be Completed; otherwise the cast throws and the test fails.
        assertEquals(new VideoInfoResult.Downloading(0f), results.get(0));
        List<String> formats = new ArrayList<>();
        for (VideoInfo info : ((VideoInfoResult.Completed) results.get(1)).getVideoInfoList()) {
            // The float size is truncated to an int for the string, e.g. "1080:9000".
            formats.add(info.getQuality() + ":" + (int) info.getVideoSize());
            assertEquals("https://page.example/", info.getBaseURL());
        }
        return formats;
    }

    @Test
    public void eachSiteGivesItsFormatsWithSizesBestFirst() {
        // Formats come best first: Dailymotion gives 1080, 720, then 360 from the playlist.
        assertEquals(List.of("1080:9000", "720:7000", "360:3000"), formats(SocialMediaType.DAILY_MOTION, "/dailymotion/metadata/video/x1"));
        assertEquals(List.of("1080:9000", "360:3000"), formats(SocialMediaType.VIMEO, "/vimeo/config"));
        // The status id 20 is taken from the link path and looked up through statuses/show; the
        // query string is not used.
        assertEquals(List.of("720:7000", "360:3000"), formats(SocialMediaType.TWITTER, "/user/status/20?s=1"));
        // Direct-link sites give a single format labelled 360, with the size from HEAD (7000 for a
        // file named 720.mp4).
        assertEquals(List.of("360:7000"), formats(SocialMediaType.FACEBOOK, "/fb/720.mp4"));
        assertEquals(List.of("360:7000"), formats(SocialMediaType.INSTAGRAM, "/ig/720.mp4"));
        assertEquals(List.of("360:7000"), formats(SocialMediaType.TIKTOK, "/tt/720.mp4"));
    }

    @Test
    public void aPageWithNoVideoGivesAnError() {
        // A Dailymotion fetch of a plain page gets only the HTML fallback, which ends in Error.
        assertTrue(fetch(SocialMediaType.DAILY_MOTION, "/page.html").get(1) instanceof VideoInfoResult.Error);
        // A video the site no longer serves: its metadata names no quality.
        assertTrue(fetch(SocialMediaType.DAILY_MOTION, "/dailymotion/metadata/video/gone").get(1) instanceof VideoInfoResult.Error);
        assertTrue(fetch(SocialMediaType.VIMEO, "/page.html").get(1) instanceof VideoInfoResult.Error);
        assertTrue(fetch(SocialMediaType.TWITTER, "/user/status/30").get(1) instanceof VideoInfoResult.Error);
        // A direct link whose file is too small to be a video gives no format.
        assertTrue(((VideoInfoResult.Completed) fetch(SocialMediaType.FACEBOOK, "/fb/tiny.mp4").get(1)).getVideoInfoList().isEmpty());
    }
}
