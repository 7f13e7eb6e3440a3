/*
 * Opens, checks and closes a story detail fragment inside the host activity's fragment manager.
 * showStoryDetail adds the pager fragment under the tag story_detail and puts it on the back
 * stack. isStoryDetailShown finds it by that tag, and closeStoryDetail pops the back stack. Each
 * call does nothing, or returns false, when the context has no host activity.
 */
package com.elvalia.homepagelib.stories

import android.content.Context
import com.elvalia.deeplinklib.model.DeepLinkResult
import com.elvalia.homepagelib.stories.detail.StoryData
import com.elvalia.homepagelib.utils.getHostActivity

object StoryDetailNavigator {
    fun showStoryDetail(
        context: Context,
        containerId: Int,
        storyList: List<StoryData>,
        position: Int,
        onDeepLink: ((DeepLinkResult) -> Unit)?
    ) {
        context.getHostActivity()?.let {
            // Copies the caller's list into a new ArrayList, so later changes to the caller's list
            // do not reach the fragment.
            val storyDataList = ArrayList<StoryData>().apply {
                addAll(storyList)
            }

            val storiesViewPagerFragment =
                StoriesPagerAdapterFragment.newInstance(storyDataList, position)

            storiesViewPagerFragment.navigateCallback = onDeepLink

            it.supportFragmentManager.beginTransaction()
                .run {
                    add(containerId, storiesViewPagerFragment, "story_detail")
                    // The back stack entry is what lets closeStoryDetail and the back button undo
                    // this add.
                    addToBackStack(null)
                    commitAllowingStateLoss()
                }
        }
    }

    fun isStoryDetailShown(context: Context): Boolean {
        val fragment = context
            .getHostActivity()?.supportFragmentManager?.findFragmentByTag("story_detail")
        return fragment != null && fragment.isAdded && fragment.isVisible
    }

    fun closeStoryDetail(context: Context) {
        // Pops the top back stack entry, whichever transaction that is.
        context.getHostActivity()?.supportFragmentManager?.popBackStack()
    }


}
