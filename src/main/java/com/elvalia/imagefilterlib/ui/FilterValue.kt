/*
 * Holds a filter's value either as a progress position within a maximum or as one fixed constant;
 * both subclasses are parcelable through @Parcelize.
 */
package com.elvalia.imagefilterlib.ui

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class FilterValue() : Parcelable {

    //creates a new instance holding the same values
    fun copy(): FilterValue {
        // Because the class is sealed, this when needs no else branch, so a new subclass fails to
        // compile until a copy case is added here.
        return when (this) {
            is Progress -> Progress(progress, maxProgress)
            is Single -> Single(constantValue)
        }
    }

    @Parcelize
    class Progress(
        val progress: Float = 0f,
        val maxProgress: Float = 100f
    ) : FilterValue()

    @Parcelize
    class Single(val constantValue: Float) : FilterValue()
}
