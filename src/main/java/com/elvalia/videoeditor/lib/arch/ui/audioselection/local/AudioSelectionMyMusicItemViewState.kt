/*
 * Immutable view state for one local-music row, read by data binding: the row's title, its
 * placeholder art, and the visibilities and play/pause icon that depend on whether the row is
 * selected and on the player state.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import androidx.core.content.ContextCompat

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerState

data class AudioSelectionMyMusicItemViewState(
        val audioData : AudioData,
        private val isSelected : Boolean,
        private val playerState: PlayerState
) {

    fun getTitle() = audioData.audioTitle

    fun getPlaceholderDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, R.drawable.music_place_holder)

    fun getSelectedVisibility() = if (isSelected) View.VISIBLE else View.INVISIBLE

    /**
     * Uses the same selection flag as getSelectedVisibility, so both views show or hide together;
     * INVISIBLE keeps their layout space.
     */
    fun getPlayIndicatorVisibility() = if (isSelected) View.VISIBLE else View.INVISIBLE

    fun getPlayPauseDrawable(context: Context): Drawable? = ContextCompat.getDrawable(context, if (isPlaying()) R.drawable.music_pause else R.drawable.music_play)

    private fun isPlaying() = playerState == PlayerState.PLAYING
}
