/*
 * Builds and caches, in a singleton, a fixed list of aspect ratio choices, each wrapped in an
 * AspectRatioItemViewState that starts unselected. getItems is the only public entry point. On its
 * first call it has populateItems fill the shared list from createAspectRatios, and every later
 * call hands back that same list. The four colors therefore come only from the first call. Because
 * the returned list is the live backing list, and its states have a mutable isSelected, selection
 * changes made through one caller are seen by every later caller in the same process.
 */
package com.elvalia.aspectratiorecyclerviewlib.aspectratio

import com.elvalia.aspectratiorecyclerviewlib.R
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatio
import com.elvalia.aspectratiorecyclerviewlib.aspectratio.model.AspectRatioItem2

/**
 * Being a Kotlin object, a single instance holds the cache for the whole process, so the list
 * outlives any one screen and is shared by every caller of getItems.
 */
object AspectRatioItemProvider {

    /**
     * Empty until the first getItems call, then holding one view state per entry from
     * createAspectRatios, in that order. Only populateItems writes to it. It is handed out typed
     * as a read-only List, but it is the same mutable instance, so isSelected flags set on its
     * elements persist between calls.
     */
    private val items = mutableListOf<AspectRatioItemViewState>()

    // The list is built once; later calls return the cached items.
    fun getItems(
        selectedBackgroundColor: Int,
        unselectedBackgroundColor: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int
    ): List<AspectRatioItemViewState> {
        // Emptiness is the only marker that the list is already built, and nothing here empties it
        // again. If the first call passes a selected background of 0xFFFF0000 and a later call
        // passes 0xFF00FF00, both get items whose selectedBackgroundColor is 0xFFFF0000.
        if (items.isEmpty()) {
            // createAspectRatios always returns 19 entries, so after this fill the list is never
            // empty again through this object's code, and this branch is taken only on the first
            // call.
            populateItems(selectedBackgroundColor, unselectedBackgroundColor, selectedTextColor, unselectedTextColor)
        }
        // The backing list itself is returned, not a copy, so each call yields the same element
        // objects with whatever selection state earlier callers left on them.
        return items
    }

    /**
     * Converts each configured ratio into a view state. The four colors pass through untouched to
     * every entry, so all items share one color scheme and differ only in resources and their
     * AspectRatio value.
     */
    private fun populateItems(
        selectedBackgroundColor: Int,
        unselectedBackgroundColor: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int
    ) {
        // Clearing first keeps the list from holding two copies of each entry if this runs on a
        // filled list. When reached through getItems the list is already empty, so the clear has
        // no effect there.
        items.clear()

        // Iterates in declaration order, so index 0 of the cached list is the free ratio and index
        // 18 is A5. Positions in the returned list follow the order written in createAspectRatios.
        createAspectRatios(selectedBackgroundColor, unselectedBackgroundColor, selectedTextColor, unselectedTextColor).forEach {
            // Every state starts with isSelected = false, so no entry is preselected by this
            // object. Any default selection has to be set on the returned items afterwards.
            items.add(
                AspectRatioItemViewState(
                    aspectRatioItem = it,
                    isSelected = false
                )
            )
        }
    }

