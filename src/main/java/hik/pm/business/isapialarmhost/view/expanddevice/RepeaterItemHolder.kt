/*
 * Binds one repeater entry of an expandable device list into its row views. fillData sets row
 * visibility from the item's expanded flag, then derives the name, status label and colour, signal
 * icon and charge icon from the repeater entity. The views are looked up once in init and reused
 * for every bind.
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
import hik.pm.service.coredata.alarmhost.entity.Repeater

class RepeaterItemHolder(private val mContext: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mRootView: View
    private val mDivideLine: View
    private val mNameText: TextView
    private val mStatusText: TextView
    private val mSignalChargeLayout: RelativeLayout
    private val mSignalImage: ImageView
    private val mChargeImage: ImageView
    fun fillData(data: ExpandDeviceItem<Repeater>) {
        // A collapsed item hides both the row and its divider with GONE, so it takes no space in
        // the list.
        mRootView.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
        mDivideLine.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
        val repeater = data.data
        // A repeater with no name falls back to the generic repeater label followed by its id,
        // e.g. id 3 gives that label plus "3".
        mNameText.setText((if (TextUtils.isEmpty(repeater.name)) mContext.resources.getString(R.string.business_isah_kRepeater) + repeater.id else repeater.name))
        val offlineColor = mContext.resources.getColor(R.color.business_isah_status_offline_color)
        val alarmColor = mContext.resources.getColor(R.color.business_isah_status_alarm_color)
        val normalColor = mContext.resources.getColor(R.color.business_isah_status_normal_color)
        val deviceStatus = repeater.status
        // Holders are reused, so the charge icon is made visible again on each bind before the
        // offline branch may hide it.
        mChargeImage.visibility = View.VISIBLE
        // The checks run in a fixed order: an empty or "offline" status wins over tamper, and
        // tamper wins over "heartbeatAbnormal". Any other status shows as online.
        if (TextUtils.isEmpty(deviceStatus) || "offline" == deviceStatus) {
            mStatusText.setText(R.string.business_isah_kOffline)
            mStatusText.setTextColor(offlineColor)
            mChargeImage.visibility = View.INVISIBLE
        } else if (repeater.isTamperEvident) {
            mStatusText.setText(R.string.business_isah_kTamperAlarm)
            mStatusText.setTextColor(alarmColor)
        } else if ("heartbeatAbnormal" == deviceStatus) {
            mStatusText.setText(R.string.business_isah_kHeartbeatAbnormal)
            mStatusText.setTextColor(offlineColor)
        } else {
            mStatusText.setText(R.string.business_isah_kOnline)
            mStatusText.setTextColor(normalColor)
        }
        mSignalChargeLayout.visibility = View.VISIBLE
        val signalImageRes: Int
        var signalTemp: Int = repeater.signal
        // The signal maps to icons like this: 0 to 80 gives weak, 81 to 160 gives middle, and
        // above 160 or below 0 gives strong. For example, 120 passes the outer test, fails both
        // inner tests and gets middle, while 50 goes straight to weak.
        signalImageRes = if (signalTemp < 0 || 80 < signalTemp) {
            if (80 > signalTemp || 160 < signalTemp) {
                R.mipmap.list_wifi_strong_bg
            } else {
                R.mipmap.list_wifi_middle_bg
            }
        } else {
            R.mipmap.list_wifi_weak_bg
        }
        mSignalImage.setImageResource(signalImageRes)
        // Both "offline" and any unrecognised charge value get the undervoltage icon.
        val chargeImageRes: Int =
            if ("offline" == repeater.charge) {
                R.mipmap.business_isah_list_electricity_undervoltage_bg
            } else if ("normal" == repeater.charge) {
                R.mipmap.business_isah_list_electricity_strong_bg
            } else if ("lowPower" == repeater.charge) {
                R.mipmap.business_isah_list_electricity_weak_bg
            } else {
                R.mipmap.business_isah_list_electricity_undervoltage_bg
            }
        mChargeImage.setImageResource(chargeImageRes)
    }

    init {
        mRootView = itemView.findViewById<View>(R.id.root_view)
        mDivideLine = itemView.findViewById<View>(R.id.divide_line)
        mNameText = itemView.findViewById<View>(R.id.repeatername_tv) as TextView
        mStatusText = itemView.findViewById<View>(R.id.status_tv) as TextView
        mSignalChargeLayout =
            itemView.findViewById<View>(R.id.signal_charge_rl) as RelativeLayout
        mSignalImage = itemView.findViewById<View>(R.id.signal_iv) as ImageView
        mChargeImage = itemView.findViewById<View>(R.id.electriccharge_iv) as ImageView
    }
}
