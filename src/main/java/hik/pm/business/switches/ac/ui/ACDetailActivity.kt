/*
 * Shows an AC device's detail screen, with route, AP, wireless-client and wired-port summaries fed
 * by ACDetailViewModel's polling. onCreate registers observers on deviceLiveData, topologyLiveData
 * and portControlLiveData, then sets up click listeners and the port list and starts polling.
 * onResume restarts polling with true, and onPause stops it. A successful device result fills the
 * counters and port views; an error resets them to the empty text and picks an offline or timeout
 * page status. viewModel2.ready marks a user-triggered refresh so its failure is toasted only
 * once, and viewModel2.synced gates every navigation to the AP, terminal, route and add-AP pages.
 */
package hik.pm.business.switches.ac.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.material.appbar.AppBarLayout

import hik.pm.business.switches.R
import hik.pm.business.switches.ac.utils.AcUtils
import hik.pm.business.switches.ac.utils.StatusBarUtil
import hik.pm.business.switches.ac.viewmodel.ACDetailViewModel
import hik.pm.business.switches.ap.view.APAddListActivity
import hik.pm.business.switches.ap.view.APListActivity
import hik.pm.business.switches.ap.view.TerminalListActivity
import hik.pm.business.switches.api.ISwitchApi
import hik.pm.business.switches.databinding.BusinessAcActivityDetailBinding
import hik.pm.business.switches.statistics.SwitchStatistics
import hik.pm.business.switches.view.CommonSettingActivity
import hik.pm.business.switches.view.OppositeEndDeviceDetailDialog
import hik.pm.business.switches.view.WiredPortAdapter
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.core.Gaia
import hik.pm.service.coredata.switches.ac.ACDeviceInfo
import hik.pm.service.coredata.switches.entity.SwitchPortControlEnum
import hik.pm.service.universalloading.UniversalDetailActivity
import hik.pm.service.universalloading.UniversalViewModel
import hik.pm.tool.utils.DensityUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.bubbleview.BubbleDialog
import hik.pm.widget.bubbleview.BubbleLayout
import hik.pm.widget.universalloading.DefaultPageStatus

/**
 *   ac设备详情页
 */
class ACDetailActivity : UniversalDetailActivity<UniversalViewModel>() {

    private lateinit var binding: BusinessAcActivityDetailBinding
    /**
     * Assigned only in initViewModel. Because it is lateinit, any read before that call, such as
     * in provideDetailLayout or onCreate, throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel2: ACDetailViewModel
    private lateinit var wiredPortAdapter: WiredPortAdapter

    /**
     * 是否处于透明标题栏模式
     */
    private var isTitleBarTransparent = false
    /**
     * Built on the first showBubbleMenu call and reused afterwards, so its item click listeners
     * are attached once.
     */
    private var bubbleDialog: BubbleDialog? = null

    /**
     * Request code for APAddListActivity. A RESULT_OK for it shows a loading toast and reloads the
     * device data.
     */
    private val addApRequestCode = 1003
    /**
     * Lazy, so the dialog is created on the first peer-port tap or topology result. The same
     * instance is reused, which keeps the port index and name set before loading for the later
     * showTopologyNode call.
     */
    private val peerDeviceDetailDialog by lazy {
        OppositeEndDeviceDetailDialog(this, true)
    }

    override fun createViewModel(): UniversalViewModel {
        return initViewModel()
    }

    /**
     * Retry from the base page uses the same polling start as pull-to-refresh, but leaves
     * viewModel2.ready untouched, so its failure is not toasted.
     */
    override fun onReloadData() {
        startScanner()
    }

