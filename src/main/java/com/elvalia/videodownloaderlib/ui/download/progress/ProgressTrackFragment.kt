/*
 * Shows the list of running and finished downloads, backed by an activity-scoped
 * DownloadListViewModel whose LiveData feeds a ProgressAdapter and a ProgressPageViewState bound
 * to the layout. Row actions come back from the adapter as a position and action type and are
 * turned into view model calls. A restart goes through a storage permission check and an optional
 * Wi-Fi-only preference before downloadCurrentVideo runs. Back presses first leave selection mode
 * and only otherwise go to the host VideoDownloaderActivity. All setup runs in onActivityCreated,
 * after the view exists, so viewLifecycleOwner is available to the observers and the back
 * callback.
 */
package com.elvalia.videodownloaderlib.ui.download.progress

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.elvalia.adlib.BannerHelper
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.ProgressTrackFragmentBindingBase as FragmentProgressTrackBinding
import com.elvalia.videodownloaderlib.binding.ProgressTrackMenuMoreBinding
import com.elvalia.videodownloaderlib.data.download.DownloadState
import com.elvalia.videodownloaderlib.data.progress.ProgressActionType
import com.elvalia.videodownloaderlib.data.videoinfo.VideoInfo
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.app.NetworkHelper
import com.elvalia.videodownloaderlib.util.app.PermissionHelper
import com.elvalia.videodownloaderlib.util.extensions.createPopupWindow
import com.elvalia.videodownloaderlib.util.extensions.showSnackbar
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.DownloadListViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

internal class ProgressTrackFragment : Fragment() {

    companion object {
        fun newInstance(): ProgressTrackFragment {
            return ProgressTrackFragment()
        }
    }

    private val binding: FragmentProgressTrackBinding by ViewBindingPropertyFactory.create(R.layout.fragment_progress_track)

    private lateinit var downloadViewModel: DownloadListViewModel
    private lateinit var commonViewModel: CommonViewModel
    private var adHelper: BannerHelper? = null

    /**
     * Created once per fragment instance and handed to the layout through the binding; every
     * position used in this class indexes into this adapter's current list.
     */
    private var adapter = ProgressAdapter()

    /**
     * Starts enabled; onHiddenChanged turns it off while the fragment is hidden, so a hidden
     * fragment does not take back presses away from the screen that is showing.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Tying the binding to the view lifecycle lets LiveData in layout expressions stop
        // updating once the view is destroyed; the fragment and adapter variables expose them to
        // the layout's expressions.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.fragment = this
        binding.adapter = adapter
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The back callback is registered before setupViewModels, but it reads downloadViewModel
        // only when invoked, which happens after this whole method has finished.
        registerBackPressedCallback()
        disableItemAnimations()
        setupAdView()
        setupViewModels()
        setupAdapterListener()
        setupPopupMenu()
        setupTutorialButton()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        if (!hidden) {
            // showAd never creates a banner; it only removes one when the app has become ad-free
            // while this fragment was hidden.
            showAd()
        }

        backPressedCallback.isEnabled = !hidden
    }

    override fun onDestroyView() {
        // The banner is destroyed before super so it is released while the view it was attached to
        // still exists.
        adHelper?.destroy()
        super.onDestroyView()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        when (requestCode) {
            // Storage permission request code
            1967 -> {
                // An empty grantResults means the request was interrupted, so it is handled like a
                // denial; the snackbar's OK action asks again with the same code, which brings the
                // answer back to this branch.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Downloads the video that startDownload stored as current before it asked for
                    // permission.
                    startDownloads()
                } else {
                    Snackbar.make(
                        binding.root,
                        getString(R.string.give_permission_title),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(R.string.ok_title) { _ ->
                            PermissionHelper.requestPermissionsIfNeeded(
                                this,
                                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                1967
                            )
                        }
                        .show()
                }
            }
            else -> {
                // Nothing to do.
            }
        }
    }

    fun notifyParentActivity() {
        val parentActivity = activity
        if (parentActivity is VideoDownloaderActivity) {
            parentActivity.showSubscription()
        }
    }

    fun handleBackPress() {
        // A null screen status counts as not being in selection mode.
        if (downloadViewModel.screenStatus.value?.isInSelectionState == true) {
            // Cancel selected mode.
            downloadViewModel.setScreenStatus(SaveScreenStatus(0, false))
            downloadViewModel.updateSavedVideos(
                isSelected = false,
                isInSelectionState = false,
                savedVideos = adapter.getVideos()
            )
        } else {
            // Not in selected mode.
            val videoDownloaderActivity: VideoDownloaderActivity =
                requireActivity() as VideoDownloaderActivity
            // Requires the host to be a VideoDownloaderActivity; with any other host the cast
            // above throws.
            videoDownloaderActivity.handleBackPress()
        }
    }

    /**
     * User Actions.
     */
    fun selectAll() {
        val videos = adapter.getVideos()
        // Marks every listed video as selected and keeps the list in selection mode.
        downloadViewModel.updateSavedVideos(isSelected = true, isInSelectionState = true, savedVideos = videos)
    }

