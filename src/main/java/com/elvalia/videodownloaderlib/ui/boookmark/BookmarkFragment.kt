/*
 * Shows the saved bookmarks in a list and turns each item action into a host callback, a share, a
 * removal or an edit through the view model. Once the activity is created, the fragment registers
 * a back-press handler, hides the host activity's bottom navigation, connects to the view model
 * and wires the adapter's click listener. List changes flow from the view model's live data into
 * the adapter and the empty-state view state. All item actions, including those picked in the
 * per-item action dialog, funnel into handleAction, and actions meant for the host are dropped
 * when no callback is set.
 */
package com.elvalia.videodownloaderlib.ui.boookmark

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.elvalia.android_core.binding.delegate.viewBinding as dataBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.DialogEditBookmarkBinding
import com.elvalia.videodownloaderlib.binding.BookmarkBaseBinding as FragmentBookmarkBinding
import com.elvalia.videodownloaderlib.data.actiontype.BookMarkItemActionType
import com.elvalia.videodownloaderlib.data.app.TabItem
import com.elvalia.videodownloaderlib.data.browser.db.BookmarkItem
import com.elvalia.videodownloaderlib.data.contract.AbstractTextWatcher
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.app.AppShareHelper
import com.elvalia.videodownloaderlib.util.extensions.getTrimmedText
import com.elvalia.videodownloaderlib.util.extensions.setDialogSize
import com.elvalia.videodownloaderlib.util.extensions.showYesNoDialog
import com.elvalia.videodownloaderlib.vm.BookmarkViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

class BookmarkFragment : Fragment() {

    /**
     * The delegate builds this binding from fragment_bookmark; onCreateView then attaches the
     * adapter and the view lifecycle owner, so data-bound views observe only while the view
     * exists.
     */
    private val binding: FragmentBookmarkBinding by dataBinding(R.layout.fragment_bookmark)
    private lateinit var viewModel: BookmarkViewModel

    /**
     * These stay null until the host calls the matching setter; each notify method uses a safe
     * call, so an unset callback turns its action into a no-op.
     */
    private var onUrlSelected: ((String) -> Unit)? = null
    private var onTabOpen: ((TabItem) -> Unit)? = null
    private var onCopyLink: ((BookmarkItem) -> Unit)? = null
    private val bookmarkItemAdapter = BookmarkAdapter()
    /**
     * Constructed enabled, so while registered it takes every back press and routes it to
     * closeBookmarks.
     */
    private val backPressCallback = BackPressCallback()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding.adapter = bookmarkItemAdapter
        binding.lifecycleOwner = viewLifecycleOwner

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // detached bookmark screen stops intercepting back presses.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressCallback)

        // The safe casts leave the navigation untouched when the host is any other activity or has
        // no binding.
        val bottomNavigation = (activity as? VideoDownloaderActivity)?.binding?.bottomNavigation
        bottomNavigation?.visibility = View.GONE

        // The observer set up here uses viewLifecycleOwner, which is only available once
        // onCreateView has produced the view.
        setupViewModel()

        bookmarkItemAdapter.setOnItemClickListener { position, type ->
            handleAction(type, position)
        }

        binding.clearAllButton.setOnClickListener {
            onClearAllClicked(it)
        }

