/*
 * Lists browsing history and turns taps on its rows into actions. The fragment observes
 * HistoryViewModel.history and pushes each list into HistoryItemAdapter. It also switches the
 * binding between the empty and filled view states. Row taps arrive as a position and an action
 * type and pass through dispatchAction to performAction. That either acts at once or opens
 * HistoryActionDialog, whose choice comes back through the same path. Showing a URL, opening a tab
 * and copying a link are handed to callbacks the host sets. Back, close and clear-all are handled
 * here. viewModel is lateinit and assigned in onActivityCreated, so nothing may reach it before
 * that.
 */
package com.elvalia.videodownloaderlib.ui.history

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.elvalia.android_core.binding.delegate.viewBinding as fragmentBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.HistoryItemActionType
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.browser.db.HistoryItem
import com.elvalia.videodownloaderlib.binding.HistoryBaseBinding as FragmentHistoryBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.app.AppShareHelper
import com.elvalia.videodownloaderlib.util.extensions.encodeDrawableResource
import com.elvalia.videodownloaderlib.util.extensions.showYesNoDialog
import com.elvalia.videodownloaderlib.vm.HistoryViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

class HistoryFragment : Fragment() {

    /**
     * One adapter per fragment instance; onCreateView attaches it to each new view binding.
     */
    private val historyItemAdapter = HistoryItemAdapter()

    private val binding by fragmentBinding<FragmentHistoryBinding>(
        R.layout.fragment_history
    )

    private var onShowUrl: ((String) -> Unit)? = null

    private var onOpenTab: ((TabItem) -> Unit)? = null

    private var onCopyLink: ((HistoryItem) -> Unit)? = null

    private lateinit var viewModel: HistoryViewModel

    /**
     * Enabled from the start, so while it is registered this fragment handles back instead of the
     * activity's default behaviour.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            handleBackPressed(this@HistoryFragment)
        }
    }

    companion object {
        fun newInstance() = HistoryFragment()

        private fun dispatchAction(
            fragment: HistoryFragment,
            type: HistoryItemActionType,
            position: Int
        ) {
            fragment.performAction(type, position)
        }

        /**
         * A null list counts as empty: only the empty state is set and the adapter keeps its last
         * rows. Otherwise the list is copied before submission, so the adapter never holds the
         * LiveData's own list object.
         */
        private fun onHistoryItemsChanged(fragment: HistoryFragment, list: List<HistoryItem>?) {
            if (list == null) {
                fragment.binding.setViewState(HistoryScreenViewState(true))
                // Applies the new state at once instead of on the next frame.
                fragment.binding.executePendingBindings()
                return
            }
            fragment.binding.setViewState(HistoryScreenViewState(list.isEmpty()))
            fragment.historyItemAdapter.submitItems(list.toMutableList())
            fragment.binding.executePendingBindings()
        }

        private fun getViewModel(fragment: HistoryFragment): HistoryViewModel = fragment.viewModel

        private fun onCloseClicked(fragment: HistoryFragment, view: View) {
            fragment.closeHistory()
        }

        private fun handleBackPressed(fragment: HistoryFragment) {
            fragment.closeHistory()
        }

