/*
 * Cycles a promo icon through a list of promoted apps with a shrink-and-grow animation. start
 * stores the views and items and posts a runnable that starts scaleDownAnimator, first at once and
 * then every 2 seconds. When that animator ends, the next bitmap is set, onPromoChanged is called
 * and scaleUpAnimator restores the scale. currentIndex is shared by getCurrentItem and
 * nextIconBitmap, and stays -1 until start receives a non-empty list.
 */
package com.elvalia.homepagelib.promo

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.os.Handler
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.elvalia.homepagelib.R
import com.elvalia.homepagelib.promo.model.PromotedAppItem

class PromoRotator(context: Context) {

    var onPromoChanged: ((promotedAppItem: PromotedAppItem?) -> Unit)? = null

    /**
     * Read from resources in init. It is used as the pivot, so scaling is centred on an icon-sized
     * square.
     */
    private var iconSize: Float = 0.toFloat()

    private var rootView: ViewGroup? = null
    private var imageView: AppCompatImageView? = null

    private val scaleDownAnimator = ValueAnimator.ofFloat(1.0f, 0.0f)
    private val scaleUpAnimator = ValueAnimator.ofFloat(0.0f, 1.0f)

    private val promoItems = ArrayList<PromotedAppItem>()
    private var currentIndex = -1

    /**
     * Created without a Looper argument, so it posts to the thread that constructs the rotator.
     */
    private val handler = Handler()

    // Swaps the promo icon every 2 seconds
    private val promotionRunnable = object : Runnable {
        override fun run() {
            scaleDownAnimator.start()
            handler.postDelayed(this, 2000)
        }
    }

    fun getCurrentItem(): PromotedAppItem? {
        return promoItems.getOrNull(currentIndex)
    }

    init {
        iconSize = context.resources.getDimension(R.dimen.sizeMainBottomIcon)

        scaleDownAnimator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            // The swap happens while the view is at scale 0, so it is not seen. The new current
            // item is then passed to onPromoChanged.
            override fun onAnimationEnd(animation: Animator) {

                imageView?.setImageBitmap(nextIconBitmap())
                onPromoChanged?.invoke(getCurrentItem())
                scaleUpAnimator.start()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })

        // Both animators write the same value to scaleX and scaleY, so the root view scales
        // evenly.
        scaleDownAnimator.addUpdateListener { animation ->
            rootView?.scaleX = animation.animatedValue as Float
            rootView?.scaleY = animation.animatedValue as Float
        }

        scaleUpAnimator.addUpdateListener { animation ->
            rootView?.scaleX = animation.animatedValue as Float
            rootView?.scaleY = animation.animatedValue as Float
        }
    }

    fun start(
        rootView: ViewGroup,
        imageView: AppCompatImageView,
        promoItemList: List<PromotedAppItem>
    ) {
        this.rootView = rootView
        this.imageView = imageView
        promoItems.clear()
        promoItems.addAll(promoItemList)

        rootView.pivotX = iconSize / 2
        rootView.pivotY = iconSize / 2

        if (promoItems.isNotEmpty()) {
            currentIndex = 0
            // The first run is posted at once, so the first swap happens right away. With three
            // items, the index is set to 0 here, and the first swap shows item 1. The rotator
            // itself never sets item 0's icon before that swap.
            handler.post(promotionRunnable)
        }
    }

    // Advances to the next item, wrapping around to the first one
    private fun nextIconBitmap(): Bitmap? {
        if (currentIndex < 0 || promoItems.size == 0) {
            return null
        }

        // With three items the index goes 0, 1, 2, 0. With a single item it stays at 0, and that
        // item's bitmap is set again on each swap.
        return if (currentIndex == promoItems.size - 1) {
            currentIndex = 0
            promoItems[0].appIconBitmap
        } else {
            promoItems[++currentIndex].appIconBitmap
        }
    }

    fun stop() {
        // Removes every pending post on this handler. The items and views are kept, and an
        // animator that is already running still completes its swap.
        handler.removeCallbacksAndMessages(null)
    }
}
