package hik.pm.service.network.setting.ui.networkmode

import android.view.View
import androidx.core.view.isInvisible

inline fun View.showLoadingView(show: Boolean) {
    context?.let {
        // Hiding uses INVISIBLE, so the view keeps its layout space.
        isInvisible = !show
    }
}
