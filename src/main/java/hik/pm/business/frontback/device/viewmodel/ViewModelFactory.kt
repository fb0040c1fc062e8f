package hik.pm.business.frontback.device.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the module's view models from the screen's key-value map (KEY_APPLICATION,
 * KEY_DEVICE_SERIAL, ...); a view model without a map constructor is made without arguments.
 */
class ViewModelFactory(private val param: Map<*, *>) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when (modelClass) {
            IpcSettingViewModel::class.java -> IpcSettingViewModel(param) as T
            SettingViewModel::class.java -> SettingViewModel(param) as T
            PoliceViewModel::class.java -> PoliceViewModel(param) as T
            DefencePlanViewModel::class.java -> DefencePlanViewModel(param) as T
            RecordTrackViewModel::class.java -> RecordTrackViewModel(param) as T
            ImageSettingViewModel::class.java -> ImageSettingViewModel(param.toMutableMap()) as T
            DetailViewModel::class.java -> DetailViewModel(param) as T
            SupplementLightViewModel::class.java -> SupplementLightViewModel(param) as T
            else -> super.create(modelClass)
        }
    }
}
