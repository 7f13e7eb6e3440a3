/*
 * Maps a fling to one of four directions: onFling passes the gesture's start and end points
 * through angleOf, the shared resolver picks a Direction from that angle, and onSwipe receives it
 * for subclasses to handle.
 */
package com.elvalia.homepagelib.stories

import android.view.GestureDetector
import android.view.MotionEvent
import kotlin.math.atan2

open class OnSwipeListener : GestureDetector.SimpleOnGestureListener() {
    enum class Direction {
        up, down, left, right;

        companion object {
            val resolver = DirectionResolver()
        }

        class DirectionResolver {
            /**
             * Ranges are half-open and centred on the axes: 90° gives up, 0° or 350° gives right,
             * 270° gives down, and anything else, including 180°, falls to left.
             */
            fun fromAngle(angle: Double): Direction? {
                return if (isBetween(angle, 45f, 135f)) {
                    up
                } else if (isBetween(angle, 0f, 45f) || isBetween(
                        angle,
                        315f,
                        360f
                    )
                ) {
                    right
                } else if (isBetween(angle, 225f, 315f)) {
                    down
                } else {
                    left
                }
            }

            private fun isBetween(
                value: Double,
                min: Float,
                max: Float
            ): Boolean {
                return min <= value && value < max
            }
        }
    }

    /**
     * The default returns false, so a fling is reported as unhandled unless a subclass overrides
     * this.
     */
    open fun onSwipe(direction: Direction?): Boolean {
        return false
    }

    override fun onFling(
        e1: MotionEvent,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        val direction = directionOf(e1.x, e1.y, e2.x, e2.y)
        return onSwipe(direction)
    }

    fun directionOf(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ): Direction? {
        val angle = angleOf(x1, y1, x2, y2)
        return Direction.resolver.fromAngle(angle)
    }

    // Angle of the swipe from (x1, y1) to (x2, y2) in degrees, in the range [0, 360)
    fun angleOf(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float
    ): Double {
        // Using y1 - y2 flips the downward screen y axis so that upward is positive: a straight-up
        // swipe gives PI/2 + PI = 270°, then (270 + 180) % 360 = 90.
        val angleRadians = atan2(y1.toDouble() - y2, x2.toDouble() - x1) + Math.PI
        val angleDegrees = angleRadians * 180 / Math.PI
        return (angleDegrees + 180) % 360
    }
}
