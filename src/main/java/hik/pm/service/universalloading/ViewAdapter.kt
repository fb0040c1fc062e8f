/*
 * Data binding adapters that map the layout attributes srcDevice, srcReflectionDevice, name,
 * serial, version and type to UniversalLoadingView and SettingView. Each adapter forwards the
 * bound value unchanged to the view's matching setter.
 */
package hik.pm.service.universalloading

import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import hik.pm.widget.universalloading.SettingView
import hik.pm.widget.universalloading.UniversalLoadingView

/**
 * Takes a drawable resource id, matching the ObservableInt image fields of UniversalViewModel.
 */
@BindingAdapter("srcDevice")
fun UniversalLoadingView.setSrcDevice(@DrawableRes image: Int) {
    setDeviceImage(image)
}

@BindingAdapter("srcReflectionDevice")
fun UniversalLoadingView.setSrcReflectionDevice(@DrawableRes image: Int) {
    setDeviceReflectionImage(image)
}

@BindingAdapter("name")
fun SettingView.setName(name: String) {
    setDeviceName(name)
}

@BindingAdapter("serial")
fun SettingView.setSerial(deviceSerial: String) {
    setDeviceSerial(deviceSerial)
}

@BindingAdapter("version")
fun SettingView.setVersion(version: String) {
    setDeviceVersion(version)
}

@BindingAdapter("type")
fun SettingView.setType(deviceType: String) {
    setDeviceType(deviceType)
}
