/*
 * Shows a bottom sheet promoting a feature, built from a Parcelable PromoteFeatureItem passed in
 * the fragment arguments. onCreateView copies the item's resource ids into a
 * PromoteFeatureBottomViewState for the data-binding layout. It also makes the whole content
 * layout clickable, rounds the icon's top corners and logs a shown event. A tap logs a click,
 * notifies the listener given through setListener and dismisses the sheet.
 */
package com.elvalia.dialogslib.promotefeaturebottom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.shape.CornerFamily
import com.elvalia.dialogslib.R
import com.elvalia.dialogslib.binding.fragment.fragmentViewBinding
import com.elvalia.dialogslib.binding.PromoFeatureBottomBinding as DialogPromoteFeatureBinding

class PromoteFeatureBottomDialogFragment : BottomSheetDialogFragment() {

    private var listener: PromoteFeatureDialogListener? = null
    private val binding: DialogPromoteFeatureBinding by fragmentViewBinding(
        R.layout.dialog_promote_feature
    )

    companion object {
        // The key string differs from the constant's name, but newInstance and onCreateView both
        // use the constant, so they stay in step.
        private const val KEY_BUNDLE_PROMOTE_FEATURE_ITEM = "KEY_BUNDLE_ACTION_ARRAY"

        fun newInstance(promoteFeatureItem: PromoteFeatureItem): PromoteFeatureBottomDialogFragment {
            val fragment = PromoteFeatureBottomDialogFragment()
            fragment.arguments = Bundle().apply { putParcelable(KEY_BUNDLE_PROMOTE_FEATURE_ITEM, promoteFeatureItem) }
            return fragment
        }
    }

    fun setListener(promoteFeatureDialogListener: PromoteFeatureDialogListener) {
        listener = promoteFeatureDialogListener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.LyrebirdBottomDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // If the arguments or the item are missing, no view state is set and the rest of the setup
        // still runs.
        arguments?.run {
            getParcelable<PromoteFeatureItem>(KEY_BUNDLE_PROMOTE_FEATURE_ITEM)?.run {
                val promoConfig = PromoteFeatureBottomViewState(
                    promotionDrawableRes = promotionDrawableRes,
                    buttonBackgroundDrawableRes = buttonBackgroundDrawableRes,
                    titleTextRes = titleTextRes,
                    buttonTextRes = buttonTextRes,
                    buttonTextColor = buttonTextColor
                )
                binding.promoConfig = promoConfig
            }
        }
        binding.contentLayout.setOnClickListener {
            onPrimaryButtonClicked(it)
        }
        // Round the top corners of the icon
        val cornerRadius = resources.getDimension(R.dimen.dialog_corner_radius)
        val styledRadius = binding.iconView.shapeAppearanceModel
            .toBuilder()
            .setTopLeftCorner(CornerFamily.ROUNDED, cornerRadius)
            .setTopRightCorner(CornerFamily.ROUNDED, cornerRadius)
            .build()
        binding.iconView.shapeAppearanceModel = styledRadius

        // Logged on every view creation, so a sheet recreated by the system reports shown again.
        PromoteFeatureAnalytics.trackShown()

        return binding.root
    }

    /**
     * The click is tracked before the listener is notified, so it is counted even when no listener
     * was set.
     */
    private fun onPrimaryButtonClicked(button: View) {
        PromoteFeatureAnalytics.trackClicked()
        listener?.onPrimaryButtonClicked()
        dismissAllowingStateLoss()
    }
}
