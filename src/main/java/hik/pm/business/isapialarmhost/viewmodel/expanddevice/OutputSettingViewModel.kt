/*
 * Prepares the summary fields for one expansion-device output: its name, its linkage label, its
 * duration label and whether an alarm-related option should be visible. Values are exposed as
 * data-binding observables that start with the "null" label. loadOutput resolves the Output from
 * the shared device model, fills these fields and then recomputes alarmVisible from the loaded
 * linkage text and the minor-type capability.
 */
package hik.pm.business.isapialarmhost.viewmodel.expanddevice

import android.app.Application
import android.text.TextUtils

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.manager.OutputDataManager
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.BaseViewModel
import hik.pm.service.corebusiness.alarmhost.expanddevice.HubExpandDeviceBusiness
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.tool.utils.CheckUtil

class OutputSettingViewModel(application: Application): BaseViewModel(application) {
    private val device = AlarmHostModelStore.getInstance().getDevice()
    val outputName = ObservableField<String>()
    val linkageText= ObservableField<String>()
    val durationText= ObservableField<String>()

    val alarmVisible = ObservableBoolean(false)

    private val business = HubExpandDeviceBusiness(device.deviceSerial)
    private lateinit var output: Output
    /**
     * Stays false when the capability read fails, which hides the alarm option.
     */
    private var supportMinorType = false

    /**
     * Placeholders so bound views show the "null" label until loadOutput runs.
     */
    init {
        linkageText.set(application.resources.getString(R.string.business_isah_kNull))
        durationText.set(application.resources.getString(R.string.business_isah_kNull))
    }

    fun loadOutput(moduleIndex: Int, outputId: Int, isWireless: Boolean) {
        val localModule = if (isWireless) {
            device.getWirelessOutputModule(moduleIndex)
        } else {
            device.getWiredOutputModule(moduleIndex)
        }
        CheckUtil.checkNotNull(localModule)
        output = localModule.getTrigger(outputId)
        CheckUtil.checkNotNull(output)

        outputName.set(output.getName())
        val linkage = output.getLinkage()
        // For a "zone" linkage, the label is the name of the zone in the first zone event. It
        // falls back to "null" when there are no events or the zone is not found.
        if (!TextUtils.isEmpty(linkage) && linkage == "zone") {
            val zoneEvents = output.getZoneEvent()
            if (zoneEvents == null || zoneEvents.isEmpty()) {
                linkageText.set(application.getString(R.string.business_isah_kNull))
            } else {
                val zone = device.getZone(zoneEvents[0])
                if (zone == null) {
                    linkageText.set(application.getString(R.string.business_isah_kNull))
                } else {
                    linkageText.set(zone.getZoneName())
                }
            }
        } else {
            val manager = OutputDataManager.getInstance()
            linkageText.set(manager.getLinkageName(output.getLinkage()))
        }
        // A constant-output setting is shown as the open/close label in place of a seconds value.
        // Otherwise a duration of 30 shows as "30s".
        if (output.isDurationConstOutputEnable()) {
            durationText.set(application.getString(R.string.business_isah_kOpenOrClose))
        } else {
            durationText.set("${output.getDuration()}s")
        }

        // Errors are printed and ignored, so loading still finishes.
        try {
            supportMinorType = device.getExpandDeviceAbility().getOutputCapability().isSupportMinorType
        } catch (e: Exception) {
            e.printStackTrace()
        }

        refreshAlarmVisible()
    }

    /**
     * True only when minor types are supported and the current linkage text contains the
     * "alarming" string. This function is public so it can be rerun after linkageText changes.
     */
    fun refreshAlarmVisible() {
        alarmVisible.set(supportMinorType && linkageText.get()?.contains(application.getString(R.string.business_isah_kAlarming)) == true)
    }
}
