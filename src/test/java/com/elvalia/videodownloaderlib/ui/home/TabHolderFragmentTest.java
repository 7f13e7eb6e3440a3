/*
 * Covers the browser tab shown in TabHolderFragment. A MockWebServer dispatcher answers every
 * request. HEAD requests get a content length, a status lookup for id 20 gets a JSON tweet with
 * two mp4 variants, and any other request gets a page with a video tag. The system property
 * twitter.api.base points the tweet lookup at that server and is cleared after each test. Tests
 * type into the URL bar through an editor action and read what the web view was asked to load from
 * its Robolectric shadow. Where a page must count as loaded, they call the web view client's
 * callbacks by hand.
 */
package com.elvalia.videodownloaderlib.ui.home;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.DataBindingUtil;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.binding.BookmarkItemBinding;
import com.elvalia.videodownloaderlib.binding.HistoryItemBinding;
import com.elvalia.videodownloaderlib.binding.HistoryOptionsBaseBinding;
import com.elvalia.videodownloaderlib.binding.HomeItemBinding;
import com.elvalia.videodownloaderlib.binding.VideoInfoBinding;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.binding.HomeBinding;
import com.elvalia.videodownloaderlib.data.web.VideoInfoJavaScriptInterface;
import com.elvalia.videodownloaderlib.service.FileDownloaderService;
import com.elvalia.videodownloaderlib.ui.boookmark.BookmarkFragment;
import com.elvalia.videodownloaderlib.ui.history.HistoryFragment;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The browser tab: pages and searches from the URL bar, tabs, the options drawer, bookmarks and
 * history, and a video the page script reports or a tweet page shows, whose chosen format is
 * downloaded. The pages and the video are on a local stand-in server; the web view itself fetches
 * nothing under Robolectric, so a finished page load is reported to the tab as the web view would.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TabHolderFragmentTest {

    /**
     * One server per test, given its dispatcher and started in setUp, then shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Started fresh in setUp for each test.
     */
    private VideoDownloaderActivity activity;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (request.getMethod().equals("HEAD")) {
                    // HEAD replies give each format a size: a path ending in 360.mp4 reports 3000
                    // bytes and any other path 7000, so the two tweet variants differ.
                    return new MockResponse().setHeader("Content-Length", path.endsWith("360.mp4") ? 3000 : 7000);
                }
                // Only a status lookup whose path holds id=20 gets the tweet JSON. Its media URLs
                // are built from the server's own base, so later requests for them come back to
                // this dispatcher.
                if (path.startsWith("/1.1/statuses/show.json") && path.contains("id=20")) {
                    String base = server.url("/").toString();
                    return new MockResponse().setBody("{\"extended_entities\":{\"media\":[{\"type\":\"video\","
                            + "\"media_url_https\":\"" + base + "tweet.jpg\",\"video_info\":{\"duration_millis\":4000,\"variants\":["
                            + "{\"content_type\":\"video/mp4\",\"url\":\"" + base + "tw/vid/640x360/360.mp4\"},"
                            + "{\"content_type\":\"video/mp4\",\"url\":\"" + base + "tw/vid/1280x720/720.mp4\"}]}}]}}");
                }
                // Every other path, including the typed page addresses, gets a page with a video
                // tag.
                return new MockResponse().setBody("<html><body><video src=\"/clip.mp4\"></video></body></html>");
            }
        });
        server.start();
        // Set after start because server.url needs the bound port, and before the activity is
        // started.
        System.setProperty("twitter.api.base", server.url("/").toString());
        DownloaderTesting.forgetSingletons();
        activity = DownloaderScreen.start();
    }

    @After
    public void tearDown() throws Exception {
        // System properties are shared across the JVM, so the value is removed after each test.
        System.clearProperty("twitter.api.base");
        server.shutdown();
    }

    /**
     * Waits for a visible TabHolderFragment; with several tabs, this is the one currently shown.
     */
    private TabHolderFragment browser() {
        return shown(activity, TabHolderFragment.class);
    }

    /**
     * Returns the first RecyclerView found depth-first under the fragment's view.
     */
    private static RecyclerView list(Fragment fragment) {
        return find(fragment.requireView(), RecyclerView.class);
    }

    /**
     * Returns view itself if it matches the type, else the first match among its children,
     * searched in child order, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Fires IME_ACTION_GO as the keyboard's go key does, then idles so that the load request is
     * made.
     */
    private static void enter(HomeBinding binding, String text) {
        binding.urlEditText.setText(text);
        binding.urlEditText.onEditorAction(EditorInfo.IME_ACTION_GO);
        DownloaderScreen.idle();
    }

    /** The web view fetches nothing here: its client hears of the page as from a finished load. */
    private static void finishLoad(HomeBinding binding) {
        WebView webView = binding.webView;
        String url = loaded(binding);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // Calls onPageStarted, then onPageFinished, in the order a real load calls them, on the
        // client the tab set on the web view.
        client.onPageStarted(webView, url, null);
        client.onPageFinished(webView, url);
        DownloaderScreen.idle();
    }

    /**
     * A load never runs under Robolectric, so the last URL passed to the web view is read from its
     * shadow.
     */
    private static String loaded(HomeBinding binding) {
        return shadowOf(binding.webView).getLastLoadedUrl();
    }

    @Test
    public void loadsPagesAndSearchesInTabsThatKeepTheirPages() {
        TabHolderFragment first = browser();
        HomeBinding binding = first.getBinding();
        // Tapping the title leaves the home page and shows the web view.
        click(binding.titleText);
        assertEquals(View.VISIBLE, binding.webView.getVisibility());

        // Text that is not an address becomes a search with spaces encoded as plus, so "cute cats"
        // gives q=cute+cats.
        enter(binding, "cute cats");
        assertEquals("https://www.google.com/search?q=cute+cats", loaded(binding));
        String page = server.url("/page.html").toString();
        enter(binding, page);
        assertEquals(page, loaded(binding));
        // The bar's back button takes the web view back a page.
        shadowOf(binding.webView).setCanGoBack(true);
        click(binding.backButton);
        assertEquals(1, shadowOf(binding.webView).getGoBackInvocations());
        // The refresh button reloads the web view once.
        click(binding.refreshButton);
        assertEquals(1, shadowOf(binding.webView).getReloadInvocations());
        // Tapping the options title copies the current page address to the clipboard.
        click(binding.pageCounterBinding.optionsTitle);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(page, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // A new tab from the options drawer opens on its home page.
        click(binding.pageCounterBinding.newTabText);
        // The new tab counts as shown once the visible fragment is no longer the first one.
        TabHolderFragment second = await(() -> browser(), shown -> shown != first);
        // A new tab starts on its home page, so its web view is GONE.
        assertEquals(View.GONE, second.getBinding().webView.getVisibility());

        // Back to the first tab from the tab drawer: its page is still there.
        click(rows(second.getBinding().bottomSheet.recyclerView, 2).get(0));
        // assertSame checks that the first fragment instance itself came back, not a new fragment
        // for the same page.
        assertSame(first, await(() -> browser(), shown -> shown == first));
        assertEquals(page, loaded(binding));
        assertEquals(View.VISIBLE, binding.webView.getVisibility());

        // The second tab's close badge.
        HomeItemBinding secondRow = DataBindingUtil.getBinding(rows(binding.bottomSheet.recyclerView, 2).get(1));
        click(secondRow.badge);
        // Closing the badge leaves one row, and the first tab stays shown.
        rows(binding.bottomSheet.recyclerView, 1);
        assertSame(first, browser());
    }

    @Test
    public void theOpenedTabsAreSavedWhenTheScreenGoesAway() {
        HomeBinding binding = browser().getBinding();
        String page = server.url("/kept.html").toString();
        click(binding.titleText);
        enter(binding, page);
        // Finishing the load makes the page count as opened before the tabs are saved.
        finishLoad(binding);

        // As when the activity finishes: its view models are cleared.
        activity.getViewModelStore().clear();
        SharedPreferences preferences = activity.getSharedPreferences("lyrebird_video_downloader", Context.MODE_PRIVATE);
        // Waits until the opened-tabs preference in the lyrebird_video_downloader file contains
        // the page address.
        assertNotNull(await(() -> preferences.getString("key_opened_tabs_preference", null), saved -> saved.contains(page)));
    }

    @Test
    public void bookmarksAndHistoryOpenTheirPageInTheTab() {
        HomeBinding binding = browser().getBinding();
        String page = server.url("/visited.html").toString();
        click(binding.titleText);
        enter(binding, page);
        finishLoad(binding);
        enter(binding, "something else");

        // Back from the history screen returns to the tab.
        click(binding.pageCounterBinding.historyLayout);
        shown(activity, HistoryFragment.class);
        // Back from history must return to the browser without finishing the activity, with the
        // bottom navigation visible again.
        activity.getOnBackPressedDispatcher().onBackPressed();
        browser();
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.getBinding().bottomNavigation.getVisibility());

        // Only the finished page is in the history: its action sheet shares the link.
        click(binding.pageCounterBinding.historyLayout);
        RecyclerView history = list(shown(activity, HistoryFragment.class));
        // The list holds one row, the visited page; tapping its thumbnail opens an action sheet,
        // found next by its tag.
        HistoryItemBinding visited = DataBindingUtil.getBinding(rows(history, 1).get(0));
        click(visited.thumbnail);
        // The action sheet is looked up by its tag in the activity's fragment manager.
        DialogFragment actions = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("HistoryActionDialog");
        click(((HistoryOptionsBaseBinding) DataBindingUtil.getBinding(actions.requireView())).shareButton);
        Intent share = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser; the wrapped intent's EXTRA_TEXT is the page address.
        assertEquals(page, share.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT));

        // A tap opens it in the tab.
        click(visited.icon);
        browser();
        assertEquals(page, loaded(binding));

        // The default bookmarks: the first opens its site.
        click(binding.pageCounterBinding.bookmarkText);
        // Waits for the three default bookmarks; a tap on the first row's title loads the link
        // string resource asserted below.
        BookmarkItemBinding first = DataBindingUtil.getBinding(rows(list(shown(activity, BookmarkFragment.class)), 3).get(0));
        click(first.title);
        browser();
        assertEquals(activity.getString(R.string.link_vimeo), loaded(binding));
    }

    @Test
    public void aFoundVideoIsDownloadedInTheChosenFormat() {
        TabHolderFragment tab = browser();
        HomeBinding binding = tab.getBinding();
        click(binding.titleText);
        enter(binding, server.url("/watch.html").toString());
        // No video has been found yet, so the download button stays hidden.
        assertEquals(View.GONE, binding.saveButton.getVisibility());

        // The page script hands the played video to the bridge: the download button appears.
        VideoInfoJavaScriptInterface bridge = (VideoInfoJavaScriptInterface) shadowOf(binding.webView).getJavascriptInterface("JsInterface");
        // Called directly with the clip's URL, EMPTY and a source label, as the page script would
        // call it through the interface named JsInterface.
        bridge.processPlayClick(server.url("/clip.mp4").toString(), VideoInfoJavaScriptInterface.EMPTY, "tiktok");
        await(() -> binding.saveButton.getVisibility(), visibility -> visibility == View.VISIBLE);

        // A tweet's page is found from its address; its sheet lists the tweet's formats.
        enter(binding, server.url("/twitter.com/status/20").toString());
        // The tweet's formats come from the dispatcher's id=20 reply, which matches the 20 at the
        // end of this page's path.
        finishLoad(binding);
        click(binding.saveButton);
        // The sheet is a child fragment of the tab; the wait lasts until its view exists.
        Fragment sheet = await(() -> tab.getChildFragmentManager().findFragmentByTag("VideoInfoBottomSheetDialog"),
                dialog -> dialog.getView() != null);
        VideoInfoBinding formats = DataBindingUtil.getBinding(sheet.requireView());
        // Two rows, one for each variant; the second row leads to the 360 variant, as the request
        // check below requires.
        click(rows(formats.formatList, 2).get(1));
        // The tap on errorView starts the download of the chosen format.
        click(formats.errorView);

        Application app = RuntimeEnvironment.getApplication();
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service is taken, because the activity started services earlier on.
        Intent download = started.get(started.size() - 1);
        assertEquals(new ComponentName(app, FileDownloaderService.class), download.getComponent());
        String request = download.getStringExtra("KEY_DOWNLOAD_REQUEST");
        // The request must name only the chosen variant; on failure, the assertion message is the
        // request itself.
        assertTrue(request, request.contains("/tw/vid/640x360/360.mp4") && !request.contains("720.mp4"));
        // Starting the download switches the bottom navigation to the progress tab.
        assertEquals(R.id.progress, activity.getBinding().bottomNavigation.getSelectedItemId());
    }
}
