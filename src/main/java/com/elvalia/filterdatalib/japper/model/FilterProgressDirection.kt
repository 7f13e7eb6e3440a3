/*
 * Sets the direction a filter's progress runs; Gson reads and writes each value by its lowercase
 * name.
 */
package com.elvalia.filterdatalib.japper.model

import com.google.gson.annotations.SerializedName

enum class FilterProgressDirection {
    @SerializedName("bidirectional")
    BIDIRECTIONAL,
    @SerializedName("unidirectional")
    UNIDIRECTIONAL
}
