/*
 * Maps each StoryData, in order, to a StoryFeedItemViewState that shares the given mode; an empty
 * input gives an empty list.
 */
package com.elvalia.homepagelib.stories.detail

import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.feed.StoryFeedItemViewState

object StoryListMapper {

    fun buildStoryItems(mode: Mode, storyDataList: List<StoryData>): List<StoryFeedItemViewState> {
        val items = mutableListOf<StoryFeedItemViewState>()
        storyDataList.forEach {
            items.add(StoryFeedItemViewState(it, mode))
        }
        return items
    }
}
