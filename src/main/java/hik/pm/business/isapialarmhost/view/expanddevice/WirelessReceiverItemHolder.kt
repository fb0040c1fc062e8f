/*
 * Binds one wireless receiver (extension module) row of an expandable device list. fillData sets
 * visibility from the expanded flag, shows the module name with a fixed receiver icon, and picks a
 * status label and colour. Views are looked up once in init.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.service.coredata.alarmhost.entity.ExtensionModule

/**
 * <p><b>描述: </b>
</p> * 无线接收机列表
 */
class WirelessReceiverItemHolder(private val mContext: Context, itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val mRootView: View
    private val mDivideLine: View
    private val mNameText: TextView
    private val mEnableText: TextView
    private val mDeviceImage: ImageView

    /**
     * 设置无线接收机列表信息
     *
     * @param item 扩展模块信息
     */
    fun fillData(item: ExpandDeviceItem<ExtensionModule>) {
        // Collapsed items hide both the row and its divider so they take no space.
        mRootView.setVisibility(if (item.isExpanded) View.VISIBLE else View.GONE)
        mDivideLine.setVisibility(if (item.isExpanded) View.VISIBLE else View.GONE)
        val device = item.data
        mNameText.setText(device.name)
        mDeviceImage.setImageResource(R.mipmap.business_isah_device_wireless_receiver)
        val offlineColor = mContext.resources.getColor(R.color.business_isah_status_offline_color)
        val alarmColor = mContext.resources.getColor(R.color.business_isah_status_alarm_color)
        val normalColor = mContext.resources.getColor(R.color.business_isah_status_normal_color)
        val deviceStatus = device.status
        // Offline is checked first, so an offline module never shows tamper. Tamper is shown when
        // the status string is "tamperEvident" or when the entity's tamper flag is set.
        if (device.status == "offline") {
            mEnableText.setText(R.string.business_isah_kOffline)
            mEnableText.setTextColor(offlineColor)
        } else if ("tamperEvident" == deviceStatus || device.isTamperEvident) {
            mEnableText.setText(R.string.business_isah_kTamperAlarm)
            mEnableText.setTextColor(alarmColor)
        } else {
            mEnableText.setText(R.string.business_isah_kOnline)
            mEnableText.setTextColor(normalColor)
        }
    }

    /**
     * The lookups rely on the row layout having these ids. The generic findViewById infers each
     * view type from its field.
     */
    init {
        mRootView = itemView.findViewById(R.id.root_view)
        mDivideLine = itemView.findViewById(R.id.divide_line)
        mNameText = itemView.findViewById(R.id.triggername_tv)
        mEnableText = itemView.findViewById(R.id.enable_tv)
        mDeviceImage = itemView.findViewById(R.id.device_iv)
    }
}
