/*
 * Shows a list of DirectoryModel entries as rows with the folder name, and reports row taps by
 * adapter position. The fragment passes in a whole new list through setDirectories, which redraws
 * every row. It then uses getDirectory to map a reported position back to its entry. Each view
 * holder captures the click listener at the moment it is created.
 */
package com.elvalia.videodownloaderlib.ui.settings

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.android_core.extensions.inflateBinding as inflate
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.DirectoryModel
import com.elvalia.videodownloaderlib.binding.FolderItemBinding

class DirectoryListAdapter : RecyclerView.Adapter<DirectoryListAdapter.DirectoryViewHolder>() {

    private var itemClickListener : ((Int)  -> Unit)? = null
    private var directories: List<DirectoryModel> = emptyList()

    fun setOnItemClickListener(listener: ((Int)  -> Unit)?) {
        this.itemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DirectoryViewHolder {
        return DirectoryViewHolder.create(parent, itemClickListener)
    }

    override fun onBindViewHolder(holder: DirectoryViewHolder, position: Int) {
        holder.bind(directories[position])
    }

    override fun getItemCount() = directories.size

    /**
     * Replaces the list reference without copying or diffing, so every visible row is rebound.
     */
    fun setDirectories(newItems: List<DirectoryModel>) {
        directories = newItems
        notifyDataSetChanged()
    }


    fun getDirectory(position: Int): DirectoryModel {
        return directories[position]
    }

    class DirectoryViewHolder(
        private val binding: FolderItemBinding,
        itemClickListener: ((Int)  -> Unit)?
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * The listener is fixed per holder here, so a later setOnItemClickListener call only
         * reaches holders created afterwards. Taps that resolve to NO_POSITION, such as during a
         * removal animation, are ignored.
         */
        init {
            binding.root.setOnClickListener {
                val position = adapterPosition
                if (position != RecyclerView.NO_POSITION) {
                    itemClickListener?.invoke(position)
                }
            }
        }

        fun bind(directoryModel: DirectoryModel) {
            binding.folderName.text = directoryModel.name
            binding.executePendingBindings()
        }

        companion object {
            fun create(parent: ViewGroup, clickListener: ((Int) -> Unit)?): DirectoryViewHolder {
                val binding: FolderItemBinding = parent.inflate(R.layout.adapter_directory_item)
                return DirectoryViewHolder(binding, clickListener)
            }
        }
    }
}
