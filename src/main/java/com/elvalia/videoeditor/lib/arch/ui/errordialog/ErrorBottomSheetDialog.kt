/*
 * Shows a bottom sheet with a title, a description and two buttons that the user cannot cancel.
 * Each button runs its optional callback and then closes the sheet. Callers go through show, which
 * puts the texts in the arguments bundle, sets the callbacks straight on the instance, and adds
 * the fragment with an empty tag. Because the callbacks live only in fields, a fragment the system
 * recreates keeps its texts but has null callbacks, so its buttons only dismiss.
 */
package com.elvalia.videoeditor.lib.arch.ui.errordialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.binding.ErrorDialogBinding

class ErrorBottomSheetDialog : BottomSheetDialogFragment() {

    lateinit var binding: ErrorDialogBinding

    /**
     * Null until show sets it. A null callback is skipped and the sheet still dismisses.
     */
    private var onPositiveClicked: (() -> Unit)? = null
    private var onNegativeClicked: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_error_bottom_sheet,
            container, false
        )

        binding.errorTitleText.text = arguments?.getString(KEY_TITLE)
        binding.errorDescriptionText.text = arguments?.getString(KEY_DESCRIPTION)

        binding.positiveButton.setOnClickListener(::onPositiveClick)
        binding.negativeButton.setOnClickListener(::onNegativeClick)

        return binding.root
    }

    private fun onPositiveClick(view: View) {
        onPositiveClicked?.invoke()
        dismiss()
    }

    private fun onNegativeClick(view: View) {
        onNegativeClicked?.invoke()
        dismiss()
    }

    companion object {

        private const val KEY_TITLE = "KEY_TITLE"
        private const val KEY_DESCRIPTION = "KEY_DESCRIPTION"

        private fun createDialog(title: String, description: String): ErrorBottomSheetDialog {
            return ErrorBottomSheetDialog().apply {
                arguments = Bundle().apply {
                    putString(KEY_TITLE, title)
                    putString(KEY_DESCRIPTION, description)
                }
                // Back press and touches outside do not close the sheet, so only a button can
                // close it.
                isCancelable = false
            }
        }

        private fun ErrorBottomSheetDialog.setOnPositiveClicked(onPositiveClicked: () -> Unit) {
            this.onPositiveClicked = onPositiveClicked
        }

        private fun ErrorBottomSheetDialog.setOnNegativeClicked(onNegativeClicked: () -> Unit) {
            this.onNegativeClicked = onNegativeClicked
        }

        fun show(
            fragmentManager: FragmentManager,
            title: String,
            description: String,
            onPositiveClicked: () -> Unit = {},
            onNegativeClicked: () -> Unit = {}
        ) {
            val dialog = createDialog(title, description)
                .apply {
                    setOnPositiveClicked(onPositiveClicked)
                    setOnNegativeClicked(onNegativeClicked)
                }
            // commitAllowingStateLoss lets the add go through even after the host has saved its
            // state, where a plain commit would throw.
            fragmentManager.beginTransaction().add(dialog, "").commitAllowingStateLoss()
        }
    }
}
