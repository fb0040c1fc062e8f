/*
 * Scrolls a RecyclerView vertically so that a given adapter position moves toward the middle of
 * the visible range.
 */
package hik.pm.service.adddevice.presentation.util

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object DeviceAddUtils {
    fun scrollToCenter(recyclerView: RecyclerView, position: Int) {
        // The layout manager must be a LinearLayoutManager, or this cast throws.
        val layoutManager = recyclerView.layoutManager as LinearLayoutManager
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val center = (first + last) / 2
        var diff = position - center
        if (diff < 0) {
            diff = -diff
        }
        // Example: visible items 10..20 give a center of 15, and position 18 gives a diff of 3.
        // With 11 children, 3 is smaller, so the view scrolls by child 3's top. A diff reaching
        // childCount jumps to the position instead.
        if (diff >= recyclerView.childCount) {
            recyclerView.scrollToPosition(position)
        } else {
            if (position < center) {
                recyclerView.scrollBy(0, -recyclerView.getChildAt(diff).top)
            } else {
                recyclerView.scrollBy(0, recyclerView.getChildAt(diff).top)
            }
        }
    }
}
