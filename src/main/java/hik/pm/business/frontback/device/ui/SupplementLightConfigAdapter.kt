/*
 * Shows the supplement light modes as selectable rows: two rows by default, and a third
 * event-intelligence row when eventSupported is true. Each row is bound to an item view model
 * whose selected flag marks the active mode. A tap on a row that is not selected only reports its
 * mode through modeListener, and the highlight moves only when the owner later calls updateMode.
 */
package hik.pm.business.frontback.device.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.databinding.SupplementLightItemBinding
import hik.pm.business.frontback.device.viewmodel.SupplementLightItemViewModel
import hik.pm.service.coredata.frontback.entity.SupplementLightMode

class SupplementLightConfigAdapter(eventSupported: Boolean = false) : RecyclerView.Adapter<SupplementLightConfigAdapter.SupplementLightViewHolder>() {
    /**
     * The row list is fixed when the adapter is built and never changes afterwards.
     */
    val items = if (eventSupported) {
            listOf(
                    SupplementLightItemViewModel(SupplementLightMode.COLOR_WHITE_LIGHT),
                    SupplementLightItemViewModel(SupplementLightMode.IR_LIGHT),
                    SupplementLightItemViewModel(SupplementLightMode.EVENT_INTELLIGENCE))
        } else {
            listOf(
                    SupplementLightItemViewModel(SupplementLightMode.COLOR_WHITE_LIGHT),
                    SupplementLightItemViewModel(SupplementLightMode.IR_LIGHT))
        }

    /**
     * While this is null, taps on rows are ignored.
     */
    var modeListener: ((SupplementLightMode) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SupplementLightViewHolder {
        val binding = SupplementLightItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return SupplementLightViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SupplementLightViewHolder, position: Int) {
        holder.binding.setViewModel(items[position])
        holder.itemView.setOnClickListener {
            // A tap on the row that is already selected sends nothing, so no redundant mode
            // request is made.
            if (items[position].selected) {
                return@setOnClickListener
            } else {
                modeListener?.invoke(items[position].mode)
            }
        }
    }

    /**
     * Maps any mode onto one row. IR_LIGHT and EVENT_INTELLIGENCE select their own rows, and every
     * other mode selects the COLOR_WHITE_LIGHT row; for example, WHITE_LIGHT highlights the
     * COLOR_WHITE_LIGHT row. If eventSupported is false, EVENT_INTELLIGENCE leaves no row
     * selected.
     */
    fun updateMode(setMode: SupplementLightMode) {
        items.forEach {
            when (setMode) {
                SupplementLightMode.IR_LIGHT -> it.selected = it.mode == setMode
                SupplementLightMode.EVENT_INTELLIGENCE -> it.selected = it.mode == SupplementLightMode.EVENT_INTELLIGENCE
                else -> it.selected = it.mode == SupplementLightMode.COLOR_WHITE_LIGHT
            }
        }
        // Rebinds every row so that each row's highlight matches its new selected flag.
        notifyDataSetChanged()
    }

    class SupplementLightViewHolder(val binding: SupplementLightItemBinding) : RecyclerView.ViewHolder(binding.root)
}
