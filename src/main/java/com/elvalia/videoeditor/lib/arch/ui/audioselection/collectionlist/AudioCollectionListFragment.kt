/*
 * Shows the list of audio collections and passes a tapped collection on to the parent fragment.
 * The view model loads the data and exposes a view state. The fragment observes that state, binds
 * it to the layout and pushes its collections into the adapter. A tap on a row logs an analytics
 * event and then calls the parent, but only if the parent implements
 * CollectionItemSelectedListener.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.remote.model.AudioCollection
import com.elvalia.videoeditor.lib.arch.ui.audioselection.collectionlist.analytics.CollectionAnalytics
import com.elvalia.videoeditor.lib.binding.AudioCollectionListBinding

class AudioCollectionListFragment : Fragment() {

    companion object Factory {
        fun newInstance(): Fragment = AudioCollectionListFragment()
    }

    private lateinit var viewModel: AudioCollectionListViewModel

    /**
     * This stays null unless onAttach finds a parent fragment that implements the interface, and
     * then taps are only logged.
     */
    private var listener: CollectionItemSelectedListener? = null

    /**
     * The adapter is created with the fragment, not the view, so it and its list outlive a view
     * that is torn down and built again.
     */
    private val adapter = AudioCollectionListAdapter()

    lateinit var binding: AudioCollectionListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this).get(AudioCollectionListViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_audio_collection_list,
            container,
            false
        )

        binding.recyclerView.setAdapter(adapter)
        // The listener is set before the RecyclerView can create holders, because each holder
        // keeps the callback it was given when it was created.
        adapter.setOnItemSelectedListener { audioCollection ->
            activity?.let { activity ->
                CollectionAnalytics.logCollectionClicked(activity, audioCollection.collectionName)
            }
            listener?.onCollectionSelected(audioCollection)
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Observing here runs after onCreateView, so binding is already set when the first state
        // arrives, and tying it to viewLifecycleOwner stops updates once the view is destroyed.
        viewModel.getViewState().observe(viewLifecycleOwner, Observer { renderViewState(it) })
    }


    private fun renderViewState(viewState: AudioCollectionListViewState?) {
        binding.collection = viewState
        binding.executePendingBindings()

        // A null state clears the layout's binding but leaves the adapter's current list in place.
        viewState?.let { adapter.updateList(it.getAudioCollections()) }
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        val parent = parentFragment

        if (parent != null && parent is CollectionItemSelectedListener) {
            listener = parent
        }
    }

    interface CollectionItemSelectedListener {
        fun onCollectionSelected(audioCollection: AudioCollection)
    }
}
