/*
 * Wraps BitmapFactory decoding in Singles that run on whichever scheduler the subscriber picks.
 * Holding only the application context keeps an activity from being retained.
 */
package net.elvalia.stickerkeyboardlib.util.bitmap

import android.content.Context
import android.graphics.BitmapFactory
import io.reactivex.Single

class BitmapLoader(context: Context) {

    private val appContext: Context = context.applicationContext

    fun loadFromFile(filePath: String): Single<BitmapData> {
        // decodeFile returns null for an unreadable file, so failure still emits success, carrying
        // BitmapData with a null bitmap.
        return Single.create { emitter ->
            val bitmap = BitmapFactory.decodeFile(filePath)
            emitter.onSuccess(BitmapData(bitmap))
        }
    }

    fun loadFromResource(drawableRes: Int): Single<BitmapData> {
        return Single.create { emitter ->
            val bitmap = BitmapFactory.decodeResource(appContext.resources, drawableRes)
            emitter.onSuccess(BitmapData(bitmap))
        }
    }
}
