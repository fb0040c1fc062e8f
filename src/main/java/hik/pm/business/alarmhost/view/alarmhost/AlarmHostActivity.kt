/*
 * Shows an alarm host's enabled subsystems as ViewPager pages with a tab strip. Each page is an
 * AlarmHostItemView that holds that subsystem's zones. onCreate must run onDataRefresh before
 * onDataReset, because the view setup, observers and receiver all use the binding and view model
 * that onDataRefresh creates. A swipe or the first posted refresh calls loadAlarmHostAbility, and
 * the results come back through LiveData. The refresh event builds the pages once, and status
 * events fill the current page with zones, an empty view or a reload view. A local broadcast
 * changes zone flags in the shared model store and redraws the matching page, while
 * currentPosition links the pager listener to every observer.
 */
package hik.pm.business.alarmhost.view.alarmhost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.alarmhost.R
import hik.pm.business.alarmhost.common.BaseActivity
import hik.pm.business.alarmhost.databinding.BusinessAhAlarmHostActivityBinding
import hik.pm.business.alarmhost.view.area.NoDataView
import hik.pm.business.alarmhost.view.area.ReloadView
import hik.pm.business.alarmhost.view.expanddevice.ExpandDeviceListActivity
import hik.pm.business.alarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.alarmhost.viewmodel.AlarmHostViewModel
import hik.pm.business.alarmhost.viewmodel.Status
import hik.pm.business.alarmhost.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.CommonToastType
import hik.pm.widget.ToastUtil
import hik.pm.widget.bubbleview.BubbleDialog
import hik.pm.widget.bubbleview.BubbleLayout
import hik.pm.widget.tablayout.listener.OnTabSelectListener

class AlarmHostActivity : BaseActivity() {
    private lateinit var binding: BusinessAhAlarmHostActivityBinding
    private lateinit var viewModel: AlarmHostViewModel
    /**
     * Index of the selected page, starting at 0 to match the pager's first page. Status results
     * and dot changes are applied to this index, not to the page that started the request.
     */
    private var currentPosition = 0
    private lateinit var popView: PopView
    private lateinit var viewPagerAdapter: ViewPagerAdapter
    /**
     * Holds one page per enabled subsystem, in tab order, and is filled only once by
     * createItemViews. While it is empty, onResume and refreshItemViews treat the pages as not yet
     * built.
     */
    private val refreshViewList = ArrayList<AlarmHostItemView>()

