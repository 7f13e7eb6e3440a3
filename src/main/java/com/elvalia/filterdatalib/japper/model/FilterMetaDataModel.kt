/*
 * Holds a filter's numeric range and default value, along with the direction its progress runs.
 */
package com.elvalia.filterdatalib.japper.model

data class FilterMetaDataModel(
    val minValue: Float,
    val defaultValue: Float,
    val maxValue: Float,
    val direction: FilterProgressDirection
) {

    companion object {
        /**
         * Builds a zero-width range where min, default and max are all 0, marked bidirectional.
         */
        fun empty(): FilterMetaDataModel =
            FilterMetaDataModel(
                minValue = 0f,
                defaultValue = 0f,
                maxValue = 0f,
                direction = FilterProgressDirection.BIDIRECTIONAL
            )
    }
}
