/*
 * Font availability tier; Gson maps the JSON strings free, rewarded and pro onto these.
 */
package com.elvalia.fontslib.model

import com.google.gson.annotations.SerializedName

enum class AvailableType {
    @SerializedName("free")
    FREE,

    @SerializedName("rewarded")
    REWARDED,

    @SerializedName("pro")
    PRO
}
