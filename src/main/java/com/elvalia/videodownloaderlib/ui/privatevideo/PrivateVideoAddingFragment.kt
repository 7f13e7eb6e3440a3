/*
 * Lists saved videos in a selectable RecyclerView and moves the chosen ones into the private video
 * folder through PrivateVideoAddingViewModel. onActivityCreated hides the activity's bottom
 * navigation and adds a banner unless the app is ad-free. It then creates the view model and its
 * observers, and wires the back press, item clicks and the move button. User actions go to the
 * view model through updateSelection and moveToPrivateFolder. Its LiveData flows back into the
 * adapter list and the data-bound pageViewState. viewModel is lateinit, so every path that touches
 * it relies on setupViewModel having run.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.adlib.BannerHelper
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.file.FileUpdateActionType
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.binding.AbstractPrivateVideoAddingBinding as FragmentPrivateVideoAddingBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.extensions.disableItemAnimations
import com.elvalia.videodownloaderlib.util.extensions.getPrivateVideoDir
import com.elvalia.videodownloaderlib.vm.PrivateVideoAddingViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

class PrivateVideoAddingFragment : Fragment() {

    private val binding by viewBinding<FragmentPrivateVideoAddingBinding>(
        R.layout.fragment_private_video_adding
    )

    companion object {
        fun newInstance(): PrivateVideoAddingFragment {
            return PrivateVideoAddingFragment()
        }
    }

    private lateinit var viewModel: PrivateVideoAddingViewModel
    private val adapter = PrivateVideoAddingAdapter()
    private var adController: BannerHelper? = null

    /**
     * Enabled from construction, so while registered it takes every back press and hands it to
     * VideoDownloaderActivity.handleBackPress. If the host is another activity type, the press is
     * consumed and nothing happens.
     */
    private var backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // lifecycleOwner lets LiveData used in the layout follow the view lifecycle. pageViewState
        // starts with empty state false and SaveScreenStatus(0, false) until the observers replace
        // it.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        binding.pageViewState = PrivateVideoAddingPageViewState(
            false, SaveScreenStatus(0, false)
        )
        binding.adapter = adapter

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The cast is unchecked, so hosting this fragment in any other activity throws
        // ClassCastException.
        val bottomNavigationView =
            (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        bottomNavigationView.visibility = View.GONE

        // The banner is created only when AdPolicy.isAdFree returns false. Otherwise adController stays
        // null and onDestroy skips it.
        if (!AdPolicy.isAdFree(requireContext())) {
            adController = BannerHelper(
                requireActivity() as AppCompatActivity,
                binding.bannerContainer.id
            )
        }

        val recyclerView = binding.privateVideosRv
        recyclerView.disableItemAnimations()

        // Must run before the listeners below are used, since toggleItemSelection and
        // moveSelectedToPrivateFolder both call viewModel.
        setupViewModel()

        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // Negative positions are dropped before toggleItemSelection indexes adapter.videos.
        adapter.onItemClickListener = { position ->
            if (position >= 0) toggleItemSelection(position)
        }

        // A tap on backButton starts the move of selected videos. Going back is handled by the
        // back-press callback or navigateBack.
        binding.backButton.setOnClickListener {
            moveSelectedToPrivateFolder()
        }
    }

    override fun onDestroy() {
        adController?.destroy()
        super.onDestroy()
    }


    fun navigateBack() {
        val videoDownloaderActivity = activity as? VideoDownloaderActivity
        videoDownloaderActivity?.handleBackPress()
    }

    /**
     * Marks every item in the current adapter list as selected and switches into selection mode in
     * one call.
     */
    fun selectAll() {
        viewModel.updateSelection(
            isSelected = true,
            isInSelectionState = true,
            data = adapter.videos
        )
    }

    private fun toggleItemSelection(position: Int) {
        viewModel.updateSelection(
            position = position,
            isSelected = !(adapter.videos[position].isSelected),
            data = adapter.videos
        )
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Reloads the saved files each time the fragment becomes visible again. The new list
        // arrives through the getSavedVideos observer.
        if (!hidden) {
            viewModel.loadSavedFiles()
        }
    }

    private fun moveSelectedToPrivateFolder() {

        val selectedVideos = adapter.videos.filter { it.isSelected }

        // No request is sent when nothing is selected.
        if (selectedVideos.isEmpty()) return

        val cachePaths = mutableListOf<String>()
        val paths = mutableListOf<String>()
        val privateCachePaths = mutableListOf<String>()

        // The three lists stay index-aligned: entry i of each belongs to the same selected video.
        // A null path or cachePath throws NullPointerException here. privateCachePaths gets the
        // private video folder plus the video name.
        selectedVideos.forEach {

            paths.add(it.path!!)
            cachePaths.add(it.cachePath!!)
            privateCachePaths.add(requireContext().getPrivateVideoDir() + it.name)
        }

        // cachePaths carries the cache paths and paths carries the item paths, as collected
        // above.
        viewModel.moveToPrivateFolder(
            request = FileUpdateRequest(
                cachePaths = cachePaths,
                paths = paths,
                privateCachePaths = privateCachePaths,
                actionType = FileUpdateActionType.MOVE_PRIVATE_FOLDER
            )
        )
    }

    private fun setupViewModel() {

        viewModel = ViewModelProvider(this, ViewModelFactory(requireContext()))
            .get(PrivateVideoAddingViewModel::class.java)

        viewModel.getSavedVideos().observe(viewLifecycleOwner) { videos ->
            videos?.let {
                // toMutableList gives the adapter its own list instance rather than the LiveData
                // value.
                adapter.videos = it.toMutableList()
            }
        }

        viewModel.getEmptyState().observe(viewLifecycleOwner) { newEmptyState ->
            newEmptyState?.let {
                // Empty state and screen status merge into one pageViewState. Each observer pairs
                // its new value with the other LiveData's current value, defaulting to false or
                // SaveScreenStatus(0, false). executePendingBindings applies the result at once
                // rather than on the next frame.
                binding.pageViewState =
                    PrivateVideoAddingPageViewState(
                        newEmptyState,
                        viewModel.getScreenStatus().value
                            ?: SaveScreenStatus(0, false)
                    )
                binding.executePendingBindings()
            }
        }

        viewModel.getUpdateResult().observe(viewLifecycleOwner) { updateResult ->
            updateResult?.let { result ->

                when (result) {
                    is FileUpdateResult.Success -> {
                        // Only a successful MOVE_PRIVATE_FOLDER shows the confirmation and resets
                        // the screen state to SaveScreenStatus(0, false). Successes for other
                        // action types are ignored.
                        if (result.fileUpdateRequest.actionType == FileUpdateActionType.MOVE_PRIVATE_FOLDER) {
                            Snackbar
                                .make(
                                    binding.root,
                                    getString(R.string.moved_to_private_folder),
                                    Snackbar.LENGTH_SHORT
                                )
                                .show()
                            viewModel.setScreenState(SaveScreenStatus(0, false))
                        }
                    }

                    is FileUpdateResult.Error -> {
                        // Every Error shows the same long message, whatever the action type.
                        Snackbar.make(binding.root, getString(R.string.error_occurred), Snackbar.LENGTH_LONG)
                            .show()
                    }
                }
            }
        }

        viewModel.getScreenStatus().observe(viewLifecycleOwner) { status ->
            status?.let {
                binding.pageViewState =
                    PrivateVideoAddingPageViewState(
                        viewModel.getEmptyState().value ?: false,
                        status
                    )
                binding.executePendingBindings()
            }
        }
    }
}
