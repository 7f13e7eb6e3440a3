/*
 * Defines the possible results of resolving a deep link as a sealed hierarchy, with one case per
 * editing module. Payload-free cases are Parcelize objects. Cases with parameters implement
 * Parcelable by hand: writeToParcel writes each field in a fixed order, and the companion CREATOR
 * reads them back in exactly that order, so the two must always change together. Nullable Int and
 * Boolean fields are written as a presence flag followed by the value. Enum tabs travel as their
 * constant name. The undefined case nests a DeepLinkObject's own parcel data after the URL.
 */
package com.elvalia.deeplinklib.model

import android.os.Parcel
import android.os.Parcelable

import com.elvalia.deeplinklib.model.drip.DeepLinkDripType
import com.elvalia.deeplinklib.model.filter.DeepLinkFilterType
import com.elvalia.deeplinklib.model.segmentation.DeepLinkSegmentationType

import kotlinx.android.parcel.Parcelize

/**
 * Because the class is sealed, a when over a result can list every case without an else branch.
 * Every case is Parcelable, so a result can be stored in a Bundle or an Intent extra.
 */
sealed class DeepLinkResult : Parcelable {

    /* region Edit */

    @Parcelize
    object EditDeepLinkData : DeepLinkResult()

    /* endregion Edit */


    /**
     * deep link models for each of our modules
     */

    /* region PIP */

    @Parcelize
    object PIPDeepLinkData : DeepLinkResult()

    /* endregion PIP */

    /* region Magic */

    data class MagicDeepLinkData(
        val styleId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable string. writeString accepts null, so a missing styleId reads
         * back as null rather than an empty string. The flags argument is not used by any case
         * here.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(styleId)
        }

        /**
         * Returning 0 reports that the parcel holds no file descriptors; every hand-written case
         * below does the same.
         */
        override fun describeContents(): Int = 0