    /**
     * Defines the 19 choices as a fresh list on each call. Each entry pairs width and height
     * dimension resources, a name string resource and an AspectRatio value with the same four
     * colors. Ten entries set an iconRes: the free ratio plus the Instagram, Facebook, Pinterest,
     * YouTube and Twitter ones. The other nine omit it and take the AspectRatio constructor's
     * default, which AspectRatioItemViewState.getIconDrawable treats as no icon when that default
     * is 0.
     */
    private fun createAspectRatios(
        selectedBackgroundColor: Int,
        unselectedBackgroundColor: Int,
        selectedTextColor: Int,
        unselectedTextColor: Int
    ): List<AspectRatioItem2> {
        // No numeric ratio is stored here. Each item's proportions are whatever its width and
        // height dimension resources resolve to, read later through getWidthPixels and
        // getHeightPixels. A new ratio is added by appending an entry with its own resources and
        // AspectRatio value. Since the cache is built once, the entry only appears in a process
        // that has not yet called getItems.
        return listOf(

            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_free,
                heightRes = R.dimen.height_aspect_free,
                iconRes = R.drawable.ic_aspect_icon_free,
                aspectRatioNameRes = R.string.aspect_free,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_FREE
            ),

            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_ins_1_1,
                heightRes = R.dimen.height_aspect_ins_1_1,
                iconRes = R.drawable.ic_aspect_icon_instagram,
                aspectRatioNameRes = R.string.aspect_ins_1_1,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_INS_1_1
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_ins_4_5,
                heightRes = R.dimen.height_aspect_ins_4_5,
                iconRes = R.drawable.ic_aspect_icon_instagram,
                aspectRatioNameRes = R.string.aspect_ins_4_5,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio =  AspectRatio.ASPECT_INS_4_5
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_ins_story,
                heightRes = R.dimen.height_aspect_ins_story,
                iconRes = R.drawable.ic_aspect_icon_instagram,
                aspectRatioNameRes = R.string.aspect_ins_story,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_INS_STORY
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_5_4,
                heightRes = R.dimen.height_aspect_5_4,
                aspectRatioNameRes = R.string.aspect_5_4,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_5_4
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_3_4,
                heightRes = R.dimen.height_aspect_3_4,
                aspectRatioNameRes = R.string.aspect_3_4,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_3_4
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_4_3,
                heightRes = R.dimen.height_aspect_4_3,
                aspectRatioNameRes = R.string.aspect_4_3,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_4_3
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_face_post,
                heightRes = R.dimen.height_aspect_face_post,
                iconRes = R.drawable.ic_aspect_icon_facebook,
                aspectRatioNameRes = R.string.aspect_face_post,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_FACE_POST
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_face_cover,
                heightRes = R.dimen.height_aspect_face_cover,
                iconRes = R.drawable.ic_aspect_icon_facebook,
                aspectRatioNameRes = R.string.aspect_face_cover,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_FACE_COVER
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_pin_post,
                heightRes = R.dimen.height_aspect_pin_post,
                iconRes = R.drawable.ic_aspect_icon_pinterest,
                aspectRatioNameRes = R.string.aspect_pin_post,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_PIN_POST
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_3_2,
                heightRes = R.dimen.height_aspect_3_2,
                aspectRatioNameRes = R.string.aspect_3_2,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_3_2
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_9_16,
                heightRes = R.dimen.height_aspect_9_16,
                aspectRatioNameRes = R.string.aspect_9_16,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_9_16
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_16_9,
                heightRes = R.dimen.height_aspect_16_9,
                aspectRatioNameRes = R.string.aspect_16_9,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_16_9
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_1_2,
                heightRes = R.dimen.height_aspect_1_2,
                aspectRatioNameRes = R.string.aspect_1_2,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_1_2
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_you_cover,
                heightRes = R.dimen.height_aspect_you_cover,
                iconRes = R.drawable.ic_aspect_icon_youtube,
                aspectRatioNameRes = R.string.aspect_you_cover,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_YOU_COVER
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_twit_post,
                heightRes = R.dimen.height_aspect_twit_post,
                iconRes = R.drawable.ic_aspect_icon_twitter,
                aspectRatioNameRes = R.string.aspect_twit_post,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_TWIT_POST
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_twit_header,
                heightRes = R.dimen.height_aspect_twit_header,
                iconRes = R.drawable.ic_aspect_icon_twitter,
                aspectRatioNameRes = R.string.aspect_twit_header,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio =  AspectRatio.ASPECT_TWIT_HEADER
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_a_4,
                heightRes = R.dimen.height_aspect_a_4,
                aspectRatioNameRes = R.string.aspect_a_4,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_A_4
            ),
            AspectRatioItem2(
                widthRes = R.dimen.width_aspect_a_5,
                heightRes = R.dimen.height_aspect_a_5,
                aspectRatioNameRes = R.string.aspect_a_5,
                selectedBackgroundColor = selectedBackgroundColor,
                unselectedBackgroundColor = unselectedBackgroundColor,
                selectedTextColor = selectedTextColor,
                unselectedTextColor = unselectedTextColor,
                serverAspectRatio = AspectRatio.ASPECT_A_5
            )
        )
    }
}
