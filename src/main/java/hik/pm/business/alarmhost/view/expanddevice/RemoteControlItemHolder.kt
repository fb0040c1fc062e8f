/*
 * Binds one remote-control row: its visibility from expanded, its name, open or closed from
 * isEnable, and a subsystem label. The label is decided by comparing the remote's subsystem array
 * with the subsystem lists of the current host in AlarmHostModelStore.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.coredata.alarmhost.entity.RemoteControl

class RemoteControlItemHolder(private val context: Context, itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val rootView: View
    private val nameView: TextView
    private val enableView: TextView
    private val subSystemView: TextView

    init {
        rootView = itemView.findViewById(R.id.root_view)
        nameView = itemView.findViewById(R.id.remotecontrol_tv)
        enableView = itemView.findViewById(R.id.remote_control_item_enable)
        subSystemView = itemView.findViewById(R.id.remote_control_subSystem)
    }

    fun bind(item: ExpandDeviceItem<RemoteControl>) {
        rootView.visibility = if (item.expanded) View.VISIBLE else View.GONE
        val data = item.data
        // The name is set only when there is a current device. Device type 0 uses the stored name,
        // and other types use the label plus the id, shown 1-based.
        val device = AlarmHostModelStore.getInstance().alarmHostDevice
        device?.let { host ->
            if (host.deviceType == 0) {
                nameView.text = data.name
            } else {
                nameView.text = context.getString(R.string.business_ah_kRemoteControl) + (data.id + 1)
            }
        }

        enableView.setText(if (data.isEnable()) R.string.business_ah_kOpen else R.string.business_ah_kClose)

        // A null subSystem is treated as a one-element array holding 0, which displays as
        // subsystem 1.
        val subSystemArray: IntArray = (data.subSystem ?: IntArray(1) { 0 })

        val device2 = AlarmHostModelStore.getInstance().alarmHostDevice
        // A host whose subSystemListWithClone has exactly one entry hides the subsystem label
        // entirely.
        if (device2.subSystemListWithClone.size == 1) {
            subSystemView.visibility = View.GONE
        } else {
            subSystemView.visibility = View.VISIBLE
            // If the remote lists at least as many subsystems as the host has enabled, "all
            // subsystems" is shown; otherwise only the first entry is shown, 1-based. With 3
            // enabled, [1] shows subsystem 2 and [0,1,2] shows all.
            if (subSystemArray.size >= device2.enableSubSystemList.size) {
                subSystemView.setText(R.string.business_ah_kAllSubSystem)
            } else {
                subSystemView.text = context.getString(R.string.business_ah_kSubSystem) + (subSystemArray[0] + 1)
            }
        }

    }
}
