/*
 * Shows a device's access points as a grouped list, abnormal group first, and opens Wi-Fi settings
 * for the tapped one. onCreate binds the layout. Then initData reads the device from SwitchStore
 * by the intent's serial and builds apGroupList, and initRecyclerView hands that list to the
 * adapter. A tap stores the access point in currentAp; when settings return OK, onActivityResult
 * writes the returned radio list onto that object and redraws.
 */
package hik.pm.business.switches.ac.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.adapter.RouteAllAdapter
import hik.pm.business.switches.databinding.BusinessApActivityRouteDetailBinding
import hik.pm.business.switches.view.BaseActivity
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.ac.ACDownAPInfo
import hik.pm.service.coredata.switches.ac.ApInfo
import hik.pm.service.coredata.switches.ac.ApStatus
import hik.pm.service.coredata.switches.ac.RfInfo
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.widget.titlebar.TitleBar

class APRouteDetailActivity : BaseActivity() {

    private var abnormalApList = ArrayList<ApInfo>()
    private var normalApList = ArrayList<ApInfo>()
    private lateinit var acDeviceInfo: ACDeviceInfo
    /**
     * Access point last tapped; onActivityResult updates this same object, so it must be set
     * before the settings screen returns.
     */
    private var currentAp: ApInfo? = null

    private lateinit var adapter: RouteAllAdapter
    /**
     * Groups shown by the adapter, each an ApInfo list with a title; initData fills it once,
     * before the adapter is built.
     */
    private var apGroupList = ArrayList<ACDownAPInfo>()
    private lateinit var deviceSerial: String

    private lateinit var binding: BusinessApActivityRouteDetailBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The content view must be set before the init calls, since each of them looks up views
        // with findViewById.
        binding = DataBindingUtil.setContentView(this, R.layout.business_ap_activity_route_detail)
        initTitleBar()
        initData()
        initRecyclerView()

    }

    private fun initTitleBar() {
        val titleBar: TitleBar = this.findViewById(R.id.titleBar)
        titleBar.setLeftClickListener {
            finish()
        }
    }

    private fun initData() {
        deviceSerial=this.intent.getStringExtra("KEY_DEVICE_SERIAL")
        // Throws if the store has no device for this serial or if the device is not an
        // ACDeviceInfo.
        acDeviceInfo = SwitchStore.instance.getDevice(deviceSerial)!! as ACDeviceInfo
        abnormalApList = acDeviceInfo.routeAbnormalList
        normalApList = acDeviceInfo.routeNormalList
        //初始化list
        if (abnormalApList.isNotEmpty()){
            abnormalApList.also {
                apGroupList.add(ACDownAPInfo(it, getString(R.string.business_ac_abnormal_number,abnormalApList.size.toString())))
            }
        }
        if (normalApList.isNotEmpty()){
            normalApList.also {
                apGroupList.add(ACDownAPInfo(it, getString(R.string.business_ac_normal_number,normalApList.size.toString())))
            }
        }

        // The empty view shows only when both lists are empty.
        if (abnormalApList.isEmpty() && normalApList.isEmpty()) {
            findViewById<View>(R.id.empty).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.empty).visibility = View.GONE
        }
    }

    private fun initRecyclerView() {
        // Passes the tapped point's radio list, MAC, name, offline flag and serial; request code
        // 200 is matched in onActivityResult.
        adapter = RouteAllAdapter(this, apGroupList) { _, apInfo ->
            currentAp = apInfo
            val ACWifiSettingIntent = Intent(this, ACWifiSettingActivity::class.java)
            ACWifiSettingIntent.putParcelableArrayListExtra("data", apInfo.rfInfo)
            ACWifiSettingIntent.putExtra("apMac", apInfo.apMac)
            ACWifiSettingIntent.putExtra("name", apInfo.apName)
            ACWifiSettingIntent.putExtra("state", apInfo.apStatus == ApStatus.OFFLINE.state)
            ACWifiSettingIntent.putExtra("KEY_DEVICE_SERIAL",deviceSerial)
            startActivityForResult(ACWifiSettingIntent,200)
        }
        findViewById<RecyclerView>(R.id.rcl_route).adapter = adapter
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request or a cancelled result leaves the list unchanged, and a result without
        // a data list keeps the old radio info.
        if (requestCode==200 && resultCode== Activity.RESULT_OK){
             //更新currentRfInfo
            var currentRfInfo: ArrayList<RfInfo>? = ArrayList()
            currentRfInfo = data?.getParcelableArrayListExtra<RfInfo>("data")
            currentRfInfo?.also {
                currentAp?.rfInfo = it
            }
            adapter.notifyDataSetChanged()
        }
    }
}
