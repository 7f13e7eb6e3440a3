/*
 * Maps Feature entries to row states and repeats the whole list 51 times, since counter runs from
 * 0 through 50, so 3 features yield 153 rows and an empty input yields an empty list.
 */
package com.elvalia.billinguilib.featurelist

import android.content.Context
import com.elvalia.billinguilib.fragment.purchase.Feature

object FeatureItemsBuilder {

    fun build(context: Context, features: List<Feature>): List<FeatureItemViewState> {
        val originalList = features.map { FeatureItemViewState(it.drawableRes, it.featureName) }
        val infiniteList = mutableListOf<FeatureItemViewState>()
        var counter = 0
        while (counter <= 50) {
            infiniteList.addAll(originalList)
            counter++
        }
        return infiniteList
    }
}
