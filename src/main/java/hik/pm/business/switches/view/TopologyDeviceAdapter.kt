/*
 * RecyclerView adapter that shows one TopologyDeviceItemBinding row for each DeviceItemViewModel.
 * setDevices replaces the whole list and redraws every row. onCreateViewHolder and
 * onBindViewHolder pass their work to typed helpers, which inflate the row binding and hand each
 * item's view model to it.
 */
package hik.pm.business.switches.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.databinding.TopologyDeviceItemBinding
import hik.pm.business.switches.viewmodel.DeviceItemViewModel

class TopologyDeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var devices: List<DeviceItemViewModel> = listOf()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createDeviceViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because every holder is made by createDeviceViewHolder, whatever the
        // viewType.
        bindViewHolder(holder as TopologyDeviceAdapter.TopologyDeviceViewHolder, position)
    }

    fun setDevices(devices: List<DeviceItemViewModel>) {
        this.devices = devices
        // No diff is computed, so every visible row is rebound after each replacement.
        notifyDataSetChanged()
    }

    fun createDeviceViewHolder(parent: ViewGroup, viewType: Int): TopologyDeviceViewHolder {
        val binding: TopologyDeviceItemBinding =
            TopologyDeviceItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TopologyDeviceViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return devices.size
    }

    fun bindViewHolder(holder: TopologyDeviceViewHolder, position: Int) {
        holder.bindItem(devices[position])
    }

    class TopologyDeviceViewHolder(private val binding: TopologyDeviceItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bindItem(deviceViewModel: DeviceItemViewModel) {
            binding.setViewModel(deviceViewModel)
        }
    }
}
