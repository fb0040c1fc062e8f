/*
 * Backs a RecyclerView of LeftTypeData labels in which items carry a selected flag. updateTypeList
 * replaces the contents and selectItem moves the selection. Each bound label forwards its clicks
 * to the registered OnItemListener with its position. A click only reports the position; selection
 * changes only when selectItem is called.
 */
package hik.pm.service.adddevice.presentation.scanner.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.service.adddevice.R
import hik.pm.service.adddevice.presentation.scanner.data.LeftTypeData

class SelectLeftAdapter(private val mContext: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter owns this list: updateTypeList copies items into it rather than keeping the
     * caller's list, so later changes to that list do not show here.
     */
    private var typeList = ArrayList<LeftTypeData>()
    private var listener:OnItemListener?=null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return createTypeViewHolder(parent, viewType)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        bindTypeViewHolder(holder as SelectLeftAdapter.TypeViewHolder, position)
    }

    /**
     * A null list leaves the adapter empty, and in either case every row is redrawn.
     */
    fun updateTypeList(list: ArrayList<LeftTypeData>?) {
        typeList.clear()
        list?.let {
            typeList.addAll(it)
        }
        notifyDataSetChanged()
    }
    fun setOnItemListener(listener: OnItemListener) {
        this.listener=listener
    }
    /**
     * Every flag is cleared before one is set, so at most one item stays selected. i must be an
     * index of typeList, or the lookup throws.
     */
    fun selectItem(i:Int){
        for (data in typeList){
            data.selected = false
        }
        typeList[i].selected=true
        notifyDataSetChanged()
    }

    fun createTypeViewHolder(parent: ViewGroup, viewType: Int): SelectLeftAdapter.TypeViewHolder {
        return TypeViewHolder(LayoutInflater.from(mContext).inflate(R.layout.service_ad_device_type_sort, parent, false))
    }

    override fun getItemCount(): Int {
        return typeList.size
    }


    fun bindTypeViewHolder(holder: TypeViewHolder, position: Int) {
        val typeData = typeList[position]
        holder.textView.text = typeData.label
        // The rebind that follows selectItem refreshes this state on every visible row.
        holder.textView.isSelected = typeData.selected
        holder.textView.setOnClickListener {
            // With no listener set, clicks do nothing.
            if (listener!=null){
                listener?.onItemClick(position)
            }
        }
    }

    inner class TypeViewHolder(item: View) : RecyclerView.ViewHolder(item) {
        val textView: TextView = itemView.findViewById(R.id.type_name)

    }
    interface OnItemListener {
        fun onItemClick(position: Int)
    }
}
