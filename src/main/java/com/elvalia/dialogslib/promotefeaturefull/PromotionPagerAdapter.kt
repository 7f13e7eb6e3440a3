/*
 * Supplies a ViewPager with one image page per PromotionItem and loads each item's drawable
 * through Picasso. Each page's root view doubles as its key object. That is why isViewFromObject
 * compares the two directly and destroyItem casts the key back to a View.
 */
package com.elvalia.dialogslib.promotefeaturefull

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import com.elvalia.dialogslib.R
import com.squareup.picasso.Picasso

class PromotionPagerAdapter(private val promotionItems: List<PromotionItem>)
    : PagerAdapter() {

    override fun isViewFromObject(view: View, otherObject: Any): Boolean {
        return view == otherObject
    }

    override fun getCount(): Int {
        return promotionItems.size
    }

    override fun instantiateItem(collection: ViewGroup, position: Int): Any {
        // The page is inflated without attaching, with the container passed only for layout
        // params, and then added explicitly below.
        val layout = LayoutInflater.from(collection.context).inflate(R.layout.item_promotion_image, collection, false)
        val imageView = layout.findViewById<ImageView>(R.id.imageViewPromotion)
        Picasso.get().load(promotionItems[position].drawableRes).into(imageView)
        collection.addView(layout)
        // The returned view becomes the key that ViewPager passes back to isViewFromObject and
        // destroyItem.
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }
}
