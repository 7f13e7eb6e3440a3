/*
 * Carries the arguments for a collections fragment (category id, collection metadata list, display
 * type and span count) and makes them Parcelable. writeToParcel and the Parcel constructor must
 * write and read the fields in the same order, because a Parcel stores values by position, not by
 * name.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.stickerlibdata.data.common.model.CollectionMetadata

data class CollectionFragmentArguments(
    val categoryId: String,
    val collectionMetadataList: List<CollectionMetadata>,
    val displayType: String,
    val spanCount: Int,

    ): Parcelable {
    /**
     * Reads a null string back as "" and a null list as an empty list, so a restored instance
     * holds no nulls.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.createTypedArrayList(CollectionMetadata) ?: arrayListOf(),
        parcel.readString() ?: "",
        parcel.readInt()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(categoryId)
        parcel.writeTypedList(collectionMetadataList)
        parcel.writeString(displayType)
        parcel.writeInt(spanCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Naming the companion CREATOR exposes a static CREATOR field, which the Android Parcelable
     * runtime looks up by that exact name.
     */
    companion object CREATOR : Parcelable.Creator<CollectionFragmentArguments> {
        override fun createFromParcel(parcel: Parcel): CollectionFragmentArguments {
            return CollectionFragmentArguments(parcel)
        }

        override fun newArray(size: Int): Array<CollectionFragmentArguments?> {
            return arrayOfNulls(size)
        }
    }
}
