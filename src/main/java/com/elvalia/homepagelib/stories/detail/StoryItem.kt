/*
 * One story item: an image resource id and a deep link URL, made Parcelable so it can be written
 * inside StoryData. It writes the int and then the string, and createFromParcel reads them in that
 * same order. Equality and hashing use both fields.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Parcel
import android.os.Parcelable

class StoryItem(val storyItemRes: Int, val deepLinkUrl: String) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryItem) return false

        if (storyItemRes != other.storyItemRes) return false
        if (deepLinkUrl != other.deepLinkUrl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = storyItemRes.hashCode()
        result = 31 * result + deepLinkUrl.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryItem(storyItemRes=$storyItemRes, deepLinkUrl=$deepLinkUrl)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeInt(storyItemRes)
            writeString(deepLinkUrl)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryItem> {
        override fun createFromParcel(parcel: Parcel): StoryItem {
            // Arguments are evaluated left to right, matching the write order; a null URL throws.
            return StoryItem(parcel.readInt(), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<StoryItem?> {
            return arrayOfNulls(size)
        }
    }
}
