/*
 * Holds the shared screen state for NetworkInputActivity: the bound title, the progress value and
 * the event that advances the pager.
 */
package hik.pm.service.scanner.device.network

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class NetworkViewModel : ViewModel() {
    val titleText = ObservableField<String>()
    val progress = ObservableInt()
    val pageSwitchEvent = MutableLiveData<Boolean>()
}
