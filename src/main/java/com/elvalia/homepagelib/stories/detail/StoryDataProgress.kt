package com.elvalia.homepagelib.stories.detail

/**
 * Progress objects are mutable and updated in place, so completeProgress fills an item by setting
 * current to total.
 */
data class StoryDataProgress(val progressList: List<StoryItemProgress>) {
    companion object {
        // Every story item starts empty with a total duration of 5 seconds
        fun fromStoryData(storyData: StoryData) = StoryDataProgress(ArrayList<StoryItemProgress>().apply {
            for (it in storyData.storyItemList) add(StoryItemProgress(0L, 5000L))
        })
    }

    data class StoryItemProgress(var currentProgress: Long, var totalProgress: Long) {
        fun completeProgress() {
            currentProgress = totalProgress
        }
    }
}
