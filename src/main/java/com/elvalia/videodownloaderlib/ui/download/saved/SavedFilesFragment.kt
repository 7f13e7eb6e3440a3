/*
 * Shows the user's saved downloaded videos as a list and runs every per-video action on them:
 * delete, rename, share, move to the private folder, open in the editor, show the file location
 * and reopen the source page. The view models own the data. Their LiveData observers push the list
 * into the adapter and combine the empty flag with the selection status into the page state on the
 * binding. The adapter reports clicks back as positions, and those positions index into the
 * adapter's current list. Most file changes are sent to the view model as a FileUpdateRequest, and
 * its result comes back through another observer. Loading depends on the storage permission, which
 * is checked on creation, on resume and whenever the fragment is shown again.
 */
package com.elvalia.videodownloaderlib.ui.download.saved

import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bugsnag.android.Bugsnag
import com.google.android.material.snackbar.Snackbar
import com.elvalia.adlib.BannerHelper
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.common.AdPolicy
import com.elvalia.reviewlib.ReviewLauncher
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.DialogVideoLocationBinding
import com.elvalia.videodownloaderlib.binding.DialogVideoRenameBinding
import com.elvalia.videodownloaderlib.binding.SavedFilesBaseBinding as FragmentSavedFilesBinding
import com.elvalia.videodownloaderlib.data.actiontype.SavedVideoItemActionType
import com.elvalia.videodownloaderlib.data.actiontype.UserActionType
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.contract.AbstractTextWatcher
import com.elvalia.videodownloaderlib.data.file.FileUpdateActionType
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.FileUpdateResult
import com.elvalia.videodownloaderlib.data.review.ReviewRequestDataProvider
import com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.ui.pin.PinAssignmentFragment
import com.elvalia.videodownloaderlib.ui.privatevideo.PrivateVideoFragment
import com.elvalia.videodownloaderlib.ui.tutorial.general.GeneralVideoDownloadTutorialFragment
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.app.AppShareHelper
import com.elvalia.videodownloaderlib.util.app.PermissionHelper
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource
import com.elvalia.videodownloaderlib.util.extensions.getPrivateVideoDir
import com.elvalia.videodownloaderlib.util.extensions.makeSnackbar
import com.elvalia.videodownloaderlib.util.extensions.setDialogSize
import com.elvalia.videodownloaderlib.util.extensions.showSnackbar
import com.elvalia.videodownloaderlib.util.extensions.showYesNoDialog
import com.elvalia.videodownloaderlib.util.media.FileUtils
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.SavedVideosViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory
import com.elvalia.videoeditor.lib.MainActivity
import java.io.File

/**
 * Hosted by VideoDownloaderActivity; several methods cast the activity to that type and either
 * throw or do nothing when it is a different activity.
 */
class SavedFilesFragment : Fragment() {

    companion object {
        fun newInstance(): SavedFilesFragment {
            return SavedFilesFragment()
        }
    }

    /**
     * Binding for the fragment_saved_files layout, reached through the delegate below;
     * onCreateView is the first place that reads it.
     */
    private val bindingDelegate = ViewBindingPropertyFactory.create<FragmentSavedFilesBinding>(
        R.layout.fragment_saved_files
    )

    private val binding by bindingDelegate

    /**
     * Holds the list currently on screen. Every position passed to the listeners is looked up in
     * its videos, and the list is replaced on each emission of getSavedVideos.
     */
    private val savedVideoStore = SavedVideosAdapter()

    /**
     * Assigned in setupViewModels, which onActivityCreated calls; onHiddenChanged, onResume and
     * the permission callback all depend on that having run first.
     */
    private lateinit var viewModel: SavedVideosViewModel
    private lateinit var commonViewModel: CommonViewModel
    /**
     * Stays null when the user was ad-free at onActivityCreated; otherwise it is destroyed in
     * onDestroy, or earlier when the fragment is shown again after the user became ad-free.
     */
    private var bannerAd: BannerHelper? = null
    /**
     * Created on the first review request and reused after that.
     */
    private var inAppReview: ReviewLauncher? = null

    private val reviewRequestDataProvider by lazy {
        ReviewRequestDataProvider()
    }

