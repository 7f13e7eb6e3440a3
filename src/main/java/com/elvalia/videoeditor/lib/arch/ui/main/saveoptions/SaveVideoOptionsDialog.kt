/*
 * Dialog for choosing the quality of a video save and starting the save. Radio choices write a
 * VideoQuality into the activity-scoped MainViewModel, except 1080, which goes through a pro check
 * that may instead ask the host for an upgrade and close the dialog. One button opens
 * VideoQualityInputDialog as a target fragment with request code 123. When that dialog reports
 * success through onActivityResult, this dialog asks the host to save and closes. The host
 * activity must implement ActionListener, and onAttach enforces this.
 */
package com.elvalia.videoeditor.lib.arch.ui.main.saveoptions

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProviders

import com.elvalia.common.AdPolicy
import com.elvalia.videoeditor.lib.R
import com.elvalia.videoeditor.lib.arch.data.video.VideoQuality
import com.elvalia.videoeditor.lib.arch.ui.main.MainViewModel
import com.elvalia.videoeditor.lib.binding.VideoQualityBinding

/**
 * Show dialog that allows user:
 * - customize save quality
 * - select predefined video quality
 */
class SaveVideoOptionsDialog: DialogFragment() {

    /**
     * The host activity implements this and receives the save and upgrade requests from this
     * dialog.
     */
    interface ActionListener {
        fun onSaveRequested() //bu metotlar override ediliyor
        fun onUpgradeRequired()
    }

    private lateinit var mainViewModel: MainViewModel
    private lateinit var binding: VideoQualityBinding
    private var actionListener: ActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate<VideoQualityBinding>(inflater, R.layout.dialog_save_video_options, container,false) //inflate edicen bir object data binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The view model is scoped to the activity, so VideoQualityInputDialog gets this same
        // instance and a quality it sets is seen here.
        mainViewModel = ViewModelProviders.of(activity!!).get(MainViewModel::class.java) // ödemeleri yapıp yapmama statüsü viewmodel içinde tutuluyor
        // customizeText saves at once with the quality already in the view model, while applyText
        // opens the custom quality input.
        binding.customizeText.setOnClickListener(View.OnClickListener { view -> onSaveClicked(view) })
        binding.cancelText.setOnClickListener(View.OnClickListener { view -> onCancelClicked(view) })
        binding.applyText.setOnClickListener(View.OnClickListener { view -> onCustomQualityClicked(view) })
        binding.qualityRadioGroup.setOnCheckedChangeListener { group, checkedId ->  onQualityChecked(group, checkedId)}

        // The pro badge is visible only when AdPolicy reports the app as not ad-free.
        activity?.let {
            if (!AdPolicy.isAdFree(it.applicationContext)){
                binding.proBadgeImage.visibility = View.VISIBLE
            } else {
                binding.proBadgeImage.visibility = View.GONE
            }
        }
    }

    private fun onSaveClicked(view: View) {
        requestSave()
        dismiss()
    }

    private fun onCancelClicked(view: View) {
        dismiss()
    }

    private fun onCustomQualityClicked(view: View) {
        showQualityInputDialog()
    }

    private fun onQualityChecked(group: RadioGroup?, checkedId: Int) {
        when {
            checkedId == R.id.radioButton480 -> mainViewModel.setVideoQuality(VideoQuality.P_480())
            checkedId == R.id.radioButton640 -> mainViewModel.setVideoQuality(VideoQuality.P_640())
            checkedId == R.id.radioButton720 -> mainViewModel.setVideoQuality(VideoQuality.P_720())
            checkedId == R.id.radioButton1080 -> applyProQuality()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // 123 matches the request code set in showQualityInputDialog. The input dialog has already
        // stored the custom quality in the view model, so only the save is requested here.
        if(requestCode == 123) {
            actionListener?.onSaveRequested()
            dismiss()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        try {
            // A host that does not implement ActionListener fails here at attach time with a
            // message naming the context.
            actionListener = context as ActionListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() + " must implement ActionListener")
        }

    }

    /**
     * For a non-pro user, the quality in the view model is left unchanged.
     */
    private fun applyProQuality() {
        if (!mainViewModel.isPro()) { // video kaydetme türü radiogrouptaki seçeneklerin sonuncusu elone geçmişse ve kullanıcı hala pro değilse
            binding.quality1080radio.isChecked = true // radio tuşu 1080 e geç
            actionListener?.onUpgradeRequired() // lisans olmadığını belirtmek için
            dismiss()
        } else {
            mainViewModel.setVideoQuality(VideoQuality.P_1080())
        }
    }

    private fun showQualityInputDialog() {
        val fragment = VideoQualityInputDialog.create()
        // The target plus request code 123 is how the input dialog's result comes back to
        // onActivityResult here. With no fragment manager, the input dialog is not shown.
        fragment.setTargetFragment(this, 123)
        fragmentManager?.let {
            fragment.show(it, "")
        }
    }

    private fun requestSave() {
        actionListener?.onSaveRequested()
    }

    companion object {
        @JvmStatic
        fun newInstance() : SaveVideoOptionsDialog{ //burada SaveVideoOptionDialog static metodu var.
            return SaveVideoOptionsDialog()
        }
    }
}
