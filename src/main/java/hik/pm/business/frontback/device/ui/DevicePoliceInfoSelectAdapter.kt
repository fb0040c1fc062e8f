/*
 * Displays a list of DevicePoliceInfoSelect items as two-line rows and passes a row's position to
 * a callback when it is tapped. Each row shows the type, its description, a selection icon when
 * select is true, and a divider on every row except the last. The adapter itself is the click
 * listener for every row, and it finds the position through the view tag set in onBindViewHolder.
 * The adapter never changes selection itself.
 */
package hik.pm.business.frontback.device.ui

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.R
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect

class DevicePoliceInfoSelectAdapter : RecyclerView.Adapter<DevicePoliceInfoSelectAdapter.VH>,
    View.OnClickListener {

    /**
     * Called with the adapter position of the tapped row.
     */
    private val itemClickListener: (Int) -> Unit

    private val items: List<DevicePoliceInfoSelect>

    constructor(data: List<DevicePoliceInfoSelect>, itemClick: (Int) -> Unit) {
        this.items = data
        this.itemClickListener = itemClick
    }

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.business_fb_device_two_line_info_item, parent, false)
        return VH(itemView)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The tag is refreshed on every bind, so a recycled view always reports its current
        // position.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        holder.typeText.text = items[position].type
        holder.typeDescText.text = items[position].typeDesc
        // INVISIBLE rather than GONE keeps the icon's space, so unselected rows stay the same
        // width.
        holder.selectIcon.visibility = if (items[position].select) View.VISIBLE else View.INVISIBLE
        // Only the final row hides its divider. With 3 items, position 2 is the last row.
        holder.lineView.visibility =
            if (position == items.size - 1) View.INVISIBLE else View.VISIBLE
    }

    override fun onClick(v: View) {
        // The tag is always an Int here, because onBindViewHolder sets it before attaching this
        // listener.
        val position = v.tag as Int
        itemClickListener.invoke(position)
    }

    /**
     * Looks up the four child views once per holder, so binding does no findViewById calls.
     */
    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val typeText: TextView = itemView.findViewById(R.id.tv_type)
        val selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
        val typeDescText: TextView = itemView.findViewById(R.id.tv_type_desc)
        val lineView: View = itemView.findViewById(R.id.line)

    }
}
