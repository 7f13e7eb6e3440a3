/*
 * Decodes a sticker's image on an IO thread, then, on the main thread, wraps it in a StickerView
 * for PNG or WEBP files or a GifImageView for GIFs and appends it to a parent ViewGroup. The
 * sticker's concrete type picks both the bitmap source and the key passed to FileTypeResolver. The
 * remove and scale icons are decoded once per placer and shared by every view it creates.
 */
package net.elvalia.stickerkeyboardlib.util

import android.content.Context
import android.graphics.BitmapFactory
import android.os.Build
import android.view.ViewGroup
import com.elvalia.canvastext.BaseData
import com.elvalia.canvastext.CanvasTextView
import com.elvalia.canvastext.DecorateView
import com.elvalia.gif.GifImageView
import com.elvalia.sticker.StickerView
import com.elvalia.stickerlibdata.StickerLibConfig
import com.elvalia.stickerlibdata.data.AppType
import com.elvalia.stickerlibdata.data.Sticker
import com.elvalia.stickerlibdata.data.asset.model.AssetSticker
import com.elvalia.stickerlibdata.data.db.collection.LocalSticker
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.util.bitmap.BitmapData
import net.elvalia.stickerkeyboardlib.util.bitmap.BitmapLoader
import net.elvalia.stickerkeyboardlib.util.file.FileType
import net.elvalia.stickerkeyboardlib.util.file.FileTypeResolver
import java.io.File

class StickerPlacer(context: Context) {

    private val bitmapLoader = BitmapLoader(context)
    private val fileTypeResolver = FileTypeResolver(context)

    /**
     * Decoded once at construction, so repeated addSticker calls reuse these two bitmaps instead
     * of decoding them again for each sticker.
     */
    private val removeTextBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.sticker_remove_text)
    private val scaleTextBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.sticker_scale_text)

    /**
     * Returns at once, and the view is added later on the main thread after decoding. An
     * unsupported sticker type, or a LocalSticker with a null filePath, throws synchronously here
     * before any background work starts.
     */
    fun addSticker(sticker: Sticker, parent: ViewGroup) {
        val child: Single<BitmapData> =
            when (sticker) {
                is LocalSticker -> {
                    val filePath = sticker.filePath!!
                    bitmapLoader.loadFromFile(filePath)
                }

                is AssetSticker -> {
                    bitmapLoader.loadFromResource(sticker.drawableRes)
                }

                else -> {
                    throw IllegalStateException("No sticker type found")
                }
            }

        // Decoding runs on the IO scheduler, while view construction and addView run on the main
        // thread, which Android requires for changes to the view hierarchy.
        child.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bitmapData ->

                val fileType = when (sticker) {
                    is AssetSticker -> {
                        fileTypeResolver.resolve(sticker.drawableRes)
                    }

                    is LocalSticker -> {
                        fileTypeResolver.resolve(sticker.filePath!!)
                    }

                    else -> {
                        throw IllegalStateException("Can not handle sticker type: " + sticker.javaClass.canonicalName)
                    }
                }

                // For example, a local GIF gets a GifImageView and a PNG asset gets a StickerView.
                // Any other file type throws inside this callback, and the view is never added.
                val view = when (fileType) {
                    FileType.PNG, FileType.WEBP -> {
                        StickerView(
                            parent.context,
                            bitmapData.bitmap,
                            null,
                            removeTextBitmap,
                            scaleTextBitmap,
                            if (sticker is AssetSticker) {
                                sticker.drawableRes
                            } else {
                                0
                            },
                            if (sticker is LocalSticker) {
                                sticker.filePath
                            } else {
                                null
                            },
                            false
                        )
                    }

                    FileType.GIF -> {
                        val gifImageView = GifImageView(
                            parent.context,
                            bitmapData.bitmap,
                            null,
                            removeTextBitmap,
                            scaleTextBitmap,
                            if (sticker is AssetSticker) {
                                sticker.drawableRes
                            } else {
                                0
                            },
                            if (sticker is LocalSticker) {
                                sticker.filePath
                            } else {
                                null
                            }
                        )

                        // The GIF file is attached only for local stickers, and only when the
                        // library configuration lists the VIDEO app type. Asset GIFs keep just the
                        // decoded bitmap.
                        if (sticker is LocalSticker) {
                            if (StickerLibConfig.getConfiguration().appTypeList
                                    .contains(AppType.VIDEO)
                            ) {
                                gifImageView.setFile(
                                    File(sticker.filePath),
                                    sticker.filePath
                                )
                            }
                        }

                        gifImageView
                    }

                    else -> {
                        throw IllegalStateException("Can not handle this sticker type: " + fileType.typeName)
                    }
                }

                view.setTextAndStickerSelectedListner(object : CanvasTextView.TextAndStickerSelectedListener {
                    override fun onDataSelected(data: BaseData) {
                        // Nothing to do when the data is selected.
                    }

                    // Raises the selected sticker or text above its siblings. Before KitKat,
                    // bringToFront did not re-lay out the parent by itself, so a layout pass is
                    // requested explicitly.
                    override fun onDecorateViewSelected(decorateView: DecorateView) {
                        decorateView.bringToFront()
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            parent.requestLayout()
                        }
                    }
                })

                // Views are appended in the order their decoding completes, so stickers added in
                // quick succession can stack in a different order than the calls were made.
                parent.addView(view)
            }, { error ->
                // A sticker that fails to load is not added to the parent.
                error.printStackTrace()
            })
    }
}
