/*
 * Grid adapter for the device-type picker. Items flagged isSelected are drawn as full-row head
 * items, and the rest are drawn as clickable type cells. The view type is the layout resource id
 * itself, so onCreateViewHolder inflates it directly and the dialog's span lookup compares against
 * the same id. Tapping a type cell passes its item to hideDialog.
 */
package hik.pm.service.scanner.device.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import hik.pm.service.scanner.device.R
import hik.pm.service.scanner.device.databinding.ServiceSdSelectDeviceTypeItemBinding
import hik.pm.service.scanner.device.databinding.ServiceSdSelectDviceHeadItemBinding

internal class SelectDeviceAdapter(
    private val context: Context,
    val hideDialog: (viewModel: SelectDeviceViewModel) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each assignment redraws the whole list without diffing; changing the old list in place sends
     * no notification, so assign a new list.
     */
    var items: List<SelectDeviceViewModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    inner class SelectDeviceViewHolder(val binding: ServiceSdSelectDeviceTypeItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            binding.root.setOnClickListener {
                // adapterPosition is read at click time, so the item matches the current list
                // after a refresh; head rows get no listener, so only type cells report a pick.
                hideDialog.invoke(items[adapterPosition])
            }
        }

        fun bind(item: SelectDeviceViewModel) {
            binding.selectDeviceViewModel = item
        }
    }

    class TitleViewHolder(val binding: ServiceSdSelectDviceHeadItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(item: SelectDeviceViewModel) {
            binding.viewModel = item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is a layout id returned by getItemViewType; any id other than the head layout
        // is inflated as a type cell.
        return if (viewType == R.layout.service_sd_select_dvice_head_item) {
            val binding: ServiceSdSelectDviceHeadItemBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType, parent, false
                )
            TitleViewHolder(binding)
        } else {
            val binding: ServiceSdSelectDeviceTypeItemBinding =
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    viewType, parent, false
                )
            SelectDeviceViewHolder(binding)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        when (getItemViewType(position)) {
            R.layout.service_sd_select_dvice_head_item -> {
                (holder as TitleViewHolder).bind(item)
                // Flushes the binding now, so the row shows the new item before layout rather than
                // a frame later.
                holder.binding.executePendingBindings()
            }
            R.layout.service_sd_select_device_type_item -> {
                (holder as SelectDeviceViewHolder).bind(item)
                holder.binding.executePendingBindings()
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (items[position].isSelected) {
            R.layout.service_sd_select_dvice_head_item
        } else {
            R.layout.service_sd_select_device_type_item
        }
    }
}
