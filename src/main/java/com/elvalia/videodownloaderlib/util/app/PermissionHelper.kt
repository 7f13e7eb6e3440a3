/*
 * Checks runtime permissions, then either reports them as granted or asks for the missing ones
 * through a fragment. requestPermissionsIfNeeded calls checkPermissions. That call runs onGranted
 * and returns null when the device is below Android 6 or nothing is missing; otherwise it returns
 * the denied subset to be requested.
 */
package com.elvalia.videodownloaderlib.util.app

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import androidx.core.content.ContextCompat
import androidx.core.content.PermissionChecker
import androidx.fragment.app.Fragment

object PermissionHelper {

    private fun isRuntimePermissionSupported(): Boolean {
        return SDK_INT >= Build.VERSION_CODES.M
    }


    fun requestPermissionsIfNeeded(
            fragment: Fragment,
            permissions: Array<String>,
            requestCode: Int,
            onRequest: ((permissions: Array<String>, requestCode: Int) -> Unit)? = null,
            onGranted: ((permissions: Array<String>, requestCode: Int) -> Unit)? = null) {

        val context = fragment.requireContext()

        val deniedPermissions = checkPermissions(context, requestCode, permissions, onGranted)

        if (deniedPermissions?.isNotEmpty() == true) {

            // invoke returns Unit, never null, so the fragment fallback runs only when onRequest
            // is absent. That fallback requests the full original array, not just the denied
            // permissions, and the results come back through the fragment's permission-result
            // callback under requestCode.
            onRequest?.invoke(deniedPermissions, requestCode) ?: fragment.requestPermissions(permissions, requestCode)
        }
    }

    private fun checkPermissions(
            context: Context,
            requestCode: Int,
            permissions: Array<String>,
            onGranted: ((permissions: Array<String>, requestCode: Int) -> Unit)?): Array<String>? {

        if (!isRuntimePermissionSupported()) {

            onGranted?.invoke(permissions, requestCode)

            // Returning null rather than an empty array signals that onGranted has already run.
            return null
        }

        val deniedPermissions = getDeniedPermissions(permissions, context)

        if (deniedPermissions.isNotEmpty()) {
            return deniedPermissions
        } else {

            onGranted?.invoke(permissions, requestCode)

            return null
        }
    }

    private fun getDeniedPermissions(permissions: Array<String>, context: Context): Array<String> {
        if (isRuntimePermissionSupported()) {
            val deniedPermissions = arrayListOf<String>()

            for (permission in permissions) {

                // PermissionChecker also counts app-op denials as not granted, so a permission can
                // be listed here while hasPermissions, which uses ContextCompat, still returns
                // true.
                if (PermissionChecker.checkSelfPermission(context, permission) != PermissionChecker.PERMISSION_GRANTED) {

                    deniedPermissions.add(permission)
                }
            }

            return deniedPermissions.toTypedArray()
        } else return emptyArray()
    }

    fun hasPermissions(context: Context, permList: Array<String>): Boolean {

        // An empty list returns true.
        for (perm in permList) {

            if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {

                return false
            }
        }

        return true
    }

}
