/*
 * Loads the filter catalogue as a FilterResponse through a Japper client that owns a file cache
 * and a Gson instance. That Gson instance can build the right BaseFilterModel subclass from the
 * "filterDataType" label in each JSON object. Construction builds the pieces in declaration order:
 * the cache, then Gson with the polymorphic adapter, then the client from both, then one request
 * that names an asset path, a remote path and a merger. getFilters passes that same request to the
 * client on every call and returns the client's Observable unchanged.
 */
package com.elvalia.filterdatalib.japper

import android.content.Context
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.elvalia.filebox.core.FileBox
import com.elvalia.filterdatalib.cache.FilterCacheFactory
import com.elvalia.filterdatalib.japper.model.AberrationFilterModel
import com.elvalia.filterdatalib.japper.model.BadTvOneFilterModel
import com.elvalia.filterdatalib.japper.model.BadTvThreeFilterModel
import com.elvalia.filterdatalib.japper.model.BadTvTwoFilterModel
import com.elvalia.filterdatalib.japper.model.BaseFilterModel
import com.elvalia.filterdatalib.japper.model.BillboardFilterModel
import com.elvalia.filterdatalib.japper.model.BlowoutFilterModel
import com.elvalia.filterdatalib.japper.model.BrightnessFilterModel
import com.elvalia.filterdatalib.japper.model.BrokenGlassFilterModel
import com.elvalia.filterdatalib.japper.model.BulgeFilterModel
import com.elvalia.filterdatalib.japper.model.CGAColorsFilterModel
import com.elvalia.filterdatalib.japper.model.ChromaBWFilterModel
import com.elvalia.filterdatalib.japper.model.ChromaTwoFilterModel
import com.elvalia.filterdatalib.japper.model.ColorTintFilterModel
import com.elvalia.filterdatalib.japper.model.ContrastFilterModel
import com.elvalia.filterdatalib.japper.model.CrossHatchFilterModel
import com.elvalia.filterdatalib.japper.model.EstheticFilterModel
import com.elvalia.filterdatalib.japper.model.ExposureFilterModel
import com.elvalia.filterdatalib.japper.model.FilterResponse
import com.elvalia.filterdatalib.japper.model.GlitchFilterOneModel
import com.elvalia.filterdatalib.japper.model.GlitchFilterThreeModel
import com.elvalia.filterdatalib.japper.model.GlitchFilterTwoModel
import com.elvalia.filterdatalib.japper.model.GradientFilterModel
import com.elvalia.filterdatalib.japper.model.GrayScaleFilterModel
import com.elvalia.filterdatalib.japper.model.HalfToneFilterModel
import com.elvalia.filterdatalib.japper.model.HighlightFilterModel
import com.elvalia.filterdatalib.japper.model.HorizontalFilterModel
import com.elvalia.filterdatalib.japper.model.HueFilterModel
import com.elvalia.filterdatalib.japper.model.LookUpFilterModel
import com.elvalia.filterdatalib.japper.model.LuminanceFilterModel
import com.elvalia.filterdatalib.japper.model.MoneyFilterModel
import com.elvalia.filterdatalib.japper.model.MonitorFilterModel
import com.elvalia.filterdatalib.japper.model.MultiplyFilterModel
import com.elvalia.filterdatalib.japper.model.NegativeFilterModel
import com.elvalia.filterdatalib.japper.model.OrangeFilterModel
import com.elvalia.filterdatalib.japper.model.PixellationFilterModel
import com.elvalia.filterdatalib.japper.model.PosterizeFilterModel
import com.elvalia.filterdatalib.japper.model.RadialFilterModel
import com.elvalia.filterdatalib.japper.model.RainFilterModel
import com.elvalia.filterdatalib.japper.model.RedPaperFilterModel
import com.elvalia.filterdatalib.japper.model.RelievoFilterModel
import com.elvalia.filterdatalib.japper.model.SaturationFilterModel
import com.elvalia.filterdatalib.japper.model.ScanLineFilterModel
import com.elvalia.filterdatalib.japper.model.ScreenFilterModel
import com.elvalia.filterdatalib.japper.model.SepiaToneFilterModel
import com.elvalia.filterdatalib.japper.model.ShadowFilterModel
import com.elvalia.filterdatalib.japper.model.SharpenFilterModel
import com.elvalia.filterdatalib.japper.model.SketchOneFilterModel
import com.elvalia.filterdatalib.japper.model.SketchThreeFilterModel
import com.elvalia.filterdatalib.japper.model.SketchTwoFilterModel
import com.elvalia.filterdatalib.japper.model.SobelEdgeFilterModel
import com.elvalia.filterdatalib.japper.model.SwirlFilterModel
import com.elvalia.filterdatalib.japper.model.ThreeInputFilterModel
import com.elvalia.filterdatalib.japper.model.ToneCurveFilterModel
import com.elvalia.filterdatalib.japper.model.ToonFilterModel
import com.elvalia.filterdatalib.japper.model.TriangleFilterModel
import com.elvalia.filterdatalib.japper.model.VerticalFilterModel
import com.elvalia.filterdatalib.japper.model.VignetteFilterModel
import com.elvalia.filterdatalib.japper.model.WhiteBalanceFilterModel
import com.elvalia.filterdatalib.japper.model.ZoomBlurFilterModel
import com.google.gson.typeadapters.RuntimeTypeAdapterFactory
import com.elvalia.japperlib.api.Japper
import com.elvalia.japperlib.api.JapperRequest
import com.elvalia.japperlib.data.Resource
import io.reactivex.Observable

