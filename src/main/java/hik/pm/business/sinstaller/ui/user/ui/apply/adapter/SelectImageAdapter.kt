/*
 * Shows a grid of picked image URLs in which an empty string marks the slot for adding another
 * picture: that slot hides both image views, and taps on each row's front layout are passed to the
 * supplied listener. Tapping a picture opens MIneHeadImageActivity with its URL. Tapping the close
 * icon takes the picture out of the list and, when no empty slot is present, appends one, so the
 * adapter edits the caller's list in place.
 */
package hik.pm.business.sinstaller.ui.user.ui.apply.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.ui.MIneHeadImageActivity
import hik.pm.business.sinstaller.ui.user.utils.AppUtils
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils

/**
 * The data list is shared with the caller and changed here when a picture is removed, so the
 * caller sees the same contents as the grid.
 */
class SelectImageAdapter(
    private val context: Context,
    private var data: ArrayList<String>,
    private var listener: View.OnClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return createItemViewHolder(
            parent,
            viewType
        )
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The cast holds because every holder is made by createItemViewHolder.
        bindItem(
            holder as SelectViewHolder,
            position
        )
    }

    fun createItemViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SelectViewHolder {
        val contentView: View = LayoutInflater.from(context)
            .inflate(
                R.layout.business_installer_item_select_image,
                parent,
                false
            )
        return SelectViewHolder(contentView)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    fun bindItem(
        holder: SelectViewHolder,
        position: Int
    ) {
        val imageUrl = data[position]
        // Set on every row, the empty slot included, so the caller decides what a tap on the front
        // layout means.
        holder.frontLayout.setOnClickListener { v -> listener.onClick(v) }
        // An empty string is the add slot: no close icon and no picture are shown, and nothing is
        // loaded.
        if (imageUrl.isEmpty()) {
            holder.closeImage.visibility = View.GONE
            holder.userImage.visibility = View.GONE
        } else {
            holder.closeImage.visibility = View.VISIBLE
            holder.userImage.visibility = View.VISIBLE
            GlideUtils.loadImage(
                context,
                imageUrl,
                holder.userImage
            )
        }
        // Taps closer than the debounce interval in AppUtils are ignored, which keeps the preview
        // from being opened twice.
        holder.userImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (AppUtils.isNotFastClick()) {
                    // On API 21 and later the tapped view is shared with the preview under the
                    // name "headimg"; this needs the context to be an Activity for the cast.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        val intent: Intent = Intent(
                            context,
                            MIneHeadImageActivity::class.java
                        )
                            .putExtra("url", imageUrl)
                            .putExtra("sign", 2)

                        // 设置共享元素的动画
                        val options: ActivityOptions = ActivityOptions.makeSceneTransitionAnimation(
                            context as Activity,
                            v,
                            "headimg"
                        )
                        context.startActivity(
                            intent,
                            options.toBundle()
                        )
                    } else {
                        val intent: Intent = Intent(
                            context,
                            MIneHeadImageActivity::class.java
                        )
                            .putExtra("url", imageUrl)
                            .putExtra("sign", 2)
                        context.startActivity(intent)
                    }
                }
            }
        })
        // Example: with ["a","b","c"], closing "b" leaves ["a","c"], then "" is added at index 2;
        // with ["a",""], closing "a" only leaves [""], so there is at most one add slot. remove
        // takes out the first equal entry.
        holder.closeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (data.contains("")) {
                    data.remove(imageUrl)
                    // adapterPosition is read at tap time because earlier removals may have moved
                    // this row away from the position it was bound at.
                    notifyItemRemoved(holder.adapterPosition)
                } else {
                    data.remove(imageUrl)
                    notifyItemRemoved(holder.adapterPosition)
                    data.add("")
                    notifyItemInserted(data.size - 1)
                }
            }
        })
    }

    /**
     * Looks up the three views once per inflated row so binding does not search the layout again.
     */
    class SelectViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val userImage: ImageView = itemView.findViewById(R.id.iv_user_image)
        val closeImage: ImageView = itemView.findViewById(R.id.iv_user_close)
        val frontLayout: FrameLayout = itemView.findViewById(R.id.apply_user_front)
    }
}
