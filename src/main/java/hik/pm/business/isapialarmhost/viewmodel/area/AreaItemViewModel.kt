/*
 * Holds the display state of one alarm-host zone row as data-binding observables and runs the
 * zone's bypass actions. updateZone reads the zone from the shared device and sets the icon, the
 * status text and background, the signal and battery icons and the bypass button. onBypassClick
 * chooses between bypass and unbypass by matching the shown bypass text. Either call disables the
 * row while it runs, then re-enables it and calls updateZone again, whether it succeeds or fails.
 * onDetailClick opens the detail screen. Both click handlers use areaNo, so it must name the same
 * zone that updateZone last showed.
 */
package hik.pm.business.isapialarmhost.viewmodel.area

import android.app.Application
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.annotation.StringRes
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.lifecycle.MutableLiveData
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.view.area.AreaDetailActivity
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.service.corebusiness.alarmhost.area.HubAreaBusiness
import hik.pm.service.coredata.alarmhost.store.ChannelStore
import hik.pm.service.isapi.error.ErrorManager
import hik.pm.tool.utils.ActivityUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * areaNo is mutable and defaults to 0. updateZone takes its own zone number and never writes
 * areaNo, so the caller must keep the two in step, or clicks will act on a different zone than the
 * one shown.
 */
class AreaItemViewModel(private val application: Application, var areaNo: Int = 0) {
    private val resultLiveData = MutableLiveData<Event<Resource<Boolean>>>()
    /**
     * Resolves text through the application context, so status text can be set from RxJava
     * callbacks without a view; the click handlers use the view's context instead.
     */
    private fun getString(@StringRes resId: Int) = application.getString(resId)

    /**
     * These initial values show until the first updateZone call finds a zone.
     */
    val zoneIcon: ObservableInt =
        ObservableInt(R.mipmap.business_isah_device_list_zone_type_1_bg)
    val hasRelatedChannel = ObservableBoolean(false)
    val zoneName = ObservableField<String>()
    /**
     * Only the offline, tamper, alarm, breakdown, trigger and heartbeat states write this field. A
     * row that moves from alarming to armed, shielded or bypassed keeps the background it had
     * before.
     */
    val statusBg =
        ObservableInt(R.mipmap.business_isah_alarmhost_list_disconnection_bg)
    val statusIcon = ObservableInt()
    val enabled = ObservableBoolean(true)
    val statusText = ObservableField<String>()
    val alarmHidden = ObservableBoolean(false)
    val offline = ObservableBoolean(false)
    val notWired = ObservableBoolean(false)
    val electricityIcon =
        ObservableInt(R.mipmap.business_isah_list_electricity_undervoltage_bg)
    val bypassVisible = ObservableBoolean(false)
    val bypassText = ObservableField<String>()
    val bypassEnabled = ObservableBoolean(false)

    val wifiVisible = ObservableBoolean(false)
    val signalIcon = ObservableInt()

    /**
     * Read once when the view model is built; every later lookup uses this same device object.
     */
    private val device = AlarmHostModelStore.getInstance().device

