/*
 * Availability tiers for filters; Gson maps each one to and from its lowercase JSON name.
 */
package com.elvalia.filterdatalib.japper.model

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
