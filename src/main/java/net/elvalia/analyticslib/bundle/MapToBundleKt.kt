/*
 * Copies a string-keyed map into an Android Bundle, choosing the typed put method from each
 * value's runtime type, and returns the bundle that was passed in or a new one.
 */
package net.elvalia.analyticslib.bundle

import android.os.Bundle
import android.os.Parcelable

fun Map<String, Any>.toBundle(bundle: Bundle = Bundle()): Bundle {
    for ((key, value) in this) {
            // The first matching branch wins, so order matters: a Bundle is also Parcelable and is
            // stored with putBundle because it is checked first. Values of any unlisted type, such
            // as a List, are skipped without error.
            when (value) {
                is Bundle -> bundle.putBundle(key, value)
                is Byte -> bundle.putByte(key, value)
                is ByteArray -> bundle.putByteArray(key, value)
                is Char -> bundle.putChar(key, value)
                is CharArray -> bundle.putCharArray(key, value)
                is CharSequence -> bundle.putCharSequence(key, value)
                is Float -> bundle.putFloat(key, value)
                is FloatArray -> bundle.putFloatArray(key, value)
                is Parcelable -> bundle.putParcelable(key, value)
                is Short -> bundle.putShort(key, value)
                is ShortArray -> bundle.putShortArray(key, value)
                is String -> bundle.putString(key, value)
                is Int -> bundle.putInt(key, value)
                is IntArray -> bundle.putIntArray(key, value)
                is Long -> bundle.putLong(key, value)
                is LongArray -> bundle.putLongArray(key, value)
                is Double -> bundle.putDouble(key, value)
                is DoubleArray -> bundle.putDoubleArray(key, value)
                is Boolean -> bundle.putBoolean(key, value)
                is BooleanArray -> bundle.putBooleanArray(key, value)
            }
    }

    return bundle
}
