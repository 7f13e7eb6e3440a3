/*
 * Adapts a StoryData and a Mode for the feed row binding: it exposes the preview icon and name,
 * and turns the mode's text color resource into a color int. Equality and hashing use both the
 * story and the mode.
 */
package com.elvalia.homepagelib.stories.feed

import android.content.Context
import androidx.core.content.ContextCompat
import com.elvalia.homepagelib.Mode
import com.elvalia.homepagelib.stories.detail.StoryData

class StoryFeedItemViewState(
    private val storyData: StoryData,
    private val mode: Mode
) {

    fun getPreviewIcon(): Int {
        return storyData.previewIcon
    }

    fun getStoryName(): String {
        return storyData.storyName
    }

    /**
     * mode.textColor is used as a color resource id, and it is resolved against the given
     * context's theme and resources.
     */
    fun resolveColor(context: Context): Int = ContextCompat.getColor(context, mode.textColor)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryFeedItemViewState) return false
        if (storyData != other.storyData) return false
        if (mode != other.mode) return false
        return true
    }

    override fun hashCode(): Int {
        var result = storyData.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryFeedItemViewState(storyData=$storyData, mode=$mode)"
    }
}
