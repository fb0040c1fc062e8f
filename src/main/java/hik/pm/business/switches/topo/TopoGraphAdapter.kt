/*
 * Turns a Graph of Node items into the views of a topology diagram, picking one of four layouts
 * for each position and filling it with device and child-count data. getItemViewType chooses the
 * type from the node's index and group size, createViewHolder inflates the matching layout, and
 * bindViewHolder fills it and wires taps to the three public callback lambdas, which callers
 * assign. RootViewHolder extends SingleViewHolder, so root rows go through the single-device
 * binding and also get a settings tap. Child and fault totals come from the recursive helpers
 * countChildren and countAbnormalChildren.
 */
package hik.pm.business.switches.topo

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import hik.pm.business.switches.R
import hik.pm.business.switches.topo.graph.BaseGraphAdapter
import hik.pm.business.switches.topo.graph.Graph
import hik.pm.business.switches.topo.graph.Node
import hik.pm.business.switches.topo.graph.ViewHolder
import hik.pm.business.switches.widget.SingleClickListener
import hik.pm.service.cloud.device.model.getUiInfoOrNull
import hik.pm.service.cloud.device.model.deviceUiInfo
import hik.pm.service.cloud.device.model.supportShowDetail
import hik.pm.service.coredata.switches.entity.PortFailureEnum
import hik.pm.service.ezviz.device.model.DeviceCategory

