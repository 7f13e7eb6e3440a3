/*
 * Shows the videos kept in the private folder and lets the user watch, unlock, delete or open the
 * source website of each, one at a time or as a multi-selection. Data flows one way: the
 * fragment-scoped view model publishes the video list, an empty flag and a screen status as
 * LiveData, and the observers push them into the adapter and into the binding's page view state.
 * User actions go back through the view model as selection updates or FileUpdateRequest objects.
 * Navigation, the bottom bar, back handling and subscriptions are handed to the hosting
 * VideoDownloaderActivity. The activity-scoped CommonViewModel carries home-page visibility and
 * new browser tabs to the rest of the app.
 */
package com.elvalia.videodownloaderlib.ui.privatevideo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvalia.adlib.BannerHelper
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.common.AdPolicy
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.AbstractPrivateVideoBinding as FragmentPrivateVideoBinding
import com.elvalia.videodownloaderlib.binding.PrivateVideoPopupMenuBinding
import com.elvalia.videodownloaderlib.data.actiontype.PrivateVideoItemActionType
import com.elvalia.videodownloaderlib.data.actiontype.UserActionType
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.file.FileUpdateActionType
import com.elvalia.videodownloaderlib.data.file.FileUpdateRequest
import com.elvalia.videodownloaderlib.data.file.SavedVideoItem
import com.elvalia.videodownloaderlib.ui.download.detail.WatchVideoFragment
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.ui.pin.PinModifyFragment
import com.elvalia.videodownloaderlib.ui.whatsapp.SaveScreenStatus
import com.elvalia.videodownloaderlib.util.extensions.createPopupWindow
import com.elvalia.videodownloaderlib.util.extensions.disableItemAnimations
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource
import com.elvalia.videodownloaderlib.util.extensions.getPrivateVideoDir
import com.elvalia.videodownloaderlib.util.extensions.getSavePath
import com.elvalia.videodownloaderlib.util.extensions.showYesNoDialog
import com.elvalia.videodownloaderlib.vm.CommonViewModel
import com.elvalia.videodownloaderlib.vm.PrivateFolderViewModel as PrivateVideoViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

/**
 * Assumes it is hosted by VideoDownloaderActivity. onViewCreated and openWebsite cast the activity
 * directly and throw otherwise, while most other calls use a safe cast and silently do nothing.
 */
class PrivateVideoFragment : Fragment() {

    /**
     * Assigned in setupViewModels from onViewCreated. Any earlier access, including from the back
     * callback, throws because the property is lateinit.
     */
    private lateinit var viewModel: PrivateVideoViewModel

    private lateinit var commonViewModel: CommonViewModel

    private val bindingDelegate =
        ViewBindingPropertyFactory.create<FragmentPrivateVideoBinding>(R.layout.fragment_private_video)
    private val binding: FragmentPrivateVideoBinding by bindingDelegate

    /**
     * Stays null when the user is ad free, so every use goes through a safe call.
     */
    private var adController: BannerHelper? = null

    /**
     * Created once per fragment instance. It is reused if the view is recreated, and it is the
     * single source for the current list, its indices and the selection flags.
     */
    private val adapter = PrivateVideoItemAdapter()

    /**
     * The callback is enabled from construction. It is registered against the view lifecycle, so
     * it stops intercepting back presses once the view is destroyed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {

        override fun handleOnBackPressed() {
            // Home visibility is set before handleBackPress, only when the press leaves the screen.
            if (viewModel.getScreenStatus().value?.isInSelectionState != true) {
                commonViewModel.setHomePageVisible(true)
            }
            handleBackPress()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // The initial page state is not empty, with a count of zero and no selection. The
        // observers in setupViewModels replace it once LiveData delivers.
        binding.run {
            lifecycleOwner = viewLifecycleOwner
            val initialState = PrivateSavedPageViewState(false, SaveScreenStatus(0, false))
            pageViewState = initialState
            this.adapter = this@PrivateVideoFragment.adapter
            fragment = this@PrivateVideoFragment
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run first: the listeners wired below and the back callback all rely on both view
        // models being assigned.
        setupViewModels()

        (requireActivity() as VideoDownloaderActivity)
            .findViewById<BottomNavigationView>(R.id.bottom_nav_view)
            .visibility = View.GONE

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        // A banner is created only for users who are not ad free. It is attached to the progress
        // container's id and released in onDestroyView.
        if (!AdPolicy.isAdFree(requireContext())) {
            adController = BannerHelper(
                requireActivity() as AppCompatActivity,
                binding.progressContainer.id
            )
        }

        val recyclerView = binding.privateVideosRv
        recyclerView.disableItemAnimations()
        // Item clicks go through handleItemAction and long clicks through enterSelectionMode. Both
        // receive an adapter index.
        adapter.onUserActionListener = ::handleItemAction
        adapter.onItemLongClickListener = ::enterSelectionMode
        // The search button opens the adding screen, and the select-all button performs an
        // activity back press.
        binding.searchButton.setOnClickListener(::onAddButtonClicked)
        binding.menuButton.setOnClickListener(::onOverflowClicked)
        binding.selectAllButton.setOnClickListener(::onBackClicked)
    }

    override fun onDestroyView() {
        adController?.destroy()
        super.onDestroyView()
    }

    /**
     * Reloading on every resume refreshes the list after returning from screens that change the
     * folder, such as the adding screen or the player.
     */
    override fun onResume() {
        super.onResume()
        viewModel.loadSavedFiles()
    }

