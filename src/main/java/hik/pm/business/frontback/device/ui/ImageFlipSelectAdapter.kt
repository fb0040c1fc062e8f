/*
 * Shows a device's image flip styles as selectable rows and keeps at most one of them selected.
 * Each row is bound to its item view model. Tapping an unselected row makes it the only selected
 * item, redraws the list and passes its flip style to onItemSelect. Assigning a new list to items
 * also redraws every row.
 */
package hik.pm.business.frontback.device.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.databinding.ImageFlipSelectItemBinding
import hik.pm.business.frontback.device.viewmodel.ImageFlipSelectItemViewModel
import hik.pm.service.coredata.frontback.entity.ImageFlipStyle

internal class ImageFlipSelectAdapter : RecyclerView.Adapter<ImageFlipSelectAdapter.ImageFlipSelectViewHolder>() {

    class ImageFlipSelectViewHolder(val binding: ImageFlipSelectItemBinding)
        : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int)
            : ImageFlipSelectViewHolder {
        val binding = ImageFlipSelectItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ImageFlipSelectViewHolder(binding)
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ImageFlipSelectViewHolder, position: Int) {
        holder.binding.setViewModel(items[position])
        holder.itemView.setOnClickListener {
            // Tapping the row that is already selected does nothing, so onItemSelect fires only
            // when the selection changes.
            if (items[position].isSelected) {
                return@setOnClickListener
            }
            // Sets the tapped index to selected and clears all others, so tapping position 2 of 4
            // leaves only index 2 selected.
            items.indices.forEach {
                items[it].isSelected = it == position
            }
            // Refreshes every row because both the old and the new selected rows change.
            notifyDataSetChanged()
            onItemSelect.invoke(items[position].flipStyle)
        }
    }

    var items: List<ImageFlipSelectItemViewModel> = emptyList()
        set(value) {
            field = value
            // Any assignment, even of an equal list, redraws all rows.
            notifyDataSetChanged()
        }
    var onItemSelect: (ImageFlipStyle) -> Unit = {}
}
