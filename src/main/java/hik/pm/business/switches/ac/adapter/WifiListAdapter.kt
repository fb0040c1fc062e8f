/*
 * Backs a list of BssParaCfg entries with data-binding rows, read from the nullable bssList that
 * callers assign directly. A null list shows zero rows; after assigning it, the RecyclerView
 * notify calls make the view redraw. Clicks and long presses forward the bound position and the
 * entry looked up at event time.
 */
package hik.pm.business.switches.ac.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.databinding.BusinessAcItemWifiBinding
import hik.pm.service.coredata.switches.ac.BssParaCfg

class WifiListAdapter(
    val context: Context,
) : RecyclerView.Adapter<WifiListAdapter.WifiViewHolder>() {
    /**
     * Both callbacks start as no-op lambdas, so invoking them with no other value assigned does
     * nothing.
     */
    private var onLongClickListener: (Int, BssParaCfg?) -> Unit = { _, _ -> }
    private var onClickListener: (Int, BssParaCfg?) -> Unit = { _, _ -> }

    var bssList: ArrayList<BssParaCfg>? = null

    class WifiViewHolder(var binding: BusinessAcItemWifiBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Flushes pending binding updates to the views now rather than on the next frame.
         */
        fun bind(cfg: BssParaCfg) {
            binding.executePendingBindings()
        }
    }
    

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        val binding =
            DataBindingUtil.inflate<BusinessAcItemWifiBinding>(
                LayoutInflater.from(context),
                R.layout.business_ac_item_wifi,
                parent,
                false
            )
        return WifiViewHolder(binding)
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {
        bssList?.get(position)?.let {
            holder.bind(it)
        }
        holder.binding.rootLayout.setOnLongClickListener {
            onLongClickListener.invoke(position, bssList?.get(position))
            // Returning false leaves the long press unconsumed, so the click listener can also run
            // when the touch is released.
            return@setOnLongClickListener false
        }
        holder.binding.rootLayout.setOnClickListener { onClickListener.invoke(position, bssList?.get(position)) }
    }

    override fun getItemCount(): Int {
        if (null != bssList) {
            return bssList!!.size
        }
        return 0
    }

}
