/*
 * Builds, but does not start, a one-second sideways shake: translationX swings ±35, ±25 and ±15
 * pixels, then ends at 0.
 */
package com.elvalia.videodownloaderlib.util.app

import android.animation.ObjectAnimator
import android.view.View

object ShakeAnimator {

    fun createShakeAnimator(view: View): ObjectAnimator {

        return ObjectAnimator.ofFloat(
            view,
            "translationX",
            0f, 35f, -35f, 35f, -35f, 25f, -25f, 15f, -15f, 0f
        ).apply {

            duration = 1000
        }
    }

}
