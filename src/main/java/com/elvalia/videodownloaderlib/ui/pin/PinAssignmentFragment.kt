/*
 * Runs a PIN screen in one of two modes, chosen by the UserType passed through the fragment
 * arguments. For SIGNED users, a full PIN from the keypad is checked against an Int stored in the
 * view model's preferences, and a match closes the screen. For other users, the PIN is handed to
 * PinSetupViewModel, and an email step follows in which the email is typed or picked from the
 * account chooser, then possibly typed again, before savePin runs. The view model's LiveData sets
 * the binding's pinScreenViewState and the email text, and the submit logic branches on that
 * state.
 */
package com.elvalia.videodownloaderlib.ui.pin

import android.accounts.AccountManager
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.elvalia.android_core.binding.delegate.viewBinding as viewDataBinding
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.AbstractEmailPinBinding
import com.elvalia.videodownloaderlib.data.contract.AbstractTextWatcher
import com.elvalia.videodownloaderlib.data.pin.PinSectionType
import com.elvalia.videodownloaderlib.data.pin.UserType
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity
import com.elvalia.videodownloaderlib.util.account.AccountIntents
import com.elvalia.videodownloaderlib.util.extensions.showSnackbar
import com.elvalia.videodownloaderlib.vm.PinSetupViewModel
import com.elvalia.videodownloaderlib.vm.ViewModelFactory

class PinAssignmentFragment : Fragment() {

    /**
     * Null when the arguments are missing or hold no UserType, and in that case every check below
     * takes the non-SIGNED setup path.
     */
    private var userType: UserType? = null
    private val binding by viewDataBinding<AbstractEmailPinBinding>(R.layout.fragment_pin_assignment)

    private lateinit var viewModel: PinSetupViewModel

