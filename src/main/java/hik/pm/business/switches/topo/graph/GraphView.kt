/*
 * Builds one child view per adapter position and measures each one so its node knows its size. The
 * adapter's algorithm then places the nodes, and the children are laid out at those positions,
 * with focused nodes hidden. Edges come from the algorithm's renderer in onDraw. The adapter's
 * data-set-changed callback rebuilds everything, and setZoom scales the whole view and reports the
 * percentage.
 */
package hik.pm.business.switches.topo.graph

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

/**
 * Shows a GraphAdapter's nodes where its algorithm places them, with the edges drawn between
 * them; pinch zoom is reported in percent to the zoom listener.
 */
class GraphView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewGroup(context, attrs) {

    private var adapter: GraphAdapter<ViewHolder>? = null
    private var itemClickListener: AdapterView.OnItemClickListener? = null
    private var zoomListener: ((Int) -> Unit)? = null
    private val edgePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        strokeWidth = 3f
        style = Paint.Style.STROKE
    }

    init {
        // A ViewGroup skips onDraw by default; without this the edges would never be drawn.
        setWillNotDraw(false)
    }

    fun setAdapter(adapter: GraphAdapter<*>) {
        @Suppress("UNCHECKED_CAST")
        this.adapter = adapter as GraphAdapter<ViewHolder>
        // The adapter calls this back from onDataSetChanged, for example when its algorithm is
        // replaced.
        adapter.setOnDataSetChangedListener(Runnable { rebuild() })
        rebuild()
    }

    fun setOnItemClickListener(listener: AdapterView.OnItemClickListener?) {
        itemClickListener = listener
    }

    fun setOnZoomListener(listener: (Int) -> Unit) {
        zoomListener = listener
    }

    /** Scales the graph and reports the scale in percent. */
    fun setZoom(scale: Float) {
        scaleX = scale
        scaleY = scale
        // The scale becomes a truncated percent: 1.5 gives 150, and 0.755 gives 75.
        zoomListener?.invoke((scale * 100).toInt())
    }

    private fun rebuild() {
        removeAllViews()
        val adapter = adapter ?: return
        // Children are added in position order, so child n belongs to adapter position n;
        // onMeasure and onLayout rely on this pairing.
        for (position in 0 until adapter.count) {
            val holder = adapter.createViewHolder(this, adapter.getItemViewType(position))
            adapter.bindViewHolder(holder, adapter.getItem(position), position)
            addView(holder.itemView)
        }
        requestLayout()
        invalidate()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val adapter = adapter
        var width = 0
        var height = 0
        if (adapter != null) {
            for (position in 0 until childCount) {
                val child = getChildAt(position)
                // Unspecified specs let each child take its natural size. That size is copied into
                // its node before the algorithm runs, because placement needs the sizes.
                measureChild(child, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
                (adapter.getItem(position) as? Node)?.setSize(child.measuredWidth, child.measuredHeight)
            }
            adapter.algorithm?.run(adapter.graph)
            for (node in adapter.graph.nodes) {
                // Focused (hidden) nodes do not add to the measured width or height.
                if (node.isFocused) continue
                width = maxOf(width, (node.getX() + node.getWidth()).toInt())
                height = maxOf(height, (node.getY() + node.getHeight()).toInt())
            }
        }
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val adapter = adapter ?: return
        for (position in 0 until childCount) {
            val child = getChildAt(position)
            val node = adapter.getItem(position) as? Node ?: continue
            val x = node.getX().toInt()
            val y = node.getY().toInt()
            child.layout(x, y, x + child.measuredWidth, y + child.measuredHeight)
            // Focused nodes are still laid out, but set to GONE.
            child.visibility = if (node.isFocused) View.GONE else View.VISIBLE
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val adapter = adapter ?: return
        // onDraw runs before the children are drawn, so the edges appear beneath the node views.
        adapter.algorithm?.edgeRenderer?.draw(canvas, adapter.graph, edgePaint)
    }
}
