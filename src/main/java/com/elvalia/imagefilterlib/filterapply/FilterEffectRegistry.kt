package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.progress.MultiTypeProgressApplier as FirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.FourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.FifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.EighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.NinthTypeProgressApplier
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
import com.elvalia.imagefilterlib.progress.ProgressBinder01 as TwentySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder02 as TwentyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder03 as TwentyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder04 as ThirtiethTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder05 as ThirtyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder06 as ThirtySecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder07 as ThirtyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder08 as ThirtyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder09 as ThirtyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder10 as ThirtySixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder11 as ThirtySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder12 as ThirtyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder13 as ThirtyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder14 as FortiethTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder15 as FortyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder16 as FortySecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder17 as FortyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ProgressBinder18 as FortyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.MyFilterProgressApplier as FortyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SecondMyFilterProgressApplier as FortySixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ThirdMyFilterProgressApplier as FortySeventhTypeProgressApplier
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
        SecondTypeProgressApplier(),
        ThirdTypeProgressApplier(),
        FourthTypeProgressApplier(),
        FifthTypeProgressApplier(),
        SixthTypeProgressApplier(),
        SeventhTypeProgressApplier(),
        EighthTypeProgressApplier(),
        NinthTypeProgressApplier(),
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
