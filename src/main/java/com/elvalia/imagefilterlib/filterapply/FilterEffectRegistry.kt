package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.progress.EdgeThresholdProgressBinder as FirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.PixelationProgressBinder
import com.elvalia.imagefilterlib.progress.HalftoneProgressBinder
import com.elvalia.imagefilterlib.progress.CrosshatchProgressBinder
import com.elvalia.imagefilterlib.progress.SwirlProgressBinder
import com.elvalia.imagefilterlib.progress.BulgeDistortionProgressBinder
import com.elvalia.imagefilterlib.progress.SepiaToneProgressBinder
import com.elvalia.imagefilterlib.progress.ToonProgressBinder
import com.elvalia.imagefilterlib.progress.LuminanceThresholdProgressBinder
import com.elvalia.imagefilterlib.progress.AmountProgressBinder as TenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.BlurProgressBinder as EleventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.BrightnessProgressBinder as TwelfthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.CenterAngleProgressBinder as ThirteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ContrastProgressBinder as FourteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.EdgeProgressBinder as FifteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ExposureProgressBinder as SixteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.GrainProgressBinder as SeventeenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.HueProgressBinder as EighteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.IntensityProgressBinder as NineteenthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.NoiseProgressBinder as TwentiethTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SaturationProgressBinder as TwentyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SharpenProgressBinder as TwentySecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.StrengthProgressBinder as TwentyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.TintProgressBinder as TwentyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.VignetteProgressBinder as TwentyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.WarmthProgressBinder as TwentySixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.MosaicTriangleProgressBinder as TwentySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.PosterizeProgressBinder as TwentyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ChromaticAberrationProgressBinder as TwentyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.BrokenFrameProgressBinder as ThirtiethTypeProgressApplier
import com.elvalia.imagefilterlib.progress.GlitchProgressBinder as ThirtyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.RandomWaveProgressBinder as ThirtySecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.GlassSphereProgressBinder as ThirtyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.BoxEdgeProgressBinder as ThirtyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.HazeProgressBinder as ThirtyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SolarizeProgressBinder as ThirtySixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.HighlightShadowProgressBinder as ThirtySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.VibranceProgressBinder as ThirtyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.RgbProgressBinder as ThirtyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.GammaProgressBinder as FortiethTypeProgressApplier
import com.elvalia.imagefilterlib.progress.OpacityProgressBinder as FortyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SphereRefractionProgressBinder as FortySecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.WipeProgressBinder as FortyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.WeakPixelInclusionProgressBinder as FortyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.GaussianBlurProgressBinder as FortyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.LaplacianProgressBinder as FortySixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.DirectionalSobelEdgeProgressBinder as FortySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter

/**
 * Registry of every FilterEffect. applyAll hands one filter, its value and its metadata to each
 * effect that accepts it. An applier that is not listed in effects is never run, so supporting a
 * new filter type means adding its applier here.
 */
object FilterEffectRegistry {

    /**
     * Instances are built once, when the object is first used, and are shared by every caller. An
     * applier must therefore keep no state between calls. The list is private and only read in
     * applyAll, so it never changes after construction.
     */
    private val effects = arrayListOf<FilterEffect>(
        FirstTypeProgressApplier(),
        PixelationProgressBinder(),
        HalftoneProgressBinder(),
        CrosshatchProgressBinder(),
        SwirlProgressBinder(),
        BulgeDistortionProgressBinder(),
        SepiaToneProgressBinder(),
        ToonProgressBinder(),
        LuminanceThresholdProgressBinder(),
        TenthTypeProgressApplier(),
        EleventhTypeProgressApplier(),
        TwelfthTypeProgressApplier(),
        ThirteenthTypeProgressApplier(),
        FourteenthTypeProgressApplier(),
        FifteenthTypeProgressApplier(),
        SixteenthTypeProgressApplier(),
        SeventeenthTypeProgressApplier(),
        EighteenthTypeProgressApplier(),
        NineteenthTypeProgressApplier(),
        TwentiethTypeProgressApplier(),
        TwentyFirstTypeProgressApplier(),
        TwentySecondTypeProgressApplier(),
        TwentyThirdTypeProgressApplier(),
        TwentyFourthTypeProgressApplier(),
        TwentyFifthTypeProgressApplier(),
        TwentySixthTypeProgressApplier(),
        TwentySeventhTypeProgressApplier(),
        TwentyEighthTypeProgressApplier(),
        TwentyNinthTypeProgressApplier(),
        ThirtiethTypeProgressApplier(),
        ThirtyFirstTypeProgressApplier(),
        ThirtySecondTypeProgressApplier(),
        ThirtyThirdTypeProgressApplier(),
        ThirtyFourthTypeProgressApplier(),
        ThirtyFifthTypeProgressApplier(),
        ThirtySixthTypeProgressApplier(),
        ThirtySeventhTypeProgressApplier(),
        ThirtyEighthTypeProgressApplier(),
        ThirtyNinthTypeProgressApplier(),
        FortiethTypeProgressApplier(),
        FortyFirstTypeProgressApplier(),
        FortySecondTypeProgressApplier(),
        FortyThirdTypeProgressApplier(),
        FortyFourthTypeProgressApplier(),
        FortyFifthTypeProgressApplier(),
        FortySixthTypeProgressApplier(),
        FortySeventhTypeProgressApplier()
    )


    /**
     * Every accepting effect is applied, not just the first, because the loop never stops after a
     * match. A null filter is passed through to accepts unchanged, so each effect decides how to
     * treat null. When no effect accepts the filter, the call does nothing and raises no error.
     */
    fun applyAll(
        filter: GPUImageFilter?,
        filterValue: FilterValue,
        filterMetaData: FilterMetaDataModel
    ) {
        // If several effects accept the same filter, they run in list order. Each one's apply
        // therefore happens after the ones listed above it, so reordering this list can change the
        // result.
        effects.forEach {
            if (it.accepts(filter)) {
                // Every matching effect receives the same filterValue and filterMetaData and
                // converts the value itself.
                it.apply(filter, filterValue, filterMetaData)
            }
        }
    }
}
