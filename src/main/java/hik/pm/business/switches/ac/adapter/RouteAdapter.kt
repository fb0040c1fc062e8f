/*
 * Lists access points, one row per ApInfo, showing its name, an icon picked from its model and a
 * nested list of its radio entries. Each bind builds a fresh RouteStateAdapter over that item's
 * rfInfo and attaches it with its own LinearLayoutManager, so a recycled row's inner list always
 * matches the item just bound. Taps on the manual text go back to the caller through clickListener
 * with the row's position and ApInfo.
 */
package hik.pm.business.switches.ac.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.service.coredata.switches.ac.ApInfo

class RouteAdapter(
    private val context: Context,
    private var data: ArrayList<ApInfo>,
    private var clickListener: (Int, ApInfo) -> Unit
) : RecyclerView.Adapter<RouteAdapter.RouteViewHolder>() {

    /**
     * Holds the RouteStateAdapter created by the most recent onBindViewHolder call; every bind
     * reassigns it.
     */
    lateinit var stateAdapter: RouteStateAdapter


    class RouteViewHolder(view: View): RecyclerView.ViewHolder(view) {
        val nameView: TextView = view.findViewById(R.id.tv_name)
        val stateList: RecyclerView = view.findViewById(R.id.route_state)
        val rootLayout: LinearLayout = view.findViewById(R.id.ll_root)
        val manualView: TextView = view.findViewById(R.id.tv_manual)
        val imageView: ImageView = view.findViewById(R.id.iv_image)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RouteViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.business_ac_item_route, parent, false)
        return RouteViewHolder(
            view
        )
    }

    override fun getItemCount(): Int {
        return data.size
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RouteViewHolder, position: Int) {
        val info = data[position]
        stateAdapter = RouteStateAdapter(context, info.rfInfo)
        holder.stateList.layoutManager = LinearLayoutManager(context)
        holder.stateList.adapter = stateAdapter
        holder.nameView.text = info.apName
        // The lambda captures position and info as they were when this row was bound.
        holder.manualView.setOnClickListener {
            clickListener.invoke(position, info)
        }
        holder.imageView.setImageResource(AcUtils.getApItemIcon(info.apModel))
    }


}
