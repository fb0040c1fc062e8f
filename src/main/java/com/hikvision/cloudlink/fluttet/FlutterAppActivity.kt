/*
 * Hosts FlutterBoost pages; back presses never reach the base class handling, because super is not
 * called.
 */
package com.hikvision.cloudlink.fluttet

import com.idlefish.flutterboost.containers.BoostFlutterActivity

class FlutterAppActivity : BoostFlutterActivity() {
    override fun onBackPressed() {
        //按返回键时直接将应用退到后台，不销毁 Activity
        moveTaskToBack(true)
    }

}
