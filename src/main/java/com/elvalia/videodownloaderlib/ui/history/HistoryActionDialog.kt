/*
 * Shows a bottom sheet that offers five actions for one history entry, titled with text passed in
 * at creation. The title goes into the arguments bundle in createWithTitle and is read back in
 * onCreate. The view is inflated in onCreateView, and onActivityCreated sets the title and wires
 * each button to a companion handler. Each handler passes one HistoryItemActionType to the
 * listener set through setOnActionSelected. The listener lives only in this instance and not in
 * the arguments, so a recreated dialog has no listener and its buttons do nothing until one is set
 * again.
 */
package com.elvalia.videodownloaderlib.ui.history

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.android_core.binding.delegate.viewBinding as fragmentBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.actiontype.HistoryItemActionType
import com.elvalia.videodownloaderlib.binding.HistoryOptionsBaseBinding as FragmentHistoryActionDialogBinding

class HistoryActionDialog : BottomSheetDialogFragment() {

    private val binding by fragmentBinding<FragmentHistoryActionDialogBinding>(
        R.layout.fragment_history_action_dialog
    )

    /**
     * Holds the title from the arguments; it stays empty when no arguments exist.
     */
    private var title = ""

    private var onActionSelected: ((HistoryItemActionType) -> Unit)? = null

    companion object {
        /**
         * A null title is stored as null and becomes an empty string in onCreate.
         */
        fun createWithTitle(
            title: String?
        ) = HistoryActionDialog().apply {
            arguments = Bundle().apply {
                putString(KEY_TITLE, title)
            }
        }

        private const val KEY_TITLE = "KEY_TITLE"

        /**
         * No handler dismisses the dialog, so closing it is left to whatever listener the caller
         * sets.
         */
        private fun onCopyLinkClicked(dialog: HistoryActionDialog, view: View) {
            dialog.onActionSelected?.invoke(HistoryItemActionType.COPY_LINK)
        }

        private fun onShareClicked(dialog: HistoryActionDialog, view: View) {
            dialog.onActionSelected?.invoke(HistoryItemActionType.SHARE)
        }

        private fun onOpenInNewTabClicked(dialog: HistoryActionDialog, view: View) {
            dialog.onActionSelected?.invoke(HistoryItemActionType.OPEN_IN_NEW_TAB)
        }

        private fun onOpenInBackgroundTabClicked(dialog: HistoryActionDialog, view: View) {
            dialog.onActionSelected?.invoke(HistoryItemActionType.OPEN_IN_BACKGROUND_TAB)
        }

        private fun onRemoveFromHistoryClicked(dialog: HistoryActionDialog, view: View) {
            dialog.onActionSelected?.invoke(HistoryItemActionType.REMOVE_FROM_HISTORY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return createDialog(savedInstanceState)
    }

    /**
     * createDialog passes this theme through `theme`, so the bottom sheet is built with the light
     * style.
     */
    override fun getTheme() = R.style.BottomSheetDialogThemeLight

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            title = it.getString(KEY_TITLE).orEmpty()
        }
    }

    /**
     * Builds the sheet from requireContext(), so it works only while the fragment is attached.
     */
    fun createDialog(savedInstanceState: Bundle?): BottomSheetDialog =
        BottomSheetDialog(requireContext(), theme)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding.apply {
            // Binds observable data to the view's lifecycle, not the fragment's, so updates stop
            // when the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
        }

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Setting the title here works because onCreate has already copied it from the arguments.
        binding.titleText.text = title
        binding.apply {
            copyLinkButton.setOnClickListener { onCopyLinkClicked(this@HistoryActionDialog, it) }
            openBackgroundTabButton.setOnClickListener {
                onOpenInBackgroundTabClicked(this@HistoryActionDialog, it)
            }
            openNewTabButton.setOnClickListener { onOpenInNewTabClicked(this@HistoryActionDialog, it) }
            removeHistoryButton.setOnClickListener {
                onRemoveFromHistoryClicked(
                    this@HistoryActionDialog,
                    it
                )
            }
            shareButton.setOnClickListener { onShareClicked(this@HistoryActionDialog, it) }
        }
    }

    fun setOnActionSelected(listener: ((HistoryItemActionType) -> Unit)?) {
        onActionSelected = listener
    }
}
