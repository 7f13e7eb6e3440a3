/*
 * Maps each EditAction to the icon and label a continue-editing list shows for it, bundled with
 * the action itself in an ActionItemViewState. The mapping is a fixed table with one branch per
 * enum constant. It has no state, so it can be called from anywhere in the module.
 */
package com.elvalia.dialogslib.continueediting

import com.elvalia.dialogslib.R

internal object ContinueEditingItems {
    /**
     * Builds a new view state on every call, so two calls with the same action return equal but
     * separate objects. The drawable and string ids are resource references resolved later by the
     * view, not the loaded image or text.
     */
    fun createItem(action: EditAction): ActionItemViewState {
        // Because this when is returned as an expression over an enum with no else branch, it must
        // stay exhaustive. A new EditAction constant will not compile until a branch is added
        // here.
        return when (action) {
            // Each branch passes the incoming action back into the view state. This lets a click
            // handler read which action an item stands for without looking it up again.
            EditAction.CROP -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_crop_24px,
                actionItemTextRes = R.string.square_lib_footer_crop
            )
            EditAction.SHAPE -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_dashboard_24px,
                actionItemTextRes = R.string.save_image_lib_footer_shape
            )
            EditAction.BACKGROUND -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_texture_24px,
                actionItemTextRes = R.string.square_lib_footer_background
            )
            EditAction.CONTRAST -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_tonality_24px,
                actionItemTextRes = R.string.effect_lib_contrast
            )
            EditAction.MIRROR -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_compare_24px,
                actionItemTextRes = R.string.save_image_lib_footer_mirror
            )
            EditAction.SEGMENT -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_portrait_24px,
                actionItemTextRes = R.string.spiral_title
            )
            EditAction.SKETCH -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_sketch,
                actionItemTextRes = R.string.sketch
            )
            EditAction.BLUR -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_blur_circular_24px,
                actionItemTextRes = R.string.square_lib_footer_blur
            )
            EditAction.BRIGHTNESS -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_brightness_7_24px,
                actionItemTextRes = R.string.effect_lib_brightness
            )
            EditAction.FX -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_flare_24px,
                actionItemTextRes = R.string.square_lib_footer_fx
            )
            EditAction.TEXT -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_text_fields_24px,
                actionItemTextRes = R.string.save_image_lib_footer_text
            )
            EditAction.SQUARE -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_crop_square_24px,
                actionItemTextRes = R.string.save_image_lib_square
            )
            EditAction.STICKER -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_tag_faces_24px,
                actionItemTextRes = R.string.save_image_lib_footer_sticker
            )
            EditAction.SCRAPBOOK -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_scrapbook,
                actionItemTextRes = R.string.save_image_lib_scrapbook
            )
            EditAction.DOUBLE_EXPOSURE -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_exposure_24px,
                actionItemTextRes = R.string.double_exposure
            )
            EditAction.MAGIC -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_magic_black_24dp,
                actionItemTextRes = R.string.magic
            )
            EditAction.PIP -> ActionItemViewState(
                editAction = action,
                actionItemIconRes = R.drawable.ic_pip_black_24dp,
                actionItemTextRes = R.string.pip_lib_pip
            )
        }
    }
}
