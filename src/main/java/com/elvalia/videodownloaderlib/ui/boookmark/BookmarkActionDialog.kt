/*
 * Shows a bottom sheet with a title and six tappable views, each reporting one bookmark action to
 * a callback the caller supplies. Callers build it through newInstance, which puts the title in
 * the arguments bundle; onCreate reads it back, and onActivityCreated writes it to the layout and
 * wires the click listeners. The callback lives only in a field set by setOnActionSelected, not in
 * the arguments, so until it is set, taps do nothing.
 */
package com.elvalia.videodownloaderlib.ui.boookmark

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.viewBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.ListItemDetailBinding as FragmentBookmarkActionDialogBinding
import com.elvalia.videodownloaderlib.data.actiontype.BookMarkItemActionType

class BookmarkActionDialog : BottomSheetDialogFragment() {

    private val binding: FragmentBookmarkActionDialogBinding by viewBinding(
        R.layout.fragment_bookmark_action_dialog
    )

    /**
     * Stays empty until onCreate runs; a missing or null argument also leaves it as an empty
     * string.
     */
    private var title:String = ""

    private var onActionSelected: ((BookMarkItemActionType) -> Unit)? = null

    companion object {

        /**
         * A null title is stored as it is, and onCreate later turns it into an empty string.
         */
        fun newInstance(title: String?): BookmarkActionDialog {
            val bookmarkActionDialog = BookmarkActionDialog()

            val bundle = Bundle()
            bundle.putString("KEY_TITLE", title)
            bookmarkActionDialog.arguments = bundle

            return bookmarkActionDialog
        }

        /**
         * Each click helper takes the dialog explicitly and invokes its callback with exactly one
         * action type, doing nothing when no callback is set.
         */
        private fun onCopyClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.COPY
            )
        }

        private fun onEditClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.EDIT
            )
        }

        private fun onOpenBackgroundTabClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.OPEN_BACKGROUND_TAB
            )
        }

        private fun onOpenNewTabClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.OPEN_NEW_TAB
            )
        }

        private fun onRemoveClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.REMOVE
            )
        }

        private fun onShareClick(dialog: BookmarkActionDialog, view: View) {
            dialog.onActionSelected?.invoke(
                BookMarkItemActionType.SHARE
            )
        }

    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createBottomSheetDialog(savedInstanceState)
    }

    override fun getTheme(): Int {
        return R.style.BottomSheetDialogThemeLight
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString("KEY_TITLE") ?: ""
        }
    }

    /**
     * The theme property resolves through getTheme, so the sheet uses BottomSheetDialogThemeLight.
     */
    fun createBottomSheetDialog(savedInstanceState: Bundle?): BottomSheetDialog {
        return BottomSheetDialog(requireContext(), theme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Ties the binding's observers to the view lifecycle, so they stop when the view is
        // destroyed rather than the fragment.
        binding.lifecycleOwner = viewLifecycleOwner
        return binding.root
    }

    /**
     * Runs after onCreateView, so the binding's views exist, and after onCreate, so title is
     * already read.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        binding.noteText.text = title
        // The mapping is nameText to copy, sizeText to edit, dateText to background tab, linkText
        // to new tab, statusText to remove and actionText to share.
        binding.nameText.setOnClickListener { onCopyClick(this, it) }
        binding.sizeText.setOnClickListener { onEditClick(this, it) }
        binding.dateText.setOnClickListener { onOpenBackgroundTabClick(this, it) }
        binding.linkText.setOnClickListener { onOpenNewTabClick(this, it) }
        binding.statusText.setOnClickListener { onRemoveClick(this, it) }
        binding.actionText.setOnClickListener { onShareClick(this, it) }
    }

    /**
     * Passing null clears the callback, after which every tap is ignored.
     */
    fun setOnActionSelected(onActionSelected: ((BookMarkItemActionType) -> Unit)?) {
        this.onActionSelected = onActionSelected
    }

}
