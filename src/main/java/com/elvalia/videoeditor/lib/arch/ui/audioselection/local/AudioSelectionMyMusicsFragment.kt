/*
 * Shows the device's local music in a list and drives preview playback through its view model.
 * Tapping a row selects it and starts playback, tapping the thumbnail toggles between pause and
 * resume, and tapping the title logs an analytics event and hands the track to the host activity.
 * Player state flows from the view model's LiveData into the adapter, which redraws only the
 * selected row. The view model is obtained in onCreate, the list is wired in onCreateView, and the
 * observers and activity listener are attached in onActivityCreated once the view exists.
 */
package com.elvalia.videoeditor.lib.arch.ui.audioselection.local

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.audioselection.AudioSelectionBottomSheetDialog
import com.elvalia.videoeditor.lib.arch.ui.audioselection.AudioSelectionMyMusicsListener
import com.elvalia.videoeditor.lib.arch.ui.audioselection.local.analytics.MusicSelectionAnalytics
import com.elvalia.videoeditor.lib.arch.util.extensions.string.extractName
import com.elvalia.videoeditor.lib.binding.RecyclerViewBinding

class AudioSelectionMyMusicsFragment : Fragment(), AudioSelectionMyMusicsListener, AudioSelectionMyMusicsAdapter.ItemClickListener {

    /**
     * View binding
     * */

    lateinit var binding: RecyclerViewBinding

    /**
     * View model
     * */

    private var viewModel: AudioSelectionMyMusicsViewModel? = null

    /**
     * Listeners
     * */

    private var listener: AudioSelectionBottomSheetDialog.AudioSelectionListener? = null

    /**
     * Adapter
     * */

    private val adapter = AudioSelectionMyMusicsAdapter(this)


    /**
     * Fragment Lifecycle
     * */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to this fragment, so the view model and its player survive configuration changes
        // and are released in its onCleared.
        viewModel = ViewModelProviders.of(this).get(AudioSelectionMyMusicsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_audio_selection_my_musics, container, false)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.itemAnimator = null //To avoid item blink

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Both observers follow this fragment's view lifecycle. Each list emission replaces every row.
        viewModel?.getAudioList()?.observe(viewLifecycleOwner, Observer { adapter.setAudioList(it) })

        viewModel?.getPlayerState()?.observe(viewLifecycleOwner, Observer { adapter.setPlayerState(it) })

        if (activity != null && activity is AudioSelectionBottomSheetDialog.AudioSelectionListener) {
            // The listener stays null when the host activity does not implement
            // AudioSelectionListener, and onAudioSelected then only logs analytics.
            listener = activity as AudioSelectionBottomSheetDialog.AudioSelectionListener
        }

    }

    override fun onStop() {
        // Pauses playback whenever the fragment stops; the adapter's selection is left as it is.
        viewModel?.stopAudio()
        super.onStop()
    }

    /**
     * Exposed methods
     * */

    override fun onItemClicked(position: Int, audioData: AudioData) {
        // The selection changes first, so the row highlights at once; its play/pause icon follows
        // when the player reports PLAYING through the observed state.
        adapter.setSelectedPosition(position)
        viewModel?.playAudio(audioData)
    }

    override fun onAudioSelected(audioData: AudioData) {
        activity?.let {
            MusicSelectionAnalytics.logItemClicked(it, audioData.soundPath.extractName())
        }
        listener?.onAudioSelected(audioData)
    }

    override fun onPlayPauseClicked() {
        if (viewModel?.isPlaying() == true) {
            viewModel?.pauseAudio()
        } else {
            viewModel?.resumeAudio()
        }
    }

    override fun refresh() {
        // Called through AudioSelectionMyMusicsListener; pauses playback and returns every row to
        // the unselected look.
        viewModel?.pauseAudio()
        adapter.clearSelection()
    }


    companion object FragmentFactory {
        fun newInstance(): Fragment = AudioSelectionMyMusicsFragment()
    }

}
