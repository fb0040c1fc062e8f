/*
 * Hosts the topology screens and implements the hierarchy click listener. On first creation it
 * adds the root fragment to the container. A TopologySharedViewModel scoped to the activity keeps
 * a stack of level names, seeded with the home label. Each hierarchy click pushes a name and adds
 * a TopologyFragment to the back stack, and each back press pops the last name but keeps the
 * first. A root chosen in TopologyRootSelectView is passed on to TopologyRootViewModel.
 */
package hik.pm.business.switches.view

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.TopologyRootViewModel
import hik.pm.business.switches.viewmodel.TopologySharedViewModel
import hik.pm.service.coredata.switches.store.TopologyManager
import hik.pm.tool.statusbar.StatusBarUtil

class TopologyActivity : AppCompatActivity(),
    TopologyViewFragment.OnHierarchyClickListener {


    private lateinit var rootSelectView: TopologyRootSelectView
    private lateinit var sharedViewModel: TopologySharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_sw_topology_activity)
        StatusBarUtil.setStatusBar(this)
        // On recreation the fragment manager restores the root fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) showFragment(TopologyRootFragment())
        rootSelectView = TopologyRootSelectView(this)
        sharedViewModel = ViewModelProviders.of(this).get(TopologySharedViewModel::class.java)
        // The view model outlives configuration changes, so the home label is seeded only while
        // the list is empty.
        if (sharedViewModel.names.isEmpty())
            sharedViewModel.names.add(getString(R.string.business_sw_kTopologyHome))
    }

    override fun onHierarchyItemClick(index: Int, hierarchy: Int) {
        val innerViewModel =
            ViewModelProviders.of(this).get(TopologySharedViewModel::class.java)
        // Hierarchy is zero-based, so hierarchy 0 produces the label formatted with 1.
        innerViewModel.names.add(getString(R.string.business_sw_kTopologyHierarchyDevice,
            hierarchy+1))
        innerViewModel.selectedPair = Pair(index, hierarchy)
        supportFragmentManager.beginTransaction()
            .add(R.id.container, TopologyFragment())
            .addToBackStack(null)
            .commit()
    }

    override fun onMoreClick(index: Int) {
        // The callback captures index, so the chosen value is applied to the topology at that
        // position in TopologyManager.getTopologies().
        rootSelectView.onRootSelected = {
            ViewModelProviders.of(this@TopologyActivity).get(TopologyRootViewModel::class.java)
                .changeRoot(TopologyManager.getTopologies()[index], it)
        }
        rootSelectView.show()
        rootSelectView.updateList(index)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The names are popped together with the back stack. With [home, level 1], a back press
        // leaves [home], and the size check keeps the home entry.
        if (sharedViewModel.names.size >= 2)
            sharedViewModel.names = sharedViewModel.names.subList(0, sharedViewModel.names.size - 1)
    }


    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container,
                fragment,
                TopologyActivity::class.java.simpleName)
            .commit()
    }

    companion object {

    }

}
