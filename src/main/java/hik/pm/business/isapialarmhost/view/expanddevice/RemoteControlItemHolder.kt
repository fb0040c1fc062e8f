/*
 * Binds one remote control, wrapped in an ExpandDeviceItem, to a RecyclerView row. bind hides the
 * content and divider when the item is collapsed, shows the name, and shows open or closed from
 * isEnable. It then builds a subsystem summary by comparing how many subsystem ids the remote
 * holds with the size of the subsystem list in AlarmHostModelStore's device.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.service.coredata.alarmhost.entity.RemoteControl

/**
 * 扩展设备页面，列表中的遥控器项
 */
class RemoteControlItemHolder(
    private val context: Context,
    itemView: View
) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View = itemView.findViewById(R.id.root_view)
    private val divideLine: View = itemView.findViewById(R.id.divide_line)
    private val nameView: TextView =
        itemView.findViewById(R.id.remotecontrol_tv)
    private val enableView: TextView =
        itemView.findViewById(R.id.remote_control_item_enable)
    private val subSystemView: TextView =
        itemView.findViewById(R.id.remote_control_subSystem)


    fun bind(item: ExpandDeviceItem<RemoteControl>) {
        rootView.visibility = if (item.isExpanded) View.VISIBLE else View.GONE
        divideLine.visibility = if (item.isExpanded) View.VISIBLE else View.GONE

        val controlInfo = item.data
        nameView.text = controlInfo.name

        val enable = controlInfo.isEnable
        enableView.setText(if (enable) R.string.business_isah_kOpen else R.string.business_isah_kClose)

        var subSystemIds = controlInfo.subSystem
        // A null list becomes the single id 0. It then shows as subsystem 0, or as all subsystems
        // when the device lists at most one.
        if (subSystemIds == null) {
            subSystemIds = IntArray(1)
            for (i in subSystemIds!!.indices) {
                subSystemIds!![i] = 0
            }
        }
        val subSysName = context.resources.getString(R.string.business_isah_kSubSystem)
        var subSystemName = ""
        // Only the counts are compared, not the ids. Holding at least as many ids as the device
        // has subsystems shows the all-subsystems text.
        if (subSystemIds!!.size >= AlarmHostModelStore.getInstance().device.subSystemListWithClone.size) {
            subSystemName = context.resources.getString(R.string.business_isah_kAllSubSystem)
        } else if (subSystemIds!!.isEmpty()) {
            subSystemName = context.resources.getString(R.string.business_isah_kNoAssociateSubSystem)
        } else {
            // The label and each id are joined with no separator. Ids [1, 3] give the label, then
            // "1", the label again, then "3".
            for (i in subSystemIds!!.indices) {
                subSystemName = subSystemName + subSysName + subSystemIds!![i]
            }
        }
        subSystemView.text = subSystemName
    }
}
