/*
 * Shows a title-less dialog with a primary and a secondary action, both driven by a parcelable
 * BasicActionDialogConfig. newInstance puts the config into the fragment arguments and sets
 * cancelability from it. onCreate reads the config back, onCreateView wires the two button clicks,
 * and onViewCreated hands the binding a view state wrapping the config. A click first calls the
 * listener given to setListener, then dismisses only if the config asks for it. The listener is
 * held only in a field and not in the arguments, so each new instance needs setListener called on
 * it.
 */
package com.elvalia.dialogslib.basic

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.BasicDialogBinding as DialogBasicActionBinding

class BasicActionDialogFragment : DialogFragment() {

    private val binding: DialogBasicActionBinding by fragmentViewBinding(R.layout.dialog_basic_action)

    private var listener: BasicActionDialogListener? = null

    private var config: BasicActionDialogConfig? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // The config stays null if the arguments lack the key; the view state then falls back
            // to its defaults, and clicks never dismiss.
            config = it.getParcelable(KEY_BUNDLE_BASIC_CONFIG)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // removes default dialog title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Both buttons route to private handlers that notify the listener and then decide on
        // dismissal from the config.
        binding.layoutPrimary.setOnClickListener(this::onPrimaryClick)
        binding.layoutSecondary.setOnClickListener(this::onSecondaryClick)

        return binding.root
    }

    private fun onPrimaryClick(view: View) {
        listener?.onPrimaryAction()

        // The comparison with true covers a null config, which counts as not dismissing.
        if (config?.isDismissOnAction == true) {
            // The state-loss variant still dismisses when a click lands after the host has saved
            // its state.
            dismissAllowingStateLoss()
        }
    }

    private fun onSecondaryClick(view: View) {
        listener?.onSecondaryAction()

        if (config?.isDismissOnAction == true) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Runs after onCreate has read the config. executePendingBindings applies the values at
        // once, so the first frame already shows them.
        binding.config =
            DialogBasicActionViewState(
                basicActionDialogConfig = config
            )

        binding.executePendingBindings()
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // An IllegalStateException from showing, such as a commit after the manager saved its
        // state, is ignored, and the dialog simply does not appear.
        try {
            super.show(manager, tag)
        } catch (e: IllegalStateException) {
        }
    }

    fun setListener(basicActionDialogListener: BasicActionDialogListener) {
        listener = basicActionDialogListener
    }

    companion object Factory {
        private const val KEY_BUNDLE_BASIC_CONFIG = "KEY_BUNDLE_BASIC_CONFIG"

        /**
         * Cancelability is taken from config.isCancellable here, once, and the config itself
         * travels in the arguments so that it survives recreation.
         */
        fun newInstance(config: BasicActionDialogConfig): BasicActionDialogFragment {
            val fragment = BasicActionDialogFragment()
            fragment.isCancelable = config.isCancellable
            fragment.arguments = Bundle().apply { putParcelable(KEY_BUNDLE_BASIC_CONFIG, config) }
            return fragment
        }
    }
}
