/*
 * Describes one file change: the affected paths, cache paths and private cache paths, a new name,
 * and the action to take. It is sent as JSON through Gson and between Android components as a
 * Parcelable. A request with no arguments has empty lists, an empty name and the UPDATE action.
 */
package com.elvalia.videodownloaderlib.data.file

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class FileUpdateRequest(

        @SerializedName("cachePaths")
        var cachePaths: List<String> = mutableListOf(),

        @SerializedName("paths")
        var paths: List<String> = mutableListOf(),

        @SerializedName("newName")
        var newName: String = "",

        @SerializedName("privateCachePaths")
        var privateCachePaths: List<String> = mutableListOf(),

        @SerializedName("actionType")
        var actionType: FileUpdateActionType = FileUpdateActionType.UPDATE
) : Parcelable {

    /**
     * Fields are written in a fixed order, and createFromParcel reads them back in that same
     * order; changing one side without the other mixes up the fields.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(cachePaths)
        parcel.writeStringList(paths)
        parcel.writeString(newName)
        parcel.writeStringList(privateCachePaths)
        // The enum writes only its name string, and FileUpdateActionType.createFromParcel reads
        // that string back as the last field.
        actionType.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<FileUpdateRequest> {
        override fun createFromParcel(parcel: Parcel): FileUpdateRequest {
            // Arguments are passed by position, so they must follow the constructor order and the
            // write order: cachePaths, paths, newName, privateCachePaths, actionType.
            return FileUpdateRequest(
                    parcel.createStringArrayList(),
                    parcel.createStringArrayList(),
                    parcel.readString(),
                    parcel.createStringArrayList(),
                    FileUpdateActionType.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FileUpdateRequest?> {
            return arrayOfNulls(size)
        }
    }
}
