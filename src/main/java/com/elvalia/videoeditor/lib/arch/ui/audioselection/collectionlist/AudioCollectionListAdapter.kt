/*
 * Shows AudioCollection items in a RecyclerView and reports taps through a single callback. The
 * owner first sets the callback with setOnItemSelectedListener and then feeds data with
 * updateList. Each view holder inflates a data-bound row and wraps its collection in an
 * AudioCollectionItemViewState. The holder hands the wrapped collection back to the callback when
 * its card is clicked.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.binding.AudioCollectionItemBinding

class AudioCollectionListAdapter : RecyclerView.Adapter<AudioCollectionListAdapter.AudioCollectionViewHolder>() {

    private val audioCollectionList = ArrayList<AudioCollection>()
    /**
     * The callback is read only when a holder is created, so it must be set before the
     * RecyclerView creates its first holders.
     */
    private var onItemSelected: ((AudioCollection) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AudioCollectionViewHolder {
        // Passing the callback at creation fixes it for the life of the holder, and a later call
        // to setOnItemSelectedListener does not reach holders that already exist.
        return AudioCollectionViewHolder.create(parent, onItemSelected)
    }

    override fun getItemCount(): Int = audioCollectionList.size

    override fun onBindViewHolder(holder: AudioCollectionViewHolder, position: Int) {
        holder.bind(audioCollectionList[position])
    }

    fun updateList(audioCollectionList: List<AudioCollection>) {
        this.audioCollectionList.clear()
        this.audioCollectionList.addAll(audioCollectionList)
        // The whole list is replaced, so every visible row is rebound with no item-level
        // animation.
        notifyDataSetChanged()
    }

    fun setOnItemSelectedListener(onItemSelected: (AudioCollection) -> Unit) {
        this.onItemSelected = onItemSelected
    }

    class AudioCollectionViewHolder(
        val binding: AudioCollectionItemBinding,
        val onItemSelected: ((AudioCollection) -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The click listener is set up once in init, not in bind, so recycled holders do not
            // add a listener on each bind.
            binding.card.setOnClickListener {
                onItemClick(it)
            }
        }

        fun bind(audioCollection: AudioCollection) {
            // Holders are recycled, so the row's bound item is the only record of which collection
            // the holder shows right now.
            binding.item = AudioCollectionItemViewState(audioCollection)
            binding.executePendingBindings()
        }

        private fun onItemClick(view: View) {
            // The collection comes from the item that bind last set, so a click reports whatever
            // row the holder currently shows.
            onItemSelected?.let { selectedListener ->
                selectedListener(binding.item!!.audioCollection)
            }
        }

        companion object Factory {
            fun create(
                parent: ViewGroup,
                onItemSelected: ((AudioCollection) -> Unit)?
            ): AudioCollectionViewHolder {

                val layoutInflater = LayoutInflater.from(parent.context)
                val binding: AudioCollectionItemBinding = DataBindingUtil.inflate(
                    layoutInflater,
                    R.layout.item_audio_collection,
                    parent,
                    false
                )
                return AudioCollectionViewHolder(binding, onItemSelected)
            }
        }
    }
}
