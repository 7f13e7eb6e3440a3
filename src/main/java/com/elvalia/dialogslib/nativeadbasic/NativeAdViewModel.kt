/*
 * Holds one shared NativeAdDialog between its setter and readers. Clearing it, either directly or
 * when the ViewModel is cleared, hides the ad first and then drops the reference.
 */
package com.elvalia.dialogslib.nativeadbasic

import androidx.lifecycle.ViewModel
import com.elvalia.adlib.NativeAdDialog

class NativeAdViewModel : ViewModel() {
    private var nativeAd: NativeAdDialog? = null

    fun setNativeAd(adNative: NativeAdDialog) {
        nativeAd = adNative
    }

    fun getNativeAd(): NativeAdDialog? = nativeAd

    fun clearNativeAd() {
        nativeAd?.hideAd(null)
        nativeAd = null
    }

    override fun onCleared() {
        clearNativeAd()
        super.onCleared()
    }
}