    fun cancelSelected() {
        val selectedVideoInfoList = mutableListOf<VideoInfo>()

        val videos = adapter.getVideos()

        // Only videos whose isSelected flag is set are collected; an empty result is still passed
        // to the view model.
        for (videoInfo in videos) {
            if (videoInfo.isSelected) {
                selectedVideoInfoList.add(videoInfo)
            }
        }
        downloadViewModel.cancelSelectedVideos(selectedVideoInfoList)
    }

    /**
     * Helper methods.
     */
    private fun showAd() {
        if (AdPolicy.isAdFree(requireContext())) {
            adHelper?.destroy()
        }
    }

    private fun disableItemAnimations() {
        // With no item animator, frequent per-row progress updates redraw in place instead of
        // running a change animation each time.
        binding.progressList.itemAnimator = null
    }

    private fun registerBackPressedCallback() {
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
    }

    private fun setupTutorialButton() {
        binding.titleContainer.setOnClickListener {
            // Open tutorial
            val fragmentTag = "VideoDownloadIntroduction"
            val helpDialog = GeneralVideoDownloadTutorialFragment.newInstance()
            helpDialog.isCancelable = false
            helpDialog.show(requireActivity().supportFragmentManager, fragmentTag)
        }
    }

    private fun setupAdView() {
        if (!AdPolicy.isAdFree(requireContext())) {
            // The banner is placed in the help container, and only when the app is not ad-free;
            // adHelper stays null otherwise, so later calls on it do nothing.
            adHelper = BannerHelper(requireActivity() as AppCompatActivity, binding.helpContainer.id)
        }
    }

    private fun setupPopupMenu() {
        binding.saveButton.setOnClickListener {

            val moreMenuBinding = ProgressTrackMenuMoreBinding.inflate(layoutInflater, null, false)
            // A new popup is inflated on each tap, and each of its actions dismisses it before
            // calling into the view model.
            val popupWindow = moreMenuBinding.root.createPopupWindow()

            moreMenuBinding.cancelAll.setOnClickListener {
                popupWindow.dismiss()
                downloadViewModel.cancelAllDownloads()
            }

            moreMenuBinding.restartAll.setOnClickListener {
                popupWindow.dismiss()
                downloadViewModel.replaceVideos(adapter.getVideos())
            }

            moreMenuBinding.batchDelete.setOnClickListener {
                popupWindow.dismiss()
                startBatchDelete()
            }

            // The menu opens below the tapped button, shifted 300 pixels to the left of it.
            popupWindow.showAsDropDown(it, -300, 0)
        }
    }

    private fun setupAdapterListener() {
        adapter.setActionListener { position, actionType ->
            if (position < 0) return@setActionListener
            when (actionType) {
                ProgressActionType.RESTART -> {
                    startDownload(position)
                }
                ProgressActionType.CANCEL -> {
                    cancelItem(position)
                }
                ProgressActionType.DELETE -> {
                    deleteItem(position)
                }
                ProgressActionType.SINGLE_CLICK -> {
                    toggleItemSelection(position)
                }
                ProgressActionType.LONG_CLICK -> {
                    enterSelectionMode(position)
                }
                else -> {
                    // Nothing to do.
                }
            }
        }
    }