    fun updateZone(localZoneNo: Int) {
        // When no zone has this number, the let block is skipped and every observable keeps its
        // previous value.
        val zone = device.getZone(localZoneNo)
        zone?.let {
            LogUtil.debug("'防区类型" + it.detectorType + "--" + it.status + "--" + it.isArmed + "---" + it.id + "电量" + it.charge)
            // Several detector types share an icon; for example, curtain, active and passive
            // infrared all use the infrared icon. Any type not listed, including null, gets the
            // generic "other" icon.
            when (it.detectorType) {
                "activeInfraredDetector" ->
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_infrared)
                "dualTechnologyPirDetector" -> //双鉴
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_move)
                "displacementDetector" -> //位移
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_shift)
                "singleInfraredDetector" ->
                    zoneIcon.set(R.mipmap.business_isah_detector_zone_door)
                "glassBreakDetector" ->  //玻璃破碎
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_glass)
                "vibrationDetector" ->  //震动
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_shock)
                "passiveInfraredDetector" ->
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_infrared)
                "temperatureDetector" ->
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_temperature)
                "combustibleGasDetector" -> //可燃气体
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_gas)
                "smartLock" ->  //智能门锁
                    zoneIcon.set(R.mipmap.business_isah_detector_other)
                "humidityDetector" ->
                    zoneIcon.set(R.mipmap.business_isah_detector_other)
                "smokeDetector" ->  //烟感
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_smoke)
                "tripleTechnologyPirDetector" ->  //三鉴
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_move)
                "waterDetector" -> //水浸
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_water)
                "curtainInfraredDetector" -> //幕帘
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_infrared)
                "panicButton" -> //紧急按钮
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_urgent)
                "dynamicSwitch" -> //动态开关
                    zoneIcon.set(R.mipmap.business_isah_detector_other)
                "magneticContact" ->
                    zoneIcon.set(R.mipmap.business_isah_detector_zone_door)
                "controlSwitch" -> //控制开关
                    zoneIcon.set(R.mipmap.business_isah_detector_other)
                "singleZoneModule" -> //无线输入转换模块(单防区)
                    zoneIcon.set(R.mipmap.business_ah_detector_zone_wireless)
                else
                -> zoneIcon.set(R.mipmap.business_isah_detector_other)
            }
            // Only the first related channel counts. The flag is true only when that entry has a
            // channel and ChannelStore finds a channel for its serial and number.
            val list = it.relatedChannelList
            if (list.isEmpty()) {
                hasRelatedChannel.set(false)
            } else {
                val relatedChannel = list[0]
                val linkedChannel = relatedChannel.channel
                if (linkedChannel == null) {
                    hasRelatedChannel.set(false)
                } else {
                    val channel = ChannelStore.getInstance()
                        .getChannel(linkedChannel.deviceSerial, linkedChannel.channelNo)
                    if (channel == null) {
                        hasRelatedChannel.set(false)
                    } else {
                        hasRelatedChannel.set(true)
                    }
                }
            }

            zoneName.set(it.zoneName)

            // 状态优先级: 屏蔽 > 旁路 > 离线 > 防拆 > 报警 > 故障 > 触发 > 心跳异常 > 布防/撤防
            when {
                // Branch order is the priority, and the first true condition wins. A zone that is
                // both bypassed and tampered shows "Bypass" and keeps its old background.
                it.isShielded -> {
                    statusIcon.set(R.mipmap.business_isah_list_bypass_bg)
                    statusText.set(getString(R.string.business_isah_kShield))
                    alarmHidden.set(false)
                }
                it.isBypassed -> {
                    statusIcon.set(R.mipmap.business_isah_list_bypass_bg)
                    statusText.set(getString(R.string.business_isah_kBypass))
                    alarmHidden.set(false)
                }
                "offline" == it.status -> {
                    statusIcon.set(R.mipmap.business_isah_list_failure_bg)
                    statusText.set(getString(R.string.business_isah_kOffline))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_alarmhost_list_disconnection_bg)
                }
                // Tamper and alarm share the breakdown icon and the alarming background and differ
                // only in text, so tamper outranks an active alarm.
                it.isTamperEvident -> {
                    statusIcon.set(R.mipmap.business_isah_list_breakdown_bg)
                    statusText.set(getString(R.string.business_isah_kTamperAlarm))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_list_alarming_bg)
                }
                it.isAlarm -> {
                    statusIcon.set(R.mipmap.business_isah_list_breakdown_bg)
                    statusText.set(getString(R.string.business_isah_kAlarming))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_list_alarming_bg)
                }
                "breakDown" == it.status -> {
                    statusIcon.set(R.mipmap.business_isah_list_fault_bg)
                    statusText.set(getString(R.string.business_isah_kBreakdown))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_list_warning_bg)
                }
                "trigger" == it.status -> {
                    statusIcon.set(R.mipmap.business_isah_list_fault_bg)
                    statusText.set(getString(R.string.business_isah_kTrigger))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_list_warning_bg)
                }
                "heartbeatAbnormal" == it.status -> {
                    statusIcon.set(R.mipmap.business_isah_list_failure_bg)
                    statusText.set(getString(R.string.business_isah_kHeartbeatAbnormal))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_alarmhost_list_disconnection_bg)
                }
                it.isArmed -> {
                    statusIcon.set(R.mipmap.business_isah_list_arming_bg)
                    statusText.set(getString(R.string.business_isah_kArmed))
                    alarmHidden.set(false)
                }
                !it.isArmed -> {
                    statusIcon.set(R.mipmap.business_isah_list_disarming_bg)
                    statusText.set(getString(R.string.business_isah_kDisarmed))
                    alarmHidden.set(false)
                }
                else -> {
                    statusIcon.set(R.mipmap.business_isah_list_failure_bg)
                    statusText.set(getString(R.string.business_isah_kOnline))
                    alarmHidden.set(false)
                    statusBg.set(R.mipmap.business_isah_alarmhost_list_disconnection_bg)
                }
            }

            // Resets offline on each refresh and then applies offline handling after the status
            // branch. A shielded zone that is also offline therefore keeps the Shield text but
            // gets the disconnection background and offline = true.
            offline.set(false)
            if ("offline" == it.status) {
                alarmHidden.set(false)
                statusBg.set(R.mipmap.business_isah_alarmhost_list_disconnection_bg)
                offline.set(true)
            }

            // Wireless zones show a signal icon and wired zones hide it; this uses isWired, not
            // the zoneAttrib check further down.
            if (it.isWired) {
                wifiVisible.set(false)
            } else {
                wifiVisible.set(true)
                val signal = it.detectorSignal
                // An offline wireless zone always shows the weak icon, whatever its last signal
                // value was.
                if ("offline" == it.status) signalIcon.set(R.mipmap.business_isah_list_wifi_weak_bg) else {
                    when { // 设备在线
                        // 0..80 gives the weak icon. The next range also includes 80, but the
                        // first match wins, so 80 counts as weak and 81..160 counts as middle. Any
                        // other value, including 161 and above, gets the strong icon.
                        signal in 0..80 -> // 最弱信号
                            signalIcon.set(R.mipmap.business_isah_list_wifi_weak_bg)
                        80 <= signal && 160 >= signal -> // 中等信号
                            signalIcon.set(R.mipmap.business_isah_list_wifi_middle_bg)
                        else -> // 最强信号
                            signalIcon.set(R.mipmap.business_isah_list_wifi_strong_bg)
                    }
                }
            }

            // Defaults to true and is cleared only when zoneAttrib is exactly "wired". An empty or
            // other value, such as "wireless", leaves it true.
            notWired.set(true)
            if (!TextUtils.isEmpty(it.zoneAttrib)) {
                if ("wired" == it.zoneAttrib) {
                    notWired.set(false)
                }
            }

            // A charge other than "normal" or "lowPower" leaves the icon as it was, which starts
            // as the undervoltage icon.
            val charge = it.charge
            if ("normal" == charge) {
                electricityIcon.set(R.mipmap.business_isah_list_electricity_strong_bg)
            } else if ("lowPower" == charge) {
                electricityIcon.set(R.mipmap.business_isah_list_electricity_weak_bg)
            }

            // The bypass button shows unless the zone is offline or shielded. Its text says what a
            // click will do: recover if the zone is bypassed, bypass otherwise. onBypassClick
            // relies on this text, and bypassEnabled is not changed here.
            if ("offline" != it.status && !it.isShielded) {
                if (it.isBypassed) {
                    bypassVisible.set(true)
                    bypassText.set(getString(R.string.business_isah_kBypassRecov))
                } else {
                    bypassVisible.set(true)
                    bypassText.set(getString(R.string.business_isah_kBypass))
                }
            } else {
                bypassVisible.set(false)
            }
        }
    }

    /**
     * Looks the zone up by areaNo to get its subsystem number. Nothing happens if the zone is
     * missing or ActivityUtil finds no activity for the view. The result returns to that activity
     * with request code 13.
     */
    fun onDetailClick(view: View) {
        val zone = device.getZone(areaNo)

        zone?.let {
            val context = view.context
            val intent = Intent(context, AreaDetailActivity::class.java)
            intent.putExtra("deviceSerial", device.deviceSerial)
            intent.putExtra("subSystemNo", it.subSystemNo)
            intent.putExtra("areaNo", areaNo)
            val activity = ActivityUtil.getActivity(view)
            activity?.startActivityForResult(intent, 13)
        }
    }

    fun onBypassClick(view: View) {
        val context = view.context
        // Matches the displayed text against the localized strings. If bypassText is null or holds
        // any other string, the click does nothing.
        when (bypassText.get()) {
            context.getString(R.string.business_isah_kBypassRecov) -> {
                this.recoverBypass(areaNo, context)
            }
            context.getString(R.string.business_isah_kBypass) -> {
                this.bypassArea(areaNo, context)
            }
        }
    }

    /**
     * doOnSubscribe disables the row and shows the "recovering" text before the request runs. On
     * success or on error the row is re-enabled and updateZone re-reads the zone, which replaces
     * the temporary text. bypassEnabled stays false in every path.
     */
    private fun recoverBypass(areaNo: Int, context: Context) {
        val deviceSerial = device.deviceSerial
        HubAreaBusiness(deviceSerial).unbypassZone(areaNo)
            .doOnSubscribe {
                enabled.set(false)
                bypassEnabled.set(false)
                statusText.set(getString(R.string.business_isah_kBypassRecovering))
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ bypassEnabled.set(false)
                enabled.set(true)
                updateZone(areaNo) }) { throwable ->
                bypassEnabled.set(false)
                enabled.set(true)
                // Turns any failure into the library's HTTP error type and shows its message in a
                // toast on the clicked view's context before refreshing.
                val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                val errorMessage = error.errorMessage
                this.showError(errorMessage, context)
                updateZone(areaNo)
            }
    }

    /**
     * Mirrors recoverBypass but calls bypassZone and shows the "bypassing" text while the request
     * is pending.
     */
    private fun bypassArea(areaNo: Int, context: Context) {
        val deviceSerial = device.deviceSerial
        HubAreaBusiness(deviceSerial).bypassZone(areaNo)
            .doOnSubscribe {
                enabled.set(false)
                bypassEnabled.set(false)
                statusText.set(getString(R.string.business_isah_kBypassing))
            }.subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                bypassEnabled.set(false)
                enabled.set(true)
                updateZone(areaNo)
            }) { throwable ->
                bypassEnabled.set(false)
                enabled.set(true)
                val error = ErrorManager.getInstance().toBaseHttpError(throwable)
                val des = error.errorMessage
                this.showError(des, context)
                updateZone(areaNo)
            }

    }

    /**
     * Shows the message as the toast's title; a touch outside closes it. It is public and takes
     * any context.
     */
    fun showError(errorMsg: String, context: Context) {
        ErrorSweetToast(context).setCancelableOnTouchOutside(true).setTitle(errorMsg).show()
    }

}
