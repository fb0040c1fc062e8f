/*
 * Fills one keypad row from an ExpandDeviceItem. The views and the current alarm host device are
 * looked up once when the holder is built; bindData then sets visibility from the expanded flag,
 * status text and colour from the status string and tamper flag, a subsystem summary checked
 * against the host's subsystem count, and signal and battery icons. All of these are set again on
 * every bind, so a reused holder shows none of its previous row's values.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.coredata.alarmhost.entity.AlarmHostDevice
import hik.pm.service.coredata.alarmhost.entity.Keypad

class KeypadItemHolder(private val context: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    /**
     * Read once at construction, so the total subsystem count in bindData is the one from when
     * this holder was created.
     */
    private val currentDevice: AlarmHostDevice
    private val rootView: View
    private val divideLine: View
    private val deviceIcon: ImageView
    private val nameText: TextView
    private val statusText: TextView
    private val subSystemText: TextView
    private val signalIcon: ImageView
    private val electricIcon: ImageView
    private val signalChargeLayout: RelativeLayout
    fun bindData(item: ExpandDeviceItem<Keypad>) {
        // A collapsed item stays in the list but its row and divider are hidden.
        rootView.setVisibility(if (item.isExpanded) View.VISIBLE else View.GONE)
        divideLine.setVisibility(if (item.isExpanded) View.VISIBLE else View.GONE)
        val keypad = item.data
        val isWired = keypad.isWired
        nameText.setText(keypad.name)
        deviceIcon.setImageResource(R.mipmap.device_keyboard)
        // Wired keypads hide the whole signal and battery area.
        if (isWired) signalChargeLayout.setVisibility(View.GONE) else signalChargeLayout.setVisibility(
            View.VISIBLE
        )
        val offlineColor: Int = context.getResources().getColor(R.color.business_isah_status_offline_color)
        val alarmColor: Int = context.getResources().getColor(R.color.business_isah_status_alarm_color)
        val normalColor: Int = context.getResources().getColor(R.color.business_isah_status_normal_color)
        val connect = keypad.status
        // Reset on each bind because the offline case below hides it and the holder may be reused.
        electricIcon.setVisibility(View.VISIBLE)
        // A null or empty status counts as not related; any status other than these two is treated
        // as connected, where tamper takes priority over online.
        if (TextUtils.isEmpty(connect) || "notRelated" == connect) {
            statusText.setText(R.string.business_isah_kNotRelated)
            statusText.setTextColor(offlineColor)
        } else if ("offline" == connect) {
            statusText.setText(R.string.business_isah_kOffline)
            statusText.setTextColor(offlineColor)
            // INVISIBLE rather than GONE, so the icon's space is kept.
            electricIcon.setVisibility(View.INVISIBLE)
        } else {
            val tamperEvident = keypad.isTamperEvident
            if (tamperEvident) {
                statusText.setText(R.string.business_isah_kTamperAlarm)
                statusText.setTextColor(alarmColor)
            } else {
                statusText.setText(R.string.business_isah_kOnline)
                statusText.setTextColor(normalColor)
            }
        }
        val relateSubSystems = keypad.subSystem
        // This local shadows the subSystemText field, which is why the view is reached through
        // this below.
        val subSystemText = context.getResources().getString(R.string.business_isah_kSubSystem)
        var subSystemInfo: String
        // For example, with 4 host subsystems a keypad linked to 4 shows "all", to none shows
        // "none", and to [1, 3] shows the label joined with 1 and then with 3, with no separator.
        // If the host has 0 subsystems, an empty list still takes the first branch and shows
        // "all".
        subSystemInfo = if (relateSubSystems.size >= currentDevice.subSystemListWithClone.size) {
            context.getResources().getString(R.string.business_isah_kAllSubSystem)
        } else if (relateSubSystems.isEmpty()) {
            context.getResources().getString(R.string.business_isah_kNoAssociateSubSystem)
        } else {
            var subSystem = ""
            for (item in relateSubSystems) {
                subSystem += subSystemText + item
            }
            subSystem
        }
        this.subSystemText.setText(subSystemInfo)
        val signal = keypad.signal
        val signalImg =
            if (signal >= 0 && signal <= 80) {
                R.mipmap.list_wifi_weak_bg
            } else if (signal > 80 && signal <= 160) {
                R.mipmap.list_wifi_middle_bg
            } else {
                R.mipmap.list_wifi_strong_bg
            }
        signalIcon.setImageResource(signalImg)
        val charge = keypad.charge
        val chargeImg: Int
        // "offline" and any unknown or null charge both show the undervoltage icon.
        chargeImg = if ("offline" == charge) {
            R.mipmap.business_isah_list_electricity_undervoltage_bg
        } else if ("normal" == charge) {
            R.mipmap.business_isah_list_electricity_strong_bg
        } else if ("lowPower" == charge) {
            R.mipmap.business_isah_list_electricity_weak_bg
        } else {
            R.mipmap.business_isah_list_electricity_undervoltage_bg
        }
        electricIcon.setImageResource(chargeImg)
    }

    init {
        currentDevice = AlarmHostModelStore.getInstance().getDevice()
        rootView = itemView.findViewById(R.id.root_view)
        divideLine = itemView.findViewById(R.id.divide_line)
        deviceIcon = itemView.findViewById(R.id.device_iv)
        nameText = itemView.findViewById(R.id.name_tv)
        statusText = itemView.findViewById(R.id.status_tv)
        subSystemText = itemView.findViewById(R.id.relate_subsystem_tv)
        signalIcon = itemView.findViewById(R.id.signal_iv)
        electricIcon = itemView.findViewById(R.id.electriccharge_iv)
        signalChargeLayout = itemView.findViewById(R.id.signal_charge_rl)
    }
}
