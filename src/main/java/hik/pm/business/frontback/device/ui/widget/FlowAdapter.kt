package hik.pm.business.frontback.device.ui.widget

import android.view.View

/**
 * The cells of an [AutoFlowLayout]: one int per cell (1 checked, 0 not) and the view of each cell.
 */
abstract class FlowAdapter<T>(val data: IntArray) {
    val count: Int
        get() = data.size

    abstract fun createItemView(position: Int): View
}
