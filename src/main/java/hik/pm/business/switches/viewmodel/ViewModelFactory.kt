/*
 * Creates view models whose constructors take one argument, passing in the single value the
 * factory was built with. The value is cast to the type the requested class expects, and classes
 * not listed fall back to the default no-argument creation.
 */
package hik.pm.business.switches.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.switches.ac.viewmodel.ACDetailViewModel
import hik.pm.business.switches.ac.viewmodel.ACWifiSetViewModel
import hik.pm.business.switches.ap.viewmodel.APAddListViewModel
import hik.pm.business.switches.ap.viewmodel.APDetailViewModel
import hik.pm.business.switches.ap.viewmodel.APWifiSettingViewModel
import hik.pm.business.switches.ap.viewmodel.TerminalListViewModel

/**
 * The same argument object goes to every view model this factory creates.
 */
class ViewModelFactory<in Data>(private val argument: Data) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Matches on exact Class equality, so a subclass of a listed model takes the else branch.
        return when (modelClass) {
            // Most branches expect a Map, and an argument of another type throws
            // ClassCastException here.
            SwitchViewModel::class.java -> SwitchViewModel(argument as Map<*, *>) as T
            SettingViewModel::class.java -> SettingViewModel(argument as Map<*, *>) as T
            ACDetailViewModel::class.java -> ACDetailViewModel(argument as Map<*, *>) as T
            APDetailViewModel::class.java -> APDetailViewModel(argument as Map<*, *>) as T
            APWifiSettingViewModel::class.java -> APWifiSettingViewModel(argument as Map<*, *>) as T
            // TerminalListViewModel and APAddListViewModel need a String argument.
            TerminalListViewModel::class.java -> TerminalListViewModel(argument as String) as T
            ACWifiSetViewModel::class.java -> ACWifiSetViewModel(argument as Map<*, *>) as T
            APAddListViewModel::class.java -> APAddListViewModel(argument as String) as T
            // TopologyRootViewModel needs a Boolean argument.
            TopologyRootViewModel::class.java -> TopologyRootViewModel(argument as Boolean) as T
            else -> super.create(modelClass)
        }
    }
}
