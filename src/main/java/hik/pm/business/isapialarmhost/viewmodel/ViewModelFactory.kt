/*
 * One factory instance carries one argument, and create casts it to whatever the requested class's
 * constructor takes. A screen must therefore pass the argument type its view model expects, or the
 * cast throws ClassCastException. Classes are matched by equality, so a subclass of a listed view
 * model is not built here and falls through to the base factory. Every branch that needs an
 * application goes through application(), which requires the argument to be a Context.
 */
package hik.pm.business.isapialarmhost.viewmodel

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostStateViewModel
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostViewModel
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.RegisterModeViewModel
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.SettingViewModel
import hik.pm.business.isapialarmhost.viewmodel.area.*
import hik.pm.business.isapialarmhost.viewmodel.card.CardAddViewModel
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.*

/**
 * Builds the module's view models from the one argument their screens hand over: the device
 * serial, the application (or a context of it), a key-value map of the screen's extras, or an
 * expansion module's index. Other classes get NewInstanceFactory's no-argument construction.
 */
class ViewModelFactory<Data>(private val argument: Data) : ViewModelProvider.NewInstanceFactory() {
    // The final as T cannot be checked at run time; it holds because each branch builds exactly
    // the class it matched.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // when compares Class objects with equals, one exact class per branch.
        return when (modelClass) {
            AlarmHostViewModel::class.java -> AlarmHostViewModel(argument as String)
            AlarmHostStateViewModel::class.java -> AlarmHostStateViewModel(application())
            // Receives the context itself, not its application.
            SettingViewModel::class.java -> SettingViewModel(argument as Context)
            RegisterModeViewModel::class.java -> RegisterModeViewModel(application())
            ExpandDeviceViewModel::class.java -> ExpandDeviceViewModel(application())
            OutputDetailViewModel::class.java -> OutputDetailViewModel(application())
            OutputSettingViewModel::class.java -> OutputSettingViewModel(application())
            OutputTypeSettingViewModel::class.java -> OutputTypeSettingViewModel(application())
            OutputDelaySettingViewModel::class.java -> OutputDelaySettingViewModel(application())
            SirenViewModel::class.java -> SirenViewModel(application())
            // The argument must be a boxed Int; a Long or a String throws ClassCastException.
            KeypadLedSettingViewModel::class.java -> KeypadLedSettingViewModel(argument as Int)
            KeypadLockSettingViewModel::class.java -> KeypadLockSettingViewModel(argument as Int)
            WirelessReceiverViewModel::class.java -> WirelessReceiverViewModel(argument as Int)
            // Casting to a Map checks only that the argument is a Map; key and value types are
            // erased, so wrong entries surface only when the view model reads them.
            KeypadSettingViewModel::class.java -> KeypadSettingViewModel(argument as Map<*, *>)
            CardAddViewModel::class.java -> CardAddViewModel(argument as Map<*, *>)
            CardReaderSettingViewModel::class.java -> CardReaderSettingViewModel(argument as Map<*, *>)
            CardOrRemoteControlSettingViewModel::class.java -> CardOrRemoteControlSettingViewModel(argument as Map<*, *>)
            AreaDetailViewModel::class.java -> AreaDetailViewModel(argument as Map<Any?, Any?>)
            AreaSettingViewModel::class.java -> AreaSettingViewModel(argument as Map<*, *>)
            AreaAssociateChannelViewModel::class.java -> AreaAssociateChannelViewModel(argument as Map<*, *>)
            AreaNameSettingViewModel::class.java -> AreaNameSettingViewModel(argument as Map<Any?, Any?>)
            AreaTimeSettingViewModel::class.java -> AreaTimeSettingViewModel(argument as Map<Any?, Any?>)
            AreaTypeSettingViewModel::class.java -> AreaTypeSettingViewModel(argument as Map<Any?, Any?>)
            DetectorTypeSettingViewModel::class.java -> DetectorTypeSettingViewModel(argument as Map<Any?, Any?>)
            SirenTimeSettingViewModel::class.java -> SirenTimeSettingViewModel(argument as Map<Any?, Any?>)
            else -> super.create(modelClass)
        } as T
    }

    // Casts twice: first the argument to Context, then its applicationContext to Application.
    private fun application(): Application = (argument as Context).applicationContext as Application
}
