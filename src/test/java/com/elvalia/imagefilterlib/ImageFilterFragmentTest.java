/*
 * Robolectric tests host ImageFilterFragment in a bare activity and drive it through its views,
 * with the catalogue and preview images served by a MockWebServer. setUp resets the view-model
 * factory, fakes OpenGL ES 2.0 support and points a system property at the server. open then adds
 * the fragment with the bitmap and three callbacks and waits until all four lists fill. Tests poll
 * with waitFor, which takes turns running the main looper and sleeping, since the catalogue and
 * thumbnails come from other threads. Callback results gather in saved, presetChanged and proIds.
 * The brightness filter inside the GPUImage view is read by reflection to check slider values.
 */
package com.elvalia.imagefilterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.elvalia.filebox.FileBoxReset;
import com.elvalia.imagefilterlib.binding.FragmentImageFilterBinding;
import com.elvalia.imagefilterlib.ui.FilterValue;
import com.elvalia.imagefilterlib.ui.filter.viewstate.FilterItemViewState;
import com.elvalia.imagefilterlib.ui.glitch.item.GlitchItemViewState;
import com.elvalia.imagefilterlib.ui.overlay.state.FilterOverlayItemViewState;
import com.elvalia.imagefilterlib.ui.overlay.state.OverlayItemViewState;
import com.elvalia.imagefilterlib.viewmodel.ImageFilterViewModel;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import jp.co.cyberagent.android.gpuimage.GPUImageView;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The filter editor hosted in a plain activity (nothing in the app opens it yet), on the bundled
 * catalogue merged with one a MockWebServer serves, which gives each item a preview thumbnail and
 * adds a brightness filter.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageFilterFragmentTest {

    /**
     * Each row is a list key followed by entries written as type:id:availability:min:max. The
     * three lists hold three, two and two entries, seven previews in all, which is the count the
     * first test expects. The -0.5..0.5 range of bright is what the slider tests measure against.
     */
    private static final String[][] LISTS = {
            {"filterList", "LookUpFilterModel:natural:free:1:1", "GrayScaleFilterModel:gray:free:1:1",
                    "BrightnessFilterModel:bright:free:-0.5:0.5"},
            {"glitchList", "GlitchFilterOneModel:glitch_one:free:0:1", "ScanLineFilterModel:scan_line:pro:0:1"},
            {"overlayList", "ScreenFilterModel:light:free:0:1", "MultiplyFilterModel:warm:rewarded:0:1"}};

    /**
     * One server per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized sets, because the dispatcher adds to them on the server's threads while the
     * tests read them on the main thread.
     */
    private final Set<String> previewsServed = Collections.synchronizedSet(new HashSet<>());
    /**
     * Preview paths that the dispatcher answers with 404 instead of the PNG.
     */
    private final Set<String> previewsMissing = Collections.synchronizedSet(new HashSet<>());
    private AppCompatActivity activity;
    private ImageFilterFragment fragment;
    /**
     * 40x30 bitmap given to the editor; its width of 40 is read back from the saved JPEG.
     */
    private final Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
    /**
     * Results of the save, back and premium callbacks, kept in call order.
     */
    private final List<FilterFragmentResultData> saved = new ArrayList<>();
    private final List<Boolean> presetChanged = new ArrayList<>();
    private final List<String> proIds = new ArrayList<>();

    /** Each catalogue entry as JSON: type:id:availability:min:max, the default midway. */
    private String entry(String spec) {
        String[] p = spec.split(":");
        float min = Float.parseFloat(p[3]);
        float max = Float.parseFloat(p[4]);
        // For bright, min -0.5 and max 0.5 give a default of 0.0 and bidirectional, because min is
        // negative. For natural, 1:1 gives a default of 1.0 and unidirectional. The preview URL is
        // /previews/<id>.png on the server, and the id also serves as the name.
        return "{\"filterDataType\":\"" + p[0] + "\",\"filterId\":\"" + p[1] + "\",\"filterName\":\"" + p[1]
                + "\",\"availableType\":\"" + p[2] + "\",\"filterPreviewUrl\":\"" + server.url("/previews/" + p[1] + ".png")
                + "\",\"filterMetaData\":{\"minValue\":" + min + ",\"defaultValue\":" + (min + max) / 2 + ",\"maxValue\":" + max + ","
                + "\"direction\":\"" + (min < 0 ? "bidirectional" : "unidirectional") + "\"}}";
    }

    @Before
    public void setUp() throws Exception {
        FileBoxReset.forgetStore();
        // The view-model factory is process-wide and keeps the first application that asked for it;
        // the editor's view model is made with this test's application.
        Field factory = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        factory.setAccessible(true);
        // With the cached instance set to null, the next request makes a new factory.
        factory.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        // The device has OpenGL ES 2.0, as GPUImage requires.
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);

        // The bundled texture's bytes are loaded once and served as every preview image.
        Buffer png = new Buffer();
        try (InputStream in = app.getAssets().open("imagefilter/texture_light.png")) {
            png.readFrom(in);
        }
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getPath().equals("/imagefilterdata/filter_v2.json")) {
                    StringBuilder json = new StringBuilder("{");
                    for (String[] list : LISTS) {
                        // A comma goes before each list after the first, since the builder then
                        // holds more than the opening brace. The result reads
                        // {"filterList":[...],"glitchList":[...],"overlayList":[...]}.
                        json.append(json.length() > 1 ? "," : "").append('"').append(list[0]).append("\":[");
                        for (int i = 1; i < list.length; i++) {
                            json.append(i > 1 ? "," : "").append(entry(list[i]));
                        }
                        json.append(']');
                    }
                    return new MockResponse().setBody(json.append('}').toString());
                }
                if (request.getPath().startsWith("/previews/") && !previewsMissing.contains(request.getPath())) {
                    previewsServed.add(request.getPath());
                    // clone gives each response its own copy, because reading an okio Buffer
                    // consumes it.
                    return new MockResponse().setBody(png.clone());
                }
                // Every other path, including each preview listed as missing, gets 404.
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start();
        String base = server.url("/").toString();
        // The property holds the server root with its trailing slash cut off.
        System.setProperty("host.cdn.example", base.substring(0, base.length() - 1));
    }

    /** Hosts the editor as its caller would: newInstance, the bitmap, the three callbacks. */
    private void open(PresetFilterConfig preset) throws Exception {
        // The activity is brought to the resumed state before the fragment is added.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_NoActionBar);
        // On a device Picasso's content provider (in the manifest) is created with the app.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
        FrameLayout root = new FrameLayout(activity);
        root.setId(3001);
        activity.setContentView(root);
        // Default tab configuration with the given preset; the bitmap and all callbacks are set
        // before the fragment is added.
        fragment = ImageFilterFragment.newInstance(FilterTabConfig.Companion.createDefault(), preset);
        fragment.setBitmap(bitmap);
        fragment.setOnSaveResult(result -> {
            saved.add(result);
            return kotlin.Unit.INSTANCE;
        });
        fragment.setOnPresetChanged(changed -> {
            presetChanged.add(changed);
            return kotlin.Unit.INSTANCE;
        });
        fragment.setOnFilterIdSelected(id -> {
            proIds.add(id);
            return kotlin.Unit.INSTANCE;
        });
        // commitNow adds the fragment at once, and the wait then covers the catalogue arriving
        // from the server.
        activity.getSupportFragmentManager().beginTransaction().add(3001, fragment).commitNow();
        waitFor(this::catalogueShown);
    }

    @After
    public void tearDown() throws Exception {
        // Clears the property so it does not carry over into other tests in the same JVM.
        System.clearProperty("host.cdn.example");
        server.shutdown();
    }

    private ImageFilterViewModel viewModel() {
        // Scoped to the fragment's store, so repeated calls return the same instance.
        return new ViewModelProvider(fragment).get(ImageFilterViewModel.class);
    }

    private FragmentImageFilterBinding binding() {
        return DataBindingUtil.getBinding(fragment.requireView());
    }

    private <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    private int count(int recyclerId) {
        RecyclerView list = view(recyclerId);
        // A list with no adapter yet counts as empty, so catalogueShown stays false instead of
        // throwing.
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    private boolean catalogueShown() {
        // Filter shows 4 items for 3 served entries, and glitch and overlay show 3 for 2 each. The
        // tests below place the none item first. Adjust shows 3.
        return count(R.id.recyclerViewFilters) == 4 && count(R.id.recyclerViewGlitches) == 3
                && count(R.id.recyclerViewOverlays) == 3 && count(R.id.recyclerViewAdjust) == 3;
    }

    private boolean hasPreview(Uri uri) {
        // A preview counts only once its URI names an existing file; Uri.EMPTY means none was
        // made.
        return !Uri.EMPTY.equals(uri) && new File(uri.getPath()).isFile();
    }

    @Test
    public void showsTheBitmapAndTheFourTabsWithTheirListsAndThumbnails() throws Exception {
        open(new PresetFilterConfig());
        ImageFilterViewModel viewModel = viewModel();
        // Waits until each item of the three thumbnail-bearing types has its file on disk; other
        // item types in the lists are skipped.
        waitFor(() -> {
            for (Object item : viewModel.getFilterListViewStateLiveData().getValue().getFilterItemViewStateList()) {
                if (item instanceof FilterItemViewState && !hasPreview(((FilterItemViewState) item).getFilteredBitmapUri())) {
                    return false;
                }
            }
            for (GlitchItemViewState item : viewModel.getGlitchListViewStateLiveData().getValue().getGlitchItemViewStateList()) {
                if (item instanceof com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState
                        && !hasPreview(((com.elvalia.imagefilterlib.ui.glitch.item.FilterItemViewState) item).getFilteredBitmapUri())) {
                    return false;
                }
            }
            for (OverlayItemViewState item : viewModel.getOverlayListViewStateLiveData().getValue().getOverlayItemViewStateList()) {
                if (item instanceof FilterOverlayItemViewState && !hasPreview(((FilterOverlayItemViewState) item).getFilteredBitmapUri())) {
                    return false;
                }
            }
            return true;
        });
        // Seven thumbnails, from the catalogue's preview URLs.
        assertEquals(7, previewsServed.size());

        // The original image view must hold the very Bitmap object given to setBitmap.
        assertSame(bitmap, ((BitmapDrawable) ((android.widget.ImageView) view(R.id.imageViewOriginal)).getDrawable()).getBitmap());
        TabLayout tabs = view(R.id.tabFilterController);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Filter", "Glitch", "Overlay", "Adjust"), titles);
    }

    @Test
    public void aThumbnailTheServerLacksStaysEmptyAndTheNextOnesStillLoad() throws Exception {
        // Only natural's preview gets a 404.
        previewsMissing.add("/previews/natural.png");
        open(new PresetFilterConfig());
        List<?> items = viewModel().getFilterListViewStateLiveData().getValue().getFilterItemViewStateList();
        // Thumbnails are made one after another in list order: natural, gray, bright.
        waitFor(() -> hasPreview(((FilterItemViewState) items.get(3)).getFilteredBitmapUri()));
        // Index 1 is natural, after the none item at 0; its URI stays empty while the later items
        // still load.
        assertTrue(hasPreview(((FilterItemViewState) items.get(2)).getFilteredBitmapUri()));
        assertEquals(Uri.EMPTY, ((FilterItemViewState) items.get(1)).getFilteredBitmapUri());
    }

    @Test
    public void aSelectedFilterIsAppliedTunedBySliderAndHoldShowsTheOriginal() throws Exception {
        open(new PresetFilterConfig());
        GPUImageView preview = binding().gpuImageView;
        SeekBar slider = binding().seekBarFilterIndicator;
        RecyclerView filters = view(R.id.recyclerViewFilters);
        // natural, gray, bright after the none item.
        filters.getLayoutManager().findViewByPosition(3).performClick();
        // The first selection applies the filter at its default, brightness 0, the midpoint of
        // -0.5..0.5, and leaves the slider hidden.
        waitFor(() -> brightness(preview) != null);
        assertEquals(0f, level(brightness(preview)), 0f);
        assertEquals(View.GONE, slider.getVisibility());

        // Selected again, the slider shows at the filter's value (the midpoint of the range).
        filters.getLayoutManager().findViewByPosition(3).performClick();
        waitFor(() -> slider.getVisibility() == View.VISIBLE && slider.getWidth() > 0);
        // The range midpoint maps to progress 50.
        assertEquals(50, slider.getProgress());

        // A drag to the right end tunes the filter through the brightness applier: -0.5..0.5.
        drag(slider, slider.getWidth() - slider.getPaddingRight() + 10);
        waitFor(() -> level(brightness(preview)) > 0f);
        assertEquals(100, slider.getProgress());
        assertEquals(0.5f, level(brightness(preview)), 1e-6f);

        // Holding the compare button shows the original image, letting go hides it.
        View compare = binding().imageViewFilter;
        View original = binding().getImageViewOriginal();
        // x=1 falls within the compare view; touch fixes y at 5.
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 1));
        assertEquals(View.VISIBLE, original.getVisibility());
        compare.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 1));
        assertEquals(View.INVISIBLE, original.getVisibility());
    }

    @Test
    public void saveWritesAJpegBackReportsAChangedPresetAndAProFilterItsId() throws Exception {
        open(new PresetFilterConfig());
        // Nothing selected: back reports an unchanged preset, save writes the image as it is.
        view(R.id.imageViewBack).performClick();
        assertEquals(List.of(false), presetChanged);
        binding().layoutAdjustTwo.performClick();
        waitFor(() -> !saved.isEmpty());
        FilterFragmentResultData result = saved.get(0);
        assertEquals(new PresetFilterConfig(), result.getPresetFilterConfig());
        byte[] head = new byte[2];
        try (InputStream in = new FileInputStream(result.getBitmapSavedPath())) {
            // FF D8 are the two bytes every JPEG file starts with.
            assertEquals(2, in.read(head));
        }
        assertEquals(0xFF, head[0] & 0xFF);
        assertEquals(0xD8, head[1] & 0xFF);
        // Decodes only the header, which is enough to read the saved width.
        BitmapFactory.Options size = new BitmapFactory.Options();
        size.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(result.getBitmapSavedPath(), size);
        assertEquals(40, size.outWidth);

        // The pro glitch, selected on its tab, shows the premium button, which reports its id.
        ((ViewPager) view(R.id.viewPagerFilter)).setCurrentItem(1);
        View premium = binding().layoutAdjustOne;
        assertEquals(View.GONE, premium.getVisibility());
        ((RecyclerView) view(R.id.recyclerViewGlitches)).getLayoutManager().findViewByPosition(2).performClick();
        waitFor(() -> premium.getVisibility() == View.VISIBLE);
        premium.performClick();
        assertEquals(List.of("scan_line"), proIds);

        // The selection changed the preset, which back reports.
        view(R.id.imageViewBack).performClick();
        // This second back press reports true, after the first reported false.
        assertEquals(List.of(false, true), presetChanged);
        assertEquals("scan_line", viewModel().getPresetFilterConfig().getGlitchPreset().getFilterId());
        // Only the glitch preset was set, so the filter preset stays null.
        assertNull(viewModel().getPresetFilterConfig().getFilterPreset());
    }

    @Test
    public void aPresetGivenToTheEditorIsSelectedWithItsValue() throws Exception {
        // Preset bright at progress 80 of 100, with no glitch or overlay preset.
        open(new PresetFilterConfig(new PresetFilter("bright", new FilterValue.Progress(80f, 100f)), null, null,
                new ArrayList<>()));
        GPUImageView preview = binding().gpuImageView;
        // Progress 80 of the -0.5..0.5 range around 0.
        waitFor(() -> brightness(preview) != null);
        // 80/100 across -0.5..0.5 gives -0.5 + 0.8 × 1.0 = 0.3.
        assertEquals(0.3f, level(brightness(preview)), 1e-6f);
        view(R.id.imageViewBack).performClick();
        assertEquals(List.of(true), presetChanged);
    }

    /**
     * Returns the first filter of the view's group when it is a brightness filter, else null;
     * waitFor polls this until the filter is applied.
     */
    private static GPUImageBrightnessFilter brightness(GPUImageView view) {
        GPUImageFilter filter = view.getFilter();
        if (filter instanceof GPUImageFilterGroup && ((GPUImageFilterGroup) filter).getFilters().get(0) instanceof GPUImageBrightnessFilter) {
            return (GPUImageBrightnessFilter) ((GPUImageFilterGroup) filter).getFilters().get(0);
        }
        return null;
    }

    /**
     * Reads the private brightness float; reflection failures become an AssertionError, so polling
     * lambdas need no checked exception.
     */
    private static float level(GPUImageBrightnessFilter filter) {
        try {
            Field brightness = GPUImageBrightnessFilter.class.getDeclaredField("brightness");
            brightness.setAccessible(true);
            return brightness.getFloat(filter);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 5, 0);
    }

    /**
     * Presses at the middle of the slider, makes one move to toX and releases there.
     */
    private static void drag(SeekBar slider, float toX) {
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, slider.getWidth() / 2f));
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, toX));
        slider.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, toX));
    }

    /**
     * Up to 500 rounds of 20 ms looper idling plus 20 ms of real sleep, about 10 s of real time at
     * most. The sleep lets server and worker threads post their results. The final assert fails
     * the test if the condition never holds.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }
}
