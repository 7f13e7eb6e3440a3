package com.elvalia.common

import android.content.Context
import android.content.pm.PackageManager

/**
 * The one place that says whether the user has paid (and so sees no ads). Billing writes it from
 * the purchases the billing client reports; it answers unpaid until then.
 */
object AdPolicy {

    private const val PREFS_NAME = "ad_policy"
    private const val KEY_AD_FREE = "ad_free"

    @JvmStatic
    fun isAdFree(context: Context): Boolean =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_AD_FREE, false)

    /**
     * Whether the share screen may offer its pro card: only to users who have not paid.
     */
    @JvmStatic
    fun isShareAllowed(context: Context): Boolean = !isAdFree(context)

    @JvmStatic
    fun updateAdState(context: Context, adFree: Boolean) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(KEY_AD_FREE, adFree).apply()
    }

    /** Whether WhatsApp is installed, so the downloader's status-saver hint can be left out. */
    @JvmStatic
    fun isWhatsAppInstalled(context: Context): Boolean = try {
        context.packageManager.getPackageInfo("com.whatsapp", 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
