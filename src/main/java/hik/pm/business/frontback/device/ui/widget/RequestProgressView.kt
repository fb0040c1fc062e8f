/*
 * Compound LinearLayout that inflates a progress layout holding four SmoothCheckBox steps and
 * disables each one, so the user cannot toggle them and any checked state has to be set from code.
 */
package hik.pm.business.frontback.device.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import hik.pm.business.frontback.R
import hik.pm.widget.checkbox.SmoothCheckBox


class RequestProgressView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        disableCheckBoxes()
    }

    private fun disableCheckBoxes() {
        // Passing this as the root attaches the inflated children, which lets the findViewById
        // calls below find them; a missing id makes the call that follows throw.
        View.inflate(context, R.layout.business_fb_request_progress_view, this)
        findViewById<SmoothCheckBox>(R.id.wakeUpCheckBox).isEnabled = false
        findViewById<SmoothCheckBox>(R.id.systemCheckCheckBox).isEnabled = false
        findViewById<SmoothCheckBox>(R.id.checkBatteryCheckBox).isEnabled = false
        findViewById<SmoothCheckBox>(R.id.communicationCheckBox).isEnabled = false
    }
}
