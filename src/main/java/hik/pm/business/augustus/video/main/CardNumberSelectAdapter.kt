/*
 * Shows a list of strings with a single-choice marker and a label on the first row. Each bound row
 * stores its position in the view tag and uses this adapter as its click listener. onClick reads
 * the tag back, moves selectedPosition, redraws the rows and reports the position to itemClick.
 */
package hik.pm.business.augustus.video.main

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.augustus.video.R

class CardNumberSelectAdapter(
        private val data: ArrayList<String>,
        private val itemClick: (Int) -> Unit
) : RecyclerView.Adapter<CardNumberSelectAdapter.VH>(), View.OnClickListener {

    private var selectedPosition = 0

    @SuppressLint("InflateParams")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.business_av_card_num_item, parent, false)
        return VH(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // The tag is rewritten on every bind because holders are reused for other positions, and
        // onClick relies on it.
        holder.itemView.tag = position
        holder.itemView.setOnClickListener(this)
        holder.cardNumberText.text = data[position]

        // Only the first row shows the recently-used label, whatever row is selected.
        if (position == 0) {
            holder.recentlyUseText.visibility = View.VISIBLE
        } else {
            holder.recentlyUseText.visibility = View.INVISIBLE
        }

        holder.selectIcon.visibility = if (position == selectedPosition) View.VISIBLE else View.INVISIBLE
    }

    override fun onClick(v: View) {
        val position = v.tag as Int
        selectedPosition = position
        // Redraws every row so the icon of the previous selection is hidden; the callback fires
        // afterwards.
        notifyDataSetChanged()
        itemClick.invoke(position)
    }

    class VH(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cardNumberText: TextView = itemView.findViewById(R.id.tv_card_number)
        val selectIcon: ImageView = itemView.findViewById(R.id.iv_select)
        val recentlyUseText: TextView = itemView.findViewById(R.id.tv_recently_use)
    }
}
