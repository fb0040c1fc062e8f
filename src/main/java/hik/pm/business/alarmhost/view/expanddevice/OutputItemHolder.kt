/*
 * Binds one output row. A collapsed item hides the row's root, and the row shows the output's name
 * and a status. The status is "offline" or "heartbeatAbnormal" in the offline colour, and anything
 * else shows open or closed from isEnable in the normal colour.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.alarmhost.R
import hik.pm.service.coredata.alarmhost.entity.Output

class OutputItemHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View
    private val nameView: TextView
    private val statusView: TextView

    init {
        rootView = itemView.findViewById(R.id.root_view)
        nameView = itemView.findViewById(R.id.triggername_tv)
        statusView = itemView.findViewById(R.id.status_tv)
    }

    fun bind(item: ExpandDeviceItem<Output>) {
        // GONE rather than INVISIBLE, so a collapsed row takes no space in the list.
        rootView.visibility = if (item.expanded) View.VISIBLE else View.GONE
        val data = item.data
        nameView.text = data.name

        val wornColor = context.resources.getColor(R.color.business_ah_status_offline_color)
        val normalColor = context.resources.getColor(R.color.business_ah_status_normal_color)

        // The checks are exact, case-sensitive string matches. A null or unknown status falls
        // through to the enable-based text.
        if (data.status == "offline") {
            statusView.setText(R.string.business_ah_kOffline)
            statusView.setTextColor(wornColor)
        } else if (data.status == "heartbeatAbnormal") {
            statusView.setText(R.string.business_ah_kHeartbeatAbnormal)
            statusView.setTextColor(wornColor)
        } else {
            statusView.setText(if (data.isEnable) R.string.business_ah_kOpen else R.string.business_ah_kClose)
            statusView.setTextColor(normalColor)
        }
    }

}
