package net.elvalia.stickerkeyboardlib.util.screen

import android.content.res.Resources

/**
 * The size of the device's screen in pixels.
 */
object ScreenUtils {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic
    fun getScreenHeight(): Int = Resources.getSystem().displayMetrics.heightPixels
}
