/*
 * Implements ImmersionBar's bar-change callback by only logging each change; it keeps no state.
 */
package hik.pm.business.augustus.video.util

import android.util.Log

import com.gyf.immersionbar.BarProperties
import com.gyf.immersionbar.OnBarListener

internal object ImmersionBarChangeListener : OnBarListener {
    override fun onBarChange(properties: BarProperties) {
        Log.i("ImmersionBarUtils3", "onBarChange")
    }


}
