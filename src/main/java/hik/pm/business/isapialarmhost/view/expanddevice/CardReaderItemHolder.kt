/*
 * Binds one card reader entry of an expandable device list to its row views. bindItem shows or
 * collapses the row by the item's expanded flag, maps the reader's status string to a localized
 * label and color, and builds the related subsystem text by comparing against the subsystem count
 * of the device held in AlarmHostModelStore. It then picks signal and battery icons from the
 * signal value and the charge string.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.coredata.alarmhost.entity.CardReader

/**
 * desc   : 读卡器 ViewHolder
 */

class CardReaderItemHolder(context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    private val context: Context = context
    private val rootView: View = itemView.findViewById(R.id.root_view)
    private val divideLine: View = itemView.findViewById(R.id.divide_line)
    private val deviceIcon: ImageView = itemView.findViewById(R.id.device_iv)
    private val nameText: TextView = itemView.findViewById(R.id.name_tv)
    private val statusText: TextView = itemView.findViewById(R.id.status_tv)
    private val relateSubsystemText: TextView = itemView.findViewById(R.id.relate_subsystem_tv)
    private val signalIcon: ImageView = itemView.findViewById(R.id.signal_iv)
    private val chargeIcon: ImageView = itemView.findViewById(R.id.electriccharge_iv)

    /**
     * Read once when the holder is built and reused for every bind; its subsystem list is fetched
     * again on each bind.
     */
    private val currentDevice = AlarmHostModelStore.getInstance().device

    fun bindItem(item: ExpandDeviceItem<CardReader>) {
        // Both row and divider use GONE when collapsed, so a collapsed entry takes no space in the
        // list.
        rootView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        divideLine.visibility = if (item.isExpanded) View.VISIBLE else View.GONE

        val cardReader = item.data
        nameText.text = cardReader.name
        deviceIcon.setImageResource(R.mipmap.device_cardreader)
        val colorOffline = context.resources.getColor(
            R.color.business_isah_status_offline_color
        )
        val colorAlarm = context.resources.getColor(
            R.color.business_isah_status_alarm_color
        )
        val colorNormal = context.resources.getColor(
            R.color.business_isah_status_normal_color
        )
        val status = cardReader.status
        // Reset on every bind because a recycled holder may still carry INVISIBLE from an earlier
        // offline reader.
        chargeIcon.visibility = View.VISIBLE
        // Order decides the label: empty or notRelated first, then offline, and only after that
        // the tamper flag, so an offline reader with the tamper flag set still shows offline.
        if (TextUtils.isEmpty(status) || "notRelated" == status) {
            statusText.setText(R.string.business_isah_kNotRelated)
            statusText.setTextColor(colorOffline)
        } else if ("offline" == status) {
            statusText.setText(R.string.business_isah_kOffline)
            statusText.setTextColor(colorOffline)
            // INVISIBLE rather than GONE keeps the icon's space, so the row layout does not shift.
            chargeIcon.visibility = View.INVISIBLE
        } else if (cardReader.isTamperEvident) {
            statusText.setText(R.string.business_isah_kTamperAlarm)
            statusText.setTextColor(colorAlarm)
        } else {
            statusText.setText(R.string.business_isah_kOnline)
            statusText.setTextColor(colorNormal)
        }

        val subSystems = cardReader.subSystem
        val separate = context.resources.getString(R.string.business_isah_kSubSystem)
        var value = ""
        val relatedSubsystemSize = subSystems.size
        // A reader linked to at least as many subsystems as the device has gets the all-subsystems
        // label, e.g. 4 of 4 subsystems.
        if (relatedSubsystemSize >= currentDevice.getSubSystemListWithClone().size) {
            value = context.resources.getString(R.string.business_isah_kAllSubSystem)
        } else if (subSystems.isEmpty()) {
            value = context.resources.getString(
                R.string.business_isah_kNoAssociateSubSystem
            )
        } else {
            // Each entry is prefixed with the subsystem label and nothing else, e.g. subsystems 1
            // and 3 give label+"1"+label+"3".
            for (j in 0 until relatedSubsystemSize) {
                value += separate + subSystems[j]
            }
        }
        relateSubsystemText.text = value

        // Wifi信号强度 0~80 信号弱
        // Wifi信号强度 80~160 信号中
        // Wifi信号强度 其他 信号强
        val signalValue = cardReader.signal
        val signalImage: Int
        // The ranges meet at 80, and the first check wins, so 80 is weak, 81 to 160 is medium, and
        // above 160 is strong, e.g. 120 gives the medium icon.
        signalImage = if (signalValue in 0..80) R.mipmap.list_wifi_weak_bg else if (80 <= signalValue && signalValue <= 160) R.mipmap.list_wifi_middle_bg else R.mipmap.list_wifi_strong_bg
        signalIcon.setImageResource(signalImage)

        var chargeBg: Int
        // An offline charge and any unrecognized charge string both fall to the undervoltage icon.
        chargeBg = if ("offline" == cardReader.charge) {
            R.mipmap.business_isah_list_electricity_undervoltage_bg
        } else if ("normal" == cardReader.charge) {
            R.mipmap.business_isah_list_electricity_strong_bg
        } else if ("lowPower" == cardReader.charge) {
            R.mipmap.business_isah_list_electricity_weak_bg
        } else {
            R.mipmap.business_isah_list_electricity_undervoltage_bg
        }
        chargeIcon.setImageResource(chargeBg)
    }

}
