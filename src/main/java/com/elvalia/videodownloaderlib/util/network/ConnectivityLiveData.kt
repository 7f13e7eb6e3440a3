/*
 * A LiveData that posts true when a cellular or Wi-Fi network becomes available, and false when
 * one is lost or none is found. No value is emitted until startMonitoring registers the callback.
 */
package com.elvalia.videodownloaderlib.util.network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData

class ConnectivityLiveData : LiveData<Boolean>() {

    /**
     * A request with several transport types matches a network that has any one of them.
     */
    private val request = NetworkRequest.Builder().run {
        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        build()
    }

    fun startMonitoring(context: Context) {
        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(request, object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                super.onAvailable(network)
                // postValue is used because these callbacks run on a system callback thread, not
                // the main thread.
                postValue(true)
            }

            override fun onUnavailable() {
                super.onUnavailable()
                postValue(false)
            }

            override fun onLost(network: Network) {
                super.onLost(network)
                // Losing one network posts false even if another matching network is still up.
                postValue(false)
            }
        })
    }
}
