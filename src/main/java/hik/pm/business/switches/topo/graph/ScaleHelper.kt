/*
 * Eases a scale value toward a target over a duration, one step for each call to advance. Each
 * call measures the time elapsed since startTime on the animation clock. Until the duration has
 * passed, it moves current part of the way toward target; after that it snaps current to target
 * and stops.
 */
package hik.pm.business.switches.topo.graph

import android.view.animation.AnimationUtils
import android.view.animation.Interpolator

class ScaleHelper {
    private var startTime: Long = 0

    private var interpolator: Interpolator? = null
    var current = 0f
        private set
    private var target = 0f

    var startLevel: Int = 0
        private set

    private var duration: Int = 0
    var endLevel: Int = 0
        private set

    private var finished = true

    private val isFinished: Boolean
        get() = finished

    // Moves the current scale toward the target; returns false once the animation has finished
    fun advance(): Boolean {
        if (isFinished) {
            return false
        }
        val elapsed = AnimationUtils.currentAnimationTimeMillis() - startTime
        if (elapsed < duration) {
            // Without an interpolator, current holds still until the duration ends.
            if (interpolator != null) {
                val interp = interpolator!!.getInterpolation(
                    elapsed.toFloat() / duration
                )
                // The fraction is applied to the remaining gap, so the steps compound: for
                // example, current 1, target 3 and interpolation 0.5 give 2.
                current += interp * (target - current)
            }
        } else {
            current = target
            finished = true
        }
        return true
    }
}
