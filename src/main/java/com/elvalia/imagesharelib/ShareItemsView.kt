/*
 * Fills a LinearLayout with one inflated share button per target. A fixed save entry comes first,
 * then the installed apps found by ShareAppsProvider, then a general share entry last. Each button
 * is data-bound to its ShareItemViewState, and a tap passes that state to onItemClick if one is
 * set.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import com.elvalia.imagesharelib.databinding.ItemImageShareBinding
import com.elvalia.imagesharelib.share.ShareItem

class ShareItemsView {

    private val shareAppsProvider = ShareAppsProvider()

    /**
     * Read at tap time, so it can be assigned after the buttons are built; while null, taps do
     * nothing.
     */
    var onItemClick: ((shareItemViewState: ShareItemViewState) -> Unit)? = null

    fun showShareItems(context: Context, shareItemContainer: LinearLayout) {
        val shareAppItems = ArrayList<ShareItemViewState>()

        shareAppItems.add(
                ShareItemViewState(
                        context.getString(R.string.collage_lib_header_save),
                        ShareItem.SAVE,
                        R.drawable.ic_save_circle
                )
        )

        shareAppItems.addAll(shareAppsProvider.getShareItems(context))

        shareAppItems.add(
                ShareItemViewState(
                        context.getString(R.string.imagesharelib_others),
                        ShareItem.GENERAL,
                        R.drawable.ic_share_circle
                )
        )

        // Clears buttons from an earlier call so repeated calls don't stack duplicates.
        shareItemContainer.removeAllViews()

        shareAppItems.forEach { shareItem ->
            val itemImageShareBinding = DataBindingUtil.inflate<ItemImageShareBinding>(LayoutInflater.from(context), R.layout.item_image_share, null, false)
            itemImageShareBinding.item = shareItem
            // Applies the binding now rather than on the next frame, so the view is filled before
            // it is added.
            itemImageShareBinding.executePendingBindings()
            itemImageShareBinding.root.setOnClickListener(EmptyClickListener)
            itemImageShareBinding.root.setOnClickListener {
                // item was assigned just above, so the non-null assertion holds for each button.
                onItemClick?.invoke(
                        itemImageShareBinding.item!!
                )
            }
            shareItemContainer.addView(itemImageShareBinding.root)
        }
    }

}
