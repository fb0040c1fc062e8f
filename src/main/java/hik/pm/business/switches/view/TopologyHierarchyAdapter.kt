/*
 * Backs the topology breadcrumb row. Each item is one level, given as a list of topology nodes.
 * Position 0 always uses the root layout, with edit and device buttons, and every later position
 * uses the hierarchy layout. An item is marked abnormal when any port of any of its nodes is in an
 * error state. Clicks are reported back through the two listener fields.
 */
package hik.pm.business.switches.view

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.tool.utils.inflate2

class TopologyHierarchyAdapter(private val hierarchyData: List<List<TopologyNode>>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Receives the clicked level's position, and the root item reports 0.
     */
    var hierarchyClickListener: ((Int) -> Unit)? = null
    var rootClickListener: (() -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The view type is the layout resource id itself, so it can be inflated directly without a
        // separate lookup.
        return if (viewType == R.layout.business_sw_topology_hierarchy_root_item) {
            RootViewHolder(parent.inflate2(viewType))
        } else {
            HierarchyViewHolder(parent.inflate2(viewType))
        }
    }

    override fun getItemCount(): Int {
        return hierarchyData.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // This branch matches getItemViewType, so position 0 always holds a RootViewHolder and the
        // casts line up.
        if (position == 0) {
            (holder as RootViewHolder).bind(hierarchyData[position])
        } else {
            (holder as HierarchyViewHolder).bind(hierarchyData[position], position == hierarchyData.size - 1)
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            R.layout.business_sw_topology_hierarchy_root_item
        } else {
            R.layout.business_sw_topology_hierarchy_item
        }
    }

    inner class RootViewHolder(
        item: View
    ) : RecyclerView.ViewHolder(item) {
        private val editView = itemView.findViewById<View>(R.id.edit)
        private val deviceView = itemView.findViewById<View>(R.id.device)
        private val abnormalView = itemView.findViewById<View>(R.id.abnormalState)

        fun bind(item: List<TopologyNode>) {
            editView.setOnClickListener { rootClickListener?.invoke() }

            val isError = item.any { triplet ->
                triplet.element.portStateList.any { it.portFailure.isErrorState() }
            }
            abnormalView.isVisible = isError

            deviceView.setOnClickListener { hierarchyClickListener?.invoke(0) }
        }
    }

    inner class HierarchyViewHolder(
        item: View
    ) : RecyclerView.ViewHolder(item) {
        private val countView = itemView.findViewById<TextView>(R.id.count)
        private val iconView = itemView.findViewById<ImageView>(R.id.icon)
        private val abnormalView = itemView.findViewById<View>(R.id.abnormalState)

        fun bind(item: List<TopologyNode>, isDevice: Boolean) {
            val isError = item.any { it.element.portStateList.any { it.portFailure.isErrorState() } }
            abnormalView.isVisible = isError

            // Only the last level gets the single-device icon, and earlier levels show the group
            // icon.
            iconView.setImageResource(if (isDevice) R.drawable.business_sw_devices else R.drawable.business_sw_devices_group)
            // Shows how many nodes are in this level, so a level with 3 nodes displays "3".
            countView.text = item.size.toString()

            // Reads adapterPosition when the click happens, not at bind time, so the position
            // reported is current even after items shift.
            iconView.setOnClickListener { hierarchyClickListener?.invoke(adapterPosition) }
        }
    }
}