    private fun startBatchDelete() {
        // Batch delete starts selection mode with every item already selected.
        downloadViewModel.updateSavedVideos(
            isSelected = true,
            isInSelectionState = true,
            savedVideos = adapter.getVideos()
        )
    }

    private fun enterSelectionMode(position: Int) {
        // A long press only enters selection mode when the row is not already in it; all rows
        // start unselected, including the one that was pressed.
        if (!adapter.getVideos()[position].isInSelectionState) {
            downloadViewModel.updateSavedVideos(
                isSelected = false,
                isInSelectionState = true,
                savedVideos = adapter.getVideos()
            )
        }
    }

    private fun toggleItemSelection(position: Int) {
        // Outside selection mode a single tap does nothing here; inside it, the tapped row's
        // selected flag is flipped and sent with the full list.
        if (adapter.getVideos()[position].isInSelectionState) {
            val selected = !adapter.getVideos()[position].isSelected
            downloadViewModel.updateSavedVideos(position, selected, savedVideos = adapter.getVideos())
        }
    }

    private fun deleteItem(position: Int) {
        downloadViewModel.removeVideo(adapter.getVideo(position))
    }

    private fun cancelItem(position: Int) {
        downloadViewModel.cancelDownload(adapter.getVideo(position))
    }

    private fun startDownload(position: Int) {
        // The video is stored as current before the permission check so that
        // onRequestPermissionsResult can start the same download once permission is granted.
        downloadViewModel.setCurrentVideoInfo(adapter.getVideo(position))
        if (PermissionHelper.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            startDownloads()
        } else {
            PermissionHelper.requestPermissionsIfNeeded(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1967
            )
        }
    }

    private fun startDownloads() {
        // With the Wi-Fi-only preference on, downloading is refused without a Wi-Fi connection and
        // a snackbar is shown instead; with it off, any connection is used.
        if (commonViewModel.isOnlyWifiPreferred()) {
            if (NetworkHelper.isWifiConnected(requireContext())) {
                downloadViewModel.downloadCurrentVideo()
            } else {
                showWifiError()
            }
        } else {
            downloadViewModel.downloadCurrentVideo()
        }
    }

    private fun showWifiError() {
        binding.showSnackbar(
            getString(R.string.connect_wifi_error_message),
            Snackbar.LENGTH_LONG
        )
    }

    private fun setupViewModels() {
        downloadViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(DownloadListViewModel::class.java)

        commonViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(CommonViewModel::class.java)

        downloadViewModel.videoList.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The list is copied into a new mutable list before the adapter receives it.
            adapter.setVideos(it.toMutableList())
            binding.executePendingBindings()
        }

        downloadViewModel.progress.observe(viewLifecycleOwner) {
            // Progress updates arriving while the fragment is not visible are dropped; the row at
            // videoIndex is replaced by a copy whose state is set to DOWNLOADING.
            if (it == null || !isVisible) return@observe

            adapter.updateDownloadingItem(
                it.videoIndex,
                it.newVideoInfo.copy(downloadState = DownloadState.DOWNLOADING)
            )
        }

        downloadViewModel.screenStatus.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // Page state depends on both screenStatus and emptyState, so each observer rebuilds it
            // using the other's current value, with false or a default SaveScreenStatus when that
            // value is still null.
            val emptyState = downloadViewModel.emptyState.value ?: false
            binding.viewModel = ProgressPageViewState(emptyState, it)
            binding.executePendingBindings()
        }

        downloadViewModel.emptyState.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            val screenStatus = downloadViewModel.screenStatus.value ?: SaveScreenStatus(0, false)
            binding.viewModel = ProgressPageViewState(it, screenStatus)
            binding.executePendingBindings()
        }
    }
}
