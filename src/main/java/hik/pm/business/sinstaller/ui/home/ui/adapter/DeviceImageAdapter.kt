/*
 * Shows a list of drawable resource ids as images in a RecyclerView: setImages replaces the whole
 * list and redraws every row, and each bound row passes its id to GlideUtils.loadResource with the
 * adapter's own context.
 */
package hik.pm.business.sinstaller.ui.home.ui.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import hik.pm.business.sinstaller.R
import hik.pm.business.sinstaller.ui.user.utils.GlideUtils

@SuppressLint("NotifyDataSetChanged")
class DeviceImageAdapter(private val context: Context) :
    RecyclerView.Adapter<DeviceImageAdapter.DeviceImageViewHolder>() {
    /**
     * Holds resource ids, not URLs; it starts empty, so getItemCount reports 0 until setImages is
     * called.
     */
    private var images: List<Int> = emptyList()

    /**
     * Keeps the caller's list as given and refreshes all rows, so passing an empty list clears the
     * view.
     */
    fun setImages(cameras: List<Int>) {
        images = cameras
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceImageViewHolder =
        DeviceImageViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.business_installer_project_item_image,parent, false)
        )

    override fun getItemCount(): Int = images.size

    override fun onBindViewHolder(holder: DeviceImageViewHolder, position: Int) {
        GlideUtils.loadResource(context, images[position], holder.imageView)
    }

    class DeviceImageViewHolder(itemView: View) : ViewHolder(itemView) {
        val imageView: ImageView = itemView.findViewById(R.id.device_image)
    }
}
