/*
 * Spaces RecyclerView items apart by adding a top offset to every item except the first, with the
 * gap converted once from dp to pixels at construction.
 */
package hik.pm.business.switches.view

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hik.pm.tool.utils.DensityUtil

class ItemDecoration(context: Context, interval: Float = 12f) :
    RecyclerView.ItemDecoration() {

    private val spacing = DensityUtil.dp2px(context, interval)

    override fun getItemOffsets(
        outRect: Rect,
        view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val childAdapterPosition = parent.getChildAdapterPosition(view)
        // Position 0 keeps a zero top offset, so the list starts flush.
        if (childAdapterPosition != 0) {
            outRect.top = spacing
        }
    }
}
