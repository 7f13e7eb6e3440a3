/*
 * Tests the settings screen, opened through the browser home page's tile, by clicking its rows and
 * checking three things: the switches and summaries, the values stored in the shared preferences,
 * and the state of the browser's view models. setUp opens the screen and keeps its binding and the
 * preferences for every test. The tests cover toggles and pickers, the clear actions, the save
 * folder browser, the tutorials and the privacy page. Private helpers pick items in the latest
 * AlertDialog, wait for snackbar text and find views by a recursive search of the view tree.
 */
package com.elvalia.videodownloaderlib.ui.settings;

import static com.elvalia.videodownloaderlib.DownloaderTesting.await;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.click;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.rows;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.shown;
import static com.elvalia.videodownloaderlib.ui.DownloaderScreen.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.elvalia.videodownloaderlib.DownloaderTesting;
import com.elvalia.videodownloaderlib.R;
import com.elvalia.videodownloaderlib.binding.SavePathManagementFragmentBindingBase;
import com.elvalia.videodownloaderlib.binding.SettingsFragmentBinding;
import com.elvalia.videodownloaderlib.data.web.SearchEngine;
import com.elvalia.videodownloaderlib.ui.DownloaderScreen;
import com.elvalia.videodownloaderlib.ui.agreement.AgreementFragment;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragment;
import com.elvalia.videodownloaderlib.ui.home.TabHolderFragmentKt;
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity;
import com.elvalia.videodownloaderlib.util.cache.PreferenceHolder;
import com.elvalia.videodownloaderlib.util.extensions.StorageExtensionsKt;
import com.elvalia.videodownloaderlib.vm.CommonViewModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 5: the settings screen, opened from the browser's home page as the user opens it: its
 * toggles and pickers, the clear actions, the save folder browser, the two tutorials and the
 * privacy page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SettingsTest {

    private VideoDownloaderActivity activity;
    private TabHolderFragment browser;
    private SettingsFragmentBinding settings;
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        DownloaderTesting.forgetSingletons();
        // As on a device, the public folders (Download) lie under the storage root.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        activity = DownloaderScreen.start();
        browser = shown(activity, TabHolderFragment.class);
        // These are the same preferences the screen writes, so the tests can check what is stored
        // and not only what is shown.
        preferences = PreferenceHolder.Companion.obtain(activity).getPreferences();
        // The settings tile of the browser's home page.
        click(browser.getBinding().tabsView.brandNavigation);
        settings = shown(activity, SettingsFragment.class).getBinding();
        // Opening settings hides the bottom bar.
        assertEquals(View.GONE, activity.getBinding().bottomNavigation.getVisibility());
    }

    /**
     * The browser's shared view model holds both the Wi-Fi preference and the list of open tabs,
     * and the tests read each of them.
     */
    private CommonViewModel tabs() {
        return TabHolderFragmentKt.getTabViewModel(browser);
    }

    @Test
    public void togglesAndPickersAreStoredAndShown() {
        // Wi-Fi only: off until chosen, as the download queue reads it.
        assertFalse(settings.darkModeSwitch.isChecked());
        // One click on autoSaveRow must turn on both darkModeSwitch and the view model's Wi-Fi
        // flag.
        click(settings.autoSaveRow);
        assertTrue(settings.darkModeSwitch.isChecked());
        assertTrue(tabs().isOnlyWifiPreferred());

        assertTrue(settings.wifiOnlySwitch.isChecked());
        click(settings.clearCacheRow);
        // The default passed is true, so this passes only if clearCacheRow actually wrote false
        // under the key; a missing key would fail.
        assertFalse(preferences.getBoolean("key_block_add_preference", true));
        assertFalse(settings.wifiOnlySwitch.isChecked());
        assertEquals(activity.getString(R.string.closed), settings.wifiOnlySummary.getText().toString());

        // The summary starts at entry 0 of home_page_options. Picking index 1 with OK stores int
        // 1, which differs from getInt's default of 0, and shows entry 1.
        String[] homePages = activity.getResources().getStringArray(R.array.home_page_options);
        assertEquals(homePages[0], settings.shareSummary.getText().toString());
        click(settings.shareRow);
        pick(1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, preferences.getInt("key_home_page_preference", 0));
        assertEquals(homePages[1], settings.shareSummary.getText().toString());

        // A choice left without OK is not kept; the browser searches with the one kept.
        click(settings.languageContainer);
        pick(0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(SearchEngine.GOOGLE, TabHolderFragmentKt.getBrowserViewModel(browser).getSearchEngine());
        click(settings.languageContainer);
        pick(2, DialogInterface.BUTTON_POSITIVE);
        // After a confirmed pick of index 2, the title shows the third search_engine_options entry
        // and the browser's engine becomes ASK.
        assertEquals(activity.getResources().getStringArray(R.array.search_engine_options)[2],
                settings.languageTitle.getText().toString());
        assertEquals(SearchEngine.ASK, TabHolderFragmentKt.getBrowserViewModel(browser).getSearchEngine());
    }

    @Test
    public void clearsTheCacheTheCookiesAndTheOpenedTabs() throws Exception {
        // The file sits in a sub-folder of the cache, so its removal shows that the clear reaches
        // nested files.
        File cached = new File(activity.getCacheDir(), "page/index.html");
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), "cached".getBytes());
        click(settings.termsTitle);
        assertFalse(cached.exists());
        snackbar(R.string.cache_clear_message);

        // A cookie is set for a local URL. After the confirm dialog's yes, getCookie returns null
        // for it.
        CookieManager.getInstance().setCookie("http://127.0.0.1/", "session=1");
        click(settings.termsSummary);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertNull(CookieManager.getInstance().getCookie("http://127.0.0.1/"));
        snackbar(R.string.cookie_clear_message);

        // The browser opened at least one tab. A no in the confirm dialog keeps the tab list, and
        // only yes empties it.
        assertFalse(tabs().getTabs().isEmpty());
        click(settings.privacyTitle);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.no));
        assertFalse(tabs().getTabs().isEmpty());
        click(settings.privacyTitle);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.yes));
        assertTrue(tabs().getTabs().isEmpty());
        snackbar(R.string.browser_history_clear_message);
    }

    @Test
    public void picksTheSaveFolderFromTheFolderBrowser() {
        // The default save path is both what the row shows at first and where clips is made, so
        // the picker lists exactly that one sub-folder.
        String downloads = StorageExtensionsKt.getDefaultSavePath();
        File clips = new File(downloads, "clips");
        assertTrue(clips.mkdirs());
        assertEquals(downloads, settings.clearCacheValue.getText().toString());

        click(settings.clearHistoryRow);
        SavePathManagementFragmentBindingBase picker = picker();
        // The folder's sub-folders, and one breadcrumb a level up to the storage root.
        assertEquals("clips", folderName(rows(list(picker), 1).get(0)));
        // The count of breadcrumbs before entering clips. Entering one level deeper must add
        // exactly one.
        int levels = picker.pathContainer.getChildCount();
        click(rows(list(picker), 1).get(0));
        rows(list(picker), 0);
        assertEquals(levels + 1, picker.pathContainer.getChildCount());

        // Back leaves the setting as it was.
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, SettingsFragment.class);
        assertEquals(downloads, settings.clearCacheValue.getText().toString());

        click(settings.clearHistoryRow);
        picker = picker();
        // The same route as before, but this time it ends with a selection: the stored save path
        // and the row's text both become clips.
        click(rows(list(picker), 1).get(0));
        rows(list(picker), 0);
        click(selectFolder(picker));
        shown(activity, SettingsFragment.class);
        assertEquals(clips.getPath(), StorageExtensionsKt.getSavePath(preferences));
        assertEquals(clips.getPath(), settings.clearCacheValue.getText().toString());

        // Up stops at the storage root.
        click(settings.clearHistoryRow);
        picker = picker();
        String root = Environment.getExternalStorageDirectory().getPath();
        // The picker opens at the stored clips folder. Five presses of changeButton, then
        // selecting, must give the storage root itself, so presses past the root change nothing.
        for (int i = 0; i < 5; i++) {
            click(picker.changeButton);
        }
        click(selectFolder(picker));
        assertEquals(root, StorageExtensionsKt.getSavePath(preferences));
    }

    @Test
    public void opensTheTutorialsAndThePrivacyPage() {
        click(settings.feedbackSummary);
        // feedbackSummary opens the four-page video tutorial and aboutTitle opens the three-page
        // one, each looked up by its tag.
        stepThrough("VideoDownloadIntroduction", 4);
        click(settings.aboutTitle);
        stepThrough("TwitterDownloadIntroduction", 3);

        click(settings.aboutSummary);
        // aboutSummary opens AgreementFragment, whose WebView must have loaded
        // privacy_policy_link. Then back returns first to settings and then to the browser.
        WebView page = shown(activity, AgreementFragment.class).requireView().findViewById(R.id.webView);
        assertEquals(activity.getString(R.string.privacy_policy_link), shadowOf(page).getLastLoadedUrl());
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, SettingsFragment.class);
        activity.getOnBackPressedDispatcher().onBackPressed();
        shown(activity, TabHolderFragment.class);
    }

    /** Taps the tutorial's next button through its pages; on the last it reads "got it" and closes the sheet. */
    private void stepThrough(String tag, int pages) {
        // The tutorial is looked up by tag in the activity's own manager. The assertion fails at
        // once if the click did not open it.
        DialogFragment tutorial = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tutorial);
        for (int page = 1; page <= pages; page++) {
            // Every page but the last is advanced by a next button. For pages = 3 the clicks are
            // next, next, got it, and after the last the tag must be gone.
            String label = activity.getString(page == pages ? R.string.got_it : R.string.next);
            click(withText(tutorial.requireView(), label));
        }
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(tag));
    }

    private static void pick(int index, int button) {
        // The latest dialog is the picker just opened. Tapping a list item only marks a choice,
        // and the button then decides whether it is kept.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(dialog.getListView()).performItemClick(index);
        click(dialog.getButton(button));
    }

    private void snackbar(int message) {
        String text = activity.getString(message);
        // Collects every text under the window's decor view and waits until the message is among
        // them, rather than checking once.
        await(() -> texts(activity.getWindow().getDecorView()), shown -> shown.contains(text));
    }

    private SavePathManagementFragmentBindingBase picker() {
        // Reads the data binding attached to the root view of the folder picker fragment.
        return DataBindingUtil.getBinding(shown(activity, SavePathManagementFragment.class).requireView());
    }

    private static RecyclerView list(SavePathManagementFragmentBindingBase picker) {
        // The first RecyclerView in a depth-first search of the picker is taken as the folder
        // list.
        return (RecyclerView) find(picker.getRoot(), view -> view instanceof RecyclerView);
    }

    private static String folderName(View row) {
        // A row's folder name is taken from its first TextView in search order.
        return ((TextView) find(row, view -> view instanceof TextView)).getText().toString();
    }

    /** The text under the folder list that picks the folder shown. */
    private static View selectFolder(SavePathManagementFragmentBindingBase picker) {
        // Depends on the layout order: the view two places after the RecyclerView in the same
        // parent. A view inserted between them would change what is clicked.
        ViewGroup column = (ViewGroup) list(picker).getParent();
        return column.getChildAt(column.indexOfChild(list(picker)) + 2);
    }

    private static View withText(View root, String text) {
        // Requires a click listener, so a plain label with the same text, such as a title, is
        // skipped.
        return find(root, view -> view instanceof TextView && view.hasOnClickListeners()
                && text.equals(((TextView) view).getText().toString()));
    }

    private static View find(View view, java.util.function.Predicate<View> match) {
        // Pre-order, depth-first search: a parent is tested before its children, the first match
        // wins, and the result is null when nothing matches.
        if (match.test(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), match);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