    fun showSubscription() {
        (activity as? VideoDownloaderActivity)?.apply {
            showSubscription()
        }
    }

    /**
     * Only the entries flagged isSelected are deleted. An empty selection leaves the screen the
     * same way a back press does.
     */
    fun deleteSelectedFiles() {

        val selectedVideos = adapter.videos.filter { it.isSelected }

        if (selectedVideos.isNotEmpty()) {

            // The map is keyed by cache path, so two selected items with the same cache path
            // collapse into one, and the later one wins. Keys and values keep insertion order, so
            // the two lists built below stay index-aligned. A null cachePath or path throws.
            val savePathsAndCachePaths = selectedVideos.associate {
                it.cachePath!! to it.path!!
            }

            val cacheFilePathArray = savePathsAndCachePaths.keys.toList()
            val pathArray = savePathsAndCachePaths.values.toList()

            val fileUpdateRequest = FileUpdateRequest(
                cachePaths = cacheFilePathArray,
                paths = pathArray,
                actionType = FileUpdateActionType.DELETE
            )

            viewModel.deleteFiles(fileUpdateRequest)

            // Clears the selection count and flag right after the delete request, without waiting
            // for the deletion to finish.
            viewModel.setScreenState(SaveScreenStatus(0, false))
        } else {
            handleBackPress()
        }
    }

    /**
     * Behaves in two ways. In selection mode it clears the status and every item's selection
     * flags. Otherwise it shows the home page again and lets the activity pop this screen.
     */
    fun handleBackPress() {
        val screenStatus = viewModel.getScreenStatus().value

        val isInSelectionMode = screenStatus?.isInSelectionState == true

        if (isInSelectionMode) {
            viewModel.setScreenState(SaveScreenStatus(0, false))
            viewModel.updateSelection(
                isSelected = false,
                isInSelectionState = false,
                data = adapter.videos
            )
        } else {
            commonViewModel.setHomePageVisible(true)
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    /**
     * Marks every item as selected and in selection state. The screen status is not changed here.
     */
    fun selectAll() {
        val oldList = adapter.videos
        viewModel.updateSelection(
            isSelected = true,
            isInSelectionState = true,
            data = oldList
        )
    }

    /**
     * With nothing selected this acts as a back press. Otherwise it asks for confirmation, using
     * the selected count in the message.
     */
    fun unlockSelectedFiles() {

        val selectedVideos = adapter.videos.filter { it.isSelected }

        if (selectedVideos.isEmpty()) {
            handleBackPress()
            return
        }

        // selectedVideos is captured now, so the request covers the items that were selected when
        // the dialog opened.
        binding.root.showYesNoDialog(
            title = String.format(
                getString(R.string.unlock_video_message),
                selectedVideos.size.toString()
            ),
            positiveText = getString(R.string.unlock),
            negativeText = getString(R.string.cancel_title),
            onClickedYesListener = {
                val cachePaths = arrayListOf<String>()
                val savePaths = arrayListOf<String>()
                val privateFilePaths = arrayListOf<String>()

                selectedVideos.forEach { selectedItem ->
                    savePaths.add(
                        "${
                            viewModel.getPreferences().getString(
                                "key_save_path_preference",
                                viewModel.getPreferences().getSavePath()
                            )!!
                        }/${selectedItem.name}"
                    )
                    cachePaths.add(selectedItem.cachePath!!)
                    privateFilePaths.add(selectedItem.path!!)
                }

                val fileUpdateRequest = FileUpdateRequest(
                    cachePaths = cachePaths,
                    paths = savePaths,
                    privateCachePaths = privateFilePaths,
                    actionType = FileUpdateActionType.MOVE_PRIVATE_FOLDER
                )
                viewModel.moveToGallery(fileUpdateRequest)
            }
        )
    }

    /**
     * This is the single-item form of unlockSelectedFiles. The item is looked up by index only
     * when Yes is pressed, not when the dialog opens.
     */
    private fun showMoveToGalleryDialog(index: Int) {
        binding.root.showYesNoDialog(
            title = String.format(
                getString(R.string.unlock_video_message),
                1.toString()
            ),
            positiveText = getString(R.string.unlock),
            negativeText = getString(R.string.cancel_title),
            onClickedYesListener = {
                val videoItem = adapter.getVideoAt(index)

                val saveFilePath = "${
                    viewModel.getPreferences().getString(
                        "key_save_path_preference",
                        viewModel.getPreferences().getSavePath()
                    )!!
                }/${videoItem.name}"

                val privateFilePath =
                    listOf(requireContext().getPrivateVideoDir() + videoItem.name)

                val fileUpdateRequest = FileUpdateRequest(
                    cachePaths = listOf(adapter.videos[index].cachePath!!),
                    paths = listOf(saveFilePath),
                    actionType = FileUpdateActionType.MOVE_PRIVATE_FOLDER,
                    privateCachePaths = privateFilePath
                )
                viewModel.moveToGallery(fileUpdateRequest)
            }
        )
    }

