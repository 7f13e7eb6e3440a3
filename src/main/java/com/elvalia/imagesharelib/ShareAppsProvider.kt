/*
 * Builds the list of share targets from the messaging and social apps installed on the device.
 * getShareItems probes a fixed set of five package names in turn through findPackageInfo. For each
 * package that is found, it adds a ShareItemViewState with that app's label, a ShareItem constant
 * and a bundled icon. Packages that are not installed are skipped, so the list holds zero to five
 * entries in probe order.
 */
package com.elvalia.imagesharelib

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.elvalia.imagesharelib.share.ShareItem

class ShareAppsProvider {

    fun getShareItems(context: Context): List<ShareItemViewState> {
        val shareApps = ArrayList<ShareItemViewState>()

        findPackageInfo("com.instagram.android", context.packageManager)?.let { packageInfo ->
            val appName = packageInfo.applicationInfo.getAppLabel(context)
            shareApps.add(ShareItemViewState(appName, ShareItem.INSTAGRAM, R.drawable.ic_insta_circle))
        }

        findPackageInfo("com.facebook.katana", context.packageManager)?.let { packageInfo ->
            val appName = packageInfo.applicationInfo.getAppLabel(context)
            shareApps.add(ShareItemViewState(appName, ShareItem.FACEBOOK, R.drawable.ic_facebook_circle))
        }

        findPackageInfo("com.whatsapp", context.packageManager)?.let { packageInfo ->
            val appName = packageInfo.applicationInfo.getAppLabel(context)
            shareApps.add(ShareItemViewState(appName, ShareItem.WHATSAPP, R.drawable.ic_whatsapp_circle))
        }

        findPackageInfo("com.twitter.android", context.packageManager)?.let { packageInfo ->
            val appName = packageInfo.applicationInfo.getAppLabel(context)
            shareApps.add(ShareItemViewState(appName, ShareItem.TWITTER, R.drawable.ic_twitter_circle))
        }

        findPackageInfo("org.telegram.messenger", context.packageManager)?.let { packageInfo ->
            val appName = packageInfo.applicationInfo.getAppLabel(context)
            shareApps.add(ShareItemViewState(appName, ShareItem.TELEGRAM, R.drawable.ic_telegram_circle))
        }

        return shareApps
    }

    private fun findPackageInfo(packageName: String, packageManager: PackageManager): PackageInfo? {
        return try {
            // Flags 0 asks for basic package info only; an absent package throws
            // NameNotFoundException, which becomes null so getShareItems skips that app.
            packageManager.getPackageInfo(packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    private fun ApplicationInfo.getAppLabel(context: Context): String {
        // loadLabel gives a CharSequence, which is turned into a plain String for the view state.
        return loadLabel(context.packageManager).toString()
    }

    companion object
}
