/*
 * Shows Details entries as tappable icon-and-name rows, each opening WebActivity. setDetails swaps
 * the list and redraws everything. onBindViewHolder loads iconUrl via GlideUtils and shows
 * groupLinkName, and its click handler builds the Intent from the same entry, so the label shown
 * in the row is also the title passed on.
 */
package hik.pm.business.sinstaller.ui.home.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.home.ui.WebActivity
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.service.sentinelsinstaller.data.home.Details

@SuppressLint("NotifyDataSetChanged")
class ToolsMoreAdapter(private val context: Context) :
    RecyclerView.Adapter<ToolsMoreAdapter.ToolsMoreViewHolder>() {

    /**
     * Starts empty, so nothing is shown until setDetails supplies a list.
     */
    private var details: List<Details> = emptyList()



    fun setDetails(cameras: List<Details>) {
        details = cameras
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolsMoreViewHolder =
        ToolsMoreViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.business_installer_activity_tools_item, parent, false)
        )

    override fun getItemCount(): Int = details.size


    override fun onBindViewHolder(holder: ToolsMoreViewHolder, position: Int) {
        val detail = details[position]
        GlideUtils.loadImage(context, detail.iconUrl, holder.image)
        holder.name.text = detail.groupLinkName
        // The click handler is attached to the tool_root layout and is replaced on each bind, so a
        // recycled holder always opens the entry it was last bound to.
        holder.root.setOnClickListener {
            // The Intent is started from the constructor's context and carries clickUrl under
            // "url" and groupLinkName under "title"; the receiving screen has to read these same
            // key strings.
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", detail.clickUrl)
            intent.putExtra("title", detail.groupLinkName)
            context.startActivity(intent)
        }
    }

    class ToolsMoreViewHolder(itemView: View) : ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.tools_more_image)
        val name: TextView = itemView.findViewById(R.id.tools_more_name)
        val root: ConstraintLayout = itemView.findViewById(R.id.tool_root)
    }
}
