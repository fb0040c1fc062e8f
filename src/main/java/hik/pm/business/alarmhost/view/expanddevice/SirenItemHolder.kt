/*
 * Binds one siren row of an expandable device list. The row is hidden unless the item is expanded,
 * and the siren's signal value sets both a status label and a signal icon. The label and the icon
 * use separate ranges, so one value can show different strength levels in each.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.alarmhost.R
import hik.pm.service.coredata.alarmhost.entity.Siren

class SirenItemHolder(private val context: Context,itemView: View): RecyclerView.ViewHolder(itemView){
    private val rootView = itemView.findViewById<View>(R.id.root_view)
    private val nameView = itemView.findViewById<TextView>(R.id.sirenname_tv)
    private val statusView = itemView.findViewById<TextView>(R.id.status_tv)
    private val signalView = itemView.findViewById<ImageView>(R.id.signal_iv)

    /**
     * Every view state is set on each call, so a recycled holder never keeps the previous siren's
     * visibility, text or color.
     */
    fun bind(item: ExpandDeviceItem<Siren>) {
        if (item.expanded) {
            rootView.visibility = View.VISIBLE
        } else {
            rootView.visibility = View.GONE
        }
        val siren = item.data
        nameView.text = siren.name
        val resources = context.resources
        val colorOffline = resources.getColor(R.color.business_ah_status_offline_color)
        val colorOnline = resources.getColor(R.color.business_ah_status_normal_color)

        siren.status
        var color = colorOnline

        val signal = siren.signal
        // Values 1 to 100 give weak, middle or strong text in the normal color. Anything else,
        // including 0 or above 100, gives offline text in the offline color. For example, 45 gives
        // middle text.
        when{
            1<=signal&&30>=signal->{
                statusView.setText(R.string.business_ah_kSignalWeakDesc)
            }
            31<=signal&&80>=signal->{
                statusView.setText(R.string.business_ah_kSignalMiddileDesc)
            }
            81<=signal&&100>=signal->{
                statusView.setText(R.string.business_ah_kSignalStrongDesc)
            }
            else->{
                statusView.text = "${context.getString(R.string.business_ah_kOffline)}"
                color = colorOffline
            }
        }
        statusView.setTextColor(color)
        // The signal icon uses its own ranges, independent of the status text
        val iconSignal = siren.signal
        // For example, a signal of 90 shows strong text above but the middle icon here. A signal
        // of 0 shows offline text with the weak icon.
        val res = when {
            iconSignal in 0..80 -> R.mipmap.list_wifi_weak_bg
            iconSignal in 81..160 -> R.mipmap.list_wifi_middle_bg
            else -> R.mipmap.list_wifi_strong_bg
        }
        signalView.setImageResource(res)
    }
}
