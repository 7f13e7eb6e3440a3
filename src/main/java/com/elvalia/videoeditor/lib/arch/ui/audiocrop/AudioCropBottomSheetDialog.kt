/*
 * Shows a non-cancelable bottom sheet that lets the user trim an AudioData clip, preview it and
 * set the music volume, then reports the outcome through Listener. The audio arrives in the
 * fragment arguments and is handed to AudioCropViewModel. The range view is registered as the
 * player's progress listener and, in onActivityCreated, receives the same data. Releasing a drag
 * stores the range and replays the preview; the done button checks the span, writes volume and
 * range into the view model's AudioData and passes it to onConfirmed. The delete, done and back
 * paths all pause the preview before calling the listener and dismissing.
 */
package com.elvalia.videoeditor.lib.arch.ui.audiocrop

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.audio.local.AudioData
import com.elvalia.videoeditor.lib.arch.ui.listener.SeekBarChangeAdapter
import com.elvalia.videoeditor.lib.arch.util.databinding.showToastResWithGravity
import com.elvalia.videoeditor.lib.binding.AudioCropBinding

class AudioCropBottomSheetDialog : BottomSheetDialogFragment() {

    /**
     * Callbacks for the three ways the sheet closes: onConfirmed after a valid crop, onCancelled
     * from the delete button and onDismissed from the back key.
     */
    interface Listener {
        fun onConfirmed(audioData: AudioData)
        fun onDismissed()
        fun onCancelled(audioData: AudioData)
    }

    companion object {
        /**
         * Creates an [AudioCropBottomSheetDialog] with the arguments to crop the given audio.
         */
        @JvmStatic
        fun newInstance(audioData: AudioData): AudioCropBottomSheetDialog {
            val bundle = Bundle().apply {
                putParcelable("KEY_AUDIO_DATA", audioData)
            }
            val dialog = AudioCropBottomSheetDialog()
            // Not cancelable, so back presses and outside touches do not close the sheet on their
            // own; onResume installs a key listener that handles back instead.
            dialog.isCancelable = false
            dialog.arguments = bundle
            return dialog
        }
    }

    private lateinit var viewModel: AudioCropViewModel

    private lateinit var binding: AudioCropBinding

    /**
     * Held only in this field and not saved in the arguments, so a recreated fragment starts with
     * no listener until the host sets one again.
     */
    var listener: AudioCropBottomSheetDialog.Listener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Obtained in onCreate so it exists before onCreateView wires views to it; being scoped to
        // this fragment, it outlives configuration changes.
        viewModel = ViewModelProviders.of(this).get(AudioCropViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.dialog_audio_crop,
            container,
            false
        )

        // Both !! assume newInstance built this fragment; any other construction throws here.
        val audioData = arguments!!.getParcelable<AudioData>("KEY_AUDIO_DATA")!!
        // Setting the data starts playback in the view model, and the next line routes player
        // progress to the range view.
        viewModel.setAudioData(audioData)
        viewModel.setDurationListener(binding.audioCropRangeView)
        binding.audioTitleText.text = viewModel.audioData.audioTitle

        binding.audioDeleteButton.setOnClickListener {
            viewModel.stopPreview()
            // Hands back the view model's current data, which earlier drag releases may already
            // have narrowed through setRange.
            listener?.onCancelled(viewModel.audioData)
            dismiss()
        }

        binding.cropDoneButton.setOnClickListener {
            if (!isValidRange(
                    binding.audioCropRangeView.getLeftDuration(),
                    binding.audioCropRangeView.getRightDuration()
                )
            ) {
                activity?.showToastResWithGravity(
                    R.string.validation_message_crop_duration,
                    Gravity.BOTTOM
                )
            } else {
                // Volume and range are written into the same AudioData instance that onConfirmed
                // then receives.
                viewModel.updateVolume()
                viewModel.setRange(
                    binding.audioCropRangeView.getLeftDuration(),
                    binding.audioCropRangeView.getRightDuration()
                )
                viewModel.stopPreview()
                listener?.onConfirmed(viewModel.audioData)
                dismiss()
            }

        }

        // Invoked only when a drag ends, so the preview restarts once per release rather than on
        // every thumb movement.
        binding.audioCropRangeView.onAudioCroppingEndListener = { left, right ->
            viewModel.setRange(left, right)
            viewModel.previewAudio()
        }

        binding.volumeMuteButton.setOnClickListener {
            // Acts as a toggle: at zero it restores the stream maximum, otherwise it drops to the
            // stream minimum. Setting the seek bar's progress also fires its change listener,
            // which writes the same value to the view model again.
            if (viewModel.volume == 0) {
                viewModel.volume = viewModel.maxVolume
                binding.volumeSeekBar.progress = viewModel.maxVolume
                binding.volumeMuteButton.setImageResource(R.drawable.ic_volume_up_white_24dp)
            } else {
                viewModel.volume = viewModel.minVolume
                binding.volumeSeekBar.progress = viewModel.minVolume
                binding.volumeMuteButton.setImageResource(R.drawable.ic_volume_off_white_24dp)
            }
        }

        setupSeekBar()

        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        binding.audioCropRangeView.setAudioData(viewModel.audioData)
    }

    override fun onResume() {
        super.onResume()

        // Installed here because the dialog exists by now, and because the sheet is not
        // cancelable, back would otherwise do nothing.
        dialog?.setOnKeyListener { _, keyCode, _ ->
            return@setOnKeyListener if (keyCode == KeyEvent.KEYCODE_BACK) {
                viewModel.stopPreview()
                listener?.onDismissed()
                dismiss()
                true
            } else {
                false
            }
        }
    }

    /**
     * Scales the bar to the music stream's range and changes the system volume live on every
     * change, from the user or from code, since fromUser is not checked.
     */
    private fun setupSeekBar() {
        binding.volumeSeekBar.apply {
            max = viewModel.maxVolume
            progress = viewModel.volume

            setOnSeekBarChangeListener(object : SeekBarChangeAdapter() {

                override fun onProgressChanged(
                    seekBar: SeekBar,
                    progress: Int,
                    fromUser: Boolean
                ) {
                    viewModel.volume = progress
                }
            })
        }
    }

    /**
     * Requires the crop to span strictly more than 1000 units, which formatTime reads as
     * milliseconds: left 2000 and right 3000 differ by exactly 1000 and are rejected.
     */
    private fun isValidRange(leftDuration: Long, rightDuration: Long) =
        (rightDuration - leftDuration) > 1000

}
