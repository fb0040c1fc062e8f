/*
 * Shows one level of a switch topology as a clickable list, picking the level by an index stored
 * in the fragment arguments. The data comes from a TopologyRootViewModel shared at activity scope.
 * Each time its hierarchy list changes, a fresh adapter is built for the chosen level. Row clicks
 * and root clicks are passed, together with the level index, to the host activity when it
 * implements OnHierarchyClickListener.
 */
package hik.pm.business.switches.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.TopologyRootViewModel
import hik.pm.frame.gaia.log.GaiaLog

class TopologyViewFragment : Fragment() {
    var listener: OnHierarchyClickListener? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_sw_topology_hierarchy_view2, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the arguments or the key are absent, the index is 0, so a fragment built without
        // newInstance shows the first hierarchy.
        val index = arguments?.getInt(ARG_INDEX, 0) ?: 0

        // The view model is scoped to the activity, so every fragment of this type in it observes
        // the same instance and list.
        val verifyVM = ViewModelProviders.of(requireActivity()).get(TopologyRootViewModel::class.java)

        verifyVM.topologyHierarchies.observe(viewLifecycleOwner, Observer { hierarchies ->
            if (hierarchies.isEmpty()) {
                GaiaLog.info(TAG, "onViewCreated: list is empty")
                return@Observer
            }

            // A new adapter is created on each emission and replaces the previous one, so the
            // click callbacks below are set again each time.
            val adapter = TopologyHierarchyAdapter(hierarchies[index])
            val recyclerView = requireView().findViewById<RecyclerView>(R.id.list)
            recyclerView.adapter = adapter
            // The listener is read when the click happens, so clicks after onDetach do nothing.
            adapter.hierarchyClickListener = { position ->
                listener?.onHierarchyItemClick(index, position)
            }
            adapter.rootClickListener = {
                listener?.onMoreClick(index)
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the interface leaves the listener null, and all clicks
        // are ignored.
        if (context is OnHierarchyClickListener) {
            listener = context
        }
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    interface OnHierarchyClickListener {

        fun onHierarchyItemClick(hierarchy: Int, position: Int)

        fun onMoreClick(hierarchy: Int)
    }

    companion object {

        @JvmStatic
        fun newInstance(index: Int): TopologyViewFragment {
            val fragment = TopologyViewFragment()

            val args = Bundle()
            args.putInt(ARG_INDEX, index)
            fragment.arguments = args
            return fragment
        }
    }
}

private const val TAG = "TopologyViewFragment"
private const val ARG_INDEX = "topology:index"
