/*
 * Holds a section header row, caching its title text view, which is looked up once at
 * construction.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.isapialarmhost.R

internal class ExpandDeviceHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val headerText: TextView = itemView.findViewById(R.id.header_text)

}