        private fun onClearAllClicked(fragment: HistoryFragment, view: View) {
            // Clearing goes through showYesNoDialog on the root view, and clearHistory runs only
            // inside the lambda passed to it.
            fragment.binding.root.showYesNoDialog(
                fragment.getString(R.string.clear_all_history),
                fragment.getString(R.string.yes),
                fragment.getString(R.string.no)) {
                getViewModel(fragment).clearHistory()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.apply {
            adapter = historyItemAdapter
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tied to viewLifecycleOwner, so the callback is removed when the view is destroyed and
        // added again with the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)

        // The host must be VideoDownloaderActivity; any other activity makes this cast throw.
        val bottomNavigationView =
            (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view)
        // Nothing in this class makes the bottom bar visible again.
        bottomNavigationView.visibility = View.GONE

        // Must run before the listeners below are set, because their actions read the lateinit
        // viewModel.
        initViewModel()

        historyItemAdapter.setOnItemActionListener { position, type ->
            if (position < 0) return@setOnItemActionListener
            dispatchAction(this, type, position)
        }

        binding.apply {
            backButton.setOnClickListener { onCloseClicked(this@HistoryFragment, it) }
            clearAllButton.setOnClickListener { onClearAllClicked(this@HistoryFragment, it) }
        }
    }

    fun setOnShowUrl(listener: ((String) -> Unit)?) {
        onShowUrl = listener
    }

    fun setOnOpenTab(listener: ((TabItem) -> Unit)?) {
        onOpenTab = listener
    }

    fun setOnCopyLink(listener: ((HistoryItem) -> Unit)?) {
        onCopyLink = listener
    }

    private fun closeHistory() {
        val activity = activity as? VideoDownloaderActivity
        activity?.handleBackPress()
    }

    private fun openHistoryActionDialog(position: Int) {
        // The item is captured now because the position can change before the user picks an
        // action.
        val item = historyItemAdapter.getItem(position)
        val dialog = HistoryActionDialog.createWithTitle(item.url)
        dialog.setOnActionSelected {
            // The dialog closes before the action runs. The item shown when it opened is looked
            // up again in the current list; if it is gone, nothing happens.
            dialog.dismiss()
            val currentPosition = viewModel.history.value?.indexOf(item) ?: -1
            if (currentPosition >= 0) {
                dispatchAction(this, it, currentPosition)
            }
        }
        dialog.show(requireActivity().supportFragmentManager, "HistoryActionDialog")
    }

    /**
     * Every branch reads the adapter's current list at the given position; action types not listed
     * are ignored.
     */
    private fun performAction(type: HistoryItemActionType, position: Int) {
        when (type) {
            HistoryItemActionType.SHOW -> {
                onShowUrl?.invoke(historyItemAdapter.getItem(position).url)
            }
            HistoryItemActionType.OPEN_ACTION_DIALOG -> {
                openHistoryActionDialog(position)
            }
            HistoryItemActionType.REMOVE_FROM_HISTORY -> {
                // The row disappears once the view model publishes a new list to the observer.
                viewModel.deleteHistory(historyItemAdapter.getItem(position))
            }
            HistoryItemActionType.COPY_LINK -> {
                onCopyLink?.invoke(historyItemAdapter.getItem(position))
            }
            HistoryItemActionType.SHARE -> {
                AppShareHelper.shareText(requireContext(), historyItemAdapter.getItem(position).url)
            }
            HistoryItemActionType.OPEN_IN_BACKGROUND_TAB -> {
                openInTab(historyItemAdapter.getItem(position), switchToTab = false)
            }
            HistoryItemActionType.OPEN_IN_NEW_TAB -> {
                openInTab(historyItemAdapter.getItem(position), switchToTab = true)
            }
            else -> {
            }
        }
    }

    private fun openInTab(item: HistoryItem, switchToTab: Boolean) {
        // Every tab opened from history gets the same internet icon. switchToTab separates
        // OPEN_IN_NEW_TAB (true) from OPEN_IN_BACKGROUND_TAB (false).
        val iconEncoded = requireContext().encodeDrawableResource(
            R.drawable.ic_internet
        )

        val tabItem = TabItem(
            iconEncoded,
            item.title,
            switchToTab,
            true,
            item.url
        )

        onOpenTab?.invoke(tabItem)
    }

    private fun initViewModel() {
        val factory = ViewModelFactory(requireContext())
        // Scoped to this fragment, so the same view model is returned when the view is recreated.
        // Only the observer is tied to the view lifecycle.
        viewModel = ViewModelProvider(this, factory).get(HistoryViewModel::class.java)
        viewModel.history.observe(viewLifecycleOwner) { onHistoryItemsChanged(this, it) }
    }
}
