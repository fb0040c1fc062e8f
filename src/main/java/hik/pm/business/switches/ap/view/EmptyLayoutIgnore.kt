/*
 * Supplies the terminal list's empty-view callback; ignoreView does nothing with its view.
 */
package hik.pm.business.switches.ap.view

import android.view.View

internal object EmptyLayoutIgnore {
    fun ignoreView(view: View) {
        //do nothing
    }
}
