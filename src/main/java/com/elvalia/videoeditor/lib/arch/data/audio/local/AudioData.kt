/*
 * Describes one audio track on the timeline: its file path, trimmed start and end, full length,
 * title, artist, id and volume. It can be passed between Android components as a Parcelable.
 * writeToParcel and the Parcel constructor must handle the fields in the same order, or values
 * would be read back into the wrong fields.
 */
package com.elvalia.videoeditor.lib.arch.data.audio.local

import android.os.Parcel
import android.os.Parcelable
import com.elvalia.videoeditor.lib.arch.data.MediaItem

class AudioData(
  val soundPath: String,
  override var startDuration: Long,
  override var endDuration: Long,
  val totalDuration: Long,
  val audioTitle: String = "",
  val artist: String = "",
  val id: Long,
  var volume: Float = 1.0f
) : MediaItem(), Parcelable {

  // Missing strings are read back as empty ones
  constructor(parcel: Parcel) : this(
    parcel.readString() ?: "",
    parcel.readLong(),
    parcel.readLong(),
    parcel.readLong(),
    parcel.readString() ?: "",
    parcel.readString() ?: "",
    parcel.readLong(),
    parcel.readFloat()
  )

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(soundPath)
    parcel.writeLong(startDuration)
    parcel.writeLong(endDuration)
    parcel.writeLong(totalDuration)
    parcel.writeString(audioTitle)
    parcel.writeString(artist)
    parcel.writeLong(id)
    parcel.writeFloat(volume)
  }

  override fun describeContents(): Int {
    return 0
  }

  /**
   * Android looks up this CREATOR object to rebuild AudioData instances and arrays from a Parcel.
   */
  companion object CREATOR : Parcelable.Creator<AudioData> {
    override fun createFromParcel(parcel: Parcel): AudioData {
      return AudioData(parcel)
    }

    override fun newArray(size: Int): Array<AudioData?> {
      return arrayOfNulls(size)
    }
  }
}
