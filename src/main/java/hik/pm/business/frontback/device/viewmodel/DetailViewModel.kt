/*
 * Fills the header of a device detail screen: it takes the context under "CONTEXT" and the serial
 * under KEY_DEVICE_SERIAL, looks the device up in FrontBackStore once, and sets bindable fields
 * for the name, a transparent background and the image pair.
 */
package hik.pm.business.frontback.device.viewmodel

import android.content.Context
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.ktx.hasMultipleCameras
import hik.pm.service.coredata.frontback.entity.FrontBackDevice
import hik.pm.service.coredata.frontback.store.FrontBackStore

class DetailViewModel(param: Map<*, *>) : BaseViewModel() {
    private val context: Context
    private val deviceSerial: String
    val deviceNameField: ObservableField<String> = ObservableField<String>()
    val backgroundColorField: ObservableInt = ObservableInt()
    val deviceIconField: ObservableInt = ObservableInt()
    val reflectionIconField: ObservableInt = ObservableInt()
    private val device: FrontBackDevice?

    val deviceName: String
        get() {
            // Looks the device up on every read, so a name stored after init shows here but not in
            // deviceNameField; an unknown serial gives an empty string.
            val gDevice = FrontBackStore.instance.getDevice(deviceSerial)
            return gDevice?.deviceName ?: ""
        }

    init {
        context = param["CONTEXT"] as Context
        deviceSerial = param["KEY_DEVICE_SERIAL"] as String
        device = FrontBackStore.instance.getDevice(deviceSerial)

        backgroundColorField.set(android.R.color.transparent)

        deviceNameField.set(device?.deviceName)

        // Devices with multiple cameras get the nvr image and reflection; all others get the ipc
        // pair.
        if (hasMultipleCameras(deviceSerial)) {
            deviceIconField.set(R.mipmap.business_fb_nvr)
            reflectionIconField.set(R.mipmap.business_fb_device_reflection_nvr)
        } else {
            deviceIconField.set(R.mipmap.business_fb_ipc)
            reflectionIconField.set(R.mipmap.business_fb_device_reflection_ipc)
        }
    }
}
