/*
 * Shows the detail screen for one switch or bridge device, identified by the serial and virtual
 * flag in the launching intent. onCreate builds a SwitchViewModel through ViewModelFactory and
 * then inflates one of two layouts depending on isSwitchSubCategory. Only the binding for that
 * layout is set, so every later step branches on the same check. Adapters and click listeners are
 * wired next, and LiveData observers push port, transmission, load, control and topology results
 * into the views before setupRefresh starts polling. Polling stops in onPause and restarts in
 * onResume, and the settings screen's result can close this screen or refresh the device name.
 */
package hik.pm.business.switches.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.switches.R
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.switches.databinding.BusinessSwActivityDetailBinding
import hik.pm.business.switches.databinding.BusinessSwBridgeActivityDetailBinding
import hik.pm.business.switches.statistics.SwitchStatistics
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.SwitchViewModel
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

class SwitchDetailActivity : BaseActivity(), View.OnClickListener {
    /**
     * Only one of these two bindings is ever assigned, chosen in onCreate by isSwitchSubCategory;
     * reading the other throws UninitializedPropertyAccessException.
     */
    private lateinit var switchBinding: BusinessSwActivityDetailBinding
    private lateinit var bridgeBinding: BusinessSwBridgeActivityDetailBinding

    /**
     * Read from KEY_VIRTUAL; when true, port commands and topology show showVirtualProjectTip
     * instead of acting, and the peer dialog runs in demo mode.
     */
    private var isVirtual = false
    /**
     * Built on first use and then reused for every port; the topologyNode observer fills and shows
     * it.
     */
    private val peerDeviceDetailDialog by lazy { OppositeEndDeviceDetailDialog(this, true) }
    private lateinit var wiredPortAdapter: WiredPortAdapter
    /**
     * Assigned only in initBridgeView, because the switch layout has no wireless list.
     */
    private lateinit var wirelessPortAdapter: WirelessPortAdapter
    private lateinit var viewModel: SwitchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        StatusBarUtil.initStatusBar(this)

        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        isVirtual = intent.getBooleanExtra("KEY_VIRTUAL", false)

        // The serial may be null if the extra is absent; it goes to the factory unchanged along
        // with the application and the virtual flag.
        val prop = mapOf("KEY_APPLICATION" to application, "KEY_DEVICE_SERIAL" to deviceSerial, "KEY_VIRTUAL" to isVirtual)
        viewModel = ViewModelProviders.of(this, ViewModelFactory(prop)).get(SwitchViewModel::class.java)

        // The layout must be chosen here, before the calls below, since they all read the binding
        // set in this branch.
        if (viewModel.isSwitchSubCategory()) {
            switchBinding = DataBindingUtil.setContentView(this, R.layout.business_sw_activity_detail)
            switchBinding.setViewModel(viewModel)
        } else {
            bridgeBinding = DataBindingUtil.setContentView(this, R.layout.business_sw_bridge_activity_detail)
            bridgeBinding.setViewModel(viewModel)
        }

