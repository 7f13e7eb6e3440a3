package com.elvalia.pattern

import android.content.Context
import android.content.pm.PackageManager

/**
 * Whether the app with this package name is installed.
 */
fun String.isAppInstalled(context: Context): Boolean {
    return try {
        context.packageManager.getPackageInfo(this, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }
}
