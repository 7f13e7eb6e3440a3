package net.elvalia.stickerkeyboardlib.util.view

import android.animation.Animator

/**
 * An animator listener whose callbacks do nothing; subclasses override the ones they need.
 */
open class AnimatorEndListener : Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}
    override fun onAnimationEnd(animator: Animator) {}
    override fun onAnimationCancel(animator: Animator) {}
    override fun onAnimationRepeat(animator: Animator) {}
}
