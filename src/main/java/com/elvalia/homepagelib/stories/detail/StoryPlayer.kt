/*
 * Plays a StoryData item by item with a self-reposting Handler tick. setStoryData must come first
 * and builds fresh progress; play, pause, next and previous then start or stop that tick. The
 * index, elapsed time and playing flag are shared between those controls and the tick, which moves
 * on after 5000 ms and reports progress for each item. Callbacks announce the shown item, the end
 * of the last item and a step back before the first.
 */
package com.elvalia.homepagelib.stories.detail

import android.content.Context
import android.os.Handler

class StoryPlayer(private val context: Context) {

    private var storyData: StoryData? = null
    private var progress: StoryDataProgress? = null
    var currentIndex: Int = 0
    var elapsedTime: Long = 0L
    var isPlaying: Boolean = false

    /**
     * Handler() binds to the Looper of the thread that constructs the player, so ticks and all
     * callbacks run on that thread.
     */
    private val handler = Handler()

    var onItemChanged: ((StoryItem) -> Unit)? = null
    var onEnd: (() -> Unit)? = null
    var onPreviousEnd: (() -> Unit)? = null
    var onProgressChanged: ((StoryDataProgress) -> Unit)? = null

    fun setStoryData(data: StoryData) {
        storyData = data
        progress = StoryDataProgress.fromStoryData(data)
    }

    fun play() {
        if (isPlaying) {
            return
        }
        isPlaying = true
        handler.removeCallbacksAndMessages(null)
        handler.post(progressRunnable)
    }

    fun pause() {
        isPlaying = false
        handler.removeCallbacksAndMessages(null)
    }

    fun reset() {
        isPlaying = false
        handler.removeCallbacksAndMessages(null)
        currentIndex = 0
        elapsedTime = 0L
    }

    fun next() {
        // While paused, the posted tick returns at once, so an item skipped to is only announced
        // and its progress reported after play resumes.
        storyData?.storyItemList?.let {
            if (it.isEmpty()) return
            if (!hasNextItem()) {
                onEnd?.invoke()
                return
            }
            moveToNext()
            handler.removeCallbacksAndMessages(null)
            handler.post(progressRunnable)
        }
    }

    fun previous() {
        storyData?.storyItemList?.let {
            if (it.isEmpty()) return
            if (!hasPreviousItem()) {
                onPreviousEnd?.invoke()
                return
            }
            moveToPrevious()
            handler.removeCallbacksAndMessages(null)
            handler.post(progressRunnable)
        }
    }

    private fun notifyItemChanged() {
        if (storyData?.storyItemList?.isEmpty() == true) return
        val storyItem = storyData!!.storyItemList[currentIndex]
        onItemChanged?.invoke(storyItem)
    }

    private fun notifyProgressChanged() {
        progress?.let {
            updateProgress(it, currentIndex, elapsedTime)
            onProgressChanged?.invoke(it)
        }
    }

    private fun hasNextItem(): Boolean {
        // True only for a non-empty list whose last index differs from currentIndex; with 3 items,
        // index 1 gives true and index 2 gives false.
        return (storyData?.storyItemList?.size ?: 0) != 0 && (storyData?.storyItemList?.size ?: 0) - 1 != currentIndex
    }

    private fun hasPreviousItem(): Boolean {
        return currentIndex > 0
    }

    private fun moveToNext() {
        if (!hasNextItem()) return
        currentIndex++
        elapsedTime = 0L
    }

    private fun moveToPrevious() {
        if (!hasPreviousItem()) return
        currentIndex--
        elapsedTime = 0L
    }

    // Advances the current item by 10 ms per tick; each item lasts 5 seconds
    private val progressRunnable: Runnable by lazy { Runnable {
        if (!isPlaying) {
            return@Runnable
        }

        if (elapsedTime == 0L) {
            notifyItemChanged()
        }
        elapsedTime += 10

        // The check runs after the increment, so an item ends on the tick that reaches 5010, the
        // 501st tick. On the last item, playback stops and onEnd fires without a further progress
        // update.
        if (elapsedTime > 5000 && !hasNextItem()) {
            onEnd?.invoke()
            isPlaying = false
            return@Runnable
        }

        // The new item is announced here with elapsedTime at 0, so the next tick, at 10, does not
        // announce it again.
        if (elapsedTime > 5000) {
            currentIndex++
            elapsedTime = 0
            notifyItemChanged()
        }

        notifyProgressChanged()
        handler.postDelayed(progressRunnable, 10)
    } }

    /**
     * Items before index are filled to their total, the item at index gets time, and later ones
     * are cleared; index 1 and time 2500 over 3 items gives 5000, 2500, 0.
     */
    private fun updateProgress(storyProgress: StoryDataProgress, index: Int, time: Long) {
        storyProgress.progressList.forEachIndexed { i, element ->
            when {
                i < index -> {
                    element.completeProgress()
                }
                i == index -> {
                    element.currentProgress = time
                }
                else -> {
                    element.currentProgress = 0L
                }
            }
        }
    }
}
