/*
 * An image view clipped to a rectangle whose top corners are rounded with radius 6 and whose
 * bottom corners stay square; the clip is applied before the image is drawn.
 */
package hik.pm.business.sinstaller.ui.home.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class SemicircleImageView : AppCompatImageView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    override fun onDraw(canvas: Canvas?) {
        val path = Path()
        val width = this.width.toFloat()
        val height = this.height.toFloat()
        // Radii come in x/y pairs for top-left, top-right, bottom-right and bottom-left, so only
        // the top two corners are rounded.
        val radiusArray = floatArrayOf(6F, 6F, 6F, 6F, 0F, 0F, 0F, 0F)
        path.addRoundRect(RectF(0F, 0F, width, height), radiusArray, Path.Direction.CW)
        // The clip is set before super.onDraw so the image is painted inside the path; it is
        // skipped when the canvas is null.
        canvas?.clipPath(path)
        super.onDraw(canvas)
    }
}