        // Adapters must exist before observers are registered, because the portList observer calls
        // wiredPortAdapter.
        initPortAdapters()
        observeViewModel()
        setupRefresh()
    }


    override fun onPause() {
        super.onPause()
        // Paired with onResume so polling runs only while the screen is in the foreground.
        viewModel.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        viewModel.startPolling()
    }

    private fun initPortAdapters() {
        // Wired ports are listed in one column on the switch layout and in two on the bridge
        // layout.
        val column = if (viewModel.isSwitchSubCategory()) 1 else 2
        wiredPortAdapter = WiredPortAdapter(this, column)

        if (viewModel.isSwitchSubCategory()) {
            initSwitchView()
        } else {
            initBridgeView()
        }

        // In virtual mode no command is sent; otherwise a PORT_REPORT action is counted as a port
        // reboot in statistics before the request goes to the view model.
        wiredPortAdapter.setRebootOrClearAlarmListener { portIndex, action ->
            if (isVirtual) {
                showVirtualProjectTip()
            } else {
                if (action == SwitchPortControlEnum.PORT_REPORT) {
                    SwitchStatistics.rebootPort()
                }
                viewModel.setPortControl(portIndex, action)
            }
        }

        // Shows a wait dialog and primes the dialog with the port index and name; the answer
        // arrives through topologyNode, whose observer dismisses the wait and opens the dialog.
        wiredPortAdapter.setOppositeEndDeviceListener { portIndex, portName ->
            peerDeviceDetailDialog.setDemoMode(isVirtual)
            showLoadingById(R.string.business_sw_kWait)

            peerDeviceDetailDialog.setPortIndex(portIndex)
            peerDeviceDetailDialog.setPortName(portName)
            viewModel.getOppositeEndDevice(portIndex)
        }
    }

    private fun initSwitchView() {
        switchBinding.rvPort.addItemDecoration(ItemDecoration(this))
        switchBinding.rvPort.adapter = wiredPortAdapter

        // Pull-to-refresh only while the app bar is fully expanded
        switchBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            switchBinding.swipeRefreshLayout.isEnabled = verticalOffset >= 0
        })

        val listener = this
        switchBinding.settingIv.setOnClickListener(listener)
        switchBinding.ivTopology.setOnClickListener(listener)
        switchBinding.ivBack.setOnClickListener(listener)
    }

    private fun initBridgeView() {
        bridgeBinding.rvPort.addItemDecoration(ItemDecoration(this))
        bridgeBinding.rvPort.adapter = wiredPortAdapter

        // verticalOffset is 0 when the bar is fully expanded and negative while it collapses, so
        // an offset of -40 disables the refresh gesture.
        bridgeBinding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            bridgeBinding.swipeRefreshLayout.isEnabled = verticalOffset >= 0
        })

        val listener = this
        bridgeBinding.settingIv.setOnClickListener(listener)
        bridgeBinding.ivTopology.setOnClickListener(listener)
        bridgeBinding.ivBack.setOnClickListener(listener)

        // The wireless adapter exists only for bridges, matching observeViewModel, which observes
        // transmissionList only in that case.
        wirelessPortAdapter = WirelessPortAdapter(this)
        bridgeBinding.rvWireless.addItemDecoration(ItemDecoration(this))
        bridgeBinding.rvWireless.adapter = wirelessPortAdapter
    }

    private fun setupRefresh() {
        if (viewModel.isSwitchSubCategory()) {
            switchBinding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
            // The spinner starts scaled and moves from 20 to 150 pixels below the top.
            switchBinding.swipeRefreshLayout.setProgressViewOffset(true, 20, 150)
            switchBinding.swipeRefreshLayout.setOnRefreshListener {
                // A manual pull turns the polling flag back on so that errors from this load are
                // shown again.
                viewModel.setPollingEnabled(true)
                viewModel.startPolling(false)
            }
            // The switch layout starts with no spinner in virtual mode; the bridge layout always
            // shows one until the first loadResult arrives.
            switchBinding.swipeRefreshLayout.isRefreshing = !isVirtual
        } else {
            bridgeBinding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
            bridgeBinding.swipeRefreshLayout.setProgressViewOffset(true, 20, 150)
            bridgeBinding.swipeRefreshLayout.setOnRefreshListener {
                viewModel.setPollingEnabled(true)
                viewModel.startPolling(false)
            }
            bridgeBinding.swipeRefreshLayout.isRefreshing = true
        }
        // The flag is set before the first poll so an initial load error is reported; the
        // loadResult observer clears it after every result.
        viewModel.setPollingEnabled(true)
        viewModel.startPolling()
    }

    /**
     * Called for every loadResult, whatever its status, so the spinner never outlives a finished
     * load.
     */
    private fun stopRefreshingIfActive() {
        if (viewModel.isSwitchSubCategory()) {
            val srl = switchBinding.swipeRefreshLayout
            if (srl.isRefreshing) {
                srl.isRefreshing = false
            }
        } else {
            val srl = bridgeBinding.swipeRefreshLayout
            if (srl.isRefreshing) {
                srl.isRefreshing = false
            }
        }
    }

    private fun observeViewModel() {
        // The list update is delayed 160 ms and the port diagram 100 ms through postDelayed; the
        // detail header becomes visible once any port exists and is never hidden again here.
        viewModel.portList.observe(this, Observer { portInfoList ->
            if (viewModel.isSwitchSubCategory()) {
                switchBinding.tvPortDetail.postDelayed({
                    wiredPortAdapter.setPortInfoList(portInfoList)
                }, 160)

                switchBinding.switchPortView.postDelayed({
                    switchBinding.switchPortView.classifyPorts(portInfoList, viewModel.isFirstPortBottom())
                }, 100)

                if (portInfoList.isNotEmpty()) {
                    switchBinding.tvPortDetail.visibility = View.VISIBLE
                }
            } else {
                bridgeBinding.tvPortDetail.postDelayed({
                    wiredPortAdapter.setPortInfoList(portInfoList)
                }, 160)

                if (portInfoList.isNotEmpty()) {
                    bridgeBinding.tvPortDetail.visibility = View.VISIBLE
                }
            }
        })

        if (!viewModel.isSwitchSubCategory()) {
            // Registered only for bridges, since wirelessPortAdapter and tvWirelessDetail exist
            // only in that layout.
            viewModel.transmissionList.observe(this, Observer { transmissionList ->
                bridgeBinding.tvWirelessDetail.postDelayed({
                    wirelessPortAdapter.setTransmissions(transmissionList)
                }, 160)

                if (transmissionList.isNotEmpty()) {
                    bridgeBinding.tvWirelessDetail.visibility = View.VISIBLE
                }
            })
        }

        // Success reveals the base info and time views; other statuses leave them as they were.
        viewModel.loadResult.observe(this, Observer { result ->
            stopRefreshingIfActive()

            when (result.status) {
                Status.SUCCESS -> {
                    if (viewModel.isSwitchSubCategory()) {
                        switchBinding.tvRunningTime.visibility = View.VISIBLE
                        switchBinding.tvWorkTime.visibility = View.VISIBLE
                        switchBinding.clSwitchBaseInfo.visibility = View.VISIBLE
                    } else {
                        bridgeBinding.tvRunningTime.visibility = View.VISIBLE
                        bridgeBinding.tvWorkTime.visibility = View.VISIBLE
                        bridgeBinding.tvWorkScene.visibility = View.VISIBLE
                        bridgeBinding.clBridgeBaseInfo.visibility = View.VISIBLE
                    }
                }
                Status.ERROR -> {
                    // Errors are shown only while the polling flag is set, which is true for the
                    // first load and after a pull-to-refresh; since the flag is cleared below,
                    // later background polls fail silently.
                    if (viewModel.isPollingEnabled()) {
                        showError(result.errorMessage!!)
                    }
                }
                else -> {
                }
            }
            viewModel.setPollingEnabled(false)
        })

        // Drives the wait dialog for port commands; on success a toast confirms a restart for
        // PORT_REPORT or an alarm cancel for CANCEL_ALARM, and other actions only close the
        // dialog.
        viewModel.controlResult.observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> showLoadingById(R.string.business_sw_kWait)
                Status.SUCCESS -> {
                    dismissLoading()
                    if (result.data == SwitchPortControlEnum.PORT_REPORT) {
                        SuccessSweetToast(this)
                                .setTitleRes(R.string.business_sw_kRestartCommandSend).enableDefaultTimeout()
                                .setCancelableOnTouchOutside(true).show()
                    }
                    if (result.data == SwitchPortControlEnum.CANCEL_ALARM) {
                        SuccessSweetToast(this)
                                .setTitleRes(R.string.business_sw_kCancelAlarmCommandSend).enableDefaultTimeout()
                                .setCancelableOnTouchOutside(true).show()
                    }
                }
                Status.ERROR -> {
                    dismissLoading()
                    showError(result.errorMessage!!)
                }
                else -> {
                }
            }
        })

        viewModel.topologyNode.observe(this, Observer { topologyNode ->
            dismissLoading()

            peerDeviceDetailDialog.showTopologyNode(topologyNode)
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Opens settings with request code 2, passing the same serial and virtual flag.
            R.id.setting_iv -> {
                val intent = Intent(this@SwitchDetailActivity, SettingActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                intent.putExtra("KEY_VIRTUAL", isVirtual)
                startActivityForResult(intent, 2)
            }
            R.id.ivTopology -> {
                if (isVirtual) {
                    showVirtualProjectTip()
                } else {
                    // Counted in statistics only for real devices, before the topology screen is
                    // opened through the ISwitchApi service obtained from Gaia.
                    SwitchStatistics.trackTopology()
                    Gaia.getApi(ISwitchApi::class.java).startTopologyActivity(this)
                }
            }
            R.id.ivBack -> finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result code 3 from the settings request closes this screen too; any RESULT_OK, whatever
        // the request, reloads the device name.
        if (requestCode == 2 && resultCode == 3) {
            finish()
        } else if (resultCode == Activity.RESULT_OK) {
            viewModel.updateDeviceName()
        }
    }
}
