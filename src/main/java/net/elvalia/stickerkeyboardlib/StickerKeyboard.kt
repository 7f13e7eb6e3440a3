/*
 * Acts as the app-wide entry point of the sticker keyboard: init records the Application and
 * starts analytics with the Firebase reporter. The other calls either use the stored filter and
 * error listener or delegate to StickerKeyboardManager. Calls made before init still run and only
 * emit a verbose log warning.
 */
package net.elvalia.stickerkeyboardlib

import android.app.Application
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.elvalia.sticker.StickerFrameLayout
import net.elvalia.analyticslib.Analytics
import net.elvalia.analyticslib.ReporterType
import net.elvalia.stickerkeyboardlib.filter.AcceptAllFilter
import net.elvalia.stickerkeyboardlib.filter.Filter
import net.elvalia.stickerkeyboardlib.ui.StickerKeyboardManager
import net.elvalia.stickerkeyboardlib.util.error.ErrorListener
import net.elvalia.stickerkeyboardlib.util.error.NoOpErrorListener

object StickerKeyboard {

    /**
     * Null until init runs, and only checked for the not-initialized warning.
     */
    private var application: Application? = null
    /**
     * No member of this object reassigns this or the filter below, so logError and getFilter
     * always use these defaults.
     */
    private var errorLogger: ErrorListener = NoOpErrorListener()
    private var filter: Filter = AcceptAllFilter()

    @JvmStatic
    fun init(application: Application) {
        this.application = application

        Analytics.init(application = application, ReporterType.FIREBASE)
    }

    @JvmStatic
    fun getFilter(): Filter {
        warnIfNotInitialized()
        return filter
    }

    @JvmStatic
    fun logError(throwable: Throwable) {
        warnIfNotInitialized()
        errorLogger.onError(throwable)
    }

    private fun warnIfNotInitialized() {
        if (application == null) {
            Log.v(
                "StickerKeyboard",
                "Did you forget to initialize StickerKeyboard? Try to add StickerKeyboard.init() to you Application's onCreate()"
            )
        }
    }

    @JvmStatic
    @JvmOverloads
    fun show(
        activity: AppCompatActivity?,
        stickerViewContainer: StickerFrameLayout,
        containerId: Int,
        marketContainerId: Int,
        onFragmentHide: () -> Unit = {},
        onPurchaseSuccessful: () -> Unit = {}
    ) {
        // A null activity makes this a silent no-op; the containers, ids and callbacks go straight
        // to StickerKeyboardManager.
        if (activity != null) {
            StickerKeyboardManager.showStickerKeyboard(
                activity.supportFragmentManager,
                stickerViewContainer,
                containerId,
                marketContainerId,
                onFragmentHide,
                onPurchaseSuccessful
            )
        }
    }

    @JvmStatic
    fun isShowing(activity: AppCompatActivity?): Boolean {
        if (activity != null) {
            val fm = activity.supportFragmentManager
            // Returns whatever hideKeyboardIfShown reports for this fragment manager; a null
            // activity yields false.
            return StickerKeyboardManager.hideKeyboardIfShown(fm)
        }

        return false
    }
}