/**
 * Only context is kept as a constructor property, and every other field is derived from it once
 * per instance. Two repositories therefore create two caches, two Gson instances and two clients.
 */
class FilterRepository(private val context: Context) {

    companion object

    /**
     * Built from the application context rather than the passed one, so the cache does not hold on
     * to a shorter-lived context such as an Activity. The same FileBox instance is handed to the
     * client below.
     */
    private val fileBox: FileBox = FilterCacheFactory.createDayCache(
        context
            .applicationContext
    )

    /**
     * run makes the builder the receiver. The factory is registered before create(), and the Gson
     * returned by create() is the block's last expression, so it becomes the field value. Because
     * Gson is immutable once built, every subtype must be registered inside
     * createTypeAdapterFactory.
     */
    private val gson: Gson = GsonBuilder().run {
        registerTypeAdapterFactory(
            createTypeAdapterFactory()
        )
        create()
    }

    /**
     * Kotlin initialises properties top to bottom, so this must stay below fileBox and gson.
     * Moving it above either would pass an uninitialised (null) value into the builder during
     * construction. Like the cache, it is given the application context.
     */
    private val client: Japper = Japper.Builder(
        context
            .applicationContext
    ).setFileBox(fileBox)
        .setGson(gson)
        .build()

    /**
     * Both type arguments are FilterResponse and the class token is FilterResponse, so the asset
     * and remote JSON are read into that type. The remote base URL comes from the
     * "host.cdn.example" system property and falls back to the literal default when the property
     * is unset. For example, with no property set, the remote path becomes the default host
     * followed by "/imagefilterdata/filter_v2.json". FilterResponseMerger is passed as the combine
     * mapper for the two sources.
     */
    private val filterRequest = JapperRequest.Builder<FilterResponse, FilterResponse>(FilterResponse::class.java)
        .setAssetJsonPath("filter_v2.json")
        .setRemoteJsonPath(System.getProperty("host.cdn.example", "https://cdn.example") + "/imagefilterdata/filter_v2.json")
        .setCombineMapper(FilterResponseMerger())
        .build()

    /**
     * Every call reuses the single filterRequest built at construction, so changing paths or the
     * merger means editing that field, not this method. What the Observable emits and when it runs
     * is decided by Japper.fetch, which is not defined here.
     */
    fun getFilters(): Observable<Resource<FilterResponse>> {
        return client.fetch(filterRequest)
    }

