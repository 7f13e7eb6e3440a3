/*
 * Loads sticker, category and URL images into ImageViews through Glide, or through
 * setImageResource for asset category icons. loadSticker and loadCategoryIcon choose a loader by
 * the concrete model type, and each exposes @JvmStatic entry points callable from Java. Model
 * types they do not recognise leave the ImageView unchanged.
 */
package net.elvalia.stickerkeyboardlib.util.binding

import android.widget.ImageView
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.StickerCategory
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.asset.model.AssetStickerCategory
import com.elvalia.stickerlibdata.data.db.category.StickerCategoryEntity
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import java.io.File

object ImageBinding {

    @JvmStatic
    fun loadImageUrl(imageView: ImageView, imageUrl: String) {
        // An animated spinner, sized in pixels, is shown until Glide delivers the remote image.
        val circularProgressDrawable = CircularProgressDrawable(imageView.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        Glide.with(imageView.context)
            .load(imageUrl)
            .placeholder(circularProgressDrawable)
            .into(imageView)
    }

    @JvmStatic
    fun loadDrawableResource(
        imageView: ImageView,
        drawableRes: Int,
        imagePreviewSize: ImagePreviewSize?
    ) {
        var requestBuilder = Glide.with(imageView.context)
            .load(drawableRes)

        // A null size or ORIGINAL keeps Glide's default sizing. Any other size forces a square
        // decode whose sides equal the stickerSize dimension in pixels.
        if (imagePreviewSize != null && imagePreviewSize != ImagePreviewSize.ORIGINAL) {
            requestBuilder = requestBuilder.apply(
                RequestOptions().override(
                    imageView.resources.getDimensionPixelSize(imagePreviewSize.stickerSize),
                    imageView.resources.getDimensionPixelSize(imagePreviewSize.stickerSize)
                )
            )
        }

        requestBuilder.into(imageView)
    }

    @JvmStatic
    fun loadFile(imageView: ImageView, imageFilePath: String) {
        Glide
            .with(imageView.context)
            .load(File(imageFilePath))
            .into(imageView)
    }

    /**
     * Loads the category icon into [imageView].
     */
    @JvmStatic
    fun loadCategoryIcon(imageView: ImageView, stickerCategory: StickerCategory) {
        if (stickerCategory is AssetStickerCategory) {
            imageView.setImageResource(stickerCategory.iconRes)
        } else if (stickerCategory is StickerCategoryEntity) {
            loadImageUrl(imageView, stickerCategory.iconUrl)
        }
    }

    /**
     * Loads sticker items to [ImageView].
     */
    @JvmStatic
    fun loadSticker(
        imageView: ImageView,
        sticker: Sticker,
        imagePreviewSize: ImagePreviewSize?
    ) {
        if (sticker is AssetSticker) {
            loadDrawableResource(imageView, sticker.drawableRes, imagePreviewSize)
        } else if (sticker is LocalSticker) {
            val filePath = sticker.filePath

            // A local sticker whose path is null or empty, or whose file is missing on disk, falls
            // back to downloading its stickerUrl.
            if (filePath.isNullOrEmpty() || File(filePath).exists().not()) {
                loadImageUrl(imageView, sticker.stickerUrl)
                return
            }

            loadFile(imageView, filePath)
        }
    }

}
