/*
 * Holds a footer row whose root view can be shown or collapsed.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.alarmhost.R

class ExpandDeviceFooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val rootView: View

    init {
        this.rootView = itemView.findViewById(R.id.root_view)
    }

    /**
     * GONE rather than INVISIBLE, so a hidden footer takes no space in the list.
     */
    fun setVisible(isVisible: Boolean) {
        rootView.setVisibility(if (isVisible) View.VISIBLE else View.GONE)
    }

}
