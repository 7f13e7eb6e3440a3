/*
 * Draws one horizontal progress bar per story item and fills them as playback moves on.
 * setStoryData rebuilds the bars from a story. updateProgress then sets each bar from the matching
 * entry in a progress list, so child order must match item order.
 */
package com.elvalia.homepagelib.stories.detail

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import com.elvalia.homepagelib.binding.ProgressBaseBinding
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.utils.inflateCustomView

class StoryIndicatorLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = HORIZONTAL
    }

    fun setStoryData(storyData: StoryData) {
        // Clears old bars so that calling this again for another story does not stack bars.
        removeAllViews()

        for (storyItem in storyData.storyItemList) {
            val binding = inflateCustomView<ProgressBaseBinding>(R.layout.view_item_story_indicator, false)

            // Zero width with weight 1 shares the width equally, for example four items give four
            // quarter-width bars.
            val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                weight = 1f
            }

            binding.root.layoutParams = layoutParams
            addView(binding.root)

            val progressBar: ProgressBar = binding.progressBar
            progressBar.max = 100
        }

        requestLayout()
    }

    fun updateProgress(storyDataProgress: StoryDataProgress) {
        for ((index, itemProgress) in storyDataProgress.progressList.withIndex()) {
            // Child index matches progress index. For example, currentProgress 2500 gives 2500 *
            // 100 / 5000 = 50.
            val progressBar: ProgressBar = getChildAt(index).findViewById(R.id.progressBar)
            // scales the item's progress out of 5000 to the bar's max of 100
            progressBar.progress = ((itemProgress.currentProgress * 100) / 5000L).toInt()
        }
    }
}
