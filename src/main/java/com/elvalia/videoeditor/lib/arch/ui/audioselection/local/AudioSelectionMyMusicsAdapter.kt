/*
 * Feeds a RecyclerView of local audio tracks and turns each AudioData into a row view state at
 * bind time. The selection and the player state live in the companion object, so every adapter
 * instance shares them; only the selected row shows the live player state, and every other row
 * shows IDLE. Callers move the selection with setSelectedPosition, push player updates with
 * setPlayerState and reset with clearSelection; row clicks go back out through ItemClickListener.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.player.PlayerState
import com.elvalia.videoeditor.lib.arch.util.databinding.inflateBinding
import com.elvalia.videoeditor.lib.binding.LocalAudioItemBinding

class AudioSelectionMyMusicsAdapter(private val listener : ItemClickListener) : RecyclerView.Adapter<AudioSelectionMyMusicsAdapter.AudioSelectionMyMusicViewHolder>() {

    private val audioList = arrayListOf<AudioData>()

    fun setAudioList(audioList: List<AudioData>) {
        this.audioList.clear()
        this.audioList.addAll(audioList)
        notifyDataSetChanged()
    }

    fun setPlayerState(playerState: PlayerState) {
        // Only the selected row is redrawn, because every other row always binds as IDLE.
        selectedPlayerState = playerState
        notifyItemChanged(selectedPosition)
    }

    fun setSelectedPosition(position: Int) {
        // The old row is refreshed before the index changes, so it rebinds as unselected; the new
        // row is refreshed after. For example, moving from 2 to 5 redraws only rows 2 and 5.
        notifyItemChanged(selectedPosition)
        selectedPosition = position
        notifyItemChanged(selectedPosition)
    }

    fun clearSelection() {
        selectedPosition = -1
        // Every row is redrawn because the previously selected index is gone after the reset.
        notifyDataSetChanged()
    }

    fun createItemViewHolder(parent: ViewGroup, viewType: Int): AudioSelectionMyMusicViewHolder = AudioSelectionMyMusicViewHolder.ViewHolderFactory.create(parent, listener)

    override fun getItemCount(): Int = audioList.size

    override fun onBindViewHolder(holder: AudioSelectionMyMusicViewHolder, position: Int) = bindItemViewHolder(holder, position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioSelectionMyMusicViewHolder = createItemViewHolder(parent, viewType)

    private fun bindItemViewHolder(
            viewHolder: AudioSelectionMyMusicViewHolder,
            position: Int
    ) {
        viewHolder.bind(audioList[position])
    }


    class AudioSelectionMyMusicViewHolder(private val binding: LocalAudioItemBinding, private val listener: ItemClickListener) :
            RecyclerView.ViewHolder(binding.root) {

        /**
         * Listeners are set once per holder and read the binding's current item at click time, so
         * they follow whatever track the holder was last bound to.
         */
        init {
            binding.root.setOnClickListener { listener.onItemClicked(adapterPosition, binding.item!!.audioData) }
            binding.thumbnailImage.setOnClickListener { listener.onPlayPauseClicked() }
            binding.titleText.setOnClickListener { listener.onAudioSelected(binding.item!!.audioData) }

        }

        fun bind(audioData : AudioData) {
            val isSelected = adapterPosition == selectedPosition
            val state = if (adapterPosition == selectedPosition) selectedPlayerState else PlayerState.IDLE

            binding.item = AudioSelectionMyMusicItemViewState(audioData, isSelected, state)
            binding.executePendingBindings()
        }

        companion object ViewHolderFactory {

            fun create(parent: ViewGroup, itemClickListener: ItemClickListener): AudioSelectionMyMusicViewHolder {
                val binding = parent.inflateBinding<LocalAudioItemBinding>(R.layout.item_audio_selection_my_music, false)
                return AudioSelectionMyMusicViewHolder(binding, itemClickListener)
            }
        }
    }

    companion object {

        private var selectedPosition: Int = -1
        private var selectedPlayerState : PlayerState = PlayerState.IDLE
    }

    init {
        // Each new adapter resets the shared selection, since the companion value outlives earlier
        // adapters; the shared player state is not reset here.
        selectedPosition = -1
    }

    interface ItemClickListener {
        fun onItemClicked(position: Int, audioData: AudioData)

        fun onAudioSelected(audioData: AudioData)

        fun onPlayPauseClicked()
    }
}
