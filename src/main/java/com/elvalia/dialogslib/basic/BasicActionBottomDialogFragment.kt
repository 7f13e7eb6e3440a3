/*
 * Shows a bottom-sheet dialog with a primary and a secondary action whose text and colors come
 * from a BasicActionDialogConfig. Build it with newInstance, which stores the config in the
 * arguments bundle so onCreate can read it back after recreation, then call setListener before
 * showing. onCreateView inflates the cached binding and wires both buttons, and onViewCreated
 * pushes the view state into the binding. Each button calls the listener, then dismisses the
 * dialog when the config asks for it.
 */
package com.elvalia.dialogslib.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.FragmentViewBindingProperty
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.BasicDialogAltBinding as DialogBasicActionBottomBinding

class BasicActionBottomDialogFragment : BottomSheetDialogFragment() {

    private var config: BasicActionDialogConfig? = null

    /**
     * Set only through setListener and held only in this field, so clicks reach no one while it is
     * null.
     */
    private var listener: BasicActionDialogListener? = null

    private val bindingProperty: FragmentViewBindingProperty<Fragment, DialogBasicActionBottomBinding> =
        fragmentViewBinding(R.layout.dialog_basic_action_bottom)

    private val binding by bindingProperty

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)

        config = arguments?.getParcelable(KEY_BUNDLE_BASIC_CONFIG)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        binding.layoutPrimary.setOnClickListener(::onPrimaryButtonClick)

        binding.layoutSecondary.setOnClickListener(::onSecondaryButtonClick)

        return binding.root
    }


    private fun onPrimaryButtonClick(view: View) {
        listener?.onPrimaryAction()

        // A null config counts as false, so the dialog stays open.
        if (config?.isDismissOnAction == true) {
            dismissAllowingStateLoss()
        }
    }

    private fun onSecondaryButtonClick(view: View) {
        listener?.onSecondaryAction()

        if (config?.isDismissOnAction == true) {
            dismissAllowingStateLoss()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.config = DialogBasicActionViewState(config)
        // Applies the bound values now instead of on the next frame, so the first draw already
        // shows them.
        binding.executePendingBindings()
    }

    @Suppress("TooGenericExceptionCaught")
    override fun show(manager: FragmentManager, tag: String?) {
        // If the manager throws IllegalStateException, the call returns without showing the
        // dialog.
        try {
            super.show(manager, tag)
        } catch (exception: IllegalStateException) {
        }
    }

    fun setListener(basicActionDialogFragmentListener: BasicActionDialogListener) {
        listener = basicActionDialogFragmentListener
    }

    companion object Factory {
        fun newInstance(config: BasicActionDialogConfig): BasicActionBottomDialogFragment {
            val basicActionBottomDialogFragment = BasicActionBottomDialogFragment()
            // Cancelability is set directly on the fragment, while the whole config also travels
            // in the arguments.
            basicActionBottomDialogFragment.isCancelable = config.isCancellable
            val bundle = Bundle()
            bundle.putParcelable(KEY_BUNDLE_BASIC_CONFIG, config)
            basicActionBottomDialogFragment.arguments = bundle
            return basicActionBottomDialogFragment
        }

        private const val KEY_BUNDLE_BASIC_CONFIG = "KEY_BUNDLE_BASIC_CONFIG"
    }
}
