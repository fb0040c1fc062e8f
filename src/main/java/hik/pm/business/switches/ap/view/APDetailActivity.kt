/*
 * Shows an access point's detail page: base noise per radio, a route health label and a list of
 * connected terminals with brand icons. provideDetailLayout reads the lateinit viewModel, so
 * createViewModel must run first; it makes sure the store holds an APDevice for the serial and
 * then builds the view model. onCreate then registers the result observer, the listeners, the
 * MAC-prefix brand map and the list adapter, and starts a fetch plus polling. A success result
 * fills the views, and an error switches the page to an offline or timeout status. Polling stops
 * in onPause and restarts in onResume. Child screens report back through onActivityResult, which
 * closes the page, rescans or refreshes the name.
 */
package hik.pm.business.switches.ap.view

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ac.utils.MacDevice
import hik.pm.business.switches.ap.viewmodel.APDetailViewModel
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.switches.common.TerminalMapping
import hik.pm.business.switches.databinding.BusinessApDetailActivityBinding
import hik.pm.business.switches.statistics.SwitchStatistics
import hik.pm.business.switches.view.CommonSettingActivity
import hik.pm.business.switches.view.kadapter.KAdapterFactory
import hik.pm.business.switches.view.kadapter.KotlinAdapter
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.cd.base.EntityDevice
import hik.pm.service.coredata.switches.ac.APDevice
import hik.pm.service.coredata.switches.ac.TerminalInfoAdapter
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.universalloading.UniversalDetailActivity
import hik.pm.service.universalloading.UniversalViewModel
import hik.pm.widget.bubbleview.BubbleDialog
import hik.pm.widget.bubbleview.BubbleLayout
import hik.pm.widget.universalloading.DefaultPageStatus

class APDetailActivity : UniversalDetailActivity<UniversalViewModel>() {

    private lateinit var mBinding: BusinessApDetailActivityBinding
    private lateinit var viewModel: APDetailViewModel
    private lateinit var adapter: KotlinAdapter<TerminalInfoAdapter>
    /**
     * Built on the first settings tap and reused afterwards, so its click listeners are attached
     * only once.
     */
    private var bubbleDialog: BubbleDialog? = null

    //key是MAC前缀 value是品牌
    private lateinit var macDevice: Map<String, String>

