/*
 * Recycler adapter that shows one row per SceneChangeItemViewModel and reports taps on rows that
 * are not yet selected. Assigning items replaces the whole list and redraws every row. A tap on a
 * row whose view model is already selected is ignored; otherwise that row's Scene goes to
 * onSceneSelectedListener.
 */
package hik.pm.business.visualintercom.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.visualintercom.databinding.SceneChangeItemBinding
import hik.pm.service.cd.visualintercom.entity.Scene

class SceneChangeAdapter : RecyclerView.Adapter<SceneChangeAdapter.SceneChangeViewHolder>() {

    var items: List<SceneChangeItemViewModel> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    var onSceneSelectedListener: ((Scene) -> Unit)? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SceneChangeViewHolder {
        val binding = SceneChangeItemBinding
            .inflate(LayoutInflater.from(parent.context), parent, false)
        return SceneChangeViewHolder(binding)
    }

    override fun onBindViewHolder(holder: SceneChangeViewHolder, position: Int) {
        holder.binding.viewModel = items[position]
        holder.itemView.setOnClickListener {
            // Looks up items by the position captured at bind time, reading whatever list is
            // assigned when the tap happens.
            if (items[position].isSelected) return@setOnClickListener

            onSceneSelectedListener?.invoke(items[position].scene)
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    class SceneChangeViewHolder(val binding: SceneChangeItemBinding)
        : RecyclerView.ViewHolder(binding.root)
}
