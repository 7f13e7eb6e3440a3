/*
 * Robolectric tests build a GPUImage filter for each catalogue model name through FilterCreator.
 * They then push one slider value through FilterEffectRegistry.applyAll and compare the filter's
 * state before and after. model turns a name into a Gson-parsed BaseFilterModel of the matching
 * class, and field and state read private filter fields by reflection. createAndSlide chains
 * creation and one slider step. State is compared as a string, so any change to the queued
 * draw-task count or to a float field counts as taking the value.
 */
package com.elvalia.imagefilterlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.elvalia.filterdatalib.japper.model.BaseFilterModel;
import com.elvalia.imagefilterlib.filterapply.FilterEffectRegistry;
import com.elvalia.imagefilterlib.filterpreview.FilterCreator;
import com.elvalia.imagefilterlib.ui.FilterValue;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.myfilter.FirstPassFilter;
import jp.co.cyberagent.android.gpuimage.myfilter.SecondPassFilter;

/**
 * Runs under Robolectric so FilterCreator can be given the application context.
 */
@RunWith(RobolectricTestRunner.class)
public class FilterCreatorTest {

    /**
     * Names the first test walks through. Each must match a class
     * com.elvalia.filterdatalib.japper.model.<name>FilterModel, or <name>Model for the
     * GlitchFilter ones, or Class.forName fails the test.
     */
    private static final List<String> MODELS = Arrays.asList("Aberration", "BadTvOne", "BadTvThree",
            "BadTvTwo", "Billboard", "Blowout", "Brightness", "BrokenGlass", "Bulge", "CGAColors",
            "ChromaBW", "ChromaTwo", "ColorTint", "Contrast", "CrossHatch", "Esthetic", "Exposure",
            "GlitchFilterOne", "GlitchFilterThree", "GlitchFilterTwo", "Gradient", "GrayScale",
            "HalfTone", "Highlight", "Horizontal", "Hue", "LookUp", "Luminance", "Money", "Monitor",
            "Multiply", "Negative", "Orange", "Pixellation", "Posterize", "Radial", "Rain", "RedPaper",
            "Relievo", "Saturation", "ScanLine", "Screen", "SepiaTone", "Shadow", "Sharpen",
            "SketchOne", "SketchThree", "SketchTwo", "SobelEdge", "Swirl", "ThreeInput", "ToneCurve",
            "Toon", "Triangle", "Vertical", "Vignette", "WhiteBalance", "ZoomBlur");
    /** Models whose filter has no value to tune: the slider leaves them as they are. */
    private static final List<String> NO_SLIDER = Arrays.asList("CGAColors", "GrayScale", "Monitor",
            "Multiply", "Negative", "ScanLine", "Screen", "ThreeInput", "ToneCurve");
    /**
     * Asset used for every texture input of a model: multiply, screen, front and back.
     */
    private static final String TEXTURE = "imagefilter/texture_light.png";

    /**
     * One creator serves all models within a test; JUnit builds a new test instance for each test
     * method.
     */
    private final FilterCreator creator = new FilterCreator(RuntimeEnvironment.getApplication());

    private static BaseFilterModel model(String name) throws Exception {
        // Class name rule: GlitchFilterTwo becomes GlitchFilterTwoModel, and Hue becomes
        // HueFilterModel.
        String type = name.startsWith("GlitchFilter") ? name + "Model" : name + "FilterModel";
        // Every model gets the same JSON with range 0..100 and default 50, so a slider value of 30
        // differs from the default. Only ToneCurve is marked REMOTE and the rest ASSET. Gson skips
        // keys that a model class has no field for.
        String json = "{\"filterId\":\"" + name + "\",\"filterDataType\":\"" + type + "\","
                + "\"origin\":\"" + (name.equals("ToneCurve") ? "REMOTE" : "ASSET") + "\","
                + "\"filterMetaData\":{\"minValue\":0,\"defaultValue\":50,\"maxValue\":100,"
                + "\"direction\":\"unidirectional\"},"
                + "\"filterLutPath\":\"imagefilter/lut_identity.png\",\"filterMultiplyPath\":\"" + TEXTURE
                + "\",\"filterScreenPath\":\"" + TEXTURE + "\",\"frontInputPath\":\"" + TEXTURE
                + "\",\"backInputPath\":\"" + TEXTURE + "\",\"frontInputBlendMode\":\"screen\"}";
        Class<?> modelClass = Class.forName("com.elvalia.filterdatalib.japper.model." + type);
        // Gson fills the concrete class found above; the cast relies on each such class extending
        // BaseFilterModel.
        return (BaseFilterModel) new Gson().fromJson(json, modelClass);
    }

