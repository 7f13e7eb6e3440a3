/*
 * Shows a native ad inside the sticker keyboard. It gets the keyboard view model shared through
 * the parent fragment, shows the ad at once, and shows it again each time the ad reports it is
 * ready. When the view is destroyed, the ready listener is swapped for an empty one, so later
 * ready callbacks no longer show the ad through this fragment's activity.
 */
package net.elvalia.stickerkeyboardlib.ui.keyboard.ads

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import com.elvalia.adlib.AdNative
import net.elvalia.stickerkeyboardlib.R
import net.elvalia.stickerkeyboardlib.databinding.ProgressBarBinding
import net.elvalia.stickerkeyboardlib.ui.keyboard.StickerKeyboardViewModel

class StickerNativeAdFragment : Fragment() {

    companion object {

    }

    private var binding: ProgressBarBinding? = null

    private lateinit var stickerKeyboardViewModel: StickerKeyboardViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_native_ad,
            container,
            false
        )

        return binding?.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // With no parent fragment, the view model is never assigned and no ad is shown.
        parentFragment?.let {

            // Scoping to the parent fragment gives this fragment the same view model instance as
            // the parent, and so the same adNative.
            stickerKeyboardViewModel = ViewModelProviders.of(it).get(StickerKeyboardViewModel::class.java)

            activity?.let {
                stickerKeyboardViewModel.adNative?.showAd(activity as AppCompatActivity)
            }

            // Each later refresh shows the ad again, as long as the fragment is still attached to
            // an activity.
            stickerKeyboardViewModel.adNative?.setReadyListener(object : AdNative.RefreshListener {
                override fun onReady() {
                    activity?.let {
                        stickerKeyboardViewModel.adNative?.showAd(activity as AppCompatActivity)
                    }
                }
            })
        }
    }

    override fun onDestroyView() {
        // Guards against the case where no parent fragment existed: reading an uninitialized
        // lateinit would throw UninitializedPropertyAccessException.
        if (::stickerKeyboardViewModel.isInitialized) {
            stickerKeyboardViewModel.adNative?.setReadyListener(object : AdNative.RefreshListener {
                override fun onReady() {
                }
            })
        }
        super.onDestroyView()
    }
}