    private val tabSelectListener = object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            // Jumps without animation, but onPageSelected still fires, so the view model's
            // subsystem follows the tab.
            binding.viewPager.setCurrentItem(position, false)
        }

        override fun onTabReselect(position: Int) {}
    }

    /**
     * Handles the "update_alarm_action" local broadcast by changing flags on the cloned zone list
     * of the named subsystem, then redrawing that subsystem's page.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // A broadcast without extras is ignored.
            val extras = intent.extras ?: return
            val alarmNotiType = extras.getInt("alarm_noti_type")
            val areaNo = extras.getInt("areaNo")
            val systemNo = extras.getInt("subSystemNo")
            val modelStore = AlarmHostModelStore.getInstance()
            // An unknown subsystem number, or a null zone list, ends handling without redrawing
            // anything.
            modelStore.alarmHostDevice.getSubSystem(systemNo)?.let { subSystem ->
                subSystem.alarmAreaListWithClone?.let {
                    if (it.isNotEmpty()) {
                        for (zoneBean in it) {
                            // areaNo -1 clears the alarm and memory flags on every zone of the
                            // subsystem, whatever the notification type. For example, areaNo 3
                            // with type 5 sets the tamper flag only on the zone whose id is 3.
                            if (areaNo == -1) {
                                zoneBean.isAlarm = false
                                zoneBean.isMemoryStatus = false
                            } else if (zoneBean.id == areaNo) {
                                // 1：报警；2：消警；4：防拆恢复；5：防拆
                                when (alarmNotiType) {
                                    1 -> zoneBean.isAlarm = true
                                    2 -> {
                                        zoneBean.isAlarm = false
                                        zoneBean.isMemoryStatus = false
                                    }
                                    4 -> zoneBean.isTamperEvident = false
                                    5 -> zoneBean.isTamperEvident = true
                                }
                            }
                        }

                        // Only the first page whose systemNo matches is refreshed, and the return
                        // then leaves onReceive. An empty zone list skips the redraw entirely.
                        for (i in 0 until refreshViewList.size) {
                            val view = refreshViewList[i]
                            if (view.systemNo == systemNo) {
                                view.refresh()
                                return
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Order matters: the binding and view model must exist before the views, observers and
        // receiver are set up.
        onDataRefresh()
        onDataReset()
    }

    override fun onDataRefresh() {
        StatusBarUtil.setStatusBar(this)
        // Inflates the layout and returns its binding. Every later use of binding depends on this
        // call.
        binding = DataBindingUtil.setContentView(this, R.layout.business_ah_alarm_host_activity)
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        binding.lifecycleOwner = this
        val deviceSerial = intent.getStringExtra("deviceSerial")
        // The factory passes the serial to the view model. ViewModelProviders returns the same
        // instance for this activity while it is alive.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(deviceSerial)).get(AlarmHostViewModel::class.java)
        binding.setViewModel(viewModel)
    }

    override fun onDataReset() {
        initViews()
        observeViewModel()
        registerAlarmReceiver()
    }

    /**
     * Registered in onDataReset and unregistered in onDestroy, so the receiver only works while
     * this screen exists and only hears in-app broadcasts.
     */
    private fun registerAlarmReceiver() {
        val filter = IntentFilter()
        filter.addAction("update_alarm_action")
        LocalBroadcastManager.getInstance(this@AlarmHostActivity).registerReceiver(receiver, filter)
    }

    /**
     * setupListeners runs last because it posts the first data request. Results from that request
     * need the pop view and the pager listener in place.
     */
    private fun initViews() {
        updateDeviceTypeViews()
        setupSwipeRefresh()
        initPopView()
        setupViewPager()
        setupListeners()
    }

    /**
     * Any other deviceType keeps the layout's default images and visibility.
     */
    private fun updateDeviceTypeViews() {
        // 1、2：视频报警主机；0：报警盒子；3：无线报警主机
        when {
            viewModel.deviceType == 1 || viewModel.deviceType == 2 -> {
                binding.settingImage.setImageResource(R.mipmap.business_ah_set_icon_light)
                binding.deviceImage.setImageResource(R.mipmap.business_ah_device_video_alarmhost)
                binding.deviceReflectionImage.setImageResource(R.mipmap.business_ah_device_reflection_video_alarmhost)
                binding.tabLayout.visibility = View.VISIBLE
                binding.previewImage.visibility = View.VISIBLE
            }
            viewModel.deviceType == 0 -> {
                binding.deviceImage.setImageResource(R.mipmap.business_ah_device_alarmbox)
                binding.deviceReflectionImage.setImageResource(R.mipmap.business_ah_device_reflection_alarmbox)
                binding.tabLayout.visibility = View.GONE
                binding.previewImage.visibility = View.VISIBLE
            }
            viewModel.deviceType == 3 -> {
                binding.deviceImage.setImageResource(R.mipmap.business_ah_device_wireless_alarmhost)
                binding.deviceReflectionImage.setImageResource(R.mipmap.business_ah_device_reflection_wireless_alarmhost)
                binding.tabLayout.visibility = View.GONE
                binding.previewImage.visibility = View.GONE
            }
        }
    }

    private fun setupSwipeRefresh() {
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
        binding.refreshLayout.setColorSchemeResources(R.color.business_ah_colorAccent, R.color.business_ah_colorPrimary, R.color.business_ah_colorPrimaryDark)
        // true scales the spinner, which starts at offset 20 and rests at 150.
        binding.refreshLayout.setProgressViewOffset(true, 20, 150)
    }

    private fun setupListeners() {
        // 添加返回键监听
        binding.backImage.setOnClickListener {
            onBackPressed()
        }
        // The offset is 0 only when the app bar is fully expanded. Any negative offset disables
        // swipe-to-refresh, so a downward drag expands the bar instead of starting a reload.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset -> binding.refreshLayout.isEnabled = verticalOffset >= 0 })
        binding.refreshLayout.setOnRefreshListener { requestData() }
        // Posting waits until the layout is attached, so the spinner is visible during the first
        // load.
        binding.refreshLayout.post {
            binding.refreshLayout.isRefreshing = true
            requestData()
        }
        binding.tabLayout.setOnTabSelectListener(tabSelectListener)
        binding.previewImage.setOnClickListener {
            // Preview opens only for types 1 and 0. Installer accounts also need cloud video to be
            // available. Type 2 always gets the warning, and type 3 hides the image.
            if (viewModel.deviceType == 1 || viewModel.deviceType == 0) {
                if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE && !viewModel.isCloudVideoAvailable()) {
                    ToastUtil(this@AlarmHostActivity, CommonToastType.WARN).show(getString(R.string.business_ah_kNoPermission))
                } else {
                    viewModel.startVideoPage(this@AlarmHostActivity)
                }
            } else {
                ToastUtil(this@AlarmHostActivity, CommonToastType.WARN).show(getString(R.string.business_ah_kNoPermission))
            }
        }
        binding.settingImage.setOnClickListener { v ->
            if (viewModel.deviceType == 1) {
                startSettingActivity()
            } else {
                val context: Context = v.context
                val bubbleLayout = BubbleLayout(context)
                bubbleLayout.setBubbleColor(Color.WHITE)
                val bubbleView = LayoutInflater.from(this@AlarmHostActivity).inflate(R.layout.business_ah_bubble_dialog, null)
                // The bubble is anchored below settingImage and raised by 35 so it sits close to
                // the icon.
                val dialog = BubbleDialog(this@AlarmHostActivity).setOffsetY(-35).setBubbleContentView(bubbleView).setPosition(BubbleDialog.Position.BOTTOM).setClickedView(binding.settingImage).setBubbleLayout<BubbleDialog>(bubbleLayout)
                dialog.show()

                val llExpandDevice = bubbleView.findViewById<LinearLayout>(R.id.expanddevice_ll)
                llExpandDevice.setOnClickListener {
                    startActivityTo(ExpandDeviceListActivity::class.java)
                    dialog.dismiss()
                }

                val llSetting = bubbleView.findViewById<LinearLayout>(R.id.setting_ll)
                llSetting.setOnClickListener {
                    startSettingActivity()
                    dialog.dismiss()
                }
            }
        }
    }

    /**
     * Starts the class with no extras, so the target screen must find its data elsewhere.
     */
    private fun <T> startActivityTo(c: Class<T>) {
        startActivity(Intent(this@AlarmHostActivity, c))
    }

    private fun startSettingActivity() {
        // Request code 13 is the one onActivityResult checks.
        startActivityForResult(Intent(this@AlarmHostActivity, SettingActivity::class.java), 13)
    }

    /**
     * Guarded so the refreshing state is only written when a spinner is actually showing.
     */
    private fun stopRefreshingLayout() {
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun initPopView() {
        popView = PopView(this@AlarmHostActivity, binding.frameLayout)
    }

    private fun setupViewPager() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            // Stores the new position, maps it to a subsystem number, and saves it. It then
            // refreshes the status and the arming background for that subsystem.
            override fun onPageSelected(position: Int) {
                this@AlarmHostActivity.currentPosition = position
                viewModel.subSystemIndex = viewModel.getSubSystemNo2(position)
                viewModel.saveSubSystem()
                viewModel.updateStatus()
                viewModel.updateArmingBackground()
            }

            override fun onPageScrollStateChanged(state: Int) {}
        })
    }

    /**
     * The only trigger used by both a swipe and the first load. Results arrive through the
     * LiveData observers below.
     */
    private fun requestData() {
        viewModel.loadAlarmHostAbility()
    }

    private fun observeViewModel() {
        // Each observer unwraps its event with getContentIfNotHandled, so an event is handled
        // once. A redelivered event gives null and is skipped.
        viewModel.getFinishLiveData().observe(this as LifecycleOwner, Observer { event ->
            val contentIfNotHandled = event?.getContentIfNotHandled()
            if (contentIfNotHandled != null) {
                showErrorToast(viewModel.message)
                stopRefreshingLayout()
            }
        })

        // On each refresh event, the current subsystem is saved, the pages are built or
        // re-selected, and the arming background is updated.
        viewModel.getRefreshLiveData().observe(this as LifecycleOwner, Observer { event ->
            val contentIfNotHandled = event?.getContentIfNotHandled()
            contentIfNotHandled ?: return@Observer
            viewModel.saveSubSystem()
            refreshItemViews()
            viewModel.updateArmingBackground()
        })

        viewModel.getStatusLiveData().observe(this as LifecycleOwner, Observer { event ->
            val contentIfNotHandled = event?.getContentIfNotHandled()
            contentIfNotHandled ?: return@Observer
            val viewList = ArrayList<View>()
            // Every branch except SUCCESS-free paths stops the spinner. SUCCESS, EMPTY and RELOAD
            // replace only the current page's content.
            when (contentIfNotHandled.status) {
                Status.SUCCESS -> {
                    // 防区获取成功
                    refreshViewList[currentPosition].setAreaData(viewModel.getAlarmZones())
                    // Refreshes the pager and recomputes the alarm dots on every tab after new
                    // zones arrive.
                    viewPagerAdapter.notifyDataSetChanged()
                    updateTabStates()
                    stopRefreshingLayout()
                }
                Status.EMPTY -> {
                    // 防区获取数据为空
                    viewList.add(NoDataView(applicationContext))
                    refreshViewList[currentPosition].setAreaData(viewList)
                    stopRefreshingLayout()
                }
                Status.RELOAD -> {
                    // 防区获取失败
                    viewList.add(createReloadView())
                    refreshViewList[currentPosition].setAreaData(viewList)
                    stopRefreshingLayout()
                }
                Status.ERROR -> {
                    // 防区获取刷新Error
                    showErrorToast(contentIfNotHandled.errorMessage!!)
                    stopRefreshingLayout()
                }
                else -> GaiaLog.debug("AlarmHostActivity", "防区获取数据失败不应该走这里")
            }
        })

        // Drives the blocking loading dialog: shown on LOADING, dismissed on SUCCESS or ERROR.
        viewModel.getResourceLiveData().observe(this as LifecycleOwner, Observer { event ->
            val contentIfNotHandled = event?.getContentIfNotHandled()
            contentIfNotHandled ?: return@Observer
            when (contentIfNotHandled.status) {
                Status.LOADING -> showLoading3("")
                Status.SUCCESS -> dismissLoading()
                Status.ERROR -> dismissLoading()
                else -> GaiaLog.debug("AlarmHostActivity", "防区获取数据失败不应该走这里")
            }
        })
    }

    /**
     * Tab i corresponds to subsystem getSubSystemNo2(i). Its dot shows when that subsystem has an
     * alarmed zone.
     */
    private fun updateTabStates() {
        for (i in 0 until viewModel.getEnableSubSystemCount()) {
            if (viewModel.hasAlarmZone(viewModel.getSubSystemNo2(i))) {
                binding.tabLayout.showDot(i)
            } else {
                binding.tabLayout.hideDot(i)
            }
        }
    }

    /**
     * Retrying turns on the view model's loading state and reloads zones. The outcome returns
     * through the status observer, which replaces this view.
     */
    private fun createReloadView(): ReloadView {
        val reloadView = ReloadView(applicationContext)
        reloadView.setOnReloadListener(object : ReloadView.OnReloadListener {
            override fun onReload() {
                viewModel.setLoading(true)
                viewModel.loadZones()
            }
        })
        return reloadView
    }

    /**
     * With no enabled subsystems, no pages are built and the spinner stops. After the first build,
     * the pages are never rebuilt, so later refreshes only re-save the current page's subsystem
     * and the page count stays fixed.
     */
    private fun refreshItemViews() {
        val count = viewModel.getEnableSubSystemCount()
        if (count == 0) {
            stopRefreshingLayout()
            return
        }
        if (refreshViewList.isEmpty()) {
            createItemViews(count)
        } else {
            viewModel.subSystemIndex = viewModel.getSubSystemNo2(currentPosition)
            viewModel.saveSubSystem()
        }
    }

    /**
     * The title is re-read from deviceName on each resume. Status is refreshed only once pages
     * exist.
     */
    override fun onResume() {
        super.onResume()
        binding.toolbarUsername.text = viewModel.deviceName.get()
        if (!refreshViewList.isEmpty()) {
            viewModel.updateStatus()
        }
    }

    /**
     * The view model is disposed and the receiver is removed, so no broadcast reaches this
     * activity after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        super.destroyLoading()
        viewModel.dispose()
        LocalBroadcastManager.getInstance(this@AlarmHostActivity).unregisterReceiver(receiver)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * Each page gets the subsystem number for its index plus the device serial. Its callbacks
     * toggle the dot at currentPosition, which is the page the user sees.
     */
    private fun createItemViews(count: Int) {
        for (i in 0 until count) {
            val alarmHostItemView = AlarmHostItemView(
                    this@AlarmHostActivity, null, 0,
                    viewModel.getSubSystemNo2(i), viewModel.getDeviceSerial())
            refreshViewList.add(alarmHostItemView)
            alarmHostItemView.setStatusChangedListener(object : AlarmHostItemView.OnStatusChangedListener {
                override fun onStatusChanged(isChecked: Boolean) {
                    if (isChecked) {
                        binding.tabLayout.showDot(currentPosition)
                    } else {
                        binding.tabLayout.hideDot(currentPosition)
                    }
                }

                // A reset re-reads the status and redraws the arming background.
                override fun onReset() {
                    // 1. 刷新数据
                    viewModel.updateStatus()
                    // 2. 布防背景更改
                    viewModel.updateArmingBackground()
                }

                override fun onError(errorMsg: String) {
                    showWarnToast(binding.toolbar, errorMsg)
                }
            })
        }
        // The adapter and tabs are built only after all pages exist.
        setupTabViewPager()
    }

    /**
     * Tab titles are the subsystem label followed by the number; for subsystem 2, the title is the
     * label plus "2". The tab layout is bound after the adapter is set so it can read the titles.
     */
    private fun setupTabViewPager() {
        viewPagerAdapter = ViewPagerAdapter()
        viewPagerAdapter.setViews(refreshViewList)

        val titles = ArrayList<String>()
        for (i in 0 until viewModel.getEnableSubSystemCount()) {
            titles.add(resources.getString(R.string.business_ah_kSubSystem) + viewModel.getSubSystemNo2(i))
        }
        viewPagerAdapter.setTitles(titles)
        binding.viewPager.adapter = viewPagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // When settings returns result 14 for request 13, this screen closes as well. Other
        // results leave it open.
        if (requestCode == 13 && resultCode == 14) {
            finish()
        }
    }

    companion object {
    }
}
