/*
 * Fills a LinearLayout with one inflated row per string. Earlier rows are cleared first, so
 * repeated calls do not stack duplicates. A null list leaves the container empty. Each row's text
 * view is looked up by id and set to its string.
 */
@file:JvmName("ProItemBinderKt")

package com.elvalia.dialogslib.pro

import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.elvalia.dialogslib.R

fun populateProItems(proItemContainer: LinearLayout, proItemList: List<String>?) {
    proItemContainer.removeAllViews()

    proItemList?.forEach {
        val inflatedProItemView = LayoutInflater.from(proItemContainer.context).inflate(
            R.layout.item_pro_dialog,
            proItemContainer,
            false
        )

        val textView = inflatedProItemView.findViewById<TextView>(
            R.id.textViewProItem
        )

        textView.text = it

        proItemContainer.addView(inflatedProItemView)
    }

    proItemContainer.requestLayout()
}
