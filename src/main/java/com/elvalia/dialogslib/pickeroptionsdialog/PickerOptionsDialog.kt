/*
 * Shows a bottom sheet with two tappable layouts, reports which one was tapped to a listener given
 * through setListener, then dismisses itself. The listener lives only in a field, not in the
 * arguments, so after the system recreates the fragment it is null until set again. show adds the
 * fragment with a plain commit first and falls back to a commit that allows state loss.
 */
package com.elvalia.dialogslib.pickeroptionsdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.PhotoOptionsBinding as DialogPickerOptionsBinding

class PickerOptionsDialog : BottomSheetDialogFragment() {

    companion object {

        @JvmStatic
        fun newInstance(): PickerOptionsDialog {
            return PickerOptionsDialog()
        }
    }

    /**
     * Stays null until setListener is called; taps then still dismiss the sheet but report
     * nothing.
     */
    private var listener: PickerOptionsDialogListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    private val binding: DialogPickerOptionsBinding by fragmentViewBinding(
        R.layout.dialog_picker_options
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.layoutTakePhoto.setOnClickListener { onFirstButtonClicked(it) }
        binding.layoutSelectPhoto.setOnClickListener { onSecondButtonClicked(it) }
        return binding.root
    }

    private fun onFirstButtonClicked(button: View) {
        listener?.onFirstButtonClicked()
        // The state-loss variant keeps a tap that lands after the host has saved its state from
        // throwing.
        dismissAllowingStateLoss()
    }

    private fun onSecondButtonClicked(button: View) {
        listener?.onSecondButtonClicked()
        dismissAllowingStateLoss()
    }

    /**
     * A commit after the host has saved state throws IllegalStateException, so the add is retried
     * with commitAllowingStateLoss; if that also throws, the exception is swallowed and the sheet
     * is simply not shown.
     */
    override fun show(manager: FragmentManager, tag: String?) {
        try {
            val transaction = manager.beginTransaction()
            transaction.add(this, tag)
            transaction.commit()
        } catch (e: IllegalStateException) {
            // retry, allowing state loss
            try {
                val transaction = manager.beginTransaction()
                transaction.add(this, tag)
                transaction.commitAllowingStateLoss()
            } catch (ex: IllegalStateException) {
                // dismiss the exception
            }
        }
    }

    fun setListener(pickerOptionsDialogListener: PickerOptionsDialogListener) {
        listener = pickerOptionsDialogListener
    }
}
