/*
 * Shows a list of RootSelectItemViewModel rows, each bound to its item layout, and keeps exactly
 * one row selected after any click on an unselected row. Assigning items replaces the whole list
 * and redraws every row. A click on an unselected row moves the selection to that row, redraws the
 * list, and then passes that row's node to the registered listener. Clicks on the already selected
 * row are ignored.
 */
package hik.pm.business.switches.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.databinding.TopologyRootSelectItemBinding
import hik.pm.business.switches.viewmodel.RootSelectItemViewModel
import hik.pm.service.coredata.switches.entity.TopologyNode

class RootSelectAdapter : RecyclerView.Adapter<RootSelectAdapter.RootSelectViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null

    /**
     * Every assignment triggers a full redraw, including assigning the same list again; there is
     * no item-level diff.
     */
    var items: List<RootSelectItemViewModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RootSelectViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = TopologyRootSelectItemBinding.inflate(inflater, parent, false)
        return RootSelectViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RootSelectViewHolder, position: Int) {
        holder.binding.viewModel = items[position]
        holder.itemView.setOnClickListener {
            // Re-clicking the selected row returns before any state change, so the listener is not
            // called for it.
            if (items[position].isSelected()) {
                return@setOnClickListener
            }
            // Resets every row so the clicked one is the only selected item; for example, with
            // three rows and a click on index 1, the flags become false, true, false.
            for (i in items.indices) {
                items[i].setSelected(i == position)
            }
            notifyDataSetChanged()
            // The listener runs after selection and redraw, so it sees the new selection already
            // applied.
            onItemClickListener?.onItemClick(items[position].node)
        }
    }

    class RootSelectViewHolder(val binding: TopologyRootSelectItemBinding) :
        RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(node: TopologyNode)
    }
}
