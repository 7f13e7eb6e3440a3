/*
 * Shows a bottom sheet whose content comes from a ProDialogConfig passed through the fragment
 * arguments and bound into a data-binding layout. Two buttons report to a listener before the
 * sheet dismisses itself. newInstance stores the config, onCreate reads it back, and onViewCreated
 * either binds it or closes the sheet when it is missing.
 */
package com.elvalia.dialogslib.pro

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.ProDialogBinding as DialogProBinding

class ProBottomDialog : BottomSheetDialogFragment() {

    private var listener: ProBottomDialogListener? = null

    companion object {
        private const val KEY_BUNDLE_PRO_CONFIG = "KEY_BUNDLE_PRO_CONFIG"

        fun newInstance(config: ProDialogConfig): ProBottomDialog {
            val dialog = ProBottomDialog()
            dialog.arguments = Bundle().apply { putSerializable(KEY_BUNDLE_PRO_CONFIG, config) }
            return dialog
        }
    }

    fun setListener(proBottomDialogListener: ProBottomDialogListener) {
        listener = proBottomDialogListener
    }

    private val binding: DialogProBinding by fragmentViewBinding(
        R.layout.dialog_pro
    )

    /**
     * Read from the arguments in onCreate, so unlike the listener it survives recreation; null
     * when the dialog was built without newInstance.
     */
    private var config: ProDialogConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)

        config = arguments?.getSerializable(KEY_BUNDLE_PRO_CONFIG) as ProDialogConfig?
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.layoutPrimaryButton.setOnClickListener { onFirstButtonClicked(it) }
        binding.layoutSecondaryButton.setOnClickListener { onSecondButtonClicked(it) }
        return binding.root
    }

    private fun onFirstButtonClicked(button: View) {
        listener?.onFirstButtonClicked()
        dismissAllowingStateLoss()
    }

    private fun onSecondButtonClicked(button: View) {
        listener?.onSecondButtonClicked()
        dismissAllowingStateLoss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a config there is nothing to show, so the sheet closes itself right after its
        // view is created.
        if (config == null) {
            dismissAllowingStateLoss()
            return
        }

        binding.config = config
        // Applies the bound values now rather than on the next frame, so the sheet opens already
        // filled.
        binding.executePendingBindings()
    }
}