    /**
     * The application and device serial go to ViewModelFactory. The provider returns the instance
     * scoped to this activity, and it is stored in viewModel2 as well as returned to the base
     * class.
     */
    fun initViewModel(): ACDetailViewModel {
        val parameters = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial
        )
        viewModel2 = ViewModelProviders.of(
            this,
            ViewModelFactory(parameters)
        ).get(ACDetailViewModel::class.java)
        return viewModel2
    }

    override fun provideDetailLayout(): View? {
        //  inflate 自己的布局文件
        val view = View.inflate(this, R.layout.business_ac_activity_detail, null)
        // The non-null assertion throws if the inflated view is not a data binding layout.
        binding = DataBindingUtil.bind(view)!!
        binding.viewModel = viewModel2
        return view
    }

    /**
     * 进入设置页，隐藏其他设置项
     */
    override fun onSetPage() {
        startCommonSettingActivity(true)
    }

    /**
     * initLoadingListeners runs before initView, so the observers are registered by the time
     * initView calls startScanner.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLoadingListeners()
        initListeners()
        initView()
    }

    private fun initLoadingListeners() {
        viewModel2.deviceLiveData.observe(this, Observer { result ->
            when (result.status) {
                Status.SUCCESS -> {
                    dismissLoadingToast()
                    // A SUCCESS result is expected to carry data; the assertion throws otherwise.
                    val device = result.data!!
                    binding.refreshLayout.isRefreshing = false
                    updateDeviceInfo(device)
                    requestDataStatus()
                }
                Status.ERROR -> {
                    dismissLoadingToast()
                    val code = result.code
                    val msg = result.errorMessage ?: getString(R.string.business_network_error_hint)
                    binding.refreshLayout.isRefreshing = false
                    //  加载失败时，重置外面的各个展示界面
                    resetStatisticsViews()
                    // Code 120007 selects the offline page. Code 120008 and every other code
                    // select the timeout page.
                    when (code) {
                        120007 -> requestDataStatus(false, DefaultPageStatus.deviceOffline)
                        120008 -> requestDataStatus(false, DefaultPageStatus.deviceOverTime)
                        else -> requestDataStatus(false, DefaultPageStatus.deviceOverTime)
                    }
                    // ready is set by pull-to-refresh and by a successful cancel-alarm command.
                    // The warning is shown once and the flag cleared, so later polling failures
                    // stay silent.
                    if (viewModel2.ready) {
                        ToastUtil(this, CommonToastType.WARN).show(msg)
                        viewModel2.ready = false
                    }
                }
                Status.LOADING -> {}
            }
        })

        // Answers the peer lookup started by a port tap and closes the loading toast that tap
        // opened.
        viewModel2.topologyLiveData.observe(this, Observer {
            dismissLoadingToast()
            peerDeviceDetailDialog.showTopologyNode(it)
        })

        viewModel2.portControlLiveData.observe(this, Observer { result ->
            when (result.status) {
                Status.LOADING -> {
                    showLoadingToastById(R.string.business_sw_kWait)
                }
                Status.SUCCESS -> {
                    dismissLoadingToast()
                    // Only CANCEL_ALARM triggers a refresh, with the spinner shown and ready set.
                    // Other successful controls just dismiss the loading toast.
                    if (result.data == SwitchPortControlEnum.CANCEL_ALARM) {
                        ToastUtil(this, CommonToastType.SUCCESS)
                            .show(getString(R.string.business_sw_kCancelAlarmCommandSend))
                        binding.refreshLayout.isRefreshing = true
                        viewModel2.ready = true
                        startScanner()
                    }
                }
                Status.ERROR -> {
                    dismissLoadingToast()
                    // The error message is asserted non-null here, unlike the device observer,
                    // which falls back to a default string.
                    showErrorToast(result.errorMessage!!)
                }
            }
        })
    }

    private fun initView() {
        //  端口列表
        wiredPortAdapter = WiredPortAdapter(this, 3)
        // The port index and name are stored on the dialog before the request, so the
        // topologyLiveData observer fills a dialog that already knows its port.
        wiredPortAdapter.setOppositeEndDeviceListener { index, name ->
            showLoadingToastById(R.string.business_sw_kWait)
            peerDeviceDetailDialog.setPortIndex(index)
            peerDeviceDetailDialog.setPortName(name)
            viewModel2.loadOppositeEndDevice(index)
        }
        wiredPortAdapter.setRebootOrClearAlarmListener { portIndex, controlEnum ->
            if (controlEnum == SwitchPortControlEnum.PORT_REPORT) {
                SwitchStatistics.rebootPort()
            }
            viewModel2.setPortControl(portIndex, controlEnum)
        }
        binding.rvPort.adapter = wiredPortAdapter
        //  设置下拉刷新
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
        // The spinner scales and travels from 20 to 150 pixels from the top.
        binding.refreshLayout.setProgressViewOffset(true, 20, 150)
        binding.refreshLayout.setOnRefreshListener {
            binding.refreshLayout.isRefreshing = true
            viewModel2.ready = true
            startScanner()
        }
        startScanner()
        //  路由状态默认显示的内容
        binding.routeProgress.mLineTopText = getString(R.string.business_ac_empty)
        binding.routeProgress.mLineBottomText = getString(R.string.business_ac_empty)
    }

    /**
     * 启动循环扫描
     */
    private fun startScanner() {
        // Passes false, whereas onResume passes true.
        viewModel2.startPolling(false)
    }

    private fun initListeners() {
        //  拓扑图
        binding.ivTopology.setOnClickListener {
            SwitchStatistics.trackDeviceDetailThird()
            Gaia.getApi(ISwitchApi::class.java).startTopologyActivity(this)
        }
        //  更多设置
        binding.ivSetting.setOnClickListener { showBubbleMenu() }
        //  左上角返回箭头
        binding.ivBack.setOnClickListener { finish() }
        //  更多AP信息
        binding.apMore.setOnClickListener { startApListActivity() }
        //  AP状态
        binding.apStatus.setOnClickListener { startApListActivity() }
        //  更多无线终端信息
        binding.terminalMore.setOnClickListener { startTerminalListActivity() }
        //  无线终端信息
        binding.terminalInfo.setOnClickListener { startTerminalListActivity() }
        //  新增ap
        binding.rlNoAddAp.setOnClickListener {
            // Both the click throttle and synced must pass. An unsynced tap does nothing and gives
            // no feedback.
            if (AcUtils.isClickIntervalPassed() && viewModel2.synced) {
                val addApIntent =
                    Intent(
                        this@ACDetailActivity,
                        APAddListActivity::class.java
                    )
                addApIntent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                startActivityForResult(addApIntent, addApRequestCode)
            }
        }

        //  跳转到路由信息界面
        binding.routeInfo.setOnClickListener {
            if (AcUtils.isClickIntervalPassed() && viewModel2.synced) {
                val intent = Intent(this, APRouteDetailActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                startActivity(intent)
            }
        }
        //  滑动顶部栏，渐变状态栏
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            applyScrollOffset(verticalOffset, appBarLayout)
        })
    }

    private fun startTerminalListActivity() {
        // The throttle is checked first, then synced; either failing ignores the tap.
        if (AcUtils.isClickIntervalPassed()) {
            if (viewModel2.synced) {
                val intent =
                    Intent(this, TerminalListActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                startActivity(intent)
            }
        }
    }

    private fun startApListActivity() {
        if (AcUtils.isClickIntervalPassed()) {
            if (viewModel2.synced) {
                val intent = Intent(this, APListActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                startActivity(intent)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Polling runs only while the page is resumed: it stops here and restarts in onResume.
        viewModel2.stopPolling()
    }

    override fun onResume() {
        super.onResume()
        viewModel2.startPolling(true)
    }

    /**
     * 跟随滑动更改相关界面状态
     *
     * @param verticalOffset
     * @param appBarLayout
     */
    private fun applyScrollOffset(verticalOffset: Int, appBarLayout: AppBarLayout) {
        //  只在标题完全展开时允许刷新
        binding.refreshLayout.isEnabled = verticalOffset >= 0

        // verticalOffset is 0 when the bar is fully expanded and negative while collapsing, so the
        // absolute value measures how far the bar has collapsed.
        val offset = Math.abs(verticalOffset)
        val totalScrollRange = appBarLayout.totalScrollRange
        val scrollSpace = totalScrollRange / 6
        // The 8dp side margin given to the card while the title bar is transparent.
        val margin = DensityUtil.dp2px(this, 8f)
        // Fully collapsed gives an opaque white bar, dark icons, a light status bar and zero card
        // margins. Anything less gives a transparent bar, light icons and 8dp margins.
        // isTitleBarTransparent makes each switch run once per crossing instead of on every offset
        // callback.
        if (offset >= totalScrollRange) {
            if (isTitleBarTransparent) {
                isTitleBarTransparent = false
                //  改回默认
                binding.titleBar.setBackgroundColor(ContextCompat.getColor(this, R.color.business_sw_white))
                binding.ivBack.setImageResource(R.drawable.business_sw_back_icon_dark)
                binding.ivTopology.setImageResource(R.drawable.business_ac_topology_icon_dark)
                binding.ivSetting.setImageResource(R.drawable.business_ac_set_icon_black)
                binding.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.business_sw_black))
                //  状态栏字体颜色由白色变为黑色
                StatusBarUtil.setStatusBarLightMode(window)
                val params = FrameLayout.LayoutParams(binding.ivCard.layoutParams)
                params.setMargins(0, 0, 0, 0)
                binding.ivCard.layoutParams = params
            }
        } else {
            if (!isTitleBarTransparent) {
                isTitleBarTransparent = true
                //  未完全折叠时，背景透明
                binding.titleBar.setBackgroundColor(
                    ContextCompat.getColor(
                        this,
                        R.color.business_sw_transparent
                    )
                )
                binding.ivBack.setImageResource(R.drawable.business_sw_back_icon_light)
                binding.ivTopology.setImageResource(R.drawable.business_sw_topology_icon_light)
                binding.ivSetting.setImageResource(R.drawable.business_ac_set_icon_light)
                binding.tvTitle.setTextColor(ContextCompat.getColor(this, R.color.business_sw_white))
                //状态栏字体颜色由黑色变为白色
                StatusBarUtil.setTransparentStatusBar(window)
                val params = FrameLayout.LayoutParams(binding.ivCard.layoutParams)
                params.setMargins(margin, 0, margin, 0)
                binding.ivCard.layoutParams = params
            }
        }
        if (offset > 0) {
            // Multiplying before dividing keeps integer precision. With a scroll range of 300 and
            // an offset of 150, alpha is 150*255/300 = 127, half-opaque white on both overlays.
            val scale = offset * 255 / totalScrollRange
            findViewById<View>(R.id.shape).setBackgroundColor(Color.argb(scale, 255, 255, 255))
            findViewById<View>(R.id.shape_two).setBackgroundColor(
                Color.argb(
                    scale,
                    255,
                    255,
                    255
                )
            )
        } else {
            // When fully expanded, both overlays are made completely transparent.
            findViewById<View>(R.id.shape).setBackgroundColor(Color.argb(0, 255, 255, 255))
            findViewById<View>(R.id.shape_two).setBackgroundColor(Color.argb(0, 255, 255, 255))
        }
    }

    private fun showBubbleMenu() {
        val bubbleLayout = BubbleLayout(this)
        bubbleLayout.setBubbleColor(-0x1)
        val contentView =
            LayoutInflater.from(this).inflate(R.layout.business_ac_bubble_dialog, null)
        // Only the first call builds the dialog and wires its two items. Each item starts its page
        // and then dismisses the dialog.
        if (bubbleDialog == null) {
            bubbleDialog =
                BubbleDialog(this).setOffsetY(-35)
                .setBubbleContentView(contentView)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(binding.ivSetting)
                .setTransparentBackground()
                .setBubbleLayout<BubbleDialog>(bubbleLayout)

            val expandDevice = contentView.findViewById<View>(R.id.expanddevice_ll) as LinearLayout
            val setting = contentView.findViewById<View>(R.id.setting_ll) as LinearLayout
            expandDevice.setOnClickListener {
                val intent = Intent(this, ACWifiSetActivity::class.java)
                intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                startActivity(intent)
                bubbleDialog!!.dismiss()
            }
            setting.setOnClickListener {
                startCommonSettingActivity(false)
                bubbleDialog!!.dismiss()
            }
        }
        // Checking isShowing keeps repeated taps on the settings icon from showing the dialog
        // again while it is open.
        if (!bubbleDialog!!.isShowing) {
            bubbleDialog!!.show()
        }
    }

    /**
     * hideOtherView is true from onSetPage and false from the bubble menu. Request code 2 lets
     * onActivityResult recognise the returning settings page.
     */
    private fun startCommonSettingActivity(hideOtherView: Boolean) {
        val intent = Intent(this, CommonSettingActivity::class.java)
        intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
        intent.putExtra("KEY_HIDEOTHERVIEW", hideOtherView)
        startActivityForResult(intent, 2)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Result 3 from settings closes this page. An add-AP RESULT_OK reloads the device. Any
        // other RESULT_OK, including RESULT_OK from settings, only refreshes the device name.
        if (requestCode == 2 && resultCode == 3) {
            finish()
        } else if (requestCode == addApRequestCode && resultCode == Activity.RESULT_OK) {
            showLoadingToast("请稍后")
            //  重新拉取设备数据
            startScanner()
        } else if (resultCode == Activity.RESULT_OK) {
            viewModel2.refreshDeviceName()
        }
    }

    /**
     * 加载失败时，重置外面的各个展示界面
     */
    private fun resetStatisticsViews() {
        // Clears the view model's device, then replaces the counters and the route percentage with
        // the empty text. The bottom route label is left as it was.
        viewModel2.clearDevice()
        binding.tvNormal.text = getString(R.string.business_ac_empty)
        binding.tvAbnormal.text = getString(R.string.business_ac_empty)
        binding.tvJoinNumber.text = getString(R.string.business_ac_empty)
        binding.tvOnlineNumber.text = getString(R.string.business_ac_empty)
        binding.routeProgress.mLineTopText = getString(R.string.business_ac_empty)
    }

    /**
     * 更新设备数据
     *
     * @param deviceInfo AC设备数据
     */
    private fun updateDeviceInfo(deviceInfo: ACDeviceInfo) {
        //  路由
        val routeNormalCount = deviceInfo.routeNormalList.size
        val routeAbnormalCount = deviceInfo.routeAbnormalList.size
        // For example, 3 normal and 1 abnormal routes give a total of 4, and a percentage of
        // 3/4*100 = 75.
        val routeTotal = routeNormalCount + routeAbnormalCount
        binding.tvJoinNumber.text = deviceInfo.apAddedList.size.toString()
        //  无线终端
        var clientNum = 0
        // Sums clientNum over every BSS entry of every online AP.
        deviceInfo.onlineDevice.forEach {
            it.bssClientInfo.forEach {
                clientNum += it.clientNum
            }
        }
        binding.tvOnlineNumber.text = clientNum.toString()
        //  有未添加的AP时显示新增入口
        if (deviceInfo.apNoAddedList.isNotEmpty()) {
            // The add-AP entry appears only while the device reports APs that have not been added.
            binding.rlNoAddAp.visibility = View.VISIBLE
        } else {
            binding.rlNoAddAp.visibility = View.GONE
        }
        //  路由
        binding.tvNormal.text = routeNormalCount.toString()
        binding.tvAbnormal.text = routeAbnormalCount.toString()
        // With no routes, the label shows the empty text and setProgress is skipped, which also
        // avoids a 0/0 division.
        if (routeNormalCount == 0 && routeAbnormalCount == 0) {
            binding.routeProgress.mLineTopText = getString(R.string.business_ac_empty)
        } else {
            // Float division keeps the ratio, and toInt truncates it, so 2 of 3 routes shows
            // "66%".
            val percent = (routeNormalCount.toFloat() / routeTotal * 100).toInt()
            binding.routeProgress.mLineTopText = "$percent%"
            binding.routeProgress.setProgress(percent.toFloat())
        }
        binding.routeProgress.mLineBottomText = "正常"
        //  端口列表
        binding.tvPortDetail.postDelayed({
            wiredPortAdapter.setPortInfoList(deviceInfo.portList)
        }, 160L)

        binding.portView.setPortData(deviceInfo.portList)
        // The port detail header is only ever made visible here; an empty list leaves its
        // visibility unchanged.
        if (deviceInfo.portList.isNotEmpty()) {
            binding.tvPortDetail.setVisibility(View.VISIBLE)
        }
        wiredPortAdapter.setPortInfoList(deviceInfo.portList)
    }
}