    /**
     * Reads a field declared on owner, which may be a superclass of the target's class, with
     * access checks turned off.
     */
    private static Object field(Object target, Class<?> owner, String name) throws Exception {
        Field field = owner.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }

    /** The draw tasks a filter has queued and its own float settings, with those of a group's filters. */
    private static String state(GPUImageFilter filter) throws Exception {
        StringBuilder state = new StringBuilder();
        // Starts with the size of GPUImageFilter's runOnDraw list, since a value setter can queue
        // work there instead of changing a field.
        state.append(((List<?>) field(filter, GPUImageFilter.class, "runOnDraw")).size());
        // Walks from the concrete class up to, but not including, GPUImageFilter, appending each
        // instance float. Static floats are left out because they are not per-filter settings.
        for (Class<?> c = filter.getClass(); c != GPUImageFilter.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getType() == float.class && !Modifier.isStatic(f.getModifiers())) {
                    state.append(' ').append(field(filter, c, f.getName()));
                }
            }
        }
        // A group's children are appended recursively in brackets, so a change inside any pass
        // also changes the string.
        if (filter instanceof GPUImageFilterGroup) {
            for (GPUImageFilter child : ((GPUImageFilterGroup) filter).getFilters()) {
                state.append(" [").append(state(child)).append(']');
            }
        }
        return state.toString();
    }

    /**
     * Builds the named model's filter and applies progress out of 100 against the model's
     * metadata, returning the filter for inspection.
     */
    private GPUImageFilter createAndSlide(String name, float progress) throws Exception {
        BaseFilterModel model = model(name);
        GPUImageFilter filter = creator.create(model);
        FilterEffectRegistry.INSTANCE.applyAll(filter, new FilterValue.Progress(progress, 100f),
                model.getFilterMetaData());
        return filter;
    }

    @Test
    public void everyCatalogueModelBuildsItsFilterAndTakesTheSliderValue() throws Exception {
        for (String name : MODELS) {
            BaseFilterModel model = model(name);
            GPUImageFilter filter = creator.create(model);
            // The model name is the assertion message, so a failure shows which model broke.
            assertNotEquals(name, GPUImageFilter.class, filter.getClass());
            String before = state(filter);
            FilterEffectRegistry.INSTANCE.applyAll(filter, new FilterValue.Progress(30f, 100f),
                    model.getFilterMetaData());
            // Models with nothing to tune must give an identical state string; the rest must
            // change a queued-task count or a float somewhere.
            if (NO_SLIDER.contains(name)) {
                assertEquals(name, before, state(filter));
            } else {
                assertNotEquals(name, before, state(filter));
            }
        }
    }

    @Test
    public void customShadersTakeTheSliderValueAndTheTwoPassesShareOneGroup() throws Exception {
        // These filters store the slider value unchanged in a float field named progress.
        String[] shaders = {"Triangle", "Aberration", "GlitchFilterOne", "GlitchFilterTwo",
                "GlitchFilterThree", "Horizontal"};
        for (String name : shaders) {
            GPUImageFilter filter = createAndSlide(name, 30f);
            assertEquals(name, 30f, (float) field(filter, filter.getClass(), "progress"), 0.001f);
        }
        // The broken frame mirrors the value within the model's range.
        GPUImageFilter brokenFrame = createAndSlide("BrokenGlass", 30f);
        // Mirrored within 0..100, 30 becomes 100 - 30 + 0 = 70.
        assertEquals(70f, (float) field(brokenFrame, brokenFrame.getClass(), "progress"), 0.001f);

        // Monitor's filter is a group whose first and second filters are the two passes.
        List<GPUImageFilter> passes = ((GPUImageFilterGroup) creator.create(model("Monitor"))).getFilters();
        assertEquals(FirstPassFilter.class, passes.get(0).getClass());
        assertEquals(SecondPassFilter.class, passes.get(1).getClass());
    }
}
