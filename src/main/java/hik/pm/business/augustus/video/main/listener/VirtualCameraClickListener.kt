/*
 * Shows a short toast with the virtual-project tip string on each click, using the clicked view's
 * context.
 */
package hik.pm.business.augustus.video.main.listener

import android.view.View
import android.widget.Toast

import hik.pm.business.augustus.video.R

class VirtualCameraClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        Toast.makeText(v.context, R.string.business_av_kVirtualProjectTip, Toast.LENGTH_SHORT).show()
    }
}