    /**
     * Builds one adapter factory that maps label strings to BaseFilterModel subclasses. Gson uses
     * it wherever a declared type of BaseFilterModel is met, including nested fields and list
     * elements. Each subtype's label is its Kotlin class simple name, so renaming a model class
     * changes the label the JSON must carry.
     */
    private fun createTypeAdapterFactory(): TypeAdapterFactory {
        // The label is read from the "filterDataType" field. Passing true keeps that field in the
        // JSON object handed to the subtype's adapter instead of removing it, so a model field of
        // that name can still receive it. For the same reason, serialising writes no extra label
        // field. A JSON object whose label is missing, or does not match any registered name,
        // fails parsing with a JsonParseException.
        val adapter = RuntimeTypeAdapterFactory.of(
            BaseFilterModel::class.java,
            "filterDataType", true
        )
        // Worked case: an element {"filterDataType":"LookUpFilterModel", ...} yields the label
        // "LookUpFilterModel". That label finds this registration, and the rest of the object is
        // parsed as LookUpFilterModel. The match is on the exact, case-sensitive simple name.
        adapter.registerSubtype(
            LookUpFilterModel::class.java,
            LookUpFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ToneCurveFilterModel::class.java,
            ToneCurveFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SepiaToneFilterModel::class.java,
            SepiaToneFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            GrayScaleFilterModel::class.java,
            GrayScaleFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            GlitchFilterOneModel::class.java,
            GlitchFilterOneModel::class.java.simpleName
        )
        adapter.registerSubtype(
            GlitchFilterTwoModel::class.java,
            GlitchFilterTwoModel::class.java.simpleName
        )
        adapter.registerSubtype(
            GlitchFilterThreeModel::class.java,
            GlitchFilterThreeModel::class.java.simpleName
        )
        adapter.registerSubtype(
            AberrationFilterModel::class.java,
            AberrationFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ChromaTwoFilterModel::class.java,
            ChromaTwoFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ChromaBWFilterModel::class.java,
            ChromaBWFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            MonitorFilterModel::class.java,
            MonitorFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SobelEdgeFilterModel::class.java,
            SobelEdgeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            LuminanceFilterModel::class.java,
            LuminanceFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            CrossHatchFilterModel::class.java,
            CrossHatchFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            HalfToneFilterModel::class.java,
            HalfToneFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            MoneyFilterModel::class.java,
            MoneyFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ZoomBlurFilterModel::class.java,
            ZoomBlurFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SwirlFilterModel::class.java,
            SwirlFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BulgeFilterModel::class.java,
            BulgeFilterModel::class.java.simpleName
        )
        // Registration order does not affect lookup, because each label maps directly to its
        // class. Grouping similar filters together only aids reading.
        adapter.registerSubtype(
            PixellationFilterModel::class.java,
            PixellationFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BadTvOneFilterModel::class.java,
            BadTvOneFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BadTvTwoFilterModel::class.java,
            BadTvTwoFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BadTvThreeFilterModel::class.java,
            BadTvThreeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ScanLineFilterModel::class.java,
            ScanLineFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BlowoutFilterModel::class.java,
            BlowoutFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BrokenGlassFilterModel::class.java,
            BrokenGlassFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ColorTintFilterModel::class.java,
            ColorTintFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            EstheticFilterModel::class.java,
            EstheticFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            HorizontalFilterModel::class.java,
            HorizontalFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            VerticalFilterModel::class.java,
            VerticalFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            NegativeFilterModel::class.java,
            NegativeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            RadialFilterModel::class.java,
            RadialFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            TriangleFilterModel::class.java,
            TriangleFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            RelievoFilterModel::class.java,
            RelievoFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            OrangeFilterModel::class.java,
            OrangeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            CGAColorsFilterModel::class.java,
            CGAColorsFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            RedPaperFilterModel::class.java,
            RedPaperFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            GradientFilterModel::class.java,
            GradientFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            RainFilterModel::class.java,
            RainFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BillboardFilterModel::class.java,
            BillboardFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            PosterizeFilterModel::class.java,
            PosterizeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SketchOneFilterModel::class.java,
            SketchOneFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SketchTwoFilterModel::class.java,
            SketchTwoFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SketchThreeFilterModel::class.java,
            SketchThreeFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ToonFilterModel::class.java,
            ToonFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            MultiplyFilterModel::class.java,
            MultiplyFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ScreenFilterModel::class.java,
            ScreenFilterModel::class.java.simpleName
        )
        // Each class and each label may be registered only once. Registering either a second time
        // throws IllegalArgumentException when the factory is built, which happens during
        // repository construction.
        adapter.registerSubtype(
            ThreeInputFilterModel::class.java,
            ThreeInputFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            BrightnessFilterModel::class.java,
            BrightnessFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ContrastFilterModel::class.java,
            ContrastFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            WhiteBalanceFilterModel::class.java,
            WhiteBalanceFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SaturationFilterModel::class.java,
            SaturationFilterModel::class.java.simpleName
        )
        // Same registration as the rest, only written on one line. Here the label is
        // "HueFilterModel".
        adapter.registerSubtype(HueFilterModel::class.java, HueFilterModel::class.java.simpleName)
        adapter.registerSubtype(
            VignetteFilterModel::class.java,
            VignetteFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            SharpenFilterModel::class.java,
            SharpenFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            HighlightFilterModel::class.java,
            HighlightFilterModel::class.java.simpleName
        )
        adapter.registerSubtype(
            ShadowFilterModel::class.java,
            ShadowFilterModel::class.java.simpleName
        )
        // This is the last of the 58 registrations. A new filter model needs its import plus a
        // line like this one. Without it, any JSON element carrying the new label fails to parse.
        adapter.registerSubtype(
            ExposureFilterModel::class.java,
            ExposureFilterModel::class.java.simpleName
        )

        // Every registerSubtype call above mutates this same adapter instance. The returned
        // factory therefore carries the full label table when GsonBuilder receives it.
        return adapter
    }
}
