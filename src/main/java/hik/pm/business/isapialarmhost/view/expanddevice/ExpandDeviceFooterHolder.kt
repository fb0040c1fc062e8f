/*
 * Holds the footer row, whose visibility toggles between shown and fully collapsed.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.isapialarmhost.R

class ExpandDeviceFooterHolder : RecyclerView.ViewHolder {
    private val rootView: View

    internal constructor(itemView: View) : super(itemView) {
        rootView = itemView.findViewById(R.id.root_view)
    }

    fun setRootVisible(isVisible: Boolean) {
        // GONE rather than INVISIBLE, so a collapsed footer takes no space in the list.
        rootView.visibility = if (isVisible) View.VISIBLE else View.GONE
    }
}
