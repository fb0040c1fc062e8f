/*
 * Shows one row per RfInfo radio entry with three texts: a label chosen by bandFlag, the channel
 * number or an automatic marker, and a normal or abnormal state. Each bind sets all three texts
 * and the selected flag from the entry at that position alone, so a recycled row keeps nothing
 * from its previous item.
 */
package hik.pm.business.switches.ac.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.ac.RfInfo

class RouteStateAdapter(
    private val context: Context,
    private var data: ArrayList<RfInfo>
) : RecyclerView.Adapter<RouteStateAdapter.RouteStateViewHolder>() {

    class RouteStateViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.route_name)
        val numberView: TextView = view.findViewById(R.id.route_number)
        val stateView: TextView = view.findViewById(R.id.route_state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteStateViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.business_ac_item_route_state, parent, false)
        return RouteStateViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RouteStateViewHolder, position: Int) {
        val info = data[position]

        // Any nonzero bandFlag takes the second label, not only 1.
        if (info.bandFlag == 0) {
            holder.nameView.text = context.getString(R.string.business_ac_route_state1)
        } else {
            holder.nameView.text = context.getString(R.string.business_ac_route_state2)
        }

        // channel 0 means the channel is chosen automatically
        if (info.channel == 0) {
            holder.numberView.text = context.getString(R.string.business_ac_route_auto)
        } else {
            // The channel goes in as a string argument, so channel 6 passes "6" into the
            // resource's format.
            holder.numberView.text = context.getString(R.string.business_ac_route_number,"${info.channel}")
        }
        // Abnormal needs all three: the radio enabled, and interference both nonzero and below 15.
        // For example 10 with rfEnabled gives abnormal; 0, 15 or 20, or any value with rfEnabled
        // false, gives normal; a negative value also counts as below 15.
        if (info.currentChanInterference < 15 && info.rfEnabled && info.currentChanInterference != 0) {
            // The selected flag marks the abnormal case on the view alongside the text.
            holder.stateView.isSelected = true
            holder.stateView.text = context.getString(R.string.business_ac_route_state_abnormal)
        } else {
            holder.stateView.isSelected = false
            holder.stateView.text = context.getString(R.string.business_ac_route_state_normal)
        }
    }
}
