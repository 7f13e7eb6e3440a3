/*
 * Groups filters into four separate lists, each holding BaseFilterModel entries.
 */
package com.elvalia.filterdatalib.japper.model

import java.util.ArrayList

data class FilterResponse(
    val filterList: ArrayList<BaseFilterModel> = arrayListOf(),
    val glitchList: ArrayList<BaseFilterModel> = arrayListOf(),
    val overlayList: ArrayList<BaseFilterModel> = arrayListOf(),
    val adjustList: ArrayList<BaseFilterModel> = arrayListOf()
) {
    companion object {
        /**
         * Gives the same result as the no-argument constructor. Each call creates four new empty
         * lists, so separate responses never share a mutable list.
         */
        fun empty(): FilterResponse = FilterResponse(
            filterList = arrayListOf(),
            glitchList = arrayListOf(),
            overlayList = arrayListOf(),
            adjustList = arrayListOf()
        )
    }
}