    /**
     * Starts enabled; onHiddenChanged switches it off while the fragment is hidden so a hidden
     * page does not consume back presses.
     */
    private val backPressCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPress()
        }
    }

    /**
     * Enables the rename button only when the trimmed text is non-empty, so "   " disables it; a
     * null Editable leaves the button as it was. Full name validity is checked separately on
     * click.
     */
    private inner class RenameInputWatcher(private val renameVideoBinding: DialogVideoRenameBinding) :
        AbstractTextWatcher() {
        override fun afterTextChanged(e: Editable?) {
            e?.let {
                renameVideoBinding.renameButton.isEnabled =
                    e.trim().toString().isNotEmpty()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Lets LiveData-backed expressions in the layout follow the view's lifecycle.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setFragment(this)
        // Initial page state shows the empty view, a count of 0 and no selection mode until the
        // view model's observers emit.
        binding.setPageViewState(SavedPageViewState(true, SaveScreenStatus(0, false)))
        binding.setAdapter(savedVideoStore)
        return binding.root
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Back handling follows visibility, so only the visible instance reacts to back.
        backPressCallback.isEnabled = !hidden

        if (!hidden) {
            showBottomNavigation()
            // Covers a purchase made while the page was hidden, which would otherwise leave the
            // banner running.
            releaseBannerAdIfRestricted()
            // Only reloads when access is already granted; a request is made only from
            // onActivityCreated.
            if (PermissionHelper.hasPermissions(
                    requireContext(),
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                )
            ) {
                viewModel.loadSavedFiles()
            }
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Must come first, because the permission check, the listeners and onResume all use the
        // view models.
        setupViewModels()
        showBottomNavigation()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressCallback
        )

        // With no item animator, selection toggles and list replacements redraw without change
        // animations.
        binding.recyclerView.itemAnimator = null
        // The permission prompt is shown only while the home page is visible; otherwise loading
        // waits until access is granted and the page resumes or is shown again.
        if (commonViewModel.isHomePageVisible()) {
            ensureStoragePermission()
        }

        // The ad decision is made once here; a later switch to ad-free is handled by
        // releaseBannerAdIfRestricted.
        if (!AdPolicy.isAdFree(requireContext())) {
            bannerAd =
                BannerHelper(requireActivity() as AppCompatActivity, binding.savedBannerLayout.id)
        }

        // Long clicks and item actions both come back as adapter positions.
        savedVideoStore.setLongClickListener { position ->
            onItemLongClick(position)
        }
        savedVideoStore.setActionListener { position, userActionType ->
            onItemAction(position, userActionType)
        }

        // Opens the tutorial as a non-cancelable dialog, so the user must close it through its own
        // controls.
        binding.actionLayout.setOnClickListener {
            val videoDownloadIntroductionDialog =
                GeneralVideoDownloadTutorialFragment.newInstance()
            videoDownloadIntroductionDialog.isCancelable = false
            videoDownloadIntroductionDialog.show(
                requireActivity().supportFragmentManager,
                "VideoDownloadIntroduction"
            )
        }

        // Calls openPinScreen without a position, so after the PIN step the private folder opens
        // instead of a video being moved.
        binding.moveButton.setOnClickListener {
            openPinScreen()
        }
    }

    override fun onDestroy() {
        // Released in onDestroy rather than onDestroyView, so the helper outlives a recreated
        // view.
        bannerAd?.destroy()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // Matches the request code used in ensureStoragePermission and in the retry action below.
        if (requestCode == 1967) {
            // An empty grantResults, as when the request is interrupted, falls through to the
            // rationale or settings branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.loadSavedFiles()
            }

            // The user only rejected the request, so the permission can be asked again
            else if (shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                binding.root.makeSnackbar(
                    getString(R.string.give_permission_title),
                    Snackbar.LENGTH_LONG
                ).setAction(
                    R.string.ok_title
                ) {
                    PermissionHelper.requestPermissionsIfNeeded(
                        this,
                        arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                        1967
                    )
                }.show()
            } else {
                // The user chose not to be asked again, so send them to the app settings
                binding.root.makeSnackbar(
                    getString(R.string.give_permission_title),
                    Snackbar.LENGTH_LONG
                ).setAction(R.string.ok_title) {
                    AppShareHelper.openAppSettings(
                        requireContext()
                    )
                }.show()
            }
        }
    }

    override fun onResume() {
        // Reloads on every resume when access is granted, so files changed outside the app show up
        // on return.
        super.onResume()

        if (PermissionHelper.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            viewModel.loadSavedFiles()
        }
    }

    /**
     * Resets the selected count to 0 and marks every item as selectable but unselected.
     */
    fun enterSelectionMode() {
        viewModel.setScreenStatus(SaveScreenStatus(0, true))
        viewModel.updateSavedVideos(
            isSelected = false,
            isInSelectionState = true,
            savedVideos = savedVideoStore.videos
        )
    }

    fun showSubscription() {
        (activity as? VideoDownloaderActivity)?.showSubscription()
    }

    fun handleBackPress() {
        // In selection mode, back first leaves selection mode and clears all selections; only
        // outside it is the press passed to the activity.
        if (viewModel.getScreenStatus().value?.isInSelectionState == true) {
            viewModel.setScreenStatus(SaveScreenStatus(0, false))

            viewModel.updateSavedVideos(
                isSelected = false,
                isInSelectionState = false,
                savedVideos = savedVideoStore.videos
            )
        } else {
            (requireActivity() as VideoDownloaderActivity).handleBackPress()
        }
    }

    fun selectAll() {
        // Passes the whole current list so every item is marked selected and stays in selection
        // state.
        val videos = savedVideoStore.videos
        viewModel.updateSavedVideos(
            isSelected = true,
            isInSelectionState = true,
            savedVideos = videos
        )
    }

    fun deleteSelectedVideos() {
        // When nothing is selected, no dialog is shown and nothing happens.
        val selectedItems = savedVideoStore.videos.filter {
            it.isSelected
        }

        if (selectedItems.isNotEmpty()) {
            binding.root.showYesNoDialog(
                getString(R.string.sure_delete_description),
                getString(R.string.yes),
                getString(R.string.no)
            ) {
                // Keyed by cache path, so entries keep the selection order, e.g. items
                // (c1,p1),(c2,p2) give caches [c1,c2] and originals [p1,p2]. Items sharing a cache
                // path collapse to the last one. A null cachePath or path throws here.
                val cacheMap = selectedItems.associateBy({ it.cachePath!! }, { it.path!! })
                val cacheFileNames = cacheMap.keys.toList()
                val originalFileNames = cacheMap.values.toList()
                val fileUpdateRequest = FileUpdateRequest(
                    cacheFileNames, originalFileNames,
                    actionType = FileUpdateActionType.DELETE
                )

                viewModel.deleteFiles(fileUpdateRequest)
                // Runs only after the user confirms, and leaves selection mode once the delete is
                // submitted.
                viewModel.setScreenStatus(SaveScreenStatus(0, false))
            }
        }
    }

    private fun onItemLongClick(position: Int) {
        // Negative positions are ignored.
        if (position < 0) return
        // A long click outside selection mode puts every item into selection state with none
        // selected, but it does not change the screen status the way enterSelectionMode does.
        if (savedVideoStore.videos[position].isInSelectionState) {
            //no-op
        } else {
            viewModel.updateSavedVideos(
                isSelected = false,
                isInSelectionState = true,
                savedVideos = savedVideoStore.videos
            )
        }
    }

    private fun onItemAction(position: Int, userActionType: UserActionType) {
        if (position < 0) return
        // In selection mode, any action type only toggles that item's selection.
        if (savedVideoStore.videos[position].isInSelectionState) {
            viewModel.updateSavedVideos(
                position,
                isSelected = !savedVideoStore.videos[position].isSelected,
                savedVideos = savedVideoStore.videos
            )
        } else {
            // Outside selection mode, only MORE and WATCH_VIDEO do anything; other action types
            // are ignored.
            when (userActionType) {
                UserActionType.MORE -> {
                    openMoreDialog(position)
                }
                UserActionType.WATCH_VIDEO -> {
                    watchVideo(position)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Loads at once when access is granted; otherwise the result arrives in
     * onRequestPermissionsResult under the same request code.
     */
    private fun ensureStoragePermission() {
        if (PermissionHelper.hasPermissions(
                requireContext(),
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            )
        ) {
            //already got the permission, continue loading saved videos
            viewModel.loadSavedFiles()
        } else {
            PermissionHelper.requestPermissionsIfNeeded(
                this,
                arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                1967
            )
        }
    }

    private fun requestAppReview() {
        // Does nothing when the fragment is detached or the view model has reviews switched off.
        activity?.let {
            if (viewModel.isInAppReviewEnabled()) {
                if (inAppReview == null) {
                    inAppReview = ReviewLauncher(it)
                }
                inAppReview?.requestReview(reviewRequestDataProvider.getReviewRequestData())
            }
        }
    }

    private fun openMoreDialog(pos: Int) {
        // Exceptions from the lookup or from showing the dialog are reported to Bugsnag instead of
        // crashing the screen.
        try {
            val savedVideoItemActionDialog =
                SavedVideoItemActionDialog.newInstance(savedVideoStore.getVideo(pos))
            savedVideoItemActionDialog.isCancelable = true
            // The position is captured when the dialog opens and is looked up again in the adapter
            // when an action runs; the dialog is dismissed before the action starts.
            savedVideoItemActionDialog.setActionListener { savedVideoItemActionType ->
                savedVideoItemActionDialog.dismiss()
                when (savedVideoItemActionType) {
                    SavedVideoItemActionType.DELETE -> {
                        deleteVideo(pos)
                    }
                    SavedVideoItemActionType.OPEN_SAMPLE_APP -> {
                        openInVideoEditor(pos)
                    }
                    SavedVideoItemActionType.GO_TO_WEBSITE -> {
                        openWebsite(pos)
                    }
                    SavedVideoItemActionType.MOVE_TO_PRIVATE_FOLDER -> {
                        openPinScreen(pos)
                    }
                    SavedVideoItemActionType.RENAME -> {
                        showRenameDialog(pos)
                    }
                    SavedVideoItemActionType.SHARE -> {
                        shareVideo(pos)
                    }
                    SavedVideoItemActionType.SHOW_DOWNLOAD_LOCATION -> {
                        showDownloadLocationDialog(pos)
                    }
                    else -> {
                    }
                }
            }
            savedVideoItemActionDialog.show(
                requireActivity().supportFragmentManager,
                "SavedVideoActionDialog"
            )
        } catch (e: Exception) {
            Bugsnag.notify(e)
        }
    }

    private fun deleteVideo(pos: Int) {
        // A single-file request sent without a confirmation dialog, unlike deleteSelectedVideos; a
        // null path or cachePath throws.
        val filePaths = listOf(savedVideoStore.getVideo(pos).path!!)
        val cacheFilePaths = listOf(savedVideoStore.getVideo(pos).cachePath!!)
        val fileUpdateRequest =
            FileUpdateRequest(
                cachePaths = cacheFilePaths,
                paths = filePaths
            )
        viewModel.deleteFiles(fileUpdateRequest)
    }

    private fun showDownloadLocationDialog(pos: Int) {
        val showVideoLocationDialog =
            AlertDialog.Builder(requireContext()).create()
        val videoLocationBinding = DialogVideoLocationBinding.inflate(
            layoutInflater,
            null,
            false
        )
        // Copies the file path to the clipboard as plain text and closes the dialog.
        videoLocationBinding.copy.setOnClickListener {
            val clipboard =
                requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText(
                "downloadFilePath",
                savedVideoStore.getVideo(pos).path
            )
            clipboard?.setPrimaryClip(clip)
            showVideoLocationDialog.dismiss()
        }
        videoLocationBinding.ok.setOnClickListener {
            showVideoLocationDialog.dismiss()
        }
        showVideoLocationDialog.setView(videoLocationBinding.root)
        videoLocationBinding.filePathView.text =
            savedVideoStore.getVideo(pos).path
        // The window exists only after show(), so its background and size are set afterwards.
        showVideoLocationDialog.show()
        showVideoLocationDialog.window?.setBackgroundDrawableResource(
            android.R.color.transparent
        )
        showVideoLocationDialog.setDialogSize(0.8f)
    }

    private fun shareVideo(pos: Int) {
        // getUriForFile needs a FileProvider declared with the authority "<package>.provider"
        // whose paths cover this file; otherwise it throws IllegalArgumentException.
        val videoUri =
            FileProvider.getUriForFile(
                requireContext(),
                "${requireContext().packageName}.provider",
                File(savedVideoStore.getVideo(pos).path!!)
            )
        val shareIntent: Intent = Intent().apply {
            action = Intent.ACTION_SEND
            type = "video/*"
            putExtra(
                Intent.EXTRA_STREAM,
                videoUri
            )
        }
        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_via)))
    }

    private fun openInVideoEditor(pos: Int) {
        savedVideoStore.getVideo(pos).path?.let { path ->
            val intent = Intent(requireContext(), MainActivity::class.java)
            intent.putExtra("uri", Uri.fromFile(File(path)).toString())

            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)

            startActivityForResult(intent, 45)
        }
    }

    private fun openWebsite(pos: Int) {
        val videoItem = savedVideoStore.getVideo(pos)
        // Opens a new selected tab that loads the video's baseUrl under the video's name, then
        // switches to the home tab to show it.
        commonViewModel.addTab(
            TabItem(
                requireContext().encodeDrawableResource(R.drawable.ic_internet),
                videoItem.name,
                isTabSelected = true,
                isWebContentVisible = true,
                lastVisitedUrl = videoItem.baseUrl
            )
        )
        (requireActivity() as VideoDownloaderActivity).selectHomeTab()
    }

    private fun showRenameDialog(pos: Int) {
        val showRenameVideoDialog =
            AlertDialog.Builder(requireContext()).create()
        val renameBinding = DialogVideoRenameBinding.inflate(
            layoutInflater,
            null,
            false
        )
        // Added before setText further down, so the prefilled name already sets the button's
        // enabled state.
        renameBinding.nameEditText.addTextChangedListener(
            RenameInputWatcher(
                renameBinding
            )
        )
        renameBinding.renameButton.setOnClickListener {
            // An invalid name shows a toast and leaves the dialog open for another attempt.
            if (FileUtils.isNameValid(renameBinding.nameEditText.text.toString())) {
                showRenameVideoDialog.dismiss()
                val filePaths = listOf(savedVideoStore.getVideo(pos).path!!)
                val cacheFilePaths = listOf(savedVideoStore.getVideo(pos).cachePath!!)
                // The extension is always appended, so typing "clip" renames the file to
                // "clip.mp4".
                val newFileName =
                    "${renameBinding.nameEditText.text}.mp4"
                val fileUpdateRequest =
                    FileUpdateRequest(
                        cachePaths = cacheFilePaths,
                        paths = filePaths,
                        newName = newFileName,
                        actionType = FileUpdateActionType.UPDATE
                    )
                // Uses the UPDATE action type, which separates renames from deletes in the
                // request.
                viewModel.renameFile(fileUpdateRequest)
            } else {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.video_name_not_valid_message),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
        renameBinding.cancelButton.setOnClickListener {
            showRenameVideoDialog.dismiss()
        }
        showRenameVideoDialog.setView(renameBinding.root)
        val originalFileName = savedVideoStore.getVideo(pos).name
        // Removes every ".mp4" in the name, so "a.mp4" shows as "a", and a null name leaves the
        // field empty.
        val fileName = originalFileName?.replace(".mp4", "")
        renameBinding.nameEditText.setText(fileName)
        showRenameVideoDialog.show()
        showRenameVideoDialog.window?.setBackgroundDrawableResource(
            android.R.color.transparent
        )
        showRenameVideoDialog.setDialogSize(0.8f)
    }

    // A position of -1 opens the private folder instead of moving a video into it
    private fun openPinScreen(pos: Int = -1) {
        // Clears the home-page flag before adding the PIN screen. When the PIN step completes, the
        // video at pos is moved, or the private folder opens when pos is -1.
        val userType = viewModel.getUserType()
        commonViewModel.setHomePageVisible(false)
        (activity as? VideoDownloaderActivity)?.addFragment(
            PinAssignmentFragment
                .newInstance(
                    userType
                ).apply {
                    setOnCompletedListener {
                        if (pos != -1) {
                            moveToPrivateFolder(pos)
                        } else {
                            openPrivateFolder()
                        }
                    }
                })
    }

    /**
     * Added on top of the current screen through the activity; nothing happens when the activity
     * is not a VideoDownloaderActivity.
     */
    private fun openPrivateFolder() {
        (activity as? VideoDownloaderActivity)?.addFragment(PrivateVideoFragment.create())
    }

    private fun moveToPrivateFolder(pos: Int) {
        // The directory and the file name are joined without a separator, so a directory
        // ".../private/" and the name "clip.mp4" give ".../private/clip.mp4".
        val targetFileName = listOf(
            requireContext().getPrivateVideoDir() + "${savedVideoStore
                .getVideo(pos).name}"
        )
        val deleteFileName =
            listOf<String>(savedVideoStore.videos[pos].path!!)
        val cacheFileName =
            listOf(savedVideoStore.videos[pos].cachePath!!)

        // The original path is listed for deletion and the private path as the destination, so the
        // view model can copy the file and then remove it.
        val fileUpdateRequest = FileUpdateRequest(
            cacheFileName,
            deleteFileName,
            privateCachePaths = targetFileName,
            actionType = FileUpdateActionType.MOVE_PRIVATE_FOLDER
        )

        viewModel.moveToPrivateFolder(fileUpdateRequest)
    }

    private fun watchVideo(pos: Int) {
        // A null path throws inside the try and is reported to Bugsnag.
        try {
            (activity as? VideoDownloaderActivity)?.addFragment(
                WatchVideoFragment.newInstance(
                    savedVideoStore.getVideo(
                        pos
                    ).path!!
                )
            )
        } catch (e: Exception) {
            Bugsnag.notify(e)
        }
    }

    private fun setupViewModels() {
        // The saved-videos model is scoped to this fragment; the common model is scoped to the
        // activity, so the home tabs and page flags are shared with other screens.
        val factory =
            ViewModelFactory(
                requireContext()
            )
        viewModel = ViewModelProvider(
            this,
            factory
        ).get(SavedVideosViewModel::class.java)

        val activityFactory =
            ViewModelFactory(
                requireContext()
            )
        commonViewModel = ViewModelProvider(
            requireActivity(),
            activityFactory
        ).get(
            CommonViewModel::class.java
        )

        // Every non-empty emission also asks for an app review.
        viewModel.getSavedVideos().observe(viewLifecycleOwner, {
            if (it != null) {
                if (it.isNotEmpty()) {
                    requestAppReview()
                }

                savedVideoStore.setVideos(it.toMutableList())
            }
        })

        // Each of these two observers reads the other's current value, defaulting to no selection
        // or not empty, so the page state always combines both.
        viewModel.getIsEmpty().observe(
            viewLifecycleOwner,
            {
                if (it != null) {
                    val status =
                        viewModel.getScreenStatus().value ?: SaveScreenStatus(0, false)
                    binding.setPageViewState(SavedPageViewState(it, status))
                    // Applies the new state at once instead of on the next frame.
                    binding.executePendingBindings()
                }
            }
        )

        // Any error shows a generic snackbar; among successes, only moves to the private folder
        // are announced.
        viewModel.getFileUpdateResult().observe(viewLifecycleOwner, {
            if (it != null) {
                when (it) {
                    is FileUpdateResult.Error -> {
                        binding.showSnackbar(getString(R.string.error_occurred), Snackbar.LENGTH_SHORT)
                    }
                    is FileUpdateResult.Success -> {
                        when (it.fileUpdateRequest.actionType) {
                            FileUpdateActionType.MOVE_PRIVATE_FOLDER -> {
                                binding.showSnackbar(
                                    getString(R.string.moved_to_private_folder),
                                    Snackbar.LENGTH_SHORT
                                )
                            }
                            else -> {

                            }
                        }
                    }
                }
            }
        })

        viewModel.getScreenStatus().observe(viewLifecycleOwner, {
            if (it != null) {
                val isEmpty =
                    viewModel.getIsEmpty().value ?: false
                binding.setPageViewState(SavedPageViewState(isEmpty, it))
                binding.executePendingBindings()
            }
        })
    }

    private fun showBottomNavigation() {
        // Does nothing when the activity or its binding is unavailable.
        val bottomNavigationView =
            (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation
        bottomNavigationView?.visibility = View.VISIBLE
    }

    private fun releaseBannerAdIfRestricted() {
        if (AdPolicy.isAdFree(requireContext())) {
            bannerAd?.destroy()
        }
    }
}
