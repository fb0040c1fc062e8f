/*
 * Shows GroupItemViewModel rows in a RecyclerView through data binding. When a row is tapped, its
 * TopologyNode goes to an optional listener. Assigning items replaces the whole list and redraws
 * it.
 */
package hik.pm.business.switches.topo

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.databinding.GroupDeviceItemBinding
import hik.pm.service.coredata.switches.entity.TopologyNode

class GroupDeviceAdapter :
    RecyclerView.Adapter<GroupDeviceAdapter.GroupDeviceViewHolder>() {
    interface OnItemClickListener {
        fun onItemClick(node: TopologyNode)
    }

    var onItemClickListener: OnItemClickListener? = null
    var items :List<GroupItemViewModel> = emptyList()
    set(value) {
        field= value
        // No diff is computed, so notifyDataSetChanged is what makes the RecyclerView rebind every
        // row; without it the old rows would stay on screen.
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDeviceViewHolder = GroupDeviceViewHolder(
        GroupDeviceItemBinding.inflate(
            LayoutInflater.from(parent.context),parent, false))

    override fun getItemCount(): Int =items.size
    override fun onBindViewHolder(holder: GroupDeviceViewHolder, position: Int) {
        holder.binding.setViewModel(items[position])
        // The click reads the listener when the tap happens, so one set after binding still
        // receives the node; if the listener is null, the tap does nothing.
        holder.itemView.setOnClickListener {
            onItemClickListener?.onItemClick(items[position].node)
        }
    }

    /**
     * Keeps the generated binding so onBindViewHolder can set the view model without looking up
     * views again.
     */
    class GroupDeviceViewHolder constructor(val binding: GroupDeviceItemBinding): RecyclerView.ViewHolder(binding.root)
}
