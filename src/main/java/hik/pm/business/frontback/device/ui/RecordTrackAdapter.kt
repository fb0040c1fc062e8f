/*
 * Shows the three record modes as a selectable list and reports taps on unselected modes through
 * modeListener. setMode decides which item is marked as selected.
 */
package hik.pm.business.frontback.device.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.databinding.RecordTrackItemBinding
import hik.pm.business.frontback.device.viewmodel.RecordModeItemViewModel
import hik.pm.service.coredata.frontback.entity.RecordMode

class RecordTrackAdapter : RecyclerView.Adapter<RecordTrackAdapter.RecordTrackViewHolder>() {

    val modeItems = listOf(
        RecordModeItemViewModel(RecordMode.ALL_DAY),
        RecordModeItemViewModel(RecordMode.EVENT),
        RecordModeItemViewModel(RecordMode.TIMING)
    )
    /**
     * While this is null, taps are dropped; the owner sets it to react to mode choices.
     */
    var modeListener: ((RecordMode) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecordTrackViewHolder {
        val binding = RecordTrackItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RecordTrackViewHolder(binding)
    }

    override fun onBindViewHolder(holder: RecordTrackViewHolder, position: Int) {
        holder.binding.setViewModel(modeItems[position])
        holder.itemView.setOnClickListener {
            // Tapping the mode that is already selected is ignored, so the listener fires only on
            // a change. The position is captured when the item is bound.
            if (modeItems[position].isSelected) {
                //do nothing
            } else {
                modeListener?.invoke(modeItems[position].mode)
            }
        }
    }

    override fun getItemCount(): Int {
        return modeItems.size
    }

    fun setMode(setMode: RecordMode) {
        for (item in modeItems) {
            // Selects only the item whose mode equals setMode, so a mode that is not in modeItems
            // leaves no item selected.
            item.isSelected = item.mode == setMode
        }
        notifyDataSetChanged()
    }

    class RecordTrackViewHolder(val binding: RecordTrackItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
