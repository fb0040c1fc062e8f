package hik.pm.business.combustiblegas.binding

import android.view.View
import hik.pm.business.combustiblegas.util.BindingCommand

/**
 * The click binding the combustible-gas layouts use: a click runs the command. With
 * isThrottleFirst, clicks within a second of the last one that ran are dropped.
 */
fun bindClickCommand(view: View, clickCommand: BindingCommand<*>?, isThrottleFirst: Boolean) {
    var lastClick = 0L
    view.setOnClickListener {
        val now = System.currentTimeMillis()
        if (isThrottleFirst && now - lastClick < 1000) {
            return@setOnClickListener
        }
        lastClick = now
        clickCommand?.execute()
    }
}
