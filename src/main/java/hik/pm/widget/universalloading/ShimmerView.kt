/*
 * Wraps a ShimmerLayout from an inflated layout, sets its angle, mask width and color once in
 * init, and offers one switch that ties the shimmer animation to this view's own visibility.
 */
package hik.pm.widget.universalloading

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import io.supercharge.shimmerlayout.ShimmerLayout

class ShimmerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.widget_ul_shimmer_layout, this)
        // The color is resolved through ContextCompat against this view's context, so it follows
        // that context's resources.
        findViewById<ShimmerLayout>(R.id.shimmerLayout).setShimmerAngle(30)
        findViewById<ShimmerLayout>(R.id.shimmerLayout).setMaskWidth(0.2f)
        findViewById<ShimmerLayout>(R.id.shimmerLayout).setShimmerColor(ContextCompat.getColor(context, R.color.widget_ul_shimmer_color))
    }

    /**
     * Showing goes with starting and hiding goes with stopping, so the animation is not left
     * running while the view is GONE.
     */
    fun setShimmerRunning(running: Boolean) {
        if (running) {
            visibility = View.VISIBLE
            findViewById<ShimmerLayout>(R.id.shimmerLayout).startShimmerAnimation()
        } else {
            visibility = View.GONE
            findViewById<ShimmerLayout>(R.id.shimmerLayout).stopShimmerAnimation()
        }
    }
}
