package hik.pm.service.adddevice.presentation.add

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * State shared by AddDeviceActivity and its step fragments: the step title and progress that the
 * page shows, the three hint lines of the network-mode step, and the page moves the steps ask
 * for (nextStep moves one page on, scrollEnabled lets the user swipe on once the step is checked).
 */
class AddDeviceInputInfoViewModel : ViewModel() {
    val text = ObservableField<String>("")
    val progress = ObservableInt(0)
    val firstText = ObservableField<String>("")
    val secondText = ObservableField<String>("")
    val thirdText = ObservableField<String>("")
    val nextStep = MutableLiveData<Boolean>()
    val scrollEnabled = MutableLiveData<Boolean>()
    var serialNo: String? = null
    var isNetBoxMode = false

    fun setStepTitle(title: String) = text.set(title)

    fun setProgress(value: Int) = progress.set(value)

    fun setKeyHint(hint: String) = firstText.set(hint)

    fun setPointHint(hint: String) = secondText.set(hint)

    fun setStatusHint(hint: String) = thirdText.set(hint)

    fun setNextClick(click: Boolean) {
        nextStep.value = click
    }

    fun setChecked(checked: Boolean) {
        scrollEnabled.value = checked
    }

    /** The net box step's confirm moves on like the other steps' next. */
    fun setNetBoxConfirm(confirm: Boolean) {
        nextStep.value = confirm
    }
}