    /**
     * A null list is ignored. Otherwise the adapter gets its own mutable copy.
     */
    private fun onVideosChanged(newList: List<SavedVideoItem>?) {
        adapter.videos = newList?.toMutableList() ?: return
    }

    /**
     * The page state is rebuilt from this flag and the screen status's current value, defaulting
     * to no selection. executePendingBindings applies it at once instead of on the next frame.
     */
    private fun onEmptyStateChanged(isEmpty: Boolean?) {
        val emptyState = isEmpty ?: return
        binding.pageViewState =
            PrivateSavedPageViewState(
                emptyState,
                viewModel.getScreenStatus().value ?: SaveScreenStatus(0, false)
            )
        binding.executePendingBindings()
    }

    /**
     * This mirrors onEmptyStateChanged. It pairs the new status with the latest empty flag,
     * treated as false when it is not yet known.
     */
    private fun onSaveStatusChanged(screenStatus: SaveScreenStatus) {
        binding.pageViewState =
            PrivateSavedPageViewState(
                viewModel.getEmptyState().value ?: false,
                screenStatus
            )
        binding.executePendingBindings()
    }

    private fun onAddButtonClicked(view: View) {
        openAddVideoScreen()
    }

    private fun openAddVideoScreen() {
        (activity as? VideoDownloaderActivity)
            ?.addFragment(PrivateVideoAddingFragment.newInstance())
    }

    /**
     * A new popup binding is inflated on every tap, so listeners never carry over between popups.
     */
    private fun onOverflowClicked(view: View) {
        val popupMenuView =
            PrivateVideoPopupMenuBinding.inflate(layoutInflater, null, false)
        showPopupWindow(view, popupMenuView)
    }

    private fun showPopupWindow(
        anchorView: View,
        popupMenuView: PrivateVideoPopupMenuBinding
    ) {
        val popupWindow =
            popupMenuView.root.createPopupWindow()
        popupMenuView.select.setOnClickListener {
            onUnlockSelectedClicked(popupWindow)
        }
        popupMenuView.modifyPin.setOnClickListener {
            onModifyPinClicked(popupWindow)
        }
        // The offsets are passed as pixels: the x offset is negative, so the popup opens left of
        // the overflow button, and it sits slightly below it.
        popupWindow.showAsDropDown(
            anchorView,
            -300,
            10
        )
    }

    private fun onModifyPinClicked(popupWindow: PopupWindow) {
        popupWindow.dismiss()
        goModifyPinScreen()
    }

    /**
     * Once a PIN is confirmed, the PIN screen is popped through the activity it is attached to,
     * and the PIN is then passed to the view model for saving.
     */
    private fun goModifyPinScreen() {
        val videoDownloaderActivity = activity as? VideoDownloaderActivity ?: return
        val pinModifyFragment =
            PinModifyFragment.newInstance()
        pinModifyFragment.setOnPinConfirmed { pin ->
            (pinModifyFragment.activity as? VideoDownloaderActivity)?.handleBackPress()
            viewModel.savePrivateFolderPin(pin)
        }
        videoDownloaderActivity.addFragment(pinModifyFragment)
    }

    /**
     * Selection mode starts before the popup is dismissed. Both steps are independent of each
     * other.
     */
    private fun onUnlockSelectedClicked(popupWindow: PopupWindow) {
        startSelectionMode()
        popupWindow.dismiss()
    }

    private fun onBackClicked(view: View) {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }

    /**
     * The private-folder view model is scoped to this fragment, while CommonViewModel is scoped to
     * the activity and shared with its other fragments. The observers use the view lifecycle, so
     * they detach when the view is destroyed.
     */
    private fun setupViewModels() {
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(requireContext())
        ).get(PrivateVideoViewModel::class.java)

        commonViewModel = ViewModelProvider(
            requireActivity(),
            ViewModelFactory(requireContext())
        ).get(CommonViewModel::class.java)

