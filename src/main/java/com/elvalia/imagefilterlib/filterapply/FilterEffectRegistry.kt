package com.elvalia.imagefilterlib.filterapply

import com.elvalia.filterdatalib.japper.model.FilterMetaDataModel
import com.elvalia.imagefilterlib.filterapply.progress.FirstTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SecondTypeProgressApplier
import com.elvalia.imagefilterlib.progress.ThirdTypeProgressApplier
import com.elvalia.imagefilterlib.progress.FourthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.FifthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SixthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.SeventhTypeProgressApplier
import com.elvalia.imagefilterlib.progress.EighthTypeProgressApplier
import com.elvalia.imagefilterlib.progress.NinthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.EleventhTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwelfthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FourteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FifteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.SixteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.SeventeenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.EighteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.NineteenthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentiethTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentySecondTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentySixthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.TwentyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtiethTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtySecondTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtySixthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyEighthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.ThirtyNinthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortiethTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortyFirstTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortySecondTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortyThirdTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortyFourthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortyFifthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortySixthTypeProgressApplier
import com.elvalia.imagefilterlib.filterapply.progress.FortySeventhTypeProgressApplier
import com.elvalia.imagefilterlib.ui.FilterValue
import jp.co.cyberagent.android.gpuimage.a.i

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
        filter: i?,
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
