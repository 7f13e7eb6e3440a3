package com.elvalia.android_core.bindingadapter

import com.google.android.material.imageview.ShapeableImageView

/** Binding adapters for Material's ShapeableImageView. */
object ShapeableImageViewBindings {
    /** Rounds every corner by [cornerSize] pixels. */
    @JvmStatic
    fun setCornerSize(imageView: ShapeableImageView, cornerSize: Float) {
        imageView.shapeAppearanceModel = imageView.shapeAppearanceModel.toBuilder()
            .setAllCornerSizes(cornerSize)
            .build()
    }
}
