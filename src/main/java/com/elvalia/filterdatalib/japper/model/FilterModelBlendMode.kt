/*
 * Gives each blend mode a fixed integer code, while Gson reads and writes each mode by its
 * lowercase name.
 */
package com.elvalia.filterdatalib.japper.model

import com.google.gson.annotations.SerializedName

enum class FilterModelBlendMode(
    val blendMode: Int
) {

    @SerializedName("normal")
    NORMAL(0),

    @SerializedName("multiply")
    MULTIPLY(1),

    @SerializedName("overlay")
    OVERLAY(2),

    @SerializedName("screen")
    SCREEN(3),
}
