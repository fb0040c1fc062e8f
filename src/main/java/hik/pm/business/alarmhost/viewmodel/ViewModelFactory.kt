/*
 * Creates view models whose constructors take one argument, casting the factory's argument to what
 * each constructor needs; any other class falls back to the no-argument creation of
 * NewInstanceFactory.
 */
package hik.pm.business.alarmhost.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.alarmhost.viewmodel.expanddevice.ExpandDeviceViewModel

class ViewModelFactory<Data>(private val argument: Data) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // An argument of the wrong type fails here with ClassCastException.
            modelClass == AlarmHostViewModel::class.java -> AlarmHostViewModel(argument as String)
            modelClass == ExpandDeviceViewModel::class.java -> ExpandDeviceViewModel(argument as Application)
            else -> super.create(modelClass)
        } as T
    }
}
