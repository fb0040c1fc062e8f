/*
 * Shows record-plan rows in a RecyclerView, binding each RecordTrackItemViewModel to a row,
 * reporting taps by position to an optional listener, and remembering the last long-pressed
 * position in checkedPosition.
 */
package hik.pm.business.frontback.device.ui.config

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.databinding.RecordPlanItemBinding
import hik.pm.business.frontback.device.viewmodel.RecordTrackItemViewModel

class RecordPlanAdapter : RecyclerView.Adapter<RecordPlanAdapter.RecordPlanViewHolder>() {

    var onItemClickListener: OnItemClickListener? = null

    /**
     * Replacing the list triggers a full refresh instead of per-item updates.
     */
    var items: List<RecordTrackItemViewModel> = listOf()
    set(value) {
        field = value
        notifyDataSetChanged()
    }

    /**
     * Stays -1 until a row is long-pressed.
     */
    var checkedPosition = -1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordPlanViewHolder {
        val binding = RecordPlanItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordPlanViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordPlanViewHolder, position: Int) {
        holder.binding.setViewModel(items[position])
        // The position is captured when the row is bound, so the listener gets that bound index.
        holder.itemView.setOnClickListener {
            if (onItemClickListener != null) {
                onItemClickListener?.onItemClick(position)
            }
        }
        holder.itemView.setOnLongClickListener {
            checkedPosition = position
            // Returning false leaves the long press unconsumed, so other long-click handling can
            // still run.
            false
        }
    }

    override fun getItemCount(): Int = items.size

    class RecordPlanViewHolder(val binding: RecordPlanItemBinding) : RecyclerView.ViewHolder(binding.root)

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }
}