        binding.backButton.setOnClickListener {
            onCloseClicked(it)
        }
    }

    private fun onClearAllClicked(view: View) {

        binding.root.showYesNoDialog(
            getString(R.string.clear_all_bookmarks),
            getString(R.string.yes),
            getString(R.string.no)
        ) {
            // Runs only on the yes answer; the adapter is not changed here but only when
            // bookmarksLiveData emits to updateBookmarks.
            viewModel.deleteAllBookmarks()
        }
    }

    private fun onCloseClicked(view: View) {
        closeBookmarks()
    }

    fun setOnUrlSelected(callback: ((String) -> Unit)?) {
        onUrlSelected = callback
    }

    fun setOnTabOpen(callback: ((TabItem) -> Unit)?) {
        onTabOpen = callback
    }

    fun setOnCopyLink(callback: ((BookmarkItem) -> Unit)?) {
        onCopyLink = callback
    }

    /**
     * The position is an index into the adapter's current items, and any action type not listed
     * falls into the empty else branch.
     */
    private fun handleAction(type: BookMarkItemActionType, position: Int) {
        when (type) {
            BookMarkItemActionType.SHOW -> notifyUrlSelected(bookmarkItemAdapter.getItem(position))
            BookMarkItemActionType.OPEN_ACTION_DIALOG -> openActionDialog(position)
            BookMarkItemActionType.OPEN_NEW_TAB -> notifyTabOpen(bookmarkItemAdapter.getItem(position), true)
            BookMarkItemActionType.OPEN_BACKGROUND_TAB -> notifyTabOpen(bookmarkItemAdapter.getItem(position), false)
            BookMarkItemActionType.SHARE -> shareUrl(bookmarkItemAdapter.getItem(position).url)
            BookMarkItemActionType.COPY -> notifyCopyLink(bookmarkItemAdapter.getItem(position))
            BookMarkItemActionType.REMOVE -> removeBookmark(position)
            BookMarkItemActionType.EDIT -> openEditDialog(position)
            else -> {}
        }
    }

    private fun openActionDialog(position: Int) {
        val item = bookmarkItemAdapter.getItem(position)
        val dialog = BookmarkActionDialog.newInstance(item.url)
        // The action dialog is dismissed first, and the chosen action then runs through the same
        // path as a direct click, at the item's position in the current list; if it is gone,
        // nothing happens.
        dialog.setOnActionSelected { type ->
            dialog.dismiss()
            // Example: an item at index 3 whose predecessor was removed while the dialog was open
            // is found at index 2; if two entries are equal, indexOf returns the first.
            val currentPosition = bookmarkItemAdapter.getItems().indexOf(item)
            if (currentPosition >= 0) handleAction(type, currentPosition)
        }
        dialog.show(requireActivity().supportFragmentManager, "BookmarkActionDialog")
    }

    private fun openEditDialog(position: Int) {
        val bookmarkEditDialog = AlertDialog.Builder(requireContext()).create()
        val dialogBinding = DialogEditBookmarkBinding.inflate(layoutInflater, null, false)
        dialogBinding.titleEditText.setText(bookmarkItemAdapter.getItem(position).title ?: "")
        dialogBinding.urlEditText.setText(bookmarkItemAdapter.getItem(position).url)
        // Submit starts enabled only when both trimmed fields have text; a bookmark with a null
        // title is shown as an empty title, so submit starts disabled.
        dialogBinding.submit.isEnabled = dialogBinding.titleEditText.getTrimmedText().isNotEmpty()
                && dialogBinding.urlEditText.getTrimmedText().isNotEmpty()

        dialogBinding.titleEditText.addTextChangedListener(TitleTextWatcher(dialogBinding))

        dialogBinding.urlEditText.addTextChangedListener(UrlTextWatcher(dialogBinding))

        dialogBinding.submit.setOnClickListener {
            val title = dialogBinding.titleEditText.getTrimmedText()
            val url = dialogBinding.urlEditText.getTrimmedText()
            // Only the entry at position is replaced by a copy with the new title and URL; all
            // others are kept as they are.
            val items = bookmarkItemAdapter.getItems().mapIndexed { index, bookmarkItem ->
                if (index == position) {
                    bookmarkItem.copy(title = title, url = url)
                } else bookmarkItem
            }

            // The edited bookmark is stored by removing the old entry and adding the updated one
            viewModel.removeBookmarkAt(position)
            viewModel.addBookmark(items[position])
            // After the remove and add, the full list is passed to setBookmarks as well, in its
            // original order with the edited entry at its old index.
            viewModel.setBookmarks(items.toMutableList())

            bookmarkEditDialog.dismiss()
        }

        bookmarkEditDialog.setView(dialogBinding.root)
        bookmarkEditDialog.show()
        // The window is only reliably available after show(), so the transparent background is
        // applied afterwards.
        bookmarkEditDialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        bookmarkEditDialog.setDialogSize(0.8f)

    }

    private fun closeBookmarks() {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }

    private fun shareUrl(url: String) {
        AppShareHelper.shareText(requireContext(), url)
    }

    private fun removeBookmark(position: Int) {
        viewModel.removeBookmarkAt(position)
    }

    private fun notifyCopyLink(item: BookmarkItem) {
        onCopyLink?.invoke(item)
    }

    private fun notifyUrlSelected(item: BookmarkItem) {
        onUrlSelected?.invoke(item.url)
    }

    private fun notifyTabOpen(item: BookmarkItem, isActive: Boolean) {
        // isActive is true for OPEN_NEW_TAB and false for OPEN_BACKGROUND_TAB; the title may be
        // null, as the edit dialog's null handling shows.
        val tabItem = TabItem(item.iconAsBase64, item.title, isActive, true, item.url)
        onTabOpen?.invoke(tabItem)
    }

    private fun setupViewModel() {
        // Scoping the provider to this fragment keeps one view model for the fragment's lifetime,
        // shared by every handler that calls viewModel.
        viewModel = ViewModelProvider(this, ViewModelFactory(requireContext()))[BookmarkViewModel::class.java]
        viewModel.bookmarksLiveData.observe(viewLifecycleOwner) { list ->
            updateBookmarks(list)
        }
    }

    /**
     * A null list shows the empty state but leaves the adapter's previous items in place;
     * executePendingBindings applies the new view state at once instead of on the next frame.
     */
    private fun updateBookmarks(list: List<BookmarkItem>?) {
        if (list == null) {
            binding.viewState = BookmarkScreenViewState(isEmptyGroupVisible = true)
            binding.executePendingBindings()
            return
        }

        binding.viewState = BookmarkScreenViewState(isEmptyGroupVisible = list.isEmpty())
        bookmarkItemAdapter.setItems(list)
        binding.executePendingBindings()
    }

    private inner class BackPressCallback : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeBookmarks()
        }
    }

    private class TitleTextWatcher(val dialogBinding: DialogEditBookmarkBinding) : AbstractTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            s?.let {
                // The changed title is checked as typed, without trimming, while the URL field is
                // checked trimmed; a null text leaves the button state unchanged.
                dialogBinding.submit.isEnabled = it.isNotEmpty()
                        && dialogBinding.urlEditText.getTrimmedText().isNotEmpty()
            }
        }
    }

    private class UrlTextWatcher(val dialogBinding: DialogEditBookmarkBinding) : AbstractTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            super.onTextChanged(s, start, before, count)
            s?.let {
                // Mirrors the title watcher: the new URL is checked untrimmed and the title field
                // trimmed.
                dialogBinding.submit.isEnabled = it.isNotEmpty()
                        && dialogBinding.titleEditText.getTrimmedText().isNotEmpty()
            }
        }
    }


    companion object {
        /**
         * Returns a fragment with no arguments, so the host must set the three callbacks through
         * their setters after creating it.
         */
        fun newInstance(): BookmarkFragment {
            return BookmarkFragment()
        }
    }
}
