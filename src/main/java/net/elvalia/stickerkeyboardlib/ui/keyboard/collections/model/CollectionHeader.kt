/*
 * Derives a collection header's display state from its name and its new and premium flags: badge
 * visibility, header color and display name. Premium takes precedence. A premium collection shows
 * only the premium badge, uses the premium color and has the premium label appended to its name.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.collections.model

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import net.elvalia.stickerkeyboardlib.R

data class CollectionHeader(
    private val collectionName: String,
    private val isNew: Boolean,
    private val isPremium: Boolean
) {

    val hasCollectionName get() = collectionName.isNotEmpty()

    /**
     * The new badge shows only for collections that are new and not premium, so isNew true with
     * isPremium true gives GONE.
     */
    val newVisibility get() = if (isNew && !isPremium) View.VISIBLE else View.GONE

    val premiumVisibility get() = if (isPremium) View.VISIBLE else View.GONE

    fun getHeaderColor(context: Context): Int {
        return if (isPremium) {
            ContextCompat.getColor(context, R.color.color_premium)
        } else {
            ContextCompat.getColor(context, R.color.color_collection_header)
        }
    }

    fun getDisplayName(context: Context): String {
        return if (isPremium) {
            "$collectionName " + context.getString(R.string.premium)
        } else {
            collectionName
        }
    }

    companion object {
        /**
         * Gives a header with an empty name, so hasCollectionName is false, both badges are GONE
         * and the default header color is used.
         */
        fun createEmpty(): CollectionHeader {
            return CollectionHeader(
                "", false, false
            )
        }
    }
}
