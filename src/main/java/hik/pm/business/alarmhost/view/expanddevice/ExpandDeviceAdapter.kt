/*
 * Shows a flat list of section headers, device rows and footers in a RecyclerView, where each
 * device row and footer is wrapped in ExpandDeviceItem and its expanded flag drives what is shown.
 * getItemViewType maps each entry to a code (header 0, footer 1, OutputModule 2, Output 3, Siren
 * 4, Repeater 5, RemoteControl 6). onCreateViewHolder inflates the layout for that code, and
 * onBindViewHolder casts the entry back according to the holder class. Each bind attaches a click
 * listener that carries the bound position and code. Tapping a footer sets expanded flags over the
 * index range it names and redraws the whole list, while tapping a device row only reports its
 * position to the registered OnItemClickListener.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.alarmhost.R
import hik.pm.service.coredata.alarmhost.entity.Output
import hik.pm.service.coredata.alarmhost.entity.OutputModule
import hik.pm.service.coredata.alarmhost.entity.RemoteControl
import hik.pm.service.coredata.alarmhost.entity.Repeater
import hik.pm.service.coredata.alarmhost.entity.Siren

import java.util.ArrayList

/**
 * Headers and ExpandDeviceItem entries share dataList, so every index stored in a footer points
 * into this same list; expanding changes the items' flags, not the list itself.
 */
