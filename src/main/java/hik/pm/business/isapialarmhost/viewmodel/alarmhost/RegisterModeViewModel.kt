/*
 * Backs a screen for an alarm hub's wireless register mode. It reads the device's current mode
 * into observable texts, builds type and receiver choices from the device's capability and
 * extension module list, and sends the chosen values through AxiomHubBusiness. Choices are held
 * only as localized labels, and are turned back into codes and addresses when saving. Call
 * initRegisterMode before showing the texts; selectType clears the receiver when the type changes,
 * and saveRegisterMode reports progress and outcome on result.
 */
package hik.pm.business.isapialarmhost.viewmodel.alarmhost

import android.app.Application
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.host.AxiomHubBusiness
import hik.pm.service.coredata.alarmhost.entity.RegisterMode
import hik.pm.service.isapi.error.ErrorManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RegisterModeViewModel constructor(private val application: Application) : ViewModel() {
    /**
     * Fetched once when the view model is built; every lookup below reads this same device object.
     */
    private val device =
        AlarmHostModelStore.getInstance().device
    val typeText = ObservableField("")
    val receiverText = ObservableField("")
    val isSelectionValid = ObservableBoolean(false)
    val registerModeText = ObservableField("")
    /**
     * Each save emits a loading Event, then either success(true) or an error carrying the server
     * message.
     */
    private val mutableResult = MutableLiveData<Event<Resource<Boolean>>>()
    val result: LiveData<Event<Resource<Boolean>>> = mutableResult

    /**
     * Type and receiver start at the "please choose" label, which isSelectionComplete and
     * isTypeSelected treat as "nothing picked".
     */
    init {
        typeText.set(application.getString(R.string.business_isah_kPleaseChoice))
        receiverText.set(application.getString(R.string.business_isah_kPleaseChoice))
        registerModeText.set(application.getString(R.string.business_isah_kEnableRegisterMode))
    }

    /**
     * Leaves every text unchanged when the device has no register mode or no mode string.
     */
    fun initRegisterMode() {
        val registerMode: RegisterMode? = device.getRegisterMode()
        if (registerMode == null) {
            return
        }
        val mode: String? = registerMode.getMode()
        if (mode == null) {
            return
        }
        // Only mode "enter" fills type and receiver; any other mode keeps the placeholders and
        // shows the enable label.
        if ("enter" == mode) {
            val type = registerMode.getExDevType()
            val receiverNumber = registerMode.getWirelessRecvAddress()
            typeText.set(typeDisplayName(type))
            receiverText.set(receiverName(receiverNumber))
        }
        isSelectionValid.set(isSelectionComplete())
        val registerModeTextString = registerModeLabel(mode)
        registerModeText.set(registerModeTextString)
    }

    fun selectType(type: String) {
        // Receiver choices depend on the type (see receiverNames), so picking a different type
        // resets the receiver, while re-picking the same type keeps it.
        if (type != typeText.get()) {
            receiverText.set(application.getString(R.string.business_isah_kPleaseChoice))
        }
        typeText.set(type)
    }

    /**
     * Any code other than the three listed, including "wirelessOutput", shows as the output module
     * label.
     */
    private fun typeDisplayName(typeCode: String): String {
        var typeDisplayName: String
        typeDisplayName = when (typeCode) {
            "detetor" -> application.getString(R.string.business_isah_kWirelessDetector)
            "wirelessRepeater" -> application.getString(R.string.business_isah_kRepeater)
            "wirelessSiren" -> application.getString(R.string.business_isah_kWirelessSiren)
            else -> application.getString(R.string.business_isah_kOutputModule)
        }
        return typeDisplayName
    }

    /**
     * Takes the first module whose address matches; returns an empty string when none does.
     */
    private fun receiverName(receiverNumber: Int): String {
        var receiverName = ""
        for (ext in device.getExtensionModuleListWithClone()) {
            if (receiverNumber == ext.getAddress()) {
                receiverName = ext.getName()
                break
            }
        }
        return receiverName
    }

    fun isSelectionComplete(): Boolean {
        return typeText.get() != application.getString(R.string.business_isah_kPleaseChoice) &&
                receiverText.get() != application.getString(R.string.business_isah_kPleaseChoice)
    }

    private fun registerModeLabel(modeCode: String?): String {
        return if ("enter" == modeCode)
            application.getString(R.string.business_isah_kExistRegisterMode)
        else
            application.getString(R.string.business_isah_kEnableRegisterMode)
    }

    /**
     * Labels follow the capability's code order, and each code yields one entry.
     */
    fun typeNames(): Array<String> {
        val typeNameList = mutableListOf<String>()
        val typeCodeList = device.getRegisterModeCap().getExDevType()
        for (typeCode in typeCodeList) {
            val typeName = typeDisplayName(typeCode)
            typeNameList.add(typeName)
        }
        return typeNameList.toTypedArray()
    }

    fun receiverNames(): Array<String> {
        val receiverNameList = mutableListOf<String>()
        val cap = device.getRegisterModeCap()
        val extensionModuleList = device.getExtensionModuleListWithClone()
        // The current type label picks the capability's address list; the placeholder, or any
        // other text, gives no receivers.
        val receiverAddressList: List<Int> = when (typeText.get()!!) {
            application.getString(R.string.business_isah_kWirelessDetector) -> cap.getDetectorRecvAddress()
            application.getString(R.string.business_isah_kWirelessSiren) -> cap.getWirelessSirenRecvAddress()
            application.getString(R.string.business_isah_kRepeater) -> cap.getWirelessRepeaterRecvAddress()
            application.getString(R.string.business_isah_kOutputModule) -> cap.getWirelessOutputRecvAddress()
            else -> emptyList()
        }
        // The outer loop keeps the capability's address order, and every module at a listed
        // address is added.
        for (address in receiverAddressList) {
            for (ext in extensionModuleList) {
                if (ext.getAddress() == address) {
                    val name = ext.getName()
                    receiverNameList.add(name)
                }
            }
        }
        return receiverNameList.toTypedArray()
    }

    fun isTypeSelected(): Boolean {
        return typeText.get() != application.getString(R.string.business_isah_kPleaseChoice)
    }

    /**
     * True only after initRegisterMode saw mode "enter". The value is sent as the first argument
     * of setRegisterMode.
     */
    fun isRegisterModeExisting(): Boolean {
        return registerModeText.get()!! != application.getString(R.string.business_isah_kEnableRegisterMode)
    }

    fun saveRegisterMode() {
        mutableResult.value = Event(Resource.loading())
        val axiombusiness =
            AxiomHubBusiness(device.getDeviceSerial())
        // The request runs on the IO scheduler, and its result is posted to result on the main
        // thread.
        axiombusiness.setRegisterMode(
            isRegisterModeExisting(), receiverAddress(), typeCode()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ mutableResult.setValue(Event(Resource.success(true))) }) { error ->
                val httpError =
                    ErrorManager.getInstance().toBaseHttpError(error)
                val error1 = httpError.errorMessage
                mutableResult.setValue(Event(Resource.error(error1)))
            }
    }

    /**
     * Reverses receiverName by matching the first module with the shown name. If none matches, as
     * with the placeholder, the address stays 0.
     */
    private fun receiverAddress(): Int {
        var receiverAddress = 0
        for (ext in device.getExtensionModuleListWithClone()) {
            if (ext.getName() == receiverText.get()) {
                receiverAddress = ext.getAddress()
                break
            }
        }
        return receiverAddress
    }

    /**
     * Reverses typeDisplayName. Any label other than the first three, including the placeholder,
     * maps to "wirelessOutput".
     */
    private fun typeCode(): String {
        var typeCode: String
        typeCode = when (typeText.get()!!) {
            application.getString(R.string.business_isah_kWirelessDetector) -> "detetor"
            application.getString(R.string.business_isah_kWirelessSiren) -> "wirelessSiren"
            application.getString(R.string.business_isah_kRepeater) -> "wirelessRepeater"
            else -> "wirelessOutput"
        }
        return typeCode
    }
}