        viewModel.getSavedVideos().observe(viewLifecycleOwner, ::onVideosChanged)
        viewModel.getEmptyState().observe(viewLifecycleOwner, this@PrivateVideoFragment::onEmptyStateChanged)
        viewModel.getScreenStatus().observe(viewLifecycleOwner, ::onSaveStatusChanged)
    }

    /**
     * Called from the overflow menu. It puts every item into selection state with nothing
     * selected, and sets the screen status to selecting with a count of zero.
     */
    private fun startSelectionMode() {
        val oldList = adapter.videos
        viewModel.updateSelection(
            isSelected = false,
            isInSelectionState = true,
            data = oldList
        )
        viewModel.setScreenState(SaveScreenStatus(0, true))
    }

    /**
     * Triggered by a long click. Negative indices are ignored. The whole list switches to
     * selection state only when the pressed item is not already in it, and the screen status is
     * not set here.
     */
    private fun enterSelectionMode(index: Int) {
        if (index < 0) return
        val videoItem = adapter.videos[index]
        if (!videoItem.isInSelectionState) {
            viewModel.updateSelection(
                isSelected = false,
                isInSelectionState = true,
                data = adapter.videos
            )
        }
    }

    /**
     * In selection state a tap toggles that item's selection, whatever the action type. Outside
     * it, only MORE and WATCH_VIDEO do anything, and every other action type is ignored.
     */
    private fun handleItemAction(
        index: Int,
        actionType: UserActionType
    ) {
        if (index < 0) return
        if (adapter.videos[index].isInSelectionState) {
            viewModel.updateSelection(
                position = index,
                isSelected = !adapter.videos[index].isSelected,
                data = adapter.videos
            )
        } else {
            when (actionType) {
                UserActionType.MORE -> {
                    openMoreDialog(index)
                }
                UserActionType.WATCH_VIDEO -> {
                    openWatchVideo(index)
                }
                else -> {
                }
            }
        }
    }

    /**
     * The item's path is passed to the player, and a null path throws.
     */
    private fun openWatchVideo(index: Int) {
        val activity = activity as? VideoDownloaderActivity
        activity?.let {
            val videoItem = adapter.getVideoAt(index)
            it.addFragment(WatchVideoFragment.newInstance(videoItem.path!!))
        }
    }

    /**
     * The dialog closes before the chosen action runs. It is shown on the activity's fragment
     * manager, and the captured index is reused when the action runs.
     */
    private fun openMoreDialog(index: Int) {
        val savedVideoDialog = PrivateVideoItemActionDialog.newInstance(adapter.getVideoAt(index))
        savedVideoDialog.isCancelable = true

        savedVideoDialog.setOnActionListener { actionType ->
            savedVideoDialog.dismiss()
            when (actionType) {
                PrivateVideoItemActionType.MOVE_TO_GALLERY -> {
                    showMoveToGalleryDialog(index)
                }
                PrivateVideoItemActionType.DELETE -> {
                    deleteConfirmed(index)
                }
                PrivateVideoItemActionType.GO_TO_WEBSITE -> {
                    openWebsite(index)
                }
                else -> {
                }
            }
        }
        savedVideoDialog.show(
            requireActivity().supportFragmentManager,
            "SavedVideoActionDialog"
        )
    }

    /**
     * Opens the item's base URL as a new selected tab with visible web content and an encoded
     * internet icon. The tab goes to the activity-scoped view model, and then the home tab is
     * selected to display it.
     */
    private fun openWebsite(index: Int) {
        val websiteItem = adapter.getVideoAt(index)

        val iconAsBase64 = requireContext().encodeDrawableResource(
            R.drawable.ic_internet
        )

        val newTabItem = TabItem(
            lastVisitedUrl = websiteItem.baseUrl,
            title = websiteItem.name,
            isTabSelected = true,
            isWebContentVisible = true,
            iconAsBase64 = iconAsBase64
        )

        commonViewModel.addTab(newTabItem)

        (requireActivity() as VideoDownloaderActivity).selectHomeTab()
    }

    /**
     * Deletes one item without confirmation. No actionType is passed, so FileUpdateRequest's
     * default applies, unlike the DELETE type used by deleteSelectedFiles.
     */
    private fun deleteConfirmed(itemIndex: Int) {

        val fileModificationPathArray = listOf(adapter.getVideoAt(itemIndex).path!!)
        val cachePathArray = listOf(adapter.getVideoAt(itemIndex).cachePath!!)
        val fileUpdateRequest = FileUpdateRequest(
            cachePaths = cachePathArray,
            paths = fileModificationPathArray
        )

        viewModel.deleteFiles(fileUpdateRequest)
    }

    companion object {
        /**
         * Returns a plain instance with no arguments, so all state comes from the view models.
         */
        fun create() = PrivateVideoFragment()
    }
}