class ExpandDeviceAdapter(private val context: Context, private val dataList: ArrayList<Any>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Null until setOnItemClickListener is called; device-row taps are dropped while it is null.
     */
    private var listener: OnItemClickListener? = null
    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        var holder: RecyclerView.ViewHolder
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())
        // These codes must match getItemViewType; an unknown code such as -1 falls back to the
        // header layout.
        when (viewType) {
            0 -> holder = ExpandDeviceHeaderHolder(inflater.inflate(R.layout.business_ah_expand_device_list_item_header, parent, false))
            1 -> holder = ExpandDeviceFooterHolder(inflater.inflate(R.layout.business_ah_expand_device_list_item_footer, parent, false))
            2 -> holder = OutputModuleItemHolder(context, inflater.inflate(R.layout.business_ah_wirelessoutputmodule_item_layout, parent, false))
            3 -> holder = OutputItemHolder(context, inflater.inflate(R.layout.business_ah_trigger_item_layout, parent, false))
            4 -> holder = SirenItemHolder(context, inflater.inflate(R.layout.business_ah_wirelesssiren_item_layout, parent, false))
            5 -> holder = RepeaterItemHolder(context, inflater.inflate(R.layout.business_ah_wirelessrepeater_item_layout, parent, false))
            6 -> holder = RemoteControlItemHolder(context, inflater.inflate(R.layout.business_ah_wirelessremotecontrol_item_layout, parent, false))
            else -> holder = ExpandDeviceHeaderHolder(inflater.inflate(R.layout.business_ah_expand_device_list_item_header, parent, false))
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Dispatch goes by holder class, so the entry at position must be the type getItemViewType
        // reported for it, or the cast throws ClassCastException.
        if (holder is ExpandDeviceHeaderHolder) {
            val header = dataList[position] as ExpandDeviceItemHeader
            holder.headerText.setText(header.title)
        } else if (holder is ExpandDeviceFooterHolder) {
            val item = dataList[position] as ExpandDeviceItem<ExpandDeviceItemFooter>
            // For a footer, expanded means the footer row itself is visible.
            holder.setVisible(item.expanded)
            // A new listener is made on every bind so it carries the current position; the
            // notifyDataSetChanged after a tap rebinds all rows and refreshes these.
            holder.itemView.setOnClickListener(OnClickListener(position, 1))
        } else if (holder is OutputModuleItemHolder) {
            val item = dataList[position] as ExpandDeviceItem<OutputModule>
            holder.bind(item)
            holder.itemView.setOnClickListener(OnClickListener(position, 2))
        } else if (holder is OutputItemHolder) {
            val item = dataList[position] as ExpandDeviceItem<Output>
            holder.bind(item)
            holder.itemView.setOnClickListener(OnClickListener(position, 3))
        } else if (holder is SirenItemHolder) {
            val item = dataList[position] as ExpandDeviceItem<Siren>
            holder.bind(item)
            holder.itemView.setOnClickListener(OnClickListener(position, 4))
        } else if (holder is RepeaterItemHolder) {
            val item = dataList[position] as ExpandDeviceItem<Repeater>
            holder.bind(item)
            holder.itemView.setOnClickListener(OnClickListener(position, 5))
        } else if (holder is RemoteControlItemHolder) {
            val item = dataList[position] as ExpandDeviceItem<RemoteControl>
            holder.bind(item)
            holder.itemView.setOnClickListener(OnClickListener(position, 6))
        }
    }

    override fun getItemCount(): Int {
        return dataList.size
    }

    override fun getItemViewType(position: Int): Int {
        val o = dataList[position]
        return if (o is ExpandDeviceItemHeader) {
            0
        } else if (o is ExpandDeviceItem<*>) {
            // Device rows and footers are told apart only by the class of the wrapped data, not by
            // ExpandDeviceItem.type.
            val type = o.data
            when (type) {
                is OutputModule -> 2
                is Output -> 3
                is Siren -> 4
                is Repeater -> 5
                is RemoteControl -> 6
                is ExpandDeviceItemFooter -> 1
                else -> -1
            }
        } else {
            -1
        }
    }

    /**
     * type is the view-type code of the bound row, and position is its index at bind time.
     */
    private inner class OnClickListener(private val position: Int, private val type: Int) : View.OnClickListener {
        override fun onClick(v: View) {
            when (type) {
                1 -> {
                    // The footer expands its [start, end) range, then hides itself. It stays in
                    // the list, so the other footers' indices still hold.
                    val item = dataList[position] as ExpandDeviceItem<ExpandDeviceItemFooter>
                    val footer = item.data
                    // The wrapper's own type field is the filter that decides which rows in the
                    // range get shown.
                    selectRange(footer.start, footer.end, item.type)
                    item.expanded = false
                    notifyDataSetChanged()
                }
                // Device rows report only their position; with no listener set, the tap does
                // nothing.
                2, 3, 4, 5, 6, 7, 8 -> if (listener != null) {
                    listener!!.onItemClick(position)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Every entry in [start, end) must be an ExpandDeviceItem, since a header there would fail the
     * cast; for type 2 the same range is then scanned for nested footers.
     */
    private fun selectRange(start: Int, end: Int, type: Int) {
        for (i in start until end) {
            val item = dataList[i] as ExpandDeviceItem<*>
            if (item.type == type) {
                item.expanded = true
            }
        }
        if (type == 2) {
            expandRange(start, end)
        }
    }

    /**
     * 联动模块处理，最多展开四个
     */
    private fun expandRange(start: Int, end: Int) {
        for (i in start until end) {
            val item = dataList[i] as ExpandDeviceItem<*>
            val o = item.data
            if (o is ExpandDeviceItemFooter) {
                val moduleStart = o.start
                var moduleEnd: Int = o.end
                // Example: a nested footer with start 10 and end 16 gives deviceCount 6, so rows
                // 10 to 13 are expanded, and if row 15 was still hidden the footer stays visible
                // to reveal the rest.
                val deviceCount = moduleEnd - moduleStart
                // A footer already tapped has shown all its rows and stays hidden.
                val allShown = deviceCount > 0 && (dataList[moduleEnd - 1] as ExpandDeviceItem<*>).expanded
                // A module with four or fewer devices is shown whole.
                if (moduleStart + 4 <= moduleEnd) {
                    moduleEnd = moduleStart + 4
                }
                for (k in moduleStart until moduleEnd) {
                    (dataList[k] as ExpandDeviceItem<*>).expanded = true
                }
                // With four or fewer devices the footer is hidden at once, because nothing is left
                // to reveal.
                item.expanded = deviceCount > 4 && !allShown
            }
        }
    }

    /**
     * Callback for taps on device rows; the argument is the adapter position at the time the row
     * was bound.
     */
    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