    /**
     * Calls initLoadingView first, so the store already holds an APDevice before the view model
     * for this serial is created from the application and serial params.
     */
    fun initView(): APDetailViewModel {
        initLoadingView()
        val params = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial
        )
        viewModel = ViewModelProviders.of(this, ViewModelFactory(params)).get(APDetailViewModel::class.java)
        return viewModel
    }

    override fun provideDetailLayout(): View? {
        val contentView = View.inflate(this, R.layout.business_ap_detail_activity, null)
        // The binding must exist before onCreate's listeners and adapter touch mBinding.
        mBinding = DataBindingUtil.bind(contentView)!!
        mBinding.viewModel = viewModel
        return contentView
    }

    override fun onSetPage() {
        openCommonSettings(true)
    }

    override fun onReloadData() {
        checkPermissionsAndScan()
    }

    /**
     * The adapter and the MAC map must exist before a result reaches bindingView, so the scan
     * starts last.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeViewModel()
        initListeners()
        initLoadingListeners()
        initTerminalDeviceList()
        checkPermissionsAndScan()
    }

    fun initLoadingView() {
        //确认是否是AC设备（云端转为本地）
        val serialNo = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // When the stored device is not an APDevice, or nothing is stored, it is replaced by a new
        // EZVIZ APDevice. That device keeps the old cloudDevice, or null when nothing was stored.
        val deviceInfo = SwitchStore.instance.getDevice(serialNo)
        if (deviceInfo is APDevice) {
            return
        }
        val acDevice = APDevice()
        acDevice.cloudDevice = deviceInfo?.cloudDevice
        acDevice.rType = EntityDevice.RType.EZVIZ
        SwitchStore.instance.deleteDevice(serialNo)
        SwitchStore.instance.addDevice(acDevice)
    }

    private fun initLoadingListeners() {
        // Keys are matched against the first six lowercase characters of each terminal MAC in
        // bindView.
        macDevice = MacDevice.getMac(this)
    }

    private fun bindingView(data: APDevice) {
        mBinding.clSwitchBaseInfo.visibility = View.VISIBLE
        // A route with rfFlag 0 fills baseNoiseOne and any other flag fills baseNoiseTwo; if two
        // routes share a field, the later one wins.
        data.routeList.forEach {
            if (it.rfFlag == 0) {
                mBinding.baseNoiseOne.text=it.baseNoise.toString()
            }else {
                mBinding.baseNoiseTwo.text=it.baseNoise.toString()
            }
        }
        //路由器状态信息展示  如果2.4g或者5g  currentChanWidth = 0代表信道没在使用

        var abnormal = data.routeList.any {
            // A route is abnormal only when it is switched on, its width is not "0" and its
            // interference is from 1 to 14. For example, interference 10 is abnormal, while 0 or
            // 15 are not.
            it.rfSwitch && it.currentChanWidth != "0" &&
                    it.currentChanInterference != 0 && it.currentChanInterference < 15
        }
        if (abnormal) {
            mBinding.routeView.text = getString(R.string.business_ac_route_state_out)
            mBinding.routeView.isSelected = true
        } else {
            mBinding.routeView.text = getString(R.string.business_ac_route_state_normal)
            mBinding.routeView.isSelected = false
        }

        //终端设备列表
        if (viewModel.terminalInfoList.isNotEmpty()) {
            // The empty view appears only when the view model's terminal list is empty, and its
            // callback does nothing.
            adapter.removeEmptyView()
        } else {
            adapter.setEmptyView(R.layout.business_ac_device_empty) { v -> EmptyLayoutIgnore.ignoreView(v) }
        }
        // The source is re-pointed at the current list before notifying, so the rows show the
        // latest terminals.
        adapter.dataSource{ viewModel.terminalInfoList }
        adapter.notifyDataChanged()
    }

    private fun checkPermissionsAndScan() {
        // Shows the spinner and requests one fetch, then starts polling with false; onResume
        // passes true instead.
        mBinding.refreshLayout.isRefreshing = true
        viewModel.fetchDeviceData()
        viewModel.startPolling(false)
    }

    override fun onPause() {
        super.onPause()
        viewModel.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startPolling(true)
    }

    private fun initTerminalDeviceList() {
        adapter = KAdapterFactory.create {
            layoutId { TerminalDeviceItemLayout.itemLayoutId }
            dataSource{ viewModel.terminalInfoList }
            bindView { pos, holder, data ->
                val deviceNameTV = holder.itemView.findViewById<TextView>(R.id.device_name_item_tv)
                // An empty device name shows a placeholder string instead.
                deviceNameTV.text =if (data!!.devName.isEmpty()) getString(R.string.business_ac_device_name_empty) else data!!.devName
                val deviceTypeTV = holder.itemView.findViewById<TextView>(R.id.device_type_item_tv)
                deviceTypeTV.text =TerminalMapping.getBandName(data.rfFlag)
                val connectTimeTV = holder.itemView.findViewById<TextView>(R.id.connectTimeTv)
                connectTimeTV.text = AcUtils.formatSecondsAgo(data!!.connectTime)
                // The brand key is the MAC with dashes removed, cut to six characters and
                // lowercased: "AA-BB-CC-11-22-33" gives "aabbcc". The MAC needs at least six
                // characters after removing the dashes.
                val key = data!!.mac.replace("-", "").substring(0, 6).toLowerCase()
                val  type = macDevice[key]
                // An unknown prefix, or a brand with no icon, falls back to business_sw_unknown.
                holder.itemView.findViewById<ImageView>(R.id.device_item_iv).setImageResource(TerminalMapping.brandIcons[type]?:R.drawable.business_sw_unknown)
                holder.itemView.findViewById<ImageView>(R.id.device_isOnline_item_tv).setImageResource(TerminalMapping.getWifiSignalIcon(data.rssi))
            }
        }
        adapter.attachTo(mBinding.apDetailRecyclerView)
    }

    private fun showBubbleMenu() {
        val bubbleLayout = BubbleLayout(this)
        bubbleLayout.bubbleColor = Color.WHITE
        val contentView = LayoutInflater.from(this).inflate(R.layout.business_ac_bubble_dialog, null)
        // The menu and its two click handlers are set up only on the first call; later calls only
        // show it again.
        if (bubbleDialog == null) {
            bubbleDialog = BubbleDialog(this).setOffsetY(-35)
                .setBubbleContentView(contentView)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(mBinding.settingImage)
                .setTransparentBackground()
                .setBubbleLayout<BubbleDialog>(bubbleLayout)
            val expandDevLayout = contentView.findViewById<LinearLayout>(R.id.expanddevice_ll)
            val settingLayout = contentView.findViewById<LinearLayout>(R.id.setting_ll)
            expandDevLayout.setOnClickListener {
                val intent = Intent(this, APWifiSettingActivity::class.java)
                intent.putParcelableArrayListExtra("data", viewModel.getRouteList())
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                // Request code 4: an OK result makes onActivityResult rescan the device.
                startActivityForResult(intent, 4)
                bubbleDialog!!.dismiss()
            }
            settingLayout.setOnClickListener {
                openCommonSettings(false)
                bubbleDialog!!.dismiss()
            }
        }
        if (!bubbleDialog!!.isShowing) {
            bubbleDialog!!.show()
        }
    }

    private fun openCommonSettings(hide: Boolean) {
        val intent = Intent(this, CommonSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
        intent.putExtra("KEY_HIDEOTHERVIEW", hide)
        // Request code 2: a result code of 3 makes onActivityResult close this page.
        startActivityForResult(intent, 2)
    }

    private fun initListeners() {
        mBinding.settingImage.setOnClickListener { showBubbleMenu() }
        mBinding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
        mBinding.refreshLayout.setProgressViewOffset(true, 20, 150)

        mBinding.refreshLayout.setOnRefreshListener {
            // Setting polling to true lets the next error show a toast once; the error branch
            // resets it.
            viewModel.polling = true
            checkPermissionsAndScan()
        }
        mBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
            mBinding.refreshLayout.isEnabled = i >= 0
        })
        mBinding.backImage.setOnClickListener { finishWithResult() }
        mBinding.topologyImage.setOnClickListener {
            SwitchStatistics.trackDeviceDetailThird()
            Gaia.getApi(ISwitchApi::class.java)
                .startTopologyActivity(this)
        }
    }

    override fun onBackPressed() {
        finishWithResult()
        super.onBackPressed()
    }

    private fun finishWithResult() {
        val data = Intent()
        // Returns the current device name under "name" with RESULT_OK.
        data.putExtra("name", viewModel.getDeviceName4().get())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    private fun observeViewModel() {
        viewModel.getResultLiveData().observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS result is expected to carry non-null data, because the !! would
                    // throw otherwise.
                    val data = resource.data!!
                    mBinding.refreshLayout.isRefreshing = false
                    bindingView(data)
                    requestDataStatus()
                }
                Status.ERROR -> {
                    val errorMsg = resource.errorMessage ?: getString(R.string.business_network_error_hint)
                    val errorCode = resource.code
                    // The toast appears only after a user-started refresh, so failures during
                    // polling stay silent apart from the page status.
                    if (viewModel.polling) {
                        showErrorToast(errorMsg)
                        viewModel.polling = false
                    }
                    mBinding.refreshLayout.isRefreshing = false
                    // Code 120007 shows the offline page; 120008 and every other code show the
                    // timeout page.
                    when (errorCode) {
                        120007 -> requestDataStatus(false, DefaultPageStatus.deviceOffline)
                        120008 -> requestDataStatus(false, DefaultPageStatus.deviceOverTime)
                        else -> requestDataStatus(false, DefaultPageStatus.deviceOverTime)
                    }
                }
                else -> {
                }
            }
        })
    }

    override fun createViewModel(): UniversalViewModel {
        return initView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The checks run in order: result 3 from settings closes the page, an OK from Wi-Fi
        // settings rescans, and any other OK, including one from settings, refreshes the name.
        if (requestCode == 2 && resultCode == 3) {
            finish()
        } else if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            checkPermissionsAndScan()
        } else if (resultCode == Activity.RESULT_OK) {
            viewModel.refreshDeviceName()
        }
    }
}