        /**
         * Naming the companion CREATOR gives the class a static CREATOR field, which is what
         * Parcel looks up when it rebuilds a Parcelable by class.
         */
        companion object CREATOR : Parcelable.Creator<MagicDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): MagicDeepLinkData {
                // Reads the one string back, in the same position that writeToParcel used.
                return MagicDeepLinkData(parcel.readString())
            }

            /**
             * Used when an array of these is read from a parcel; the slots start null and are
             * filled afterwards.
             */
            override fun newArray(size: Int): Array<MagicDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Magic */

    /* region Contrast */

    @Parcelize
    object ContrastDeepLinkData : DeepLinkResult()

    /* endregion Contrast */

    /* region Collage */

    @Parcelize
    object CollageDeepLinkData : DeepLinkResult()

    /* endregion Collage */

    /* region Portrait */

    @Parcelize
    object PortraitDeepLinkData : DeepLinkResult()

    /* endregion Portrait */

    /* region Crop */

    @Parcelize
    object CropDeepLinkData : DeepLinkResult()

    /* endregion Crop */

    /* region Square */

    @Parcelize
    object SquareDeepLinkData : DeepLinkResult()

    /* endregion Square */

    /* region Fit */

    @Parcelize
    object FitDeepLinkData : DeepLinkResult()

    /* endregion Fit */

    /* region Scrapbook */

    @Parcelize
    object ScrapBookDeepLinkData : DeepLinkResult()

    /* endregion Scrapbook */

    /* region Mirror */

    data class MirrorDeepLinkData(
        val mirrorId: Int? = null
    ) : DeepLinkResult() {

        /**
         * Parcel has no nullable int, so the value is written as a flag followed by the number
         * only when present.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            // A null mirrorId writes just [0], while mirrorId = 3 writes [1, 3]; the reader
            // depends on this layout.
            if (mirrorId == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(mirrorId)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<MirrorDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): MirrorDeepLinkData {
                // The flag is read first. When it is 0, no second int is read, which keeps the
                // read position in step with what the writer emitted.
                return MirrorDeepLinkData(
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // This second readInt consumes the value that follows a flag of 1.
                        parcel.readInt()
                    }
                )
            }

            override fun newArray(size: Int): Array<MirrorDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Mirror */

    /* region Shape */

    @Parcelize
    object ShapeDeepLinkData : DeepLinkResult()

    /* endregion Shape */

    /* region Sticker */

    @Parcelize
    object StickerDeepLinkData : DeepLinkResult()

    /* endregion Sticker */

    /* region Sketch */

    @Parcelize
    object SketchDeepLinkData : DeepLinkResult()

    /* endregion Sketch */

    /* region Transform */

    @Parcelize
    object TransformDeepLinkData : DeepLinkResult()

    /* endregion Transform */

    /* region Text */

    data class TextDeepLinkData(
        val text: String,
        val fontId: String?,
        val colorId: String?,
        val strokeColorId: String?,
        val backgroundColorId: String?,
        val shadowColorId: String?,
        val shadow: String?,
        val shadowX: String?,
        val shadowY: String?,
        val alignment: String?
    ) : DeepLinkResult() {

        /**
         * Writes all ten strings in constructor order. Adding, removing or reordering a field
         * means making the same change in createFromParcel, or every later field will shift.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(text)
            parcel.writeString(fontId)
            parcel.writeString(colorId)
            parcel.writeString(strokeColorId)
            parcel.writeString(backgroundColorId)
            parcel.writeString(shadowColorId)
            parcel.writeString(shadow)
            parcel.writeString(shadowX)
            parcel.writeString(shadowY)
            parcel.writeString(alignment)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<TextDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): TextDeepLinkData {
                // Reads the ten strings in the same order they were written. text is a non-null
                // String, so the writer never stores null there; the !! still throws if the parcel
                // holds null at that position.
                return TextDeepLinkData(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<TextDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Text */

    /* region Filter */

    data class FilterDeepLinkData(
        val tab: DeepLinkFilterType = DeepLinkFilterType.FILTER,
        val filterId: String? = null,
        val glitchId: String? = null,
        val overlayId: String? = null
    ) : DeepLinkResult() {

        /**
         * tab is written as the enum constant's name, followed by the three optional ids.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(tab.name)
            parcel.writeString(filterId)
            parcel.writeString(glitchId)
            parcel.writeString(overlayId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<FilterDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): FilterDeepLinkData {
                // valueOf turns the stored name back into the constant. It throws
                // IllegalArgumentException when no constant has that name, and !! throws if the
                // string was null. If no tab is given, the default is FILTER.
                return FilterDeepLinkData(
                    DeepLinkFilterType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<FilterDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Filter */

    /* region Pop Art */

    data class PopArtDeepLinkData(
        val filterId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable filterId; null round-trips as null.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(filterId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PopArtDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): PopArtDeepLinkData {
                // Reads back the one string written above.
                return PopArtDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<PopArtDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Pop Art */


    /* region Poster */

    data class PosterDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable itemId in the same layout as the other one-string cases.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(itemId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<PosterDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): PosterDeepLinkData {
                // Reads back the itemId string.
                return PosterDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<PosterDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Poster */

    /* region LightFx */

    data class LightFxDeepLinkData(
        val filterId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable filterId.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(filterId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<LightFxDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): LightFxDeepLinkData {
                // Reads the filterId back from the same position.
                return LightFxDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<LightFxDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion LightFx */

    /* region Duotone */

    data class DuotoneDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable itemId.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(itemId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DuotoneDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DuotoneDeepLinkData {
                // Reads the itemId back.
                return DuotoneDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<DuotoneDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Duotone */

    /* region DoubleExposure */

    data class DoubleExposureDeepLinkData(
        val itemId: String? = null
    ) : DeepLinkResult() {

        /**
         * Writes the single nullable itemId.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(itemId)
        }

        override fun describeContents(): Int = 0
        companion object CREATOR : Parcelable.Creator<DoubleExposureDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DoubleExposureDeepLinkData {
                // Reads the itemId back; the layout matches writeToParcel exactly.
                return DoubleExposureDeepLinkData(parcel.readString())
            }

            override fun newArray(size: Int): Array<DoubleExposureDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion DoubleExposure */

    /* region Drip */

    data class DripDeepLinkData(
        val tab: DeepLinkDripType = DeepLinkDripType.OVERLAY,
        val dripId: String? = null,
        val backgroundId: String? = null,
        val colorId: String? = null
    ) : DeepLinkResult() {

        /**
         * Uses the same layout as the filter case: the tab name first, then three nullable
         * strings. If no tab is given, the default is OVERLAY.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(tab.name)
            parcel.writeString(dripId)
            parcel.writeString(backgroundId)
            parcel.writeString(colorId)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<DripDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): DripDeepLinkData {
                // Restores the tab through valueOf on the stored name, which throws for an unknown
                // name, then reads the three ids in write order.
                return DripDeepLinkData(
                    DeepLinkDripType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<DripDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Drip */

    /* region Segmentation */

    data class SegmentationDeepLinkData(
        val tab: DeepLinkSegmentationType = DeepLinkSegmentationType.SPIRAL,
        val spiralId: String? = null,
        val backgroundId: String? = null,
        val hasMotion: Boolean? = null,
        val hasBlur: Boolean? = null
    ) : DeepLinkResult() {

        /**
         * The layout is the tab name, spiralId, backgroundId, and then two optional booleans, each
         * written as a flag with an int value when present.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(tab.name)
            parcel.writeString(spiralId)
            parcel.writeString(backgroundId)

            // For example, hasMotion = true and hasBlur = null append 1, 1 and then 0. A false
            // value appends 1, 0, so false and null stay distinct.
            if (hasMotion == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                // The Boolean is stored as an int, 1 for true and 0 for false.
                parcel.writeInt(if (hasMotion) 1 else 0)
            }

            // Uses the same flag-then-value encoding for hasBlur, so this block must stay after
            // the hasMotion block.
            if (hasBlur == null) {
                parcel.writeInt(0)
            } else {
                parcel.writeInt(1)
                parcel.writeInt(if (hasBlur) 1 else 0)
            }
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<SegmentationDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): SegmentationDeepLinkData {
                // Reads in write order: the tab through valueOf, the two strings, and then each
                // flag-prefixed Boolean.
                return SegmentationDeepLinkData(
                    DeepLinkSegmentationType.valueOf(parcel.readString()!!),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero stored int is read as true. This matches the writer, which
                        // only emits 1 or 0.
                        parcel.readInt() != 0
                    },
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reads hasBlur last, mirroring the final block of writeToParcel.
                        parcel.readInt() != 0
                    }
                )
            }

            override fun newArray(size: Int): Array<SegmentationDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }

    /* endregion Segmentation */

    data class UndefinedDeepLinkData(
        val deepLinkUrl: String,
        val deepLinkObject: DeepLinkObject
    ) : DeepLinkResult() {

        /**
         * Writes the URL, then lets deepLinkObject write its own fields into the same parcel
         * directly after it.
         */
        override fun writeToParcel(
            parcel: Parcel,
            flags: Int
        ) {
            parcel.writeString(deepLinkUrl)
            // The nested object's fields follow the URL with no length or marker. Reading
            // therefore relies on DeepLinkObject's reader consuming exactly what its writer
            // produced.
            deepLinkObject.writeToParcel(parcel, flags)
        }

        override fun describeContents(): Int = 0

        companion object CREATOR : Parcelable.Creator<UndefinedDeepLinkData> {
            override fun createFromParcel(parcel: Parcel): UndefinedDeepLinkData {
                // Reads the URL first, with !! throwing if it is null, and then hands the same
                // parcel, now positioned after the URL, to DeepLinkObject.CREATOR to rebuild the
                // nested object.
                return UndefinedDeepLinkData(
                    parcel.readString()!!,
                    DeepLinkObject.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<UndefinedDeepLinkData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
