/*
 * Runs a three-step PIN change: digits typed on numberEnterView go into pinView, and each time
 * pinView reports a filled PIN, handlePinInput moves to the next step. The current step lives in
 * ModifyPinViewModel as a ModifyPinScreenViewState, and its LiveData pushes each new state into
 * the binding. The current PIN is checked against savedPin, then the new PIN is stored and set as
 * pinView's expected value, and the confirmed PIN is passed to the onPinConfirmed callback. Both
 * the system back press and backButton call VideoDownloaderActivity.handleBackPress. initViewModel
 * must run before initPinListeners, because the listeners read viewModel.savedPin.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import com.elvalia.android_core.binding.delegate.viewBinding as bindingProperty
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.CONFIRM_NEW
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.ENTER_CURRENT
import com.elvalia.videodownloaderlib.data.pin.ModifyPinSectionType.ENTER_NEW
import com.elvalia.videodownloaderlib.binding.AbstractPinPageBinding as FragmentPinModifyBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.extensions.showSnackbar
import com.elvalia.videodownloaderlib.vm.ModifyPinViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

class PinModifyFragment : Fragment() {

    private val binding by bindingProperty<FragmentPinModifyBinding>(
        R.layout.fragment_pin_modify
    )

    private lateinit var viewModel: ModifyPinViewModel
    /**
     * Set by the host through setOnPinConfirmed; while it is null, a confirmed PIN leads to no
     * action.
     */
    private var onPinConfirmed: ((pin: Int) -> Unit)? = null

    /**
     * Enabled from creation. It is registered with viewLifecycleOwner in onActivityCreated, so it
     * is removed when the view is destroyed.
     */
    private val backPressedCallback =
        object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                (activity as? VideoDownloaderActivity)?.handleBackPress()
            }
        }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding.apply {
            // Ties the binding's updates to the view lifecycle rather than the fragment's.
            lifecycleOwner = viewLifecycleOwner
            pinView.setAnimationState(animationEnabled = true)
        }
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViewModel()
        initPinListeners()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    fun setOnPinConfirmed(onPinConfirmed: ((pin: Int) -> Unit)?) {
        this.onPinConfirmed = onPinConfirmed
    }

    private fun initPinListeners() {
        binding.apply {
            numberEnterView.apply {
                setOnPinEnteredListener { binding.pinView.addDigit(it) }
                setOnPinDeletedListener {
                    binding.pinView.removeDigit()
                }
            }

            pinView.apply {
                // At the first step, the expected value is the saved PIN; handlePinInput swaps in
                // the new PIN before the confirm step.
                setCorrectPin(this@PinModifyFragment.viewModel.savedPin)
                setOnPinFilledListener {
                    handlePinInput(it)
                }
                setOnPinEnteredWrongListener {
                    binding.showSnackbar(
                        getString(R.string.pin_wrong_message),
                        Snackbar.LENGTH_SHORT
                    )
                }
            }

            backButton.setOnClickListener {
                (activity as? VideoDownloaderActivity)?.handleBackPress()
            }
        }
    }

    // Moves through the steps: verify the current PIN, enter a new one, then confirm it.
    private fun handlePinInput(pin: Int) {
        when (viewModel.getSectionType()) {
            ENTER_CURRENT -> {
                // On a mismatch the step stays ENTER_CURRENT, and the return skips advancing the
                // state.
                if (pin != viewModel.savedPin) {
                    binding.showSnackbar(
                        getString(R.string.pin_wrong_message),
                        Snackbar.LENGTH_SHORT
                    )
                    return
                }
                val pinView = binding.pinView
                // The new PIN is free input, so checking against an expected value is turned off
                // for this step.
                pinView.setControlPinState(isControlled = false)
                pinView.setAnimationState(animationEnabled = false)
                viewModel.setScreenState(
                    ModifyPinScreenViewState(
                        ENTER_NEW
                    )
                )
            }
            ENTER_NEW -> {
                // The entered PIN is kept in the view model and becomes pinView's expected value,
                // with checking back on, so the confirm entry is compared against it.
                viewModel.setPinInput(pin)
                binding.pinView.setCorrectPin(pin)
                binding.pinView.setControlPinState(isControlled = true)
                viewModel.setScreenState(
                    ModifyPinScreenViewState(
                        CONFIRM_NEW
                    )
                )
            }
            CONFIRM_NEW -> {
                // The confirmed PIN goes to the host callback, and the state stays CONFIRM_NEW
                // afterwards.
                onPinConfirmed?.invoke(pin)
            }
        }
    }

    private fun initViewModel() {
        // Scoped to this fragment, so the current step and stored input persist across
        // configuration changes while the fragment exists.
        viewModel =
            ViewModelProvider(this, ViewModelFactory(requireContext())).get(
                ModifyPinViewModel::class.java
            )
        // Each emitted state replaces binding.viewModel, so the layout re-binds to the new step;
        // null emissions are skipped.
        viewModel.getScreenState().observe(viewLifecycleOwner, Observer { viewState ->
            viewState?.let { binding.viewModel = it }
        })
    }


    companion object {
        fun newInstance(): PinModifyFragment {
            return PinModifyFragment()
        }
    }

}
