/*
 * Lists the availability tiers, each read from and written to JSON as a lowercase string.
 */
package com.elvalia.stickerlibdata.data.common

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName(value = "free")
    FREE,
    @SerializedName(value = "rewarded")
    REWARDED,
    @SerializedName(value = "pro")
    PRO
}
