/*
 * Builds the purchase screen's feature list and hands it to PromoteTrialManager.configure together
 * with a cover drawable. Each entry pairs a drawable with a localized title. The entries follow
 * the order feature1 to feature9.
 */
package com.elvalia.videoeditor.setup

import android.app.Application
import com.elvalia.billinguilib.b.PromoteTrialManager
import com.elvalia.billinguilib.fragment.purchase.Feature
import com.elvalia.videoeditor.R

object FeatureListSetup {

    @JvmStatic
    fun setupFeatureList(application: Application) {
        // Titles are resolved through the Application when this runs, so they use the locale
        // active at that moment.
        val list = arrayListOf<Feature>()
        list.add(Feature(R.drawable.feature1, application.getString(R.string.feature_title1)))
        list.add(Feature(R.drawable.feature2, application.getString(R.string.feature_title2)))
        list.add(Feature(R.drawable.feature3, application.getString(R.string.feature_title3)))
        list.add(Feature(R.drawable.feature4, application.getString(R.string.feature_title4)))
        list.add(Feature(R.drawable.feature5, application.getString(R.string.feature_title5)))
        list.add(Feature(R.drawable.feature6, application.getString(R.string.feature_title6)))
        list.add(Feature(R.drawable.feature7, application.getString(R.string.feature_title7)))
        list.add(Feature(R.drawable.feature8, application.getString(R.string.feature_title8)))
        list.add(Feature(R.drawable.feature9, application.getString(R.string.feature_title9)))
        // Only the cover and the feature list carry data here; the third argument is an empty
        // list.
        PromoteTrialManager.configure(
                application,
                R.drawable.purchase_cover,
                arrayListOf(),
                list
        )
    }
}
