/*
 * Plain holder for divider rows; it keeps no views and binds nothing.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class ExpandDeviceDefaultHolder internal constructor(itemView: View) :
    RecyclerView.ViewHolder(itemView)
