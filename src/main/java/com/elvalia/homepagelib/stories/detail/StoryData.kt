/*
 * Holds one story, made of a name, an ordered list of items and a preview icon, and lets it travel
 * in a Bundle as a Parcelable. writeToParcel and createFromParcel must handle fields in the same
 * order: name, item count, each item, then icon. Equality and hashing cover all three fields, so
 * two stories with equal items compare equal.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Parcel
import android.os.Parcelable

class StoryData(val storyName: String, val storyItemList: List<StoryItem>, val previewIcon: Int) : Parcelable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryData) return false

        if (storyName != other.storyName) return false
        // List equality is element by element, using StoryItem.equals, so order matters.
        if (storyItemList != other.storyItemList) return false
        if (previewIcon != other.previewIcon) return false

        return true
    }

    override fun hashCode(): Int {
        var result = storyName.hashCode()
        result = 31 * result + storyItemList.hashCode()
        result = 31 * result + previewIcon.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryData(storyName=$storyName, storyItemList=$storyItemList, previewIcon=$previewIcon)"
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            writeString(storyName)
            // The count goes first so the reader knows how many items to read back.
            writeInt(storyItemList.size)
            storyItemList.forEach {
                // Each item writes itself inline; StoryItem.CREATOR reads it back at the same
                // position.
                it.writeToParcel(this, 0)
            }
            writeInt(previewIcon)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<StoryData> {
        override fun createFromParcel(parcel: Parcel): StoryData {
            val storyName = parcel.readString()
            val listSize = parcel.readInt()
            // Presizes the list to the count. For example, a count of 3 reads three items before
            // the icon.
            val storyItemList = ArrayList<StoryItem>(listSize).apply {
                repeat(listSize) {
                    add(StoryItem.CREATOR.createFromParcel(parcel))
                }
            }
            val previewIcon = parcel.readInt()
            // readString is nullable, so a missing name throws here instead of building a story
            // with a null name.
            return StoryData(storyName!!, storyItemList, previewIcon)
        }

        override fun newArray(size: Int): Array<StoryData?> {
            return arrayOfNulls(size)
        }
    }


}
