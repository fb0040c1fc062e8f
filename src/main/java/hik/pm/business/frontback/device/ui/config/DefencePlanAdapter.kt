/*
 * Lists defence-plan item view models in a RecyclerView, binding each row through data binding.
 * setItems replaces the whole list and redraws every row. A tap passes the row position to an
 * optional listener. A long press only records that position in selectedPosition.
 */
package hik.pm.business.frontback.device.ui.config

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.databinding.DefencePlanItemBinding
import hik.pm.business.frontback.device.viewmodel.DefencePlanItemViewModel

class DefencePlanAdapter: RecyclerView.Adapter<DefencePlanAdapter.DefencePlanViewHolder>() {
    private var items = listOf<DefencePlanItemViewModel>()
    /**
     * A value of -1 means no row has been long-pressed yet. It is not reset when setItems replaces
     * the list, so it can point past the end of a shorter list.
     */
    var selectedPosition = -1
    var onItemClickListener: OnItemClickListener? = null

    class DefencePlanViewHolder(val binding:DefencePlanItemBinding): RecyclerView.ViewHolder(binding.root)

    fun setItems(value: List<DefencePlanItemViewModel>) {
        items = value
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DefencePlanViewHolder {
        val binding = DefencePlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DefencePlanViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DefencePlanViewHolder, position: Int) {
        holder.binding.setViewModel(items[position])
        holder.itemView.setOnClickListener {
            // The position is captured when the row is bound. It relies on setItems redrawing
            // every row so that positions stay current.
            onItemClickListener?.onItemClick(position)
        }

        holder.itemView.setOnLongClickListener {
            selectedPosition = position
            // Returning false leaves the long click unconsumed, so the view's default long-click
            // handling, such as a context menu, still runs.
            return@setOnLongClickListener false
        }
    }

    interface OnItemClickListener {
        fun onItemClick(position:Int)
    }
}
