/*
 * Shows the tracks of one audio collection and turns row clicks into view-model calls, analytics
 * events and, for Use, a callback that carries the chosen AudioData. newInstance puts the
 * collection into the arguments as a parcelable, and onCreate hands it to
 * CollectionDetailViewModel. onActivityCreated then observes the view model's detail state and
 * item list, feeding the binding and CollectionDetailAdapter. The back button and the back key
 * both remove this fragment from its manager, and both that path and onDestroy release the view
 * model.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.ui.audioselection.AudioSelectionBottomSheetDialog
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectiondetail.analytics.CollectionDetailEvents
import com.elvalia.videoeditor.lib.binding.AudioCollectionDetailBinding

class CollectionDetailFragment : Fragment() {

    lateinit var binding: AudioCollectionDetailBinding

    private val adapter = CollectionDetailAdapter()
    private lateinit var viewModel: CollectionDetailViewModel

    /**
     * Stays null unless the host activity implements the selection interface; when it is null, Use
     * clicks deliver no audio anywhere.
     */
    private var listener: AudioSelectionBottomSheetDialog.AudioSelectionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Scoped to this fragment, so the same view model instance is kept across configuration
        // changes.
        viewModel = ViewModelProviders.of(this).get(CollectionDetailViewModel::class.java)

        // Null when the arguments were not set through newInstance; loadCollection receives the
        // value as it is.
        val audioCollection = arguments?.getParcelable<AudioCollection>(KEY_AUDIO_COLLECTION)
        viewModel.loadCollection(audioCollection)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_collection_detail,
            container,
            false
        )

        binding.recyclerView.adapter = adapter

        binding.backButton.setOnClickListener { closeFragment() }

        // The root must be focused to receive key events; otherwise the back key would never reach
        // onKeyBack.
        binding.root.isFocusableInTouchMode = true
        binding.root.requestFocus()
        binding.root.setOnKeyListener { v, keyCode, event -> onKeyBack(v, keyCode, event) }

        return binding.root
    }

    private fun onKeyBack(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is consumed only when the manager has back-stack entries. With zero entries it
            // returns false, and the key falls through to default handling.
            if ((fragmentManager?.backStackEntryCount ?: 0) > 0) {
                closeFragment()
                return true
            }
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        adapter.setOnItemClickListener(object : CollectionDetailAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                // NO_POSITION (-1) means the row's adapter position is unknown, so such clicks are
                // ignored.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val viewState = viewModel.getItemViewState(position)

                logItemClicked(viewState)

                viewModel.selectItem(position)
            }

            override fun onUseClick(position: Int) {
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val viewState = viewModel.getItemViewState(position)

                logItemDownload(viewState)

                // Rows without AudioData are skipped, so Use does nothing until the item has data.
                val audioData = viewState.audioData
                if (audioData != null) {
                    listener?.onAudioSelected(audioData)
                }
            }

            override fun onDownloadClick(position: Int) {
                if (position == RecyclerView.NO_POSITION) {
                    return
                }

                val viewState = viewModel.getItemViewState(position)
                logItemUse(viewState)
                viewModel.downloadItem(position)
            }

            override fun onPlayClick(position: Int) {
                // The position is unused; play and pause toggle through the view model alone.
                viewModel.togglePlayPause()
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both observers use this fragment as their lifecycle owner and are registered after
        // onCreateView, so the binding is already set when they fire.
        viewModel.getCollectionDetailViewState().observe(this, Observer {
            binding.detail = it
            binding.executePendingBindings()
        })

        viewModel.getItemViewStateList().observe(this, Observer {
            renderItems(it)
        })

        val activity = activity
        if (activity is AudioSelectionBottomSheetDialog.AudioSelectionListener) {
            listener = activity
        }
    }

    /**
     * A null list value leaves the adapter's current rows unchanged.
     */
    private fun renderItems(data: ArrayList<CollectionDetailItemViewState>?) {
        if (data != null) {
            adapter.setViewStateList(data)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also called from closeFragment, so release can run twice: once on close and again when
        // the removed fragment is destroyed.
        viewModel.release()
    }

    private fun closeFragment() {
        // Removes the fragment directly instead of popping the back stack. commitAllowingStateLoss
        // lets this run even after the host's state was saved.
        fragmentManager?.beginTransaction()?.remove(this)?.commitAllowingStateLoss()
        viewModel.release()
    }

    private fun logItemClicked(viewState: CollectionDetailItemViewState) {
        val activity = activity
        if (activity != null) {
            val audioCollection = viewModel.getAudioCollection()
            // The label joins the collection name and the row title with no separator, so "Chill"
            // and "Rain" give "ChillRain". A null collection contributes the text "null" through
            // Kotlin's nullable string concatenation.
            CollectionDetailEvents.logAudioClicked(activity, audioCollection?.collectionName + viewState.title)
        }
    }

    private fun logItemDownload(viewState: CollectionDetailItemViewState) {
        val activity = activity
        if (activity != null) {
            val audioCollection = viewModel.getAudioCollection()
            CollectionDetailEvents.logAudioDownload(activity, audioCollection?.collectionName + viewState.title)
        }
    }

    private fun logItemUse(viewState: CollectionDetailItemViewState) {
        val activity = activity
        if (activity != null) {
            val audioCollection = viewModel.getAudioCollection()
            CollectionDetailEvents.logAudioUse(activity, audioCollection?.collectionName + viewState.title)
        }
    }

    companion object {

        private const val KEY_AUDIO_COLLECTION = "KEY_AUDIO_COLLECTION"

        /**
         * Packs the collection into the arguments bundle, which is kept with the fragment and read
         * back in onCreate.
         */
        fun newInstance(audioCollection: AudioCollection): Fragment {

            val bundle = Bundle()
            bundle.putParcelable(KEY_AUDIO_COLLECTION, audioCollection)

            val fragment = CollectionDetailFragment()
            fragment.arguments = bundle

            return fragment
        }
    }
}
