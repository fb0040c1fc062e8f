/*
 * Fills a RecyclerView with one row per Transmission, showing the peer's name, signal intensity,
 * send and receive rates and noise. Tapping a row's detail link opens a dialog for that entry.
 * setTransmissions swaps the whole list and redraws every row. The dialog is created on the first
 * tap and then reused for all rows.
 */
package hik.pm.business.switches.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.entity.Transmission

class WirelessPortAdapter(private val context : Context) : RecyclerView.Adapter<WirelessPortAdapter.SwitchViewHolder>(){
    /**
     * Because of lazy, the dialog is built on the first detail tap, and every row shares this one
     * instance.
     */
    private val mPeerDeviceDetailDialog: OppositeEndDeviceDetailDialog by lazy {
        OppositeEndDeviceDetailDialog(context)
    }
    private var transmissions: List<Transmission> = emptyList()

    fun getContext()=context
    fun getTransmissions()=transmissions

    /**
     * Replacing the whole list and calling notifyDataSetChanged rebinds all visible rows, with no
     * per-item change animation.
     */
    fun setTransmissions(trans: List<Transmission>) {
        this.transmissions = trans
        notifyDataSetChanged()
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SwitchViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.business_sw_item_wireless,parent,false)
        return SwitchViewHolder(view)
    }

    override fun getItemCount(): Int = this.transmissions.size

    override fun onBindViewHolder(holder: SwitchViewHolder, position: Int) {
        val tran = transmissions.get(position)
        // When the device name is empty, the IP address is shown instead; for example, a name of
        // "" shows ipAddress.
        if(tran.deviceName.length > 0){
            holder.wifiName.text = transmissions.get(position).deviceName
        }else{
            holder.wifiName.text = transmissions.get(position).ipAddress
        }
        holder.intensityValue.text = "${tran.signalIntensity}"
        // The rate is put into the arrow string resource with String.format, which uses the
        // default locale.
        holder.sendRate.text = String.format(context.getString(R.string.business_sw_kArrowUp),tran.sentRate)
        holder.receptionRate.text = String.format(context.getString(R.string.business_sw_kArrowDown),tran.receptionRate)
        holder.noise.text = "${tran.noise}"
        // The entry is found by adapterPosition at click time, not by the bound position, so the
        // dialog follows the row's current item if the list has shifted.
        holder.lookDetail.setOnClickListener {
            mPeerDeviceDetailDialog.showTransmission(transmissions[holder.adapterPosition])
        }
    }
    /**
     * Each view is found once per holder, so binding a row needs no findViewById lookups.
     */
    inner class SwitchViewHolder(itemView:View) : RecyclerView.ViewHolder(itemView){
        val wifiName :TextView
        val lookDetail :TextView
        val intensityValue : TextView
        val sendRate: TextView
        val receptionRate: TextView
        val noise:TextView
        init {
            wifiName = itemView.findViewById(R.id.tvWifiName)
            lookDetail = itemView.findViewById(R.id.tvLookDetail)
            intensityValue = itemView.findViewById(R.id.tvSingleIntensityValue)
            sendRate = itemView.findViewById(R.id.tvPortRateSend)
            receptionRate = itemView.findViewById(R.id.tvPortRateReception)
            noise = itemView.findViewById(R.id.tvBaseNoise)

        }
    }
}
