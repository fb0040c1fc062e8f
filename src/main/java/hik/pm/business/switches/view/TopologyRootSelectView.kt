/*
 * Presents a bottom popup listing the switch nodes of one topology so the user can pick a new
 * root. updateList fills the list from TopologyManager for a given topology index, marks the node
 * equal to the current root and sorts nodes by address. Clicking an item closes the popup and then
 * hands the node to onRootSelected, which the caller sets.
 */
package hik.pm.business.switches.view

import android.content.Context
import android.view.View
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.RootSelectItemViewModel
import hik.pm.service.coredata.switches.entity.TopologyNode
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.widget.popuplayout.PopupLayout

class TopologyRootSelectView(context: Context) {

    private val popupLayout: PopupLayout
    private val adapter = RootSelectAdapter()

    /**
     * Left null, a selection just closes the popup.
     */
    var onRootSelected: ((node: TopologyNode) -> Unit)? = null

    init {
        val view = View.inflate(context, R.layout.business_sw_topology_root_select_view, null)
        popupLayout = PopupLayout.create(context, view).apply {
            setUseBackground(true)
            setHeight(400, true)
        }

        view.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.selectList).run {
            adapter = this@TopologyRootSelectView.adapter
            this@TopologyRootSelectView.adapter.setOnItemClickListener(object : RootSelectAdapter.OnItemClickListener{
                override fun onItemClick(node: TopologyNode) {
                    // Dismissal happens before the callback, so the popup is already hidden when
                    // the caller reacts.
                    dismiss()
                    onRootSelected?.invoke(node)
                }
            })
        }
    }

    fun show() {
        popupLayout.showAtBottom()
    }

    fun dismiss() {
        popupLayout.hide()
    }

    /**
     * index selects the topology in TopologyManager's list; nothing happens while no topologies
     * are loaded.
     */
    fun updateList(index: Int) {
        if (TopologyManager.getTopologies().isEmpty()) {
            return
        }

        val nodeList = mutableListOf<RootSelectItemViewModel>()
        TopologyManager.getTopologies()[index].let {
            val root = it.root
            it.switchNodeList.forEach { node ->
                val itemViewModel = RootSelectItemViewModel(node)
                // The selected flag marks the current root, compared with the node list's entries
                // by equality.
                itemViewModel.setSelected(root == node)
                nodeList.add(itemViewModel)
            }
        }

        // Sorting yields a new list, and only that sorted copy is given to the adapter.
        nodeList.sortedWith(Comparator { o1, o2 ->
            o1.node.ipToLong().compareTo(o2.node.ipToLong())
        }).also {
            adapter.items = it
        }
    }

    // Packs the dotted address into one number for sorting; an empty address sorts last
    private fun TopologyNode.ipToLong(): Long {
        var result = 0L
        (element.ipAddress.ifEmpty { "255.255.255.255" })
            .split("\\.".toRegex())
            .reversed()
            .forEachIndexed { i, octet -> result += octet.toLong() shl (i * 8) }
        return result
    }
}
