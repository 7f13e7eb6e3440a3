/*
 * Classifies the active network as Wi-Fi or mobile and maps the result to either an icon or a
 * boolean. Both public calls run getNetworkType afresh each time. On Android 10 and later it reads
 * network capabilities; on older versions it reads the NetworkInfo type.
 */
package com.elvalia.videodownloaderlib.util.app

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import androidx.core.content.ContextCompat
import com.elvalia.videodownloaderlib.R

object NetworkHelper {

    fun getNetworkIcon(context: Context): Drawable? {

        return when (getNetworkType(context)) {

            NetworkType.WIFI -> ContextCompat.getDrawable(context, R.drawable.ic_wifi)

            NetworkType.MOBILE -> ContextCompat.getDrawable(context, R.drawable.ic_cellular)
        }
    }

    @SuppressLint("ObsoleteSdkInt")
    private fun getNetworkType(context: Context): NetworkType {
        var result: NetworkType? = null

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            cm.run {

                // When there is no active network the capabilities come back null and result stays
                // null, so the final fallback reports MOBILE.
                getNetworkCapabilities(cm.activeNetwork)?.also { cap ->
                    result = when {
                        // Only the Wi-Fi transport counts as WIFI; ethernet, Bluetooth and every
                        // other transport fall through to MOBILE.
                        cap.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI

                        else -> NetworkType.MOBILE
                    }
                }


            }

        } else {
            cm.run {

                cm.activeNetworkInfo?.run {

                    result = when (type) {

                        ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI

                        else -> NetworkType.MOBILE
                    }
                }
            }
        }

        // For example, with no network at all this returns MOBILE, so isWifiConnected gives false
        // and the cellular icon is shown.
        return result ?: NetworkType.MOBILE
    }

    fun isWifiConnected(context: Context): Boolean {

        return when (getNetworkType(context)) {

            NetworkType.WIFI -> true

            NetworkType.MOBILE -> false
        }
    }

}
