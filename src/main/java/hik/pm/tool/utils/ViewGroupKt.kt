/*
 * Inflates a layout with this group supplying its layout params. By default the view is not
 * attached; with true it is added, and the group itself is returned.
 */
package hik.pm.tool.utils

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

fun ViewGroup.inflate2(@LayoutRes layoutRes: Int, attachToRoot: Boolean = false): View {
    return LayoutInflater.from(context).inflate(layoutRes, this, attachToRoot)
}
