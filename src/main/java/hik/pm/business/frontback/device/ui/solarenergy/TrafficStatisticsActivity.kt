/*
 * Shows a fixed traffic statistics layout and has no logic beyond setting the content view.
 */
package hik.pm.business.frontback.device.ui.solarenergy

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import hik.pm.business.frontback.R

class TrafficStatisticsActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_activity_traffic_statistics)
    }

}
