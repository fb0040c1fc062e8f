/*
 * Binds one output module, wrapped in an ExpandDeviceItem, to a RecyclerView row. bind hides the
 * content when the item is collapsed, then sets the module name and a status line. An empty name
 * is replaced by the wired-extension label followed by the module id, and address 255 always shows
 * the local output module label instead. The status line checks offline first, then the tamper
 * flag, then heartbeat trouble. Otherwise it shows a signal-strength text, or a plain online text
 * for modules whose attrib is "wired".
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.service.coredata.alarmhost.entity.OutputModule

class OutputModuleItemHolder(private val context: Context, itemView: View) :
        RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView.findViewById(R.id.root_view)
    private val nameView: TextView = itemView.findViewById(R.id.outputmodulename)
    private val powerView: TextView = itemView.findViewById(R.id.singlepower)

    fun bind(item: ExpandDeviceItem<OutputModule>) {
        rootView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        val triggerModuleInfo = item.data
        // With an empty name and id 3, the text becomes the wired-extension label followed
        // directly by "3".
        nameView.text = if (TextUtils.isEmpty(triggerModuleInfo.name)) {
            context.resources.getString(R.string.business_isah_kWiredExtendModule) + triggerModuleInfo.id
        } else {
            triggerModuleInfo.name
        }

        // This check runs after the name is set, so it overrides both a real name and the fallback
        // label.
        if (triggerModuleInfo.address == 255) {
            nameView.text = context.resources.getString(R.string.business_isah_kWiredLocalOutputModule)
        }

        val status = triggerModuleInfo.status
        val offlineColor = context.resources.getColor(R.color.business_isah_status_offline_color)
        val alarmColor = context.resources.getColor(R.color.business_isah_status_alarm_color)
        val normalColor = context.resources.getColor(R.color.business_isah_status_normal_color)
        // Offline is tested first, so a module that is both offline and tampered shows offline. A
        // null or empty status also counts as offline.
        if (TextUtils.isEmpty(status) || status == "offline") {
            powerView.setText(R.string.business_isah_kOffline)
            powerView.setTextColor(offlineColor)
        } else if (triggerModuleInfo.isTamperEvident) {
            powerView.setText(R.string.business_isah_kTamperAlarm)
            powerView.setTextColor(alarmColor)
        } else if (status == "heartbeatAbnormal") {
            powerView.setText(R.string.business_isah_kHeartbeatAbnormal)
            powerView.setTextColor(offlineColor)
        } else {
            val attrib = triggerModuleInfo.attrib
            // Any attrib other than exactly "wired", including an empty one, is treated as
            // reporting a signal level.
            if (TextUtils.isEmpty(attrib) || attrib != "wired") {
                val msgRid: Int
                val signal = triggerModuleInfo.signal
                // The first matching branch wins. 80 therefore counts as weak, the middle band is
                // effectively 81..160, and 200 or -1 shows strong. For example, signal 150 gives
                // the middle text.
                msgRid = when {
                    signal in 0..80 -> {
                        R.string.business_isah_kSignalWeakDesc
                    }
                    80 <= signal && signal <= 160 -> {
                        R.string.business_isah_kSignalMiddileDesc
                    }
                    else -> {
                        R.string.business_isah_kSignalStrongDesc
                    }
                }
                powerView.setText(msgRid)
            } else {
                powerView.setText(R.string.business_isah_kOnline)
            }
            // Every branch of the outer else uses the normal colour.
            powerView.setTextColor(normalColor)
        }
    }
}
