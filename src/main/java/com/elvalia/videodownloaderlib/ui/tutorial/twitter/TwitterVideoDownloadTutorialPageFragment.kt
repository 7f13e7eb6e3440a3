/*
 * One page of the Twitter tutorial. newInstance puts the page index into the fragment's arguments,
 * which are kept when the system recreates the fragment. onCreate reads the index back, and once
 * the activity is created the page binds a TwitterVideoDownloadTutorialViewState for that index,
 * the same state type the parent sheet builds on each page change.
 */
package com.elvalia.videodownloaderlib.ui.tutorial.twitter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.elvalia.android_core.binding.delegate.viewBinding as viewBindingLayout
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.TwitterTutorialPageBinding as FragmentTwitterVideoDownloadTutorialPageBinding

internal class TwitterVideoDownloadTutorialPageFragment : Fragment() {

    private val binding by viewBindingLayout<FragmentTwitterVideoDownloadTutorialPageBinding>(R.layout.fragment_twitter_video_download_tutorial_page)

    /**
     * Remains 0 if there are no arguments, so such a page acts as the first page.
     */
    private var position = 0

    companion object {
        fun newInstance(position: Int): TwitterVideoDownloadTutorialPageFragment {
            val fragment = TwitterVideoDownloadTutorialPageFragment()

            val bundle = Bundle().apply {
                // Must be the same key onCreate reads, or every page falls back to index 0.
                putInt("KEY_SCREEN_POSITION", position)
            }

            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("KEY_SCREEN_POSITION")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // A page's index is fixed, so its state is bound a single time.
        binding.viewModel = TwitterVideoDownloadTutorialViewState(position)
    }
}
