/*
 * Builds a vertical, centred brand tile from two XML attributes. The constructor reads an icon
 * drawable and a name string from the BrandLayout styleable, then inflates brand_item_layout as
 * its own children. Both values wait in fields until onFinishInflate, which finds the brand_icon
 * and brand_name views and gives them the icon and the text.
 */
package com.elvalia.videodownloaderlib.ui.home

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.videodownloaderlib.R

/**
 *
 * Class for showing [AppCompatImageView] with [TextView] under
 */
class BrandLayout : LinearLayout {

    private var brandIcon: Drawable? = null
    private var brandName: String = ""

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attributeSet: AttributeSet?) : this(context, attributeSet, 0)
    constructor(context: Context, attributeSet: AttributeSet?, defStyleAttr: Int) : super(
        context, attributeSet, defStyleAttr
    ) {
        val attributesSet = context.obtainStyledAttributes(
            attributeSet,
            R.styleable.BrandLayout,
            0,
            0
        )

        brandIcon = attributesSet.getDrawable(R.styleable.BrandLayout_brandIcon)
        // The brandName attribute is optional: getString returns null when it is absent, and the
        // name then stays empty.
        brandName = attributesSet.getString(R.styleable.BrandLayout_brandName) ?: ""

        // The TypedArray is recycled only after both values are read, since it must not be used
        // once recycled.
        attributesSet.recycle()

        initView()
    }

    private fun initView() {
        this.orientation = VERTICAL
        this.gravity = Gravity.CENTER
        val layoutService =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // With attachToRoot true, the layout's views go directly under this LinearLayout, so
        // onFinishInflate can find their IDs.
        layoutService.inflate(R.layout.brand_item_layout, this, true)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        findViewById<AppCompatImageView>(R.id.brand_icon).setImageDrawable(brandIcon)
        findViewById<TextView>(R.id.brand_name).text = brandName
    }
}
