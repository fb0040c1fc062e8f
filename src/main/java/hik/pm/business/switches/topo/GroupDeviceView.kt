/*
 * Builds a bottom popup that lists the topology nodes grouped under one graph Node. The
 * constructor inflates the layout, wraps it in a PopupLayout and wires the adapter's click
 * callback once. After that, showNode fills the title and rows for whichever node is passed.
 */
package hik.pm.business.switches.topo

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.topo.graph.Node
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.widget.popuplayout.PopupLayout

class GroupDeviceView constructor(context: Context) {
    private val popupLayout: PopupLayout
    private val titleView: TextView
    private val adapter :GroupDeviceAdapter = GroupDeviceAdapter()
    var listener :((TopologyNode)->Unit) ?= null
    init {
        val content = View.inflate(context, R.layout.business_sw_topo_layout_group_device, null)
        popupLayout = PopupLayout.create(context,content)
        popupLayout.setUseBackground(true)
        popupLayout.setHeight(400,true)
        titleView = content.findViewById(R.id.groupDeviceTitle)
        val listView = content.findViewById<RecyclerView>(R.id.groupList)
        listView.adapter = adapter
        // The callback reads listener on every tap, so a lambda assigned or replaced after
        // construction still receives the node, and a null listener ignores the tap.
        adapter.onItemClickListener = object :GroupDeviceAdapter.OnItemClickListener{
            override fun onItemClick(node: TopologyNode) {
                listener?.invoke(node)
            }
        }
    }
    fun dismiss(){
        popupLayout.showAtBottom()
    }
    /**
     * Replaces the header with the node's category name and rebuilds the rows, one view model per
     * entry of topologyNodes. An empty topologyNodes gives an empty list.
     */
    fun showNode(node: Node){
        titleView.text = node.uiInfo.categoryName
        adapter.items = node.topologyNodes.map { GroupItemViewModel(it) }
    }
}
