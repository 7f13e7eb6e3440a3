package net.elvalia.stickerkeyboardlib.util.display

import android.content.res.Resources

/**
 * The width of the device's screen in pixels.
 */
object DisplayUtils {

    @JvmStatic
    fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels
}
