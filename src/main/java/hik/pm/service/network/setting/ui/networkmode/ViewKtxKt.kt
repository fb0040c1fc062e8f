/*
 * Switches a view between VISIBLE and INVISIBLE, so a hidden view keeps its layout space.
 */
package hik.pm.service.network.setting.ui.networkmode

import android.view.View

inline fun View.showLoadingView(show: Boolean) {
    // Visibility is left unchanged when context is null.
    context?.let {
        visibility = if (show) View.VISIBLE else View.INVISIBLE
    }
}
