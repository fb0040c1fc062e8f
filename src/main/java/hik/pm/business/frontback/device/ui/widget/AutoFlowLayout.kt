/*
 * Checked state lives in checkedViews as child views, not indices. The adapter setter seeds it
 * from the adapter's ints, taps, slides and checkItem change it, and the data getter turns it back
 * into ints in child order. onMeasure and onLayout run the same wrapping walk, so rows break at
 * the same cells. This layout intercepts all touches, so touch events are not passed to the
 * children. When multiChecked is off, each new check clears the others first.
 */
package hik.pm.business.frontback.device.ui.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

/**
 * Lays the adapter's cells out left to right, wrapping where the width runs out, and lets the user
 * check cells by tapping them or by sliding a finger across them (the motion-detection area grid).
 */
class AutoFlowLayout<T> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs) {

    interface OnItemClickListener {
        fun onItemClick(position: Int, view: View?)
    }

    interface OnSlidingCheckListener {
        fun onSlidingCheck(position: Int, view: View?)
    }

    /**
     * When false, each new check empties checkedViews first, so a tap leaves a single cell
     * checked.
     */
    private var multiChecked = false
    private var onItemClickListener: OnItemClickListener? = null
    private var onSlidingCheckListener: OnSlidingCheckListener? = null
    /**
     * The cell under the finger at the last down or move event. It is null after an up, or when
     * the down lands on a gap.
     */
    private var lastTouched: View? = null
    /**
     * Set once a move reaches a second cell. It turns the gesture into a slide, so the up event
     * does not toggle a cell.
     */
    private var sliding = false

    val checkedViews = mutableListOf<View>()

    /** The width of the widest row of cells. */
    var totalWidth = 0
        /**
         * Recomputed from scratch on each onMeasure.
         */
        private set

    var adapter: FlowAdapter<*>? = null
        set(value) {
            field = value
            // A new adapter rebuilds all children and drops the old checks. A null adapter leaves
            // the layout empty.
            removeAllViews()
            checkedViews.clear()
            value ?: return
            for (i in 0 until value.count) {
                val child = value.createItemView(i)
                addView(child)
                // Only a 1 starts a cell checked. No background is set here.
                if (value.data[i] == 1) {
                    checkedViews.add(child)
                }
            }
        }

    /** One value per cell: 1 for a checked cell, 0 for the others. */
    val data: IntArray
        get() {
            // Writes into the adapter's own array and returns that same array, so the adapter and
            // the caller share the result. Without an adapter it returns an empty array. Example:
            // three cells with the second one checked give [0, 1, 0].
            val values = adapter?.data ?: return IntArray(0)
            for (i in 0 until childCount) {
                values[i] = if (checkedViews.contains(getChildAt(i))) 1 else 0
            }
            return values
        }

    fun setMultiChecked(multiChecked: Boolean) {
        this.multiChecked = multiChecked
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    fun setOnSlidingCheckListener(listener: OnSlidingCheckListener) {
        onSlidingCheckListener = listener
    }

    /** Checks the cell and reports it as the item-click listener's cell, which draws it. */
    fun checkItem(position: Int, view: View?) {
        // A null view or an already checked one is ignored, so the listener is not called twice
        // for the same cell.
        if (view == null || checkedViews.contains(view)) {
            return
        }
        if (!multiChecked) {
            checkedViews.clear()
        }
        checkedViews.add(view)
        // Unlike a tap, this only adds a check and does not toggle one.
        onItemClickListener?.onItemClick(position, view)
    }

    fun clearChecked() {
        // Empties the checks and paints every child transparent. No listener is called.
        checkedViews.clear()
        for (i in 0 until childCount) {
            getChildAt(i).setBackgroundColor(Color.TRANSPARENT)
        }
    }

    /** A cell that comes with no size of its own (inflated with no parent) is the area grid's 16 dp square. */
    override fun generateDefaultLayoutParams(): LayoutParams =
        (16 * resources.displayMetrics.density).toInt().let { LayoutParams(it, it) }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // An unspecified width gives an unbounded row, so the cells do not wrap.
        val maxWidth = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec)
        var rowWidth = 0
        var rowHeight = 0
        var height = 0
        totalWidth = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            measureChild(child, widthMeasureSpec, heightMeasureSpec)
            // A cell wraps only when its row already holds another cell, so a cell wider than
            // maxWidth gets a row of its own. Example: with maxWidth 100 and cells 40 wide, the
            // third cell makes 120 > 100 and starts row two, giving two rows with a totalWidth of
            // 80.
            if (rowWidth + child.measuredWidth > maxWidth && rowWidth > 0) {
                height += rowHeight
                rowWidth = 0
                rowHeight = 0
            }
            rowWidth += child.measuredWidth
            rowHeight = maxOf(rowHeight, child.measuredHeight)
            totalWidth = maxOf(totalWidth, rowWidth)
        }
        height += rowHeight
        // resolveSize keeps the content size under an AT_MOST limit, or takes the size given by an
        // EXACTLY spec.
        setMeasuredDimension(resolveSize(totalWidth, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // Wraps against the width actually assigned. When that equals the measure-time limit, both
        // walks break at the same cells.
        val maxWidth = r - l
        var x = 0
        var y = 0
        var rowHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            val w = child.measuredWidth
            val h = child.measuredHeight
            if (x + w > maxWidth && x > 0) {
                x = 0
                y += rowHeight
                rowHeight = 0
            }
            // Positions start at the top-left corner with no padding applied.
            child.layout(x, y, x + w, y + h)
            x += w
            rowHeight = maxOf(rowHeight, h)
        }
    }

    /**
     * Claims each gesture from its down event, so onTouchEvent handles all touches.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean = true

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Hit-tests by child bounds. It returns null when the point is on a gap or outside.
        val touched = findChildAt(event.x.toInt(), event.y.toInt())
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                sliding = false
                lastTouched = touched
            }
            // Moves that stay within one cell or cross gaps are ignored. A step into a new cell
            // makes the gesture a slide.
            MotionEvent.ACTION_MOVE -> if (touched != null && touched != lastTouched) {
                if (!sliding) {
                    // On the first slide step, the cell where the finger went down is checked too.
                    // Example: down on cell 2, then a move into cell 3, checks both 2 and 3.
                    lastTouched?.let { slideOver(it) }
                }
                sliding = true
                slideOver(touched)
                lastTouched = touched
            }
            MotionEvent.ACTION_UP -> {
                // A plain tap toggles the cell under the up point, which may differ from the down
                // cell. The item-click listener is told even when the toggle unchecked the cell.
                if (!sliding && touched != null) {
                    toggle(touched)
                    onItemClickListener?.onItemClick(indexOfChild(touched), touched)
                }
                lastTouched = null
            }
        }
        return true
    }

    private fun slideOver(view: View) {
        // A slide only adds checks: a cell that is already checked stays checked, but the listener
        // still hears about it.
        if (!checkedViews.contains(view)) {
            toggle(view)
        }
        onSlidingCheckListener?.onSlidingCheck(indexOfChild(view), view)
    }

    private fun toggle(view: View) {
        // remove returns true for a checked view, which unchecks it. Otherwise the view is added,
        // after the other checks are cleared in single mode.
        if (!checkedViews.remove(view)) {
            if (!multiChecked) {
                checkedViews.clear()
            }
            checkedViews.add(view)
        }
    }

    /**
     * Scans the children in order, and the first child whose bounds contain the point wins.
     */
    private fun findChildAt(x: Int, y: Int): View? = (0 until childCount).map { getChildAt(it) }
        .firstOrNull { x >= it.left && x < it.right && y >= it.top && y < it.bottom }
}
