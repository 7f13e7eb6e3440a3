/*
 * Shows the update prompt as a bottom sheet, built from a config that newInstance puts in the
 * arguments Bundle. onCreate reads that config, onCreateView wires the two click areas, and
 * onViewCreated gives a view state to the data-bound layout. Each click calls the listener, if
 * setListener was called, and then dismisses the sheet. The listener is a plain field and is not
 * stored in the arguments.
 */
package com.elvalia.dialogslib.updateapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.AbstractUpdateAppBinding as DialogUpdateAppBinding

class UpdateAppDialogFragment : BottomSheetDialogFragment() {

  private val binding: DialogUpdateAppBinding by fragmentViewBinding(R.layout.dialog_update_app)

  private var listener: UpdateAppListener? = null

  /**
   * Fallback used when no config arrives in the arguments: a nice-to-update config with every
   * resource id set to 0.
   */
  private var config: UpdateAppDialogConfig =
      UpdateAppDialogConfig(UpdateType.NICE_TO_UPDATE, 0, 0, 0)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)

    // Keeps the fallback when arguments are null or hold no config under the key.
    config = arguments?.getParcelable(KEY_BUNDLE_UPDATE_CONFIG) ?: config
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding.topLayout.setOnClickListener { onInstallClick(this, it) }
    binding.bottomLayout.setOnClickListener { onLaterClick(this, it) }

    return binding.root
  }

  private fun onInstallClick(fragment: UpdateAppDialogFragment, it: View) {
    fragment.listener?.onUpdateClick()
    // dismissAllowingStateLoss closes the sheet even if the fragment's state has already been
    // saved.
    dismissAllowingStateLoss()
  }

  private fun onLaterClick(fragment: UpdateAppDialogFragment, it: View) {
    fragment.listener?.onLaterClick()
    dismissAllowingStateLoss()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // executePendingBindings applies the bound values right away instead of waiting for the next
    // frame.
    binding.setUpdateApp(UpdateAppDialogViewState(config))
    binding.executePendingBindings()
  }

  fun setListener(updateAppListener: UpdateAppListener) {
    listener = updateAppListener
  }

  companion object {

    private const val KEY_BUNDLE_UPDATE_CONFIG = "KEY_BUNDLE_UPDATE_CONFIG"

    fun newInstance(config: UpdateAppDialogConfig): UpdateAppDialogFragment {
      val fragment = UpdateAppDialogFragment()
      fragment.arguments = Bundle().apply { putParcelable(KEY_BUNDLE_UPDATE_CONFIG, config) }
      return fragment
    }
  }
}
