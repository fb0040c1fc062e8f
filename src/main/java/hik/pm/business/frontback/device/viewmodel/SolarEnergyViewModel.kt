/*
 * Each @Bindable setter stores the new value and then notifies the property's BR id, so binding
 * expressions that read it are evaluated again. Setting a property to its current value still
 * sends a notification. batteryLevel and pointVisible are observable holders that notify by
 * themselves when set.
 */
package hik.pm.business.frontback.device.viewmodel

import androidx.databinding.Bindable
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableInt
import hik.pm.business.frontback.BR

/**
 * The solar camera page's state as its bindings read it (name, power mode and its hint, battery,
 * signal, volume, progress). The page itself (SolarEnergyActivity) is not opened by anything.
 */
class SolarEnergyViewModel : BaseObservableViewModel() {
    /**
     * The field stays final. Bindings follow the holder's set() calls instead of a reassignment.
     */
    val batteryLevel = ObservableInt()
    val pointVisible = ObservableBoolean(false)

    @get:Bindable
    var deviceName2: String = ""
        set(value) {
            field = value
            // Notifying after the assignment ensures observers read the new value.
            notifyPropertyChanged(BR.deviceName2)
        }

    @get:Bindable
    var modeName: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.modeName)
        }

    @get:Bindable
    var modePoint: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.modePoint)
        }

    @get:Bindable
    var batteryText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.batteryText)
        }

    @get:Bindable
    var signalText: String = ""
        set(value) {
            field = value
            notifyPropertyChanged(BR.signalText)
        }

    @get:Bindable
    var isShowBattery: Boolean = false
        set(value) {
            field = value
            // The id is showBattery, because data binding names a boolean property after its
            // getter with the "is" prefix removed.
            notifyPropertyChanged(BR.showBattery)
        }

    @get:Bindable
    var volume: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.volume)
        }

    @get:Bindable
    var progress: Int = 0
        set(value) {
            field = value
            notifyPropertyChanged(BR.progress)
        }
}
