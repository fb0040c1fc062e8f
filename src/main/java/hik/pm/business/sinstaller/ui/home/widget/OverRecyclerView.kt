/*
 * A RecyclerView with overscroll effects turned off and its children drawn in reverse order, so
 * the first child is drawn last and appears on top of later ones.
 */
package hik.pm.business.sinstaller.ui.home.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

/**
 * 滚动调整.
 *
 */
class OverRecyclerView : RecyclerView {
    constructor(context: Context) : super(context) {
        initScrollSettings()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initScrollSettings()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    ) {
        initScrollSettings()
    }

    private fun initScrollSettings() {
        isChildrenDrawingOrderEnabled = true
        overScrollMode = OVER_SCROLL_NEVER
    }

    /**
     * With childCount 3, drawing steps 0, 1 and 2 map to children 2, 1 and 0.
     */
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        return childCount - i - 1
    }
}
