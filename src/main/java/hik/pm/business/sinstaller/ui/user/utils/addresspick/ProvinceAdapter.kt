/*
 * Binds province LocationList entries to rows that show each name, and passes a row click to the
 * caller's listener as the index and the entry. The selected look comes only from each entry's
 * isSelect flag. The caller updates those flags in the list it passed in, which the adapter holds
 * by reference, and then notifies the adapter.
 */
package hik.pm.business.sinstaller.ui.user.utils.addresspick

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.service.sentinelsinstaller.data.user.newuser.LocationList

class ProvinceAdapter(
    private val mContext: Context,
    private var data: ArrayList<LocationList>
) : RecyclerView.Adapter<ProvinceAdapter.SelectViewHolder>() {

    /**
     * setItemListener must be called before any click reaches onBindViewHolder's handler, or
     * lateinit throws.
     */
    private lateinit var itemListener: (index: Int, data: LocationList) -> Unit

    fun setItemListener(listener: (Int, LocationList) -> Unit) {
        this.itemListener = listener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectViewHolder {
        val view =
            LayoutInflater.from(mContext).inflate(R.layout.business_installer_apply_item_position, parent, false)
        return SelectViewHolder(view)
    }

    override fun getItemCount() = data.size

    override fun onBindViewHolder(holder: SelectViewHolder, position: Int) {
        // The position is fixed when the row is bound, so it matches data only while the list has
        // not changed since the last bind or notify.
        holder.getIntoContainer().setOnClickListener {
            itemListener(position, data[position])
        }
        holder.getAreaName().text = data[position].name
        // This is reassigned on every bind so that reused holders do not keep another province's
        // selected state.
        holder.getAreaName().isSelected = data[position].isSelect
    }

    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val areaName: TextView = itemView.findViewById(R.id.tvArea)
        private val selectImage: ImageView = itemView.findViewById(R.id.imgSelect)
        private val intoContainer: FrameLayout = itemView.findViewById(R.id.imgInto)

        fun getAreaName() = areaName
        fun getIntoContainer() = intoContainer
    }

}
