package hik.pm.business.switches.ap.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * The spinner an AP row shows while it is being added: it turns between startLoading and
 * stopLoading.
 */
class ChrysanthemumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ProgressBar(context, attrs) {

    private var loading = false

    init {
        isIndeterminate = true
        visibility = GONE
    }

    fun isLoading(): Boolean = loading

    fun startLoading() {
        loading = true
        visibility = VISIBLE
    }

    fun stopLoading() {
        loading = false
        visibility = GONE
    }
}
