/*
 * Selection lives in the adapter as a set of positions. Each bind passes to bindItem whether its
 * position is in the set. A row tap reports onItemClick, updates the set through toggle and
 * redraws the whole list. selectItems and clearSelection replace the set wholesale and report a
 * single onSelectionChanged with a copy, while taps report each row through onItemSelected.
 */
package hik.pm.service.adddevice.presentation.add

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/**
 * A list adapter that keeps the selected positions. In MULTI_SELECT mode a tap toggles its row
 * (a row stays selected while no more than minSelectCount are); in SINGLE_SELECT mode a tap
 * selects its row alone. Taps and changes go to the OnMultiSelectListener.
 */
abstract class MultiSelectAdapter<VH : RecyclerView.ViewHolder>(
    protected val context: Context,
    private val mode: Mode,
    private val minSelectCount: Int
) : RecyclerView.Adapter<VH>() {

    enum class Mode { SINGLE_SELECT, MULTI_SELECT }

    enum class SelectionMode { SELECT, CLEAR }

    interface OnMultiSelectListener {
        fun onItemClick(position: Int)
        fun onItemSelected(position: Int, selected: Boolean)
        fun onSelectionChanged(selectionMode: SelectionMode, selected: MutableSet<Int>)
    }

    /**
     * Positions, not items, are stored, in insertion order.
     */
    private val selected = linkedSetOf<Int>()
    private var listener: OnMultiSelectListener? = null

    abstract fun bindItem(holder: VH, position: Int, selected: Boolean)

    fun setOnMultiSelectListener(listener: OnMultiSelectListener) {
        this.listener = listener
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        bindItem(holder, position, selected.contains(position))
        // The listener captures the position at bind time, and onItemClick fires on every tap,
        // even when toggle then changes nothing.
        holder.itemView.setOnClickListener {
            listener?.onItemClick(position)
            toggle(position)
        }
    }

    private fun toggle(position: Int) {
        if (selected.contains(position)) {
            // Example with minSelectCount 1: with two selected, tapping one removes it; with one
            // left, tapping it does nothing. In SINGLE_SELECT a tap never deselects a row.
            if (mode == Mode.MULTI_SELECT && selected.size > minSelectCount) {
                selected.remove(position)
                listener?.onItemSelected(position, false)
            }
        } else {
            if (mode == Mode.SINGLE_SELECT) {
                // Iterates over a copy, because removing from the set while looping over it would
                // throw.
                selected.toList().forEach {
                    selected.remove(it)
                    listener?.onItemSelected(it, false)
                }
            }
            selected.add(position)
            listener?.onItemSelected(position, true)
        }
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selected.clear()
        // The listener gets a copy, so changing it does not touch the adapter's set.
        listener?.onSelectionChanged(SelectionMode.CLEAR, selected.toMutableSet())
        notifyDataSetChanged()
    }

    fun selectItems(positions: IntArray) = selectItems(positions.toSet())

    /**
     * There is no minSelectCount check and no onItemSelected call; duplicate positions collapse in
     * the set.
     */
    fun selectItems(positions: Set<Int>) {
        selected.clear()
        selected.addAll(positions)
        listener?.onSelectionChanged(SelectionMode.SELECT, selected.toMutableSet())
        notifyDataSetChanged()
    }
}
