/*
 * Binds one siren entry of an expandable device list into its row views. fillData sets visibility
 * from the expanded flag, picks a status label and colour, and shows signal and charge icons only
 * for sirens whose attribute is empty or "wireless". It then fills the related-subsystem text from
 * the device held by AlarmHostModelStore, comparing the siren's subsystem ids with the device's
 * subsystem list. Views are looked up once in init.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.annotation.SuppressLint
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
import hik.pm.service.coredata.alarmhost.entity.Siren

class SirenItemHolder(private val mContext: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mRootView: View
    private val mDivideLine: View
    private val mNameText: TextView
    private val mStatusText: TextView
    private val mSignalChargeLayout: RelativeLayout
    private val mSignalImage: ImageView
    private val mChargeImage: ImageView
    private val mRelateSubsystemText: TextView

    /**
     * The name is shown as is, with no fallback when it is empty.
     */
    @SuppressLint("SetTextI18n")
    fun fillData(data: ExpandDeviceItem<Siren>) {
        mRootView.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
        mDivideLine.visibility = if (data.isExpanded) View.VISIBLE else View.GONE
        val siren = data.data
        mNameText.setText(siren.name)
        val offlineColor = mContext.resources.getColor(R.color.business_isah_status_offline_color)
        val alarmColor = mContext.resources.getColor(R.color.business_isah_status_alarm_color)
        val normalColor = mContext.resources.getColor(R.color.business_isah_status_normal_color)
        val deviceStatus = siren.status
        mChargeImage.visibility = View.VISIBLE
        // The order decides which state shows. An empty or "notRelated" status comes first and
        // keeps the charge icon visible. Only "offline" hides the charge icon. Tamper is checked
        // before "heartbeatAbnormal", and any later status falls through to the on/off branch.
        if (TextUtils.isEmpty(deviceStatus) || "notRelated" == deviceStatus) {
            mStatusText.setText(R.string.business_isah_kNotRelated)
            mStatusText.setTextColor(offlineColor)
        } else if ("offline" == deviceStatus) {
            mStatusText.setText(R.string.business_isah_kOffline)
            mStatusText.setTextColor(offlineColor)
            mChargeImage.visibility = View.INVISIBLE
        } else if (siren.isTamperEvident) {
            mStatusText.setText(R.string.business_isah_kTamperAlarm)
            mStatusText.setTextColor(alarmColor)
        } else if ("heartbeatAbnormal" == deviceStatus) {
            mStatusText.setText(R.string.business_isah_kHeartbeatAbnormal)
            mStatusText.setTextColor(offlineColor)
        } else {
            // Only "on" and "off" set a label in this branch; other values clear the text. The
            // colour is always the normal one.
            if ("on" == deviceStatus) {
                mStatusText.setText(R.string.business_isah_kOpen)
            } else if ("off" == deviceStatus) {
                mStatusText.setText(R.string.business_isah_kClose)
            } else {
                mStatusText.text = ""
            }
            mStatusText.setTextColor(normalColor)
        }
        val sirenAttrib = siren.sirenAttrib
        // A null, empty or "wireless" attribute shows the signal and charge block. Any other
        // non-empty attribute hides the whole block, so neither icon is updated.
        if (sirenAttrib != null && sirenAttrib.isNotEmpty() && "wireless" != sirenAttrib) {
            mSignalChargeLayout.visibility = View.GONE
        } else {
            mSignalChargeLayout.visibility = View.VISIBLE
            val signalImageRes: Int
            var signalTemp: Int = siren.signal
            // The thresholds match the repeater row: 0 to 80 is weak, 81 to 160 is middle, and
            // above 160 or below 0 is strong. For example, 200 fails the inner range check and
            // shows strong.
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
            val chargeImageRes: Int =
                if ("offline" == siren.charge) {
                    R.mipmap.business_isah_list_electricity_undervoltage_bg
                } else if ("normal" == siren.charge) {
                    R.mipmap.business_isah_list_electricity_strong_bg
                } else if ("lowPower" == siren.charge) {
                    R.mipmap.business_isah_list_electricity_weak_bg
                } else {
                    R.mipmap.business_isah_list_electricity_undervoltage_bg
                }
            mChargeImage.setImageResource(chargeImageRes)
        }
        // The capability and the subsystem count come from the shared store's current device, not
        // from the siren entity. The relation text is only changed when a siren capability object
        // exists.
        val alarmHostDevice: AlarmHostDevice =
            AlarmHostModelStore.getInstance().getDevice()
        val sirenCap = alarmHostDevice.getSirenCap()
        if (sirenCap != null) {
            if (sirenCap.isSupportRelateSys) {
                mRelateSubsystemText.visibility = View.VISIBLE
                val subSystem = siren.subSystem
                if (subSystem != null) {
                    // The "all" check runs before the empty check. If the device has 4 subsystems
                    // and the siren lists 4 ids, it shows "all". If the device has none, an empty
                    // list also matches ">= 0" and shows "all".
                    if (subSystem.size >= alarmHostDevice.getSubSystemListWithClone()
                            .size
                    ) {
                        mRelateSubsystemText.setText(
                            mContext.getString(
                                R.string.business_isah_kAllSubSystem
                            )
                        )
                    } else if (subSystem.isEmpty()) {
                        mRelateSubsystemText.setText(
                            mContext.getString(
                                R.string.business_isah_kNoAssociateSubSystem
                            )
                        )
                    } else {
                        // Each id becomes the subsystem label plus the id, separated by commas.
                        // For example, ids [1, 3] give label1,label3.
                        val sb = StringBuilder()
                        var subSystemName: String
                        for (id in subSystem) {
                            subSystemName =
                                mContext.getString(R.string.business_isah_kSubSystem) + id
                            sb.append(subSystemName)
                            sb.append(",")
                        }
                        // This drops the trailing comma. The list is known to be non-empty here
                        // because the earlier branch handled the empty case.
                        sb.deleteCharAt(sb.length - 1)
                        mRelateSubsystemText.text = sb.toString()
                    }
                }
            } else {
                mRelateSubsystemText.visibility = View.GONE
            }
        }
    }

    init {
        mRootView = itemView.findViewById<View>(R.id.root_view)
        mDivideLine = itemView.findViewById<View>(R.id.divide_line)
        mNameText = itemView.findViewById<View>(R.id.sirenname_tv) as TextView
        mStatusText = itemView.findViewById<View>(R.id.status_tv) as TextView
        mSignalChargeLayout =
            itemView.findViewById<View>(R.id.signal_charge_rl) as RelativeLayout
        mSignalImage = itemView.findViewById<View>(R.id.signal_iv) as ImageView
        mChargeImage = itemView.findViewById<View>(R.id.electriccharge_iv) as ImageView
        mRelateSubsystemText =
            itemView.findViewById<View>(R.id.relate_subsystem_tv) as TextView
    }
}
