/*
 * Shows one story inside the stories pager: its preview icon, the current item's image and a
 * progress indicator, driven by a StoryPlayer. The story comes from fragment arguments in
 * onCreate. The player is built in onViewCreated, and its callbacks are wired in
 * onActivityCreated, which runs later. The StoriesViewModel is scoped to the parent fragment, so
 * every story page shares one instance. The public play, pause, navigation and URL methods use the
 * player, so they must only be called after onViewCreated.
 */
package com.elvalia.homepagelib.stories.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.homepagelib.binding.FragmentStoryItemBinding
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.stories.StoriesViewModel
import com.elvalia.homepagelib.utils.ImageTransformation
import com.squareup.picasso.Picasso

class StoryItemFragment : Fragment() {

    companion object {
        private const val KEY_BUNDLE_STORY_DATA = "KEY_BUNDLE_STORY_DATA"

        /**
         * Put the story in arguments, not a field, so that it is restored when the fragment is
         * recreated.
         */
        fun newInstance(storyData: StoryData): StoryItemFragment {
            val fragment = StoryItemFragment()

            val bundleFragment = Bundle()
            bundleFragment.putParcelable(KEY_BUNDLE_STORY_DATA, storyData)

            fragment.arguments = bundleFragment

            return fragment
        }
    }

    lateinit var storyVideoController: StoryPlayer
    lateinit var viewModel: StoriesViewModel
    private lateinit var binding: FragmentStoryItemBinding
    private lateinit var storyData: StoryData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extractedData: StoryData? = arguments?.getParcelable(KEY_BUNDLE_STORY_DATA)

        // Throws if the fragment was created without newInstance.
        storyData = extractedData!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_item, container, false)
        return binding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A new player for each view. It is only reset in releaseVideo and onDestroy.
        storyVideoController = StoryPlayer(requireContext())

        val storyItemFragmentViewState = StoryItemFragmentViewState(storyData)
        binding.viewState = storyItemFragmentViewState

        Picasso.get()
            .load(storyItemFragmentViewState.previewIcon)
            .transform(ImageTransformation())
            .into(binding.icon)

        // Loads the story into the player and the indicator so their item order matches for
        // updateProgress.
        storyVideoController.setStoryData(storyData)

        binding.indicator.setStoryData(storyData)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws if this fragment has no parent fragment. Using the parent as owner returns the
        // same ViewModel to sibling pages.
        viewModel = ViewModelProvider(parentFragment!!, ViewModelProvider.NewInstanceFactory())[StoriesViewModel::class.java]

        // Forwards each progress update to the indicator bars.
        storyVideoController.onProgressChanged = {

            binding.indicator.updateProgress(it)

        }

        storyVideoController.onItemChanged = { storyItem ->
            context?.let {
                // Shows the image of the item the player moved to, only while the fragment is
                // attached to a context.
                Picasso.get().load(storyItem.storyItemRes).into(binding.story)
            }
        }

        // Playback reaching the end of the story is passed to the shared ViewModel.
        storyVideoController.onEnd = {
            viewModel.play()
        }

        // Stepping back past the first item is passed to the shared ViewModel.
        storyVideoController.onPreviousEnd = {
            viewModel.pause()
        }

    }

    fun playVideo() {
        storyVideoController.play()
    }

    fun pauseVideo() {
        storyVideoController.pause()
    }

    fun releaseVideo() {
        storyVideoController.reset()
    }

    fun showPreviousItem() {
        storyVideoController.previous()
    }

    fun showNextItem() {
        storyVideoController.next()
    }

    fun getCurrentVideoUrl() : String {

        // The player's current index selects the item, so it must be within the story's item list.
        val item = storyData.storyItemList[storyVideoController.currentIndex]

        return item.deepLinkUrl
    }

    override fun onDestroy() {
        super.onDestroy()

        storyVideoController.reset()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
