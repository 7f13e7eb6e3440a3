/*
 * Holds a parsed deep link, its type plus string parameters, and carries it between Android
 * components as a Parcelable. Values are looked up by key through getParameter, and equality and
 * hashing cover both the type and the parameter map. writeToParcel and createFromParcel must agree
 * on field order: type name, entry count, then alternating keys and values.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

class DeepLinkObject(
    val deepLinkType: DeepLinkType,
    private val deepLinkMap: HashMap<String, String>
) : Parcelable {

    /**
     * Returns null when the key was absent from the link.
     */
    fun getParameter(key: String): String? = deepLinkMap[key]

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is DeepLinkObject) return false

        if (deepLinkType != other.deepLinkType) return false
        if (deepLinkMap != other.deepLinkMap) return false

        return true
    }

    override fun hashCode(): Int {
        var result = deepLinkType.hashCode()
        // Combines the same two fields that equals compares, so equal objects hash equally.
        result = 31 * result + deepLinkMap.hashCode()
        return result
    }

    override fun toString(): String {
        return "DeepLinkObject(deepLinkType=$deepLinkType, deepLinkMap=$deepLinkMap)"
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes the enum name, not deepLinkTypeName; for example EDIT with {id=5} writes EDIT, 1,
        // id, 5.
        out.writeString(deepLinkType.name)
        out.writeInt(deepLinkMap.size)
        for ((key, value) in deepLinkMap) {
            out.writeString(key)
            out.writeString(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<DeepLinkObject> {

        override fun createFromParcel(parcel: Parcel): DeepLinkObject {

            // valueOf throws if the stored name matches no constant.
            val type = DeepLinkType.valueOf(parcel.readString()!!)
            val size = parcel.readInt()

            val parameters = HashMap<String, String>(size)
            for (i in 0 until size) {
                parameters[parcel.readString()!!] = parcel.readString()!!
            }

            return DeepLinkObject(
                type,
                parameters
            )
        }

        override fun newArray(size: Int): Array<DeepLinkObject?> = arrayOfNulls(size)
    }
}