class TopoGraphAdapter(private val context: Context, graph: Graph) :
    BaseGraphAdapter<ViewHolder>(graph) {
    /**
     * View type codes returned by getItemViewType and mapped to layouts in createViewHolder; any
     * code other than 1, 2 or 3 falls back to the empty layout.
     */
    companion object {
        const val TYPE_NULL = 0
        const val TYPE_ROOT = 1
        const val TYPE_SINGLE = 2
        const val TYPE_MULTI = 3
    }

    private var dataSetChangedListener: (() -> Unit)? = null

    /**
     * Receives the adapter position of a tapped row; the default does nothing until a caller
     * assigns a handler.
     */
    var onItemClick: ((Int) -> Unit) = {}

    /**
     * Receives the node whose child-count area was tapped, in single and root rows.
     */
    var onCollapseClick: ((Node) -> Unit) = {}

    /**
     * Invoked when the settings icon of the root row is tapped.
     */
    var onRootChangeClick: (() -> Unit) = {}

    /**
     * Runs the base class handling first, then the listener if one is set.
     */
    override fun onDataSetChanged() {
        super.onDataSetChanged()
        dataSetChangedListener?.invoke()
    }

    /**
     * Each layout is inflated with attachToRoot false, which leaves adding the view to the parent
     * to the caller.
     */
    override fun createViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return when (viewType) {
            TYPE_ROOT -> RootViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.business_sw_topo_layout_root_node, parent, false)
            )
            TYPE_SINGLE -> SingleViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.business_sw_topo_layout_single_node, parent, false)
            )
            TYPE_MULTI -> MultiViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.business_sw_topo_layout_multi_node, parent, false)
            )
            else -> EmptyViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.business_sw_topo_layout_empty_node, parent, false)
            )
        }
    }

    override fun bindViewHolder(holder: ViewHolder?, data: Any?, position: Int) {
        // The item is cast straight to Node and the holder to BaseViewHolder, so every layout must
        // carry the root, device type layout and icon views.
        val nodeModelData = data as Node

        holder as BaseViewHolder
        // A focused node's row is hidden entirely.
        holder.rootView.visibility = if (nodeModelData.isFocused) View.GONE else View.VISIBLE

        holder.deviceTypeImage.setImageResource(nodeModelData.uiInfo.iconResource)

        //设备状态，有异常则状态异常
        val isDeviceAbnormal = nodeModelData.topologyNodes.any {
            // A node counts as abnormal when any of its topology nodes has a port whose failure
            // text equals the electrical-lost, optical-lost or PoE-lost description, which selects
            // the abnormal background.
            it.element.portStateList
                .any {
                    (it.portFailure == PortFailureEnum.ELECTRICALPORTLOST.desc) ||
                            (it.portFailure == PortFailureEnum.OPTICALPORTLOST.desc) ||
                            (it.portFailure == PortFailureEnum.PORTLOSTPOE.desc)
                }
        }
        holder.deviceTypeLayout.setBackgroundResource(if (isDeviceAbnormal) R.mipmap.business_sw_topology_device_state_abnormal_bg else R.mipmap.business_sw_topology_device_state_normal_bg)

        // Root rows pass this check too, because RootViewHolder extends SingleViewHolder.
        if (holder is SingleViewHolder) {
            // 设备名
            val list = nodeModelData.topologyNodes
            // Name and IP come only from the first topology node, so this branch expects at least
            // one.
            val deviceName = list.first().element.device.name
            holder.deviceName.text = deviceName.ifEmpty {
                // An empty name becomes the virtual switch label when the device is a switch or
                // has no UI info, and stays blank otherwise.
                if (list.first().element.device.category == DeviceCategory.SWITCH || (list.first().element.device
                    ).getUiInfoOrNull() == null
                ) {
                    context.getString(R.string.business_sw_kVirtualSwitch)
                } else {
                    ""
                }


            }
            // ip地址
            val ipAddress = list.first().element.ipAddress
            // An empty IP address is shown as two dashes.
            holder.deviceIp.text = ipAddress.ifEmpty {
                "--"
            }

            // 数量
            // 计算出数值
            val totalChildNum = nodeModelData.topologyNodes.fold(0) { acc, node -> acc + countChildren(node) }
            // 计算数值中异常子节点的数量
            val totalAbnormalChild = nodeModelData.topologyNodes.fold(0) { acc, node -> acc + countAbnormalChildren(node) }
            // Totals add up over every topology node in the group, e.g. two nodes with 3 and 2
            // descendants give 5; a total of 0 hides both the divider line and the number area.
            val isChildAbnormal = totalAbnormalChild > 0
            holder.line.visibility = if (totalChildNum == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            holder.numberLayout.visibility = if (totalChildNum == 0) {
                View.GONE
            } else {
                View.VISIBLE
            }
            // Only a selected node shows its count, the expand arrow and, when any descendant is
            // abnormal, the warning icon; an unselected node shows a dash and hides both icons.
            if (nodeModelData.isSelected) {
                holder.childNumber.text = "$totalChildNum"
                holder.childMore.visibility = View.VISIBLE
                holder.abnormal.visibility = if (isChildAbnormal) View.VISIBLE else View.GONE
            } else {
                holder.childNumber.text = "—"
                holder.childMore.visibility = View.GONE
                holder.abnormal.visibility = View.GONE
            }

            holder.numberLayout.setOnClickListener {
                onCollapseClick.invoke(nodeModelData)
            }

            // Only the root layout has the settings icon, so only root rows can trigger
            // onRootChangeClick.
            if (holder is RootViewHolder) {
                holder.setView.setOnClickListener {
                    onRootChangeClick.invoke()
                }
            }

        }

        if (holder is MultiViewHolder) {
            //类型
            holder.groupType.text = nodeModelData.uiInfo.categoryName
            // The group label is formatted with the number of topology nodes the group holds.
            val groupName = context.getString(R.string.business_sw_kDeviceGroupNum, nodeModelData.topologyNodes.size)
            holder.groupCount.text = groupName
        }

        // The listener is replaced on every bind, so a reused holder reports the position of its
        // latest binding; SingleClickListener passes taps on to onSingleClick.
        holder.rootView.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                onItemClick.invoke(position)
            }
        })
    }

    /**
     * A null item maps to the empty type; index 0 is tested before group size, so the root keeps
     * the root layout even when it holds several topology nodes.
     */
    override fun getItemViewType(position: Int): Int {
        val node = getItem(position)
        return when {
            node == null -> TYPE_NULL
            node.index == 0 -> TYPE_ROOT
            node.topologyNodes.size > 1 -> TYPE_MULTI
            else -> TYPE_SINGLE
        }
    }

    /**
     * Holds the views that every layout shares; each subclass adds the lookups for its own layout.
     */
    open inner class BaseViewHolder(itemView: View) : ViewHolder(itemView) {
        val rootView: RelativeLayout = itemView.findViewById(R.id.root_view)
        val deviceTypeLayout: RelativeLayout = itemView.findViewById(R.id.deviceTypeLayout)
        val deviceTypeImage: ImageView = itemView.findViewById(R.id.deviceType)
    }

    inner class RootViewHolder(itemView: View) : SingleViewHolder(itemView) {
        val setView: ImageView = itemView.findViewById(R.id.setIv)
    }

    open inner class SingleViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val deviceName: TextView = itemView.findViewById(R.id.deviceName)
        val deviceIp: TextView = itemView.findViewById(R.id.deviceIp)
        val line: View = itemView.findViewById(R.id.line)
        val numberLayout: LinearLayout = itemView.findViewById(R.id.numberLayout)
        val childNumber: TextView = itemView.findViewById(R.id.childNumberTv)
        val childMore: ImageView = itemView.findViewById(R.id.childMoreIv)
        val abnormal: ImageView = itemView.findViewById(R.id.abnormalIv)

    }

    inner class MultiViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val groupType: TextView = itemView.findViewById(R.id.groupType)
        val groupCount: TextView = itemView.findViewById(R.id.groupCount)
    }

    /**
     * Adds no views of its own, so the empty layout still needs the shared ids.
     */
    inner class EmptyViewHolder(itemView: View) : BaseViewHolder(itemView)
}
