/*
 * Lays out ContentV videos two per row, each with a thumbnail and a name, and opens VideoActivity
 * when one is tapped. onCreateViewHolder sizes each item to half the parent's width minus the
 * item's own margins. onBindViewHolder picks the thumbnail by falling back from picUrl to a frame
 * of videoUrl and then to a bundled default image. A click resets the project-home statistics and
 * then launches the player.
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
import androidx.core.view.MarginLayoutParamsCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.statistics.StatisticsValue
import hik.pm.business.sinstaller.ui.project.ui.VideoActivity
import hik.pm.business.sinstaller.ui.user.utils.GlideListener
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils
import hik.pm.service.sentinelsinstaller.data.home.ContentV

@SuppressLint("NotifyDataSetChanged")
class VideoAdapter(private val context: Context) :
    RecyclerView.Adapter<VideoAdapter.VideoViewHolder>() {
    private var videos = emptyList<ContentV>()

    fun setVideos(cameras: List<ContentV>) {
        videos = cameras
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.business_installer_item_home_video, parent, false)
        // Two items per row, each narrowed by its own horizontal margins
        val params = itemView.layoutParams
        // Only MarginLayoutParams carry margins, so any other params count as zero; the compat
        // getters return start and end margins that follow layout direction.
        val marginStart = if (params is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginStart(params) else 0
        val marginEnd = if (params is ViewGroup.MarginLayoutParams) MarginLayoutParamsCompat.getMarginEnd(params) else 0
        // Example: a 1080 px parent with 16 px start and end margins gives 540 - 16 - 16 = 508 px
        // per item; the parent's width is read each time a holder is created.
        itemView.layoutParams.width =  parent.width/2  -
            marginStart - marginEnd
        return VideoViewHolder(itemView)
    }

    override fun getItemCount(): Int = videos.size

    override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
        val video = videos[position]
        // With no picUrl, show a frame from videoUrl if there is one, else the default image; with
        // a picUrl, try it and apply the same fallback only if loading fails.
        if (video.picUrl.isEmpty()) {
            if (video.videoUrl.isEmpty()){
                holder.image.setImageResource(R.mipmap.business_installer_app_home_video_default)
            }else{
                GlideUtils.loadVideoFrame(context, video.videoUrl, holder.image)
            }
        }else {
            GlideUtils.loadImageWithListener(context,
                video.picUrl,
                holder.image, object : GlideListener {
                    // Nothing more is needed on success; only the failure path below changes the
                    // image.
                    override fun onLoadSuccess() {

                    }

                    override fun onLoadFailed() {
                        if (video.videoUrl.isEmpty()){
                            holder.image.setImageResource(R.mipmap.business_installer_app_home_video_default)
                        }else{
                            GlideUtils.loadVideoFrame(context, video.videoUrl, holder.image)
                        }
                    }
                })
        }
        holder.name.text = video.videoName
        holder.root.setOnClickListener {
            StatisticsValue.resetProjectHome()
            // The player receives the video URL under "video_url" and the title under
            // "video_name", taken from the item that was bound when the click happened.
            context.startActivity(
                Intent(
                    context,
                    VideoActivity::class.java
                ).putExtra("video_url", video.videoUrl).putExtra("video_name",video.videoName)
            )
        }
    }

    class VideoViewHolder(itemView: View) : ViewHolder(itemView) {
        val image: ImageView = itemView.findViewById(R.id.video_image)
        val name: TextView = itemView.findViewById(R.id.video_name)
        val root:ConstraintLayout = itemView.findViewById(R.id.video_root)
    }
}
