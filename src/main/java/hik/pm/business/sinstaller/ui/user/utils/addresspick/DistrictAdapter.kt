/*
 * Binds district LocationList entries to rows that show the name, and marks the selected entry
 * with a check image driven by its isSelect flag. On a row click the adapter clears isSelect on
 * every entry and then calls the listener with the index and the entry. Marking the clicked entry
 * and refreshing the rows are left to that listener.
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

class DistrictAdapter(
    private val mContext: Context,
    private var data: ArrayList<LocationList>
) : RecyclerView.Adapter<DistrictAdapter.SelectViewHolder>() {

    /**
     * setItemListener must be called before the first click; otherwise lateinit throws.
     */
    private lateinit var itemListener: (Int, LocationList) -> Unit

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
        holder.getIntoContainer().setOnClickListener {
            // Every flag is cleared before the listener runs, so if the listener sets the clicked
            // entry's flag, exactly one entry ends up selected. The adapter itself does not
            // notify, so the check marks on screen change only after a refresh.
            for (item in data) {
                item.isSelect = false
            }
            itemListener(position, data[position])
        }

        holder.getAreaName().text = data[position].name
        // Both branches are needed because a recycled holder may still show the check from another
        // row.
        if (data[position].isSelect) {
            holder.getSelectImage().visibility = View.VISIBLE
        } else {
            holder.getSelectImage().visibility = View.GONE
        }
    }

    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val areaName: TextView = itemView.findViewById(R.id.tvArea)
        private val selectImage: ImageView = itemView.findViewById(R.id.imgSelect)
        private val intoContainer: FrameLayout = itemView.findViewById(R.id.imgInto)

        fun getAreaName() = areaName
        fun getSelectImage() = selectImage
        fun getIntoContainer() = intoContainer
    }
}
