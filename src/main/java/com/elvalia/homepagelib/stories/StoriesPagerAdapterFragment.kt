/*
 * Shows a paged set of stories, one child fragment per story, and plays the selected page's video
 * after releasing the one left behind. Taps, holds and swipes reported by the pager are forwarded
 * to the fragment on the current page. Following a story's link resolves a deep link, reports it
 * to analytics, passes any result to navigateCallback and then leaves the screen with back
 * navigation.
 */
package com.elvalia.homepagelib.stories

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.a.a.a.b_2
import com.elvalia.deeplinklib.DeepLinkResolver
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.analytics.HomeAnalytics
import com.elvalia.homepagelib.binding.FragmentStoryPagerBinding
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.utils.next
import com.elvalia.homepagelib.utils.previous

class StoriesPagerAdapterFragment : Fragment() {

    companion object {
        private const val KEY_BUNDLE_STORIES = "KEY_BUNDLE_STORIES"
        private const val KEY_BUNDLE_LAUNCH_INDEX = "KEY_BUNDLE_LAUNCH_INDEX"

        /**
         * Both values are required, and onViewCreated fails if the story list is absent, so build
         * the fragment through this factory.
         */
        fun newInstance(storyDataList: ArrayList<StoryData>, launchIndex: Int): StoriesPagerAdapterFragment {
            return StoriesPagerAdapterFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(KEY_BUNDLE_STORIES, storyDataList)
                    putInt(KEY_BUNDLE_LAUNCH_INDEX, launchIndex)
                }
            }
        }
    }

    lateinit var binding: FragmentStoryPagerBinding

    private lateinit var storyPagerAdapter: StoryPagerAdapter
    lateinit var viewModel: StoriesViewModel
    /**
     * Index of the page whose video was last started; -1 means no page has been selected yet, so
     * there is nothing to release.
     */
    private var currentPosition: Int = -1

    /**
     * Kept so onDestroyView can cancel the delayed launch task before it touches a destroyed
     * binding.
     */
    private var launchHandler: Handler? = null

    /**
     * Set by the host; it receives only non-null deep link results, just before the fragment
     * triggers back navigation.
     */
    var navigateCallback: ((deeplinkResult: DeepLinkResult) -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_story_pager, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        //init view pager and its adapter
        storyPagerAdapter = StoryPagerAdapter(childFragmentManager)
        binding.viewPagerStories.apply {
            adapter = storyPagerAdapter
            // Keeps one page alive on each side, so getFragmentAt finds the current item and its
            // neighbours but returns null for pages further away.
            offscreenPageLimit = 1
            setPageTransformer(false, b_2())
        }

        //set stories to adapter
        val stories = arguments?.getParcelableArrayList<StoryData>(KEY_BUNDLE_STORIES)
        storyPagerAdapter.setStories(stories!!)

        //set listener to main view pager to play and release videos
        val simpleOnPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // On the first selection there is no earlier video to release; after that the old
                // page is released before the new one plays. Example: moving from page 2 to 3
                // releases 2, plays 3, then stores 3.
                if (currentPosition != -1) {
                    storyPagerAdapter.getFragmentAt(currentPosition)?.releaseVideo()
                }
                storyPagerAdapter.getFragmentAt(position)?.playVideo()
                currentPosition = position
            }

            override fun onPageScrollStateChanged(state: Int) {
                super.onPageScrollStateChanged(state)
                // Restarts the current page's video when scrolling settles, which also covers a
                // drag that snaps back to the same page without a new selection.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    storyPagerAdapter.getFragmentAt(currentPosition)?.run {
                        playVideo()
                    }
                }
            }
        }
        binding.viewPagerStories.addOnPageChangeListener(simpleOnPageChangeListener)
        launchHandler = Handler()
        // The delay lets the pager instantiate its pages first; until then the adapter cache is
        // empty and the play call in onPageSelected would find no fragment.
        launchHandler?.postDelayed({
            // getInt yields 0 for a missing key, and the elvis covers missing arguments, so both
            // cases start at the first story.
            val index = arguments?.getInt(KEY_BUNDLE_LAUNCH_INDEX) ?: 0
            //trigger for play current video
            binding.viewPagerStories.apply {
                setCurrentItem(index, true)
                // Called directly only when setCurrentItem dispatched no selection, which happens
                // when the index is already current, as with 0.
                if (currentPosition != index) simpleOnPageChangeListener.onPageSelected(index)
            }

        }, 200)

        binding.viewPagerStories.onNextClicked = {

            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                showNextItem()
            }
        }

        binding.viewPagerStories.onPreviousClicked = {

            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                showPreviousItem()
            }
        }

        // Analytics is told even when resolution yields null, the callback runs only for a result,
        // and the screen is left in either case; onSwipeUp repeats these steps.
        binding.viewPagerStories.onNavigateClicked = {
            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                DeepLinkResolver
                    .getInstance()
                    .resolve(getCurrentVideoUrl()).also {
                        HomeAnalytics.trackStoryNavigate(it)
                        it?.let { result -> navigateCallback?.invoke(result) }
                        this@StoriesPagerAdapterFragment.activity?.onBackPressed()
                    }
            }
        }

        // Pauses while the story is held and resumes on release.
        binding.viewPagerStories.onStoryHoldListener = { hold ->
            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                if (hold) {
                    pauseVideo()
                }
                else {
                    playVideo()
                }
            }
        }

        binding.viewPagerStories.onSwipeUp = {
            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                DeepLinkResolver
                    .getInstance()
                    .resolve(getCurrentVideoUrl()).also {
                        HomeAnalytics.trackStoryNavigate(it)
                        it?.let { result -> navigateCallback?.invoke(result) }

                        this@StoriesPagerAdapterFragment.activity?.onBackPressed()
                    }
            }
        }

        binding.viewPagerStories.onSwipeDown = {
            activity?.onBackPressed()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This runs after onViewCreated, so the adapter exists before the first state arrives; the
        // ViewModel is scoped to this fragment and built through its no-argument constructor.
        viewModel = ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())
            .get(StoriesViewModel::class.java).also {
                it.state.observe(this, Observer { state ->
                    when (state) {
                        is StoriesState.PlayingState -> {
                            // PlayingState calls the pager's next helper and PausedState its
                            // previous helper, each with a lambda that triggers back navigation.
                            binding.viewPagerStories.next {
                                activity?.onBackPressed()
                            }
                        }
                        is StoriesState.PausedState -> {
                            binding.viewPagerStories.previous {
                                activity?.onBackPressed()
                            }
                        }
                        is StoriesState.OpenLinkState -> {
                            // Same resolve, report, callback and leave sequence as the navigate
                            // click.
                            storyPagerAdapter.getFragmentAt(binding.viewPagerStories.currentItem)?.run {
                                DeepLinkResolver
                                    .getInstance()
                                    .resolve(getCurrentVideoUrl()).also { deepLinkResult ->
                                        HomeAnalytics.trackStoryNavigate(deepLinkResult)
                                        deepLinkResult?.let { result -> navigateCallback?.invoke(result) }
                                        this@StoriesPagerAdapterFragment.activity?.onBackPressed()
                                    }
                            }
                        }
                    }
                })
            }

    }

    override fun onDestroyView() {
        // Cancelling pending callbacks first keeps the delayed launch from running against a view
        // that no longer exists.
        launchHandler?.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