    /**
     * Enabled from creation and registered against viewLifecycleOwner, so it stops intercepting
     * back once the view is destroyed; if the host is not a VideoDownloaderActivity, back does
     * nothing.
     */
    private val backPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }
    }

    private var onCompletedListener: (() -> Unit)? = null

    companion object Factory {
        /**
         * Stores the type under the key that onCreate reads, inside arguments, which survive
         * fragment recreation.
         */
        fun newInstance(userType: UserType): PinAssignmentFragment {
            return PinAssignmentFragment().apply {
                val bundle = Bundle()
                bundle.putParcelable("KEY_USER_TYPE", userType)
                arguments = bundle
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userType = it.getParcelable<Parcelable>("KEY_USER_TYPE") as? UserType
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.run {
            lifecycleOwner = viewLifecycleOwner
            // Starts in the PIN section; all later states arrive through the view model observer
            // in setUpViewModel.
            pinScreenViewState = PinScreenViewState(pinSectionType = PinSectionType.PIN, userType = userType)

            root
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Must run before the pinView setup below, because the SIGNED branch reads
        // viewModel.preferences and the lateinit field would throw if it were still unset.
        setUpViewModel()

        (requireActivity() as VideoDownloaderActivity).findViewById<BottomNavigationView>(R.id.bottom_nav_view).visibility =
            View.GONE

        // Each tapped digit goes to pinView, which later reports the complete PIN through
        // onPinFilledListener.
        binding.numberEnterView.setOnPinEnteredListener {
            binding.pinView.apply {
                enterNumber(it)
            }
        }

        binding.numberEnterView.setOnPinDeletedListener { binding.pinView.deleteNumber() }

        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )

        binding.pinView.run {
            if (userType == UserType.SIGNED) {
                // Uses 0 when no PIN is stored, while isPinCorrect falls back to -1.
                correctPin = viewModel.preferences.getInt("key_private_folder_pin", 0)
                animationState = true
                onPinEnteredWrongListener = {
                    val message = getString(R.string.pin_wrong_message)
                    binding.showSnackbar(message, Snackbar.LENGTH_SHORT)
                }
            }
            onPinFilledListener = {
                onPinFilled(it)
            }
        }

        binding.backButton.setOnClickListener {
            (activity as? VideoDownloaderActivity)?.handleBackPress()
        }

        // messageText serves as the submit control, and the email watcher enables it only when the
        // field holds text.
        binding.messageText.setOnClickListener {
            onSubmitClicked()
        }

        binding.titleView.setOnClickListener {
            launchAccountChooser()
        }

        setupEmailWatcher()
    }

    private fun setupEmailWatcher() {
        binding.emailEditText.addTextChangedListener(object : AbstractTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                super.afterTextChanged(s)
                s?.let {
                    binding.messageText.isEnabled = !binding.emailEditText.text.isNullOrEmpty()
                    // Re-posts the EMAIL state only while the user edits the focused field,
                    // marking the email as typed so that a later submit goes through the
                    // typed-email checks instead of completing at once.
                    if (binding.pinScreenViewState?.pinSectionType == PinSectionType.EMAIL && binding.emailEditText.isFocused) {
                        viewModel.postPinViewState(
                            PinScreenViewState(
                                pinSectionType = PinSectionType.EMAIL,
                                enteredPin = viewModel.pin,
                                isEmailEnteredAutomatically = false
                            )
                        )
                    }
                }
            }
        })
    }

    fun setOnCompletedListener(listener: (() -> Unit)?) {
        onCompletedListener = listener
    }

    /**
     * On a SIGNED match, the back press is requested before the completion listener runs; for
     * other users the screen changes only through state the view model posts.
     */
    private fun onPinFilled(pin: Int) {
        if (userType == UserType.SIGNED) {
            if (isPinCorrect(pin)) {
                (activity as? VideoDownloaderActivity)?.handleBackPress()
                onCompletedListener?.invoke()
            } else {
                val message = getString(R.string.invalid_pin)
                showToast(message)
            }
        } else {
            viewModel.setPin(pin)
        }
    }

    private fun showToast(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    private fun isPinCorrect(pin: Int): Boolean {
        // Uses -1 when no PIN is stored under the key.
        return pin == viewModel.preferences.getInt("key_private_folder_pin", -1)
    }

    private fun onSubmitClicked() {
        if (binding.pinScreenViewState?.isEmailEnteredAutomatically == true) {
            completePinSetup()
        } else if (binding.pinScreenViewState?.pinSectionType == PinSectionType.EMAIL_AGAIN) {
            val email = binding.emailEditText.text?.trim().toString()
            if (email != viewModel.email) {
                val message = getString(R.string.email_wrong_error)
                showToast(message)
            } else {
                completePinSetup()
            }
        } else {
            if (binding.emailEditText.text.isNullOrBlank()) {
                val message = getString(R.string.fill_mail_field)
                showToast(message)
            } else {
                // isSubmitted false marks a typed email, while the chooser result below passes
                // true.
                viewModel.submitEmail(
                    email = binding.emailEditText.text?.trim().toString(),
                    isSubmitted = false
                )
            }
        }
    }

    private fun completePinSetup() {
        // Saves first, then leaves the screen, then notifies, so the listener runs after the PIN
        // is stored.
        viewModel.savePin()
        (activity as? VideoDownloaderActivity)?.handleBackPress()
        onCompletedListener?.invoke()
    }

    private fun launchAccountChooser() {
        // API 23 and above use the plain chooser intent and older versions the options variant,
        // and both share request code 1967, which onActivityResult matches.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            @Suppress("DEPRECATION")
            startActivityForResult(
                AccountIntents.createAccountChooser(),
                1967
            )
        } else {
            @Suppress("DEPRECATION")
            startActivityForResult(
                AccountIntents.createAccountChooserWithOptions(), 1967
            )
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Ignores a cancelled chooser, another request code or a missing intent.
        if (requestCode == 1967 &&
            resultCode == Activity.RESULT_OK &&
            data != null
        ) {

            val email = data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME)
            email?.let {
                viewModel.submitEmail(
                    email = it,
                    isSubmitted = true
                )
                // Enables submit directly instead of waiting for the text watcher.
                binding.messageText.isEnabled = true
            }
        }
    }

    private fun setUpViewModel() {
        viewModel =
            ViewModelProvider(this, ViewModelFactory(requireContext())).get(PinSetupViewModel::class.java).apply {
                getPinViewState().observe(viewLifecycleOwner) {
                    binding.run {
                        // Null states are skipped, and executePendingBindings pushes the new state
                        // to the views right away instead of on the next frame.
                        it?.let {
                            pinScreenViewState = it
                            executePendingBindings()
                        }
                    }
                }

                getEmailData().observe(viewLifecycleOwner) {
                    binding.run {
                        it?.let {
                            // setText fires the email watcher, but it only re-posts state while
                            // the field has focus.
                            emailEditText.setText(it)
                        }
                    }
                }
            }

    }
}
