/*
 * Fans one filter update out to every registered effect binder. applyAll asks each binder, in list
 * order, whether it accepts the given GPUImage filter, and if it does, hands it the FilterValue
 * and the parameter metadata to apply. The binders are created once with the object and reused for
 * every call, so all callers share the same instances. A filter can be handled by several binders,
 * each in turn, or by none, in which case applyAll does nothing. A binder only takes part in
 * dispatch if it appears in the list.
 */
package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.progress.EdgeThresholdProgressBinder
import com.elvalia.imagefilterlib.progress.PixelationProgressBinder
import com.elvalia.imagefilterlib.progress.HalftoneProgressBinder
import com.elvalia.imagefilterlib.progress.CrosshatchProgressBinder
import com.elvalia.imagefilterlib.progress.SwirlProgressBinder
import com.elvalia.imagefilterlib.progress.BulgeDistortionProgressBinder
import com.elvalia.imagefilterlib.progress.SepiaToneProgressBinder
import com.elvalia.imagefilterlib.progress.ToonProgressBinder
import com.elvalia.imagefilterlib.progress.LuminanceThresholdProgressBinder
import com.elvalia.imagefilterlib.progress.AmountProgressBinder
import com.elvalia.imagefilterlib.progress.BlurProgressBinder
import com.elvalia.imagefilterlib.progress.BrightnessProgressBinder
import com.elvalia.imagefilterlib.progress.CenterAngleProgressBinder
import com.elvalia.imagefilterlib.progress.ContrastProgressBinder
import com.elvalia.imagefilterlib.progress.EdgeProgressBinder
import com.elvalia.imagefilterlib.progress.ExposureProgressBinder
import com.elvalia.imagefilterlib.progress.GrainProgressBinder
import com.elvalia.imagefilterlib.progress.HueProgressBinder
import com.elvalia.imagefilterlib.progress.IntensityProgressBinder
import com.elvalia.imagefilterlib.progress.NoiseProgressBinder
import com.elvalia.imagefilterlib.progress.SaturationProgressBinder
import com.elvalia.imagefilterlib.progress.SharpenProgressBinder
import com.elvalia.imagefilterlib.progress.StrengthProgressBinder
import com.elvalia.imagefilterlib.progress.TintProgressBinder
import com.elvalia.imagefilterlib.progress.VignetteProgressBinder
import com.elvalia.imagefilterlib.progress.WarmthProgressBinder
import com.elvalia.imagefilterlib.progress.MosaicTriangleProgressBinder
import com.elvalia.imagefilterlib.progress.PosterizeProgressBinder
import com.elvalia.imagefilterlib.progress.ChromaticAberrationProgressBinder
import com.elvalia.imagefilterlib.progress.BrokenFrameProgressBinder
import com.elvalia.imagefilterlib.progress.GlitchProgressBinder
import com.elvalia.imagefilterlib.progress.RandomWaveProgressBinder
import com.elvalia.imagefilterlib.progress.GlassSphereProgressBinder
import com.elvalia.imagefilterlib.progress.BoxEdgeProgressBinder
import com.elvalia.imagefilterlib.progress.HazeProgressBinder
import com.elvalia.imagefilterlib.progress.SolarizeProgressBinder
import com.elvalia.imagefilterlib.progress.HighlightShadowProgressBinder
import com.elvalia.imagefilterlib.progress.VibranceProgressBinder
import com.elvalia.imagefilterlib.progress.RgbProgressBinder
import com.elvalia.imagefilterlib.progress.GammaProgressBinder
import com.elvalia.imagefilterlib.progress.OpacityProgressBinder
import com.elvalia.imagefilterlib.progress.SphereRefractionProgressBinder
import com.elvalia.imagefilterlib.progress.WipeProgressBinder
import com.elvalia.imagefilterlib.progress.WeakPixelInclusionProgressBinder
import com.elvalia.imagefilterlib.progress.GaussianBlurProgressBinder
import com.elvalia.imagefilterlib.progress.LaplacianProgressBinder
import com.elvalia.imagefilterlib.progress.DirectionalSobelEdgeProgressBinder
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * A Kotlin object, so the binder list is built once, on first access, and kept for the life of the
 * process.
 */
object FilterEffectRegistry {

    /**
     * Order matters only when more than one binder accepts the same filter, because their apply
     * calls run in this sequence. The list is private and nothing in this object adds to it or
     * removes from it after construction.
     */
    private val effects = arrayListOf<FilterEffect>(
        EdgeThresholdProgressBinder(),
        PixelationProgressBinder(),
        HalftoneProgressBinder(),
        CrosshatchProgressBinder(),
        SwirlProgressBinder(),
        BulgeDistortionProgressBinder(),
        SepiaToneProgressBinder(),
        ToonProgressBinder(),
        LuminanceThresholdProgressBinder(),
        AmountProgressBinder(),
        BlurProgressBinder(),
        BrightnessProgressBinder(),
        CenterAngleProgressBinder(),
        ContrastProgressBinder(),
        EdgeProgressBinder(),
        ExposureProgressBinder(),
        GrainProgressBinder(),
        HueProgressBinder(),
        IntensityProgressBinder(),
        NoiseProgressBinder(),
        SaturationProgressBinder(),
        SharpenProgressBinder(),
        StrengthProgressBinder(),
        TintProgressBinder(),
        VignetteProgressBinder(),
        WarmthProgressBinder(),
        MosaicTriangleProgressBinder(),
        PosterizeProgressBinder(),
        ChromaticAberrationProgressBinder(),
        BrokenFrameProgressBinder(),
        GlitchProgressBinder(),
        RandomWaveProgressBinder(),
        GlassSphereProgressBinder(),
        BoxEdgeProgressBinder(),
        HazeProgressBinder(),
        SolarizeProgressBinder(),
        HighlightShadowProgressBinder(),
        VibranceProgressBinder(),
        RgbProgressBinder(),
        GammaProgressBinder(),
        OpacityProgressBinder(),
        SphereRefractionProgressBinder(),
        WipeProgressBinder(),
        WeakPixelInclusionProgressBinder(),
        GaussianBlurProgressBinder(),
        LaplacianProgressBinder(),
        DirectionalSobelEdgeProgressBinder()
    )


    /**
     * Dispatches one update synchronously on the caller's thread, one binder after another. A null
     * filter is not rejected here: it goes unchanged to each binder's accepts and apply, so each
     * binder decides how to treat it.
     */
    fun applyAll(
        filter: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaData: FilterMetaDataModel
    ) {
        // Every binder is checked and the loop does not stop at the first match, so one filter can
        // receive several effects in a single call.
        effects.forEach {
            if (it.accepts(filter)) {
                // Each accepting binder gets the very same filterValue and filterMetaData objects.
                it.apply(filter, filterValue, filterMetaData)
            }
        }
    }
}
