/*
 * Reacts to a detected video by storing its video and icon URLs in the browser view model, shaking
 * the save button, and, for the "facebook" type only, starting a Facebook download.
 */
package com.elvalia.videodownloaderlib.ui.home

import com.elvalia.videodownloaderlib.data.videoinfo.DownloadVideoInfo
import com.elvalia.videodownloaderlib.util.app.ShakeAnimator

internal class VideoInfoReceivedListener(private val tabHolderFragment: TabHolderFragment):
    (String, String, String) -> Unit {

    override fun invoke(videoUrl: String, iconUrl: String, socialMediaType: String) {
        getBrowserViewModel(tabHolderFragment).setDownloadVideoInfo(DownloadVideoInfo(videoUrl, iconUrl))
        // With no attached activity the shake is skipped, while storing the info and the Facebook
        // download still run.
        tabHolderFragment.activity?.runOnUiThread {
            animateSaveButton(tabHolderFragment)
        }

        if (socialMediaType == "facebook") {
            startFacebookDownload(tabHolderFragment, videoUrl, iconUrl)
        }
    }

    private fun animateSaveButton(fragment: TabHolderFragment) {
        ShakeAnimator.createShakeAnimator(getBinding(fragment).saveButton).start()
    }
}
