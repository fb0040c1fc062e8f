/*
 * Groups access points under section titles: each ACDownAPInfo becomes one row whose title is its
 * state and whose inner list is a RouteAdapter over its ApInfo entries. The same clickListener is
 * handed to every inner RouteAdapter, so a manual tap in any group reaches one callback.
 */
package hik.pm.business.switches.ac.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.service.coredata.switches.ac.ACDownAPInfo
import hik.pm.service.coredata.switches.ac.ApInfo

class RouteAllAdapter(
    private val context: Context,
    private var data: ArrayList<ACDownAPInfo>,
    private var clickListener: (Int, ApInfo) -> Unit
) : RecyclerView.Adapter<RouteAllAdapter.RouteAllViewHolder>() {

    /**
     * Holds the RouteAdapter created by the latest bind; each bind replaces it.
     */
    lateinit var stateAdapter: RouteAdapter


    class RouteAllViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.terminal_device_title)
        val recyclerView: RecyclerView = view.findViewById(R.id.terminalRecycleView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteAllViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.business_terminal_device_title_item, parent, false)
        return RouteAllViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: RouteAllViewHolder, position: Int) {
        // The position later passed to clickListener counts within this group's ApInfo list, not
        // within this outer list.
        stateAdapter = RouteAdapter(context, data[position].ApInfo, clickListener)
        holder.recyclerView.layoutManager = LinearLayoutManager(context)
        holder.recyclerView.adapter = stateAdapter
        holder.titleView.text = data[position].state
    }


}
