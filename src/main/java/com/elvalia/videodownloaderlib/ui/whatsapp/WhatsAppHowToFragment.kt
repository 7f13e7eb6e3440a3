/*
 * Shows a static how-to screen whose layout is inflated through a view-binding delegate. The
 * fragment is handed to the binding so the layout can reach closeScreen. System back presses are
 * caught by a callback tied to the view lifecycle. Both the callback and closeScreen route to the
 * host activity's handleBackPress, so every way out of the screen behaves the same.
 */
package com.elvalia.videodownloaderlib.ui.whatsapp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.elvalia.android_core.binding.delegate.ViewBindingProperty
import com.elvalia.android_core.binding.delegate.ViewBindingPropertyFactory
import com.elvalia.videodownloaderlib.R
import com.elvalia.videodownloaderlib.binding.HowToWorkBinding as FragmentWhatsappHowToBinding
import com.elvalia.videodownloaderlib.ui.home.VideoDownloaderActivity

class WhatsAppHowToFragment : Fragment() {

    private val viewBindingDelegate: ViewBindingProperty<WhatsAppHowToFragment, FragmentWhatsappHowToBinding> =
        ViewBindingPropertyFactory.create(R.layout.fragment_whatsapp_how_to)

    private val binding: FragmentWhatsappHowToBinding by viewBindingDelegate

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            closeScreen()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.also {
            // The view lifecycle owner, not the fragment's own lifecycle, keeps layout observers
            // from outliving the view.
            it.lifecycleOwner = viewLifecycleOwner
            it.setFragment(this)
        }.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so it
        // stops intercepting back presses once the screen's view is gone.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            backPressedCallback
        )
    }

    /**
     * The safe cast makes this a no-op when the host is not VideoDownloaderActivity.
     */
    fun closeScreen() {
        (activity as? VideoDownloaderActivity)?.handleBackPress()
    }

    companion object {
        fun newInstance(): WhatsAppHowToFragment {
            return WhatsAppHowToFragment()
        }
    }
}
