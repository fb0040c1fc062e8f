/*
 * Lists project sort options from a mutable ProjectSortData list and lets only one be selected. A
 * row tap clears isSelect on every item, marks the tapped one and redraws the whole list, so the
 * check icon moves. It then reports the position and item to the callback. Binding reads isSelect
 * to show or hide the icon.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.service.sentinelsinstaller.data.user.ProjectSortData

class SelectSortAdapter(
    private val mContext: Context,
    private var data: ArrayList<ProjectSortData>,
    private var ClickListener: (Int, ProjectSortData) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createItemViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindItem(
            holder as SelectViewHolder,
            position
        )
    }

    fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectViewHolder {
        val contentView: View = LayoutInflater.from(mContext)
            .inflate(
                R.layout.business_installer_item_project_sort,
                parent,
                false
            )
        return SelectViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun bindItem(
        holder: SelectViewHolder,
        position: Int
    ) {
        // This item is captured by the click handler below; the loop variable inside the handler
        // hides it only within the loop.
        val sortData = data.get(position)
        holder.selectLayout.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Clearing every flag first keeps exactly one item selected, whichever was chosen
                // before.
                for (sortData in data) {
                    sortData.isSelect = false
                }
                sortData.isSelect = true
                // The whole list is refreshed because the row that lost its check can be anywhere.
                notifyDataSetChanged()
                // position is the one from binding, so it matches the item as long as the list has
                // not changed since this row was bound.
                ClickListener.invoke(
                    position,
                    sortData
                )
            }

        })
        if (sortData.isSelect) {
            holder.selectIcon.visibility = View.VISIBLE
        } else {
            holder.selectIcon.visibility = View.GONE
        }
        holder.sortName.text = sortData.name
        holder.sortDesc.text = sortData.description
    }

    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val sortName: TextView = itemView.findViewById(R.id.tvSort)
        val sortDesc: TextView = itemView.findViewById(R.id.tvDesc)
        val selectIcon: ImageView = itemView.findViewById(R.id.imgSelect)
        val selectLayout: FrameLayout = itemView.findViewById(R.id.fl_select_sort)
    }
}
