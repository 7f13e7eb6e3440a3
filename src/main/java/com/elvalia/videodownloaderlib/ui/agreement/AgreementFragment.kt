/*
 * Shows the privacy policy page in a web view inside the video downloader host activity.
 * onCreateView hands back the bound layout. onActivityCreated then registers the back handler,
 * hides the host's bottom navigation and loads the URL from the string resource. Both the back
 * callback and the on-screen flow defer to the host's handleBackPress.
 */
package com.elvalia.videodownloaderlib.ui.agreement

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.WebViewBinding as FragmentAgreementBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity

class AgreementFragment : Fragment() {

    private val binding by viewBinding<FragmentAgreementBinding>(R.layout.fragment_agreement)

    /**
     * Enabled from the start, so it takes every system back press while registered. If the host is
     * not a VideoDownloaderActivity, the safe cast yields null and the press does nothing.
     */
    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tied to the view lifecycle, so the callback is removed when the view is destroyed and is
        // not added twice if the view is recreated.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )

        // The host's bottom navigation is hidden while this screen is shown
        (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation?.visibility =
            View.GONE
        binding.webView.loadUrl(getString(R.string.privacy_policy_link))
    }

    companion object {
        fun create() = AgreementFragment()
    }
}
