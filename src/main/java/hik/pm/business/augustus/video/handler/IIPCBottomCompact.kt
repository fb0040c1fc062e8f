/*
 * Lets the detail page control its bottom panel's visibility, date, selected index and refresh.
 */
package hik.pm.business.augustus.video.handler

import java.util.Date

internal interface IIPCBottomCompact {

    fun setVisible(visible: Boolean)
    fun setDate(date: Date?)
    fun setCurrentIndex(index: Int)
    fun getCurrentIndex(): Int
    fun refresh()
}
