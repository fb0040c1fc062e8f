/*
 * Binds one repeater row. Collapsed items are hidden, and the name is the repeater label plus the
 * id shifted to 1-based. The signal value is mapped to a weak, middle, strong or offline text, and
 * only offline gets the offline colour.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.alarmhost.R
import hik.pm.service.coredata.alarmhost.entity.Repeater

class RepeaterItemHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View
    private val nameView: TextView
    private val statusView: TextView

    init {
        rootView = itemView.findViewById(R.id.root_view)
        nameView = itemView.findViewById(R.id.repeatername_tv)
        statusView = itemView.findViewById(R.id.status_tv)
    }

    fun bind(item: ExpandDeviceItem<Repeater>) {
        rootView.visibility = if (item.expanded) View.VISIBLE else View.GONE
        val data = item.data
        // For example, id 0 displays as the label followed by "1".
        nameView.text = context.resources.getString(R.string.business_ah_kRepeater) +
                data.getId().plus(1)

        val wornColor = context.resources.getColor(R.color.business_ah_status_offline_color)
        val normalColor = context.resources.getColor(R.color.business_ah_status_normal_color)

        val signal = data.signal
        // This resets a recycled view's colour; only the offline branch below changes it.
        statusView.setTextColor(normalColor)
        // The bands are 1–30 weak, 31–80 middle and anything above 80 strong, with no upper limit.
        // So 150 is strong, while 0 or a negative value is offline.
        if (signal > 0
                && signal <= 30) { // 弱信号
            statusView.setText(R.string.business_ah_kSignalWeakDesc)
        } else if ((signal > 30)
                && (signal <= 80)) { // 中间信号
            statusView.setText(R.string.business_ah_kSignalMiddileDesc)
        } else if ((signal > 80)
        ) { // 强信号
            statusView.setText(R.string.business_ah_kSignalStrongDesc)
        } else { // 离线
            statusView.setText(R.string.business_ah_kOffline)
            statusView.setTextColor(wornColor)
        }
    }
}
