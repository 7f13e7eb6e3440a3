/*
 * Wraps one StoryData and exposes its name and preview icon for a story page.
 */
package com.elvalia.homepagelib.stories.detail

data class StoryItemFragmentViewState(val storyData: StoryData) {
    val title
        get() = storyData.storyName
    val previewIcon
        get() = storyData.previewIcon
}
