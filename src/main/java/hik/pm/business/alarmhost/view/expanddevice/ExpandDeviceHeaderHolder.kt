/*
 * Holds a section header row; the adapter writes the header title into headerText when binding.
 */
package hik.pm.business.alarmhost.view.expanddevice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.alarmhost.R

class ExpandDeviceHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerText: TextView

    init {
        this.headerText = itemView.findViewById(R.id.header_text)
    }

}
