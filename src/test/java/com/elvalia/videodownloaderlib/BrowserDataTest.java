/*
 * Checks browser data under Robolectric. Bookmarks and history go through their view models into a
 * repository built on the Room DAOs and come back as LiveData. Settings written through the
 * preferences view model are read back through its typed LiveData getters and through the browser
 * view model. Most checks poll with the await helper, which runs the main looper on each try,
 * because the writes land asynchronously.
 */
package com.elvalia.videodownloaderlib;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem;
import com.elvalia.videodownloaderlib.data.browser.db.BrowserDatabase;
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem;
import com.elvalia.videodownloaderlib.data.repository.BrowserDatabaseRepository;
import com.elvalia.videodownloaderlib.data.web.SearchEngine;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.cache.PreferenceUpdates;
import com.elvalia.videodownloaderlib.vm.BookmarkViewModel;
import com.elvalia.videodownloaderlib.vm.BrowserViewModel;
import com.elvalia.videodownloaderlib.vm.HistoryViewModel;
import com.elvalia.videodownloaderlib.vm.PreferencesViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.schedulers.Schedulers;

/**
 * Browser data: history and bookmarks in the Room database, settings in preferences, through the
 * view models the browser screens use.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrowserDataTest {

    private Application app;
    /**
     * Built in setUp from the history and bookmark DAOs of the database obtained there, so each
     * test gets a repository for its own application.
     */
    private BrowserDatabaseRepository repository;

    @Before
    public void setUp() throws Exception {
        // Must come before getInstance, or the database singleton could still hold the application
        // of an earlier test.
        DownloaderTesting.forgetSingletons();
        app = RuntimeEnvironment.getApplication();
        BrowserDatabase database = BrowserDatabase.Companion.getInstance(app);
        repository = new BrowserDatabaseRepository(database.historyDao(), database.bookmarkDao());
    }

    @Test
    public void firstRunSeedsDefaultBookmarksThenBookmarksAreAddedRemovedAndCleared() {
        BookmarkViewModel viewModel = new BookmarkViewModel(repository);
        // The first read is expected to seed three default bookmarks. The seeding lands
        // asynchronously, so the test polls until the list has three items instead of reading it
        // once.
        List<BookmarkItem> defaults = await(viewModel.getBookmarksLiveData(), list -> list.size() == 3);
        List<String> urls = new ArrayList<>();
        for (BookmarkItem item : defaults) {
            urls.add(item.getUrl());
            assertNotNull(item.getIconAsBase64());
        }
        // Order matters here: the defaults must come back as the Vimeo, Facebook and Dailymotion
        // links, in that order.
        assertEquals(Arrays.asList(app.getString(R.string.link_vimeo), app.getString(R.string.link_facebook),
                app.getString(R.string.link_daily_motion)), urls);

        // The new bookmark is expected to be appended, landing at index 3 behind the three
        // defaults.
        viewModel.addBookmark(new BookmarkItem(null, "Example", "https://example.org/"));
        List<BookmarkItem> shown = await(viewModel.getBookmarksLiveData(), list -> list.size() == 4);
        assertEquals("https://example.org/", shown.get(3).getUrl());

        viewModel.removeBookmarkAt(3);
        // Waits on the repository's stream itself rather than on the LiveData. timeout turns a 15
        // second stall into an error, so blockingFirst throws instead of hanging.
        repository.getBookmarks().filter(list -> list.size() == 3).timeout(15, TimeUnit.SECONDS).blockingFirst();

        viewModel.deleteAllBookmarks();
        await(viewModel.getBookmarksLiveData(), List::isEmpty);
    }

    @Test
    public void historyKeepsOneEntryPerUrlAndIsRemovedAndCleared() {
        HistoryViewModel viewModel = new HistoryViewModel(repository);
        // Each insert runs on the io scheduler and blocks until it finishes, so the three writes
        // are applied in order before the view model is read.
        repository.insertHistory(new HistoryItem("https://a.example/", "A")).subscribeOn(Schedulers.io()).blockingAwait();
        repository.insertHistory(new HistoryItem("https://b.example/", "B")).subscribeOn(Schedulers.io()).blockingAwait();
        // A second entry for the same URL with a new title is expected to replace the first,
        // leaving two entries instead of three.
        repository.insertHistory(new HistoryItem("https://a.example/", "A again")).subscribeOn(Schedulers.io()).blockingAwait();

        // The wait matches on the new title, so it relies on HistoryItem equality including the
        // title.
        List<HistoryItem> history = await(viewModel.getHistory(),
                list -> list.contains(new HistoryItem("https://a.example/", "A again")));
        assertEquals(2, history.size());

        // Deletes by a freshly built item equal to the stored one, not by the stored instance.
        viewModel.deleteHistory(new HistoryItem("https://b.example/", "B"));
        history = await(viewModel.getHistory(), list -> list.size() == 1);
        assertEquals("https://a.example/", history.get(0).getUrl());

        viewModel.clearHistory();
        await(viewModel.getHistory(), List::isEmpty);
    }

    @Test
    public void settingsAreKeptInPreferences() {
        PreferenceUpdates preferences = PreferenceHolder.Companion.obtain(app);
        PreferencesViewModel viewModel = new PreferencesViewModel(preferences);
        // Defaults before anything is set: Wi-Fi-only is off, and the save path ends in the
        // video_downloader folder.
        await(viewModel.getOnlyWifiPreference(), wifiOnly -> !wifiOnly);
        await(viewModel.getSavePathPreference(), path -> path.endsWith("/video_downloader"));

        // Raw preference keys are used, each with the value type its getter reads: a boolean, a
        // string and ints.
        viewModel.setPreference("key_only_wifi_preference", true);
        viewModel.setPreference("key_save_path_preference", "/storage/emulated/0/Movies");
        viewModel.setPreference("key_home_page_preference", 2);
        viewModel.setPreference("key_search_engine_preference", 3);

        await(viewModel.getOnlyWifiPreference(), wifiOnly -> wifiOnly);
        await(viewModel.getSavePathPreference(), path -> path.equals("/storage/emulated/0/Movies"));
        await(viewModel.getHomePagePreference(), page -> page == 2);
        // The stored search-engine index 3 is expected to read back as SearchEngine.BING through a
        // BrowserViewModel built over a freshly obtained holder.
        assertEquals(SearchEngine.BING, new BrowserViewModel(PreferenceHolder.Companion.obtain(app)).getSearchEngine());
    }
}
