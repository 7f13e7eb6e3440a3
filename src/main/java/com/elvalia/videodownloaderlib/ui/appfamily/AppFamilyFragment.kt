/*
 * Shows a list of apps from AppListProvider and opens an app's Play Store URL when its row is
 * tapped. The lazily built adapter is created during onCreateView and given to the binding.
 * onActivityCreated then wires the item click, the toolbar back button and the system back
 * callback, and hides the host's bottom navigation. Both back paths call the host's
 * handleBackPress.
 */
package com.elvalia.videodownloaderlib.ui.appfamily

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.AppFamilyFragmentBinding as FragmentAppFamilyBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.app.AppListProvider

class AppFamilyFragment : Fragment() {

    private val binding by viewBinding<FragmentAppFamilyBinding>(R.layout.fragment_app_family)

    /**
     * Lazy because requireContext needs an attached fragment. The first access in onCreateView
     * reads the provider's list once, and the adapter keeps that list.
     */
    private val adapter by lazy { AppFamilyAdapter(AppListProvider.getAppItems(requireContext())) }

    private val onBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.adapter = adapter
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        adapter.setOnItemClickListener {
            // Skips RecyclerView.NO_POSITION (-1), which would otherwise throw inside getItem.
            if (it < 0) return@setOnItemClickListener
            val googlePlayURL = adapter.getItem(it).googlePlayURL
            // If no installed app can handle ACTION_VIEW for this URI, startActivity throws
            // ActivityNotFoundException, and this call does not catch it.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(googlePlayURL)))
        }

        binding.backButton.setOnClickListener {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }

        // Scoped to viewLifecycleOwner, so the callback goes away with the view and is not stacked
        // on recreation.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, onBackPressedCallback
        )

        // The host's bottom navigation is hidden while this screen is shown
        (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation?.visibility =
            View.GONE
    }

    companion object {
        fun create() = AppFamilyFragment()
    }
}
