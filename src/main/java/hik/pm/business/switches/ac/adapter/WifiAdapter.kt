/*
 * Lists Wi-Fi configurations by their ssid, one row each, and reports taps and long presses on a
 * row back to the caller through two callbacks, each given that row's WifiParaCfg. The list is
 * private and only read, so the rows follow whatever list was passed in at construction.
 */
package hik.pm.business.switches.ac.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.ac.WifiParaCfg

class WifiAdapter(
    val context: Context,
    private var data: List<WifiParaCfg>,
    private var clickListener: (WifiParaCfg) -> Unit,
    private var longClickListener: (WifiParaCfg) -> Unit
) : RecyclerView.Adapter<WifiAdapter.WifiViewHolder>() {


    class WifiViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val itemLayout: RelativeLayout = view.findViewById(R.id.rl_item)
        val nameView: TextView = view.findViewById(R.id.tv_wifi_name)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.business_ac_item_wifi, parent, false)
        return WifiViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        val info = data[position]

        // Both listeners are set again on every bind, replacing those from the row's previous
        // item, so a recycled row reports only the entry it now shows.
        holder.itemLayout.setOnClickListener {
            clickListener.invoke(info)
        }
        // Returning true consumes the long press, so the click listener does not
        // also fire on release.
        holder.itemLayout.setOnLongClickListener {
            longClickListener.invoke(info)
            true
        }
        holder.nameView.text = info.ssid
    }


}
