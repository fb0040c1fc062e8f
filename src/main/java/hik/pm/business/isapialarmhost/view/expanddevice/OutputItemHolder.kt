/*
 * Binds one alarm output, wrapped in an ExpandDeviceItem, to a RecyclerView row. bind shows or
 * hides the row content and its divider based on the item's expanded flag, then writes the output
 * name. It then chooses a status text and colour from the output's status string: "notRelated",
 * "offline" and "heartbeatAbnormal" use the offline colour and "tamperEvident" uses the alarm
 * colour. Any other status falls back to open or closed, taken from isEnable, in the normal
 * colour. The three colours are read from resources on every bind.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.service.coredata.alarmhost.entity.Output

/**
 * 扩展设备页面，报警输出项列表
 */
class OutputItemHolder(
    private val context: Context,
    itemView: View
) :
    RecyclerView.ViewHolder(itemView) {

    private val rootView =
        itemView.findViewById<View>(R.id.root_view)
    private val divideLine: View =
        itemView.findViewById(R.id.divide_line)
    private val triggerNameView =
        itemView.findViewById<TextView>(R.id.triggername_tv)
    private val enableView =
        itemView.findViewById<TextView>(R.id.enable_tv)

    fun bind(item: ExpandDeviceItem<Output>) {
        // A collapsed item keeps its holder and is still bound with data, but its content and
        // divider are set to GONE.
        rootView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        divideLine.visibility = if (item.isExpanded) View.VISIBLE else View.GONE

        val triggerInfo = item.data
        triggerNameView.text = triggerInfo.name
        val offlineColor = context.resources.getColor(R.color.business_isah_status_offline_color)
        val alarmColor = context.resources.getColor(R.color.business_isah_status_alarm_color)
        val normalColor = context.resources.getColor(R.color.business_isah_status_normal_color)
        // Status strings are matched exactly and in this order. For example, status "online" with
        // isEnable true shows the open text in the normal colour.
        when {
            triggerInfo.status == "notRelated" -> {
                enableView.setText(R.string.business_isah_kNotRelated)
                enableView.setTextColor(offlineColor)
            }
            triggerInfo.status == "offline" -> {
                enableView.setText(R.string.business_isah_kOffline)
                enableView.setTextColor(offlineColor)
            }
            triggerInfo.status == "tamperEvident" -> {
                enableView.setText(R.string.business_isah_kTamperEvident)
                enableView.setTextColor(alarmColor)
            }
            triggerInfo.status == "heartbeatAbnormal" -> {
                enableView.setText(R.string.business_isah_kHeartbeatAbnormal)
                enableView.setTextColor(offlineColor)
            }
            else -> {
                val msgRid = if (triggerInfo.isEnable)
                    R.string.business_isah_kOpen
                else
                    R.string.business_isah_kClose
                enableView.setText(msgRid)
                enableView.setTextColor(normalColor)
            }
        }
    }
}
