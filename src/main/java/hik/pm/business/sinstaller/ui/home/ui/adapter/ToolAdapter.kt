/*
 * Lists ContentT tools as icon-and-name rows. setTools replaces the data and redraws all rows;
 * onBindViewHolder loads each icon URL through GlideUtils, sets the name, and wires the row's
 * home_item click to record the tool name with StatisticsValue and then call the listener given to
 * setClickListener with the row position and the tool.
 */
package hik.pm.business.sinstaller.ui.home.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.service.sentinelsinstaller.data.home.ContentT

@SuppressLint("NotifyDataSetChanged")
class ToolAdapter(private val context: Context) :
    RecyclerView.Adapter<ToolAdapter.ToolViewHolder>() {

    private var tools: List<ContentT> = emptyList()
    /**
     * Must be set through setClickListener before any row is tapped; reading it uninitialised
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: ((Int, ContentT) -> Unit)

    fun setClickListener(listener: (Int, ContentT) -> Unit) {
        clickListener = listener
    }

    fun setTools(cameras: List<ContentT>) {
        tools = cameras
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolViewHolder =
        ToolViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.business_installer_item_home_tool, parent, false)
        )


    override fun getItemCount(): Int = tools.size

    override fun onBindViewHolder(holder: ToolViewHolder, position: Int) {
        val tool = tools[position]
        GlideUtils.loadImage(context,tool.iconUrl, holder.toolImage)
        holder.toolName.text = tool.toolName
        // The handler goes on the home_item layout inside the row, not on itemView, and is
        // replaced on every bind, so a recycled holder reports only the tool it was last bound to.
        holder.homeItem.setOnClickListener {
            StatisticsValue.setProjectHomeValue(tool.toolName)
            clickListener(position, tool)
        }
    }

    class ToolViewHolder(itemView: View) : ViewHolder(itemView) {
        val toolImage: ImageView = itemView.findViewById(R.id.tool_image)
        val toolName: TextView = itemView.findViewById(R.id.tool_name)
        val homeItem: ConstraintLayout = itemView.findViewById(R.id.home_item)
    }
}
