/*
 * Holds the observable image resource ids and name shown on a device loading screen, for data
 * binding to read. setDeviceInfo sets all three together, while setDeviceName changes only the
 * name.
 */
package hik.pm.service.universalloading

import androidx.annotation.DrawableRes
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

open class UniversalViewModel : BaseViewModel() {
    val deviceImage = ObservableInt()
    val deviceReflectionImage = ObservableInt()
    val deviceName = ObservableField<String>()

    fun setDeviceInfo(@DrawableRes image: Int,@DrawableRes reflectionImage: Int, deviceName: String) {
        this.deviceImage.set(image)
        this.deviceReflectionImage.set(reflectionImage)
        this.deviceName.set(deviceName)
    }

    fun setDeviceName(name: String){
        deviceName.set(name)
    }

}
