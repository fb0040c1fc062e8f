/*
 * Binds one output-module row. Collapsed items are hidden, the name is the module label plus its
 * raw id, and the signal strength is shown as a band. Weak, middle and strong use the normal
 * colour; offline uses the offline colour.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.alarmhost.R
import hik.pm.service.coredata.alarmhost.entity.OutputModule

class OutputModuleItemHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View
    private val nameView: TextView
    private val signalView: TextView


    init {
        rootView = itemView.findViewById(R.id.root_view)
        nameView = itemView.findViewById(R.id.outputmodulename)
        signalView = itemView.findViewById(R.id.singlepower)
    }

    fun bind(item: ExpandDeviceItem<OutputModule>) {
        rootView.visibility = if (item.expanded) View.VISIBLE else View.GONE
        val data = item.data
        // The id is appended unchanged, with no +1 as in the repeater and remote-control rows. For
        // example, id 2 shows the label followed by "2".
        nameView.text = context.resources.getString(R.string.business_ah_kOutputModule) + data.id

        val wornColor = context.resources.getColor(R.color.business_ah_status_offline_color)
        val normalColor = context.resources.getColor(R.color.business_ah_status_normal_color)

        val status = data.status

        val signal = data.signal

        // The normal colour is set first so that a recycled view that last showed offline is
        // reset; only the offline branch overrides it.
        signalView.setTextColor(normalColor)

        // The bands are 81–100 strong, 31–80 middle and 1–30 weak. Everything else is offline,
        // including 0, negatives and values above 100. So 80 is middle, while 101 is offline here
        // even though the repeater row shows it as strong.
        if (!(81 <= signal && signal <= 100)) {
            if (!(31 <= signal && signal <= 80)) {
                if (!(1 <= signal && signal <= 30)) {
                    signalView.setText(R.string.business_ah_kOffline)
                    signalView.setTextColor(wornColor)
                } else { //弱信号
                    signalView.setText(R.string.business_ah_kSignalWeakDesc)
                }
            } else {//中等信号
                signalView.setText(R.string.business_ah_kSignalMiddileDesc)
            }
        } else {// 强信号
            signalView.setText(R.string.business_ah_kSignalStrongDesc)
        }
    }

}
