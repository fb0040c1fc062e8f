/*
 * Shows one level of the switch topology and drills into deeper levels by stacking new instances
 * of itself. An activity-scoped shared model carries the path of level names and the node to open
 * next between instances, while each instance's own view model loads its devices. When a node is
 * clicked, its name is appended to the path and a fresh fragment is pushed. That fragment consumes
 * the node and loads its children on resume. The back button and breadcrumb clicks trim the path
 * and pop the back stack to keep both in step.
 */
package hik.pm.business.switches.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProviders
import androidx.lifecycle.observe
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.TopologyRootViewModel
import hik.pm.business.switches.viewmodel.TopologySharedViewModel
import hik.pm.business.switches.viewmodel.TopologyViewModel
import hik.pm.business.switches.widget.TopologyHierarchyView
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.widget.titlebar.TitleBar

class TopologyFragment : Fragment() {
    /**
     * Set in onActivityCreated, which runs before onResume, and replayed on every resume, so the
     * level reloads each time this fragment comes back to the front.
     */
    private var resumeCallback: (() -> Unit)? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.business_sw_topology_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
        resumeCallback?.invoke()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val model = ViewModelProviders.of(this)[TopologyViewModel::class.java]
        val sharedModel = ViewModelProviders.of(requireActivity())[TopologySharedViewModel::class.java]

        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        titleBar.setLeftClickListener {
            // Drops this level's name before popping, so the path length keeps matching the depth
            // of the back stack.
            sharedModel.names = sharedModel.names.subList(0, sharedModel.names.size - 1)
            fragmentManager?.popBackStack()
        }

        SwitchBindingAdapter.bindBGColor(titleBar)
        SwitchBindingAdapter.bindLeftIcon(titleBar)
        titleBar.setRightVisible(false)

        // A node left by the previous level's click means this is a drilled-down level. Otherwise
        // the level is opened from a device and hierarchy index pair.
        val consumedNode = sharedModel.consumeNode()
        if (consumedNode != null) {
            val name = sharedModel.names.last()
            requireView().findViewById<TitleBar>(R.id.titleBar).setTitle(name)
            resumeCallback = { model.loadChildren(consumedNode) }
        } else {
            val pair = sharedModel.selectedPair
            if (pair != null) {
                val deviceIndex = pair.first
                val hierarchyIndex = pair.second
                resumeCallback = { model.loadHierarchy(deviceIndex, hierarchyIndex) }

                // The hierarchy index is zero-based but shown one-based, so index 2 is titled as
                // hierarchy 3.
                val title = getString(R.string.business_sw_kTopologyHierarchyDevice, hierarchyIndex + 1)
                requireView().findViewById<TitleBar>(R.id.titleBar).setTitle(title)
            }
        }

        requireView().findViewById<TopologyHierarchyView>(R.id.hierarchyView).setHierarchy(sharedModel.names) {
            // Clicking the last breadcrumb is the current level, so nothing is popped.
            if (it == sharedModel.names.size - 1) {
                return@setHierarchy
            } else {
                // Example: with names [A, B, C, D] and a click on 1, names becomes [A, B] and back
                // stack entry 1 is popped along with everything above it.
                sharedModel.names = sharedModel.names.subList(0, it + 1)

                // Pop every fragment above the selected hierarchy level
                val entry = requireFragmentManager().getBackStackEntryAt(it)
                val id = entry.id
                GaiaLog.info(TAG, "onActivityCreated: $it  $id")
                requireFragmentManager()
                    .popBackStack(id, FragmentManager.POP_BACK_STACK_INCLUSIVE)

            }
        }

        val adapter = TopologyDeviceAdapter()

        val list = requireView().findViewById<RecyclerView>(R.id.list)
        list.adapter = adapter
        list.addItemDecoration(ItemDecoration(requireContext(), 16f))

        model.getDeviceItems().observe(viewLifecycleOwner) {
            adapter.setDevices(it)
        }

        // Stores the clicked node for the next fragment's consumeNode call before pushing it.
        model.getNodeClickEvent().observe(viewLifecycleOwner) {
            sharedModel.node = it

            val name = it.element.device.run {
                // An empty device name falls back to a localized unknown-device label, so the
                // breadcrumb never shows a blank entry.
                if (name.isEmpty()) {
                    getString(R.string.business_sw_kUnknownDevice)
                } else {
                    name
                }
            }
            sharedModel.names.add(name)

            requireFragmentManager()
                .beginTransaction()
                .replace(R.id.container, TopologyFragment())
                .addToBackStack(null)
                .commit()
        }

        model.getShowDetailEvent().observe(viewLifecycleOwner) { (device, info) ->
            val rootModel = ViewModelProviders.of(requireActivity())[TopologyRootViewModel::class.java]
            // Moves the root model's selected index forward by one before the detail screen is
            // opened for the device's serial number.
            rootModel.selectedIndex = rootModel.selectedIndex + 1

            info.showDetail.invoke(requireActivity(), device.serialNo)
        }
    }

    companion object {
        private const val TAG = "TopologyFragment"
    }
}
