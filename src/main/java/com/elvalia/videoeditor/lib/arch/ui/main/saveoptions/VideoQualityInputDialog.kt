/*
 * Dialog where the user types a custom video quality. On apply, MainViewModel.isValidResolution
 * checks the number. An invalid value shows a toast with the allowed range and keeps the dialog
 * open. A valid one is stored as P_CUSTOM in the activity-scoped view model and reported to the
 * target fragment before the dialog closes.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.saveoptions

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewModel
import com.elvalia.videoeditor.lib.binding.SaveOptionsBinding

/**
 * Show dialog that allows user type quality value
 */
class VideoQualityInputDialog : DialogFragment() {

    companion object {
        fun create(): DialogFragment {
            return VideoQualityInputDialog()
        }
    }

    private lateinit var mainViewModel: MainViewModel

    private lateinit var binding: SaveOptionsBinding

    /**
     * Built once from isPro in onActivityCreated, it feeds the data-bound layout and the range
     * text in the toast.
     */
    private lateinit var viewState: VideoQualityInputViewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_video_quality_input, container, false)
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java)

        val isPro = mainViewModel.isPro()
        viewState = VideoQualityInputViewState(isPro)

        binding.options = viewState
        binding.applyText.setOnClickListener(View.OnClickListener { view -> onApplyClicked(view) })
        binding.cancelText.setOnClickListener(View.OnClickListener { view -> onCancelClicked(view) })
    }

    private fun onApplyClicked(view: View) {

        // Empty input becomes 0 and goes through the same validity check.
        val quality = readEnteredQuality()

        if (!mainViewModel.isValidResolution(quality)) {
            Toast.makeText(activity!!, "Quality must be in " + viewState.getQualityLabel(), Toast.LENGTH_SHORT).show()
        } else {
            mainViewModel.setVideoQuality(VideoQuality.P_CUSTOM(quality))

            returnQualityResult(quality)
        }
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun returnQualityResult(quality: Int) {
        val intent = Intent()
        intent.putExtra("KEY_VIDEO_QUALITY", quality)
        // Calls the target's onActivityResult directly with request code 123 and RESULT_OK, which
        // makes SaveVideoOptionsDialog request the save. With no target set, nothing is reported
        // and the dialog still closes.
        targetFragment?.onActivityResult(123, Activity.RESULT_OK, intent)

        dismiss()
    }

    private fun readEnteredQuality() : Int {
        val qualityText = binding.qualityEditText.text.toString()
        return if (qualityText.isNotEmpty()) {
            Integer.parseInt(qualityText)
        } else {
            0
        }
    }

}
