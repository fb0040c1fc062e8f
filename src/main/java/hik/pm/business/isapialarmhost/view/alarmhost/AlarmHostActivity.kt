/*
 * Shows an alarm host as a swipeable set of pages, one AlarmHostItemView per subsystem, with
 * matching tabs, pull-to-refresh and mobile, Wi-Fi and battery status rows. initView creates the
 * binding and the view model, and initData then wires the views, subscribes to the view model's
 * LiveData and registers a local broadcast receiver. A refresh calls fetchAbility. A success event
 * updates the status icons and builds or re-diffs the pages, then calls loadAreas, whose
 * areaResult fills the selected page. Local alarm broadcasts change zone flags in the shared store
 * and redraw the matching page. currentPosition is shared by the pager listener, the page diff and
 * the area observer as an index into alarmHostItemViews.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostActivityBinding
import hik.pm.business.isapialarmhost.view.area.NoDataView
import hik.pm.business.isapialarmhost.view.area.ReloadView
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.view.expanddevice.ExpandDeviceListActivity
import hik.pm.business.isapialarmhost.view.expanddevice.card.CardManagerActivity
import hik.pm.business.isapialarmhost.view.subsystem.NewSubSystemDetailAdapter
import hik.pm.business.isapialarmhost.view.subsystem.SystemItemView
import hik.pm.business.isapialarmhost.viewmodel.AlarmHostModelStore
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.AlarmHostViewModel
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.bubbleview.BubbleDialog
import hik.pm.widget.bubbleview.BubbleLayout
import hik.pm.widget.tablayout.listener.OnTabSelectListener
import hik.pm.widget.titlebar.TitleBar

/**
 * binding and viewModel are lateinit and assigned only in initView, so initView must run before
 * initData and before any listener or observer fires.
 */
class AlarmHostActivity : BaseActivity() {

    private lateinit var binding: BusinessIsahAlarmHostActivityBinding

    private lateinit var viewModel: AlarmHostViewModel

    /**
     * Index of the selected page, not a subsystem number. The areaResult observer uses it to index
     * alarmHostItemViews, so it is reset whenever the page list is rebuilt.
     */
    private var currentPosition: Int = 0
    override fun getTitleBar(): TitleBar? {
        return null
    }

    private lateinit var popView: PopView

    /**
     * Stays null until the first success event with at least one subsystem, so the ?. calls in the
     * areaResult observer do nothing before then.
     */
    private var viewPagerAdapter: ViewPagerAdapter? = null

    /**
     * Holds one page per subsystem number. It is filled once in createItemViews and afterwards
     * changed only by the diff in loadSubSystemView, which sorts it by systemNo.
     */
    private val alarmHostItemViews = arrayListOf<AlarmHostItemView>()

    private val subSystemDetailAdapters = arrayListOf<NewSubSystemDetailAdapter>()

    private val systemItemViews = arrayListOf<SystemItemView>()

    /**
     * Moves the pager without animation. The pager's onPageSelected then updates currentPosition
     * and the selected subsystem, so tab taps and swipes take the same path. Reselecting a tab
     * does nothing.
     */
    private val tabSelectListener = object : OnTabSelectListener {
        override fun onTabSelect(position: Int) {
            binding.viewPager.setCurrentItem(position, false)
        }

        override fun onTabReselect(position: Int) {

        }

    }

    /**
     * Handles "update_alarm_action" broadcasts. It changes alarm and tamper flags on the zones of
     * one subsystem taken from the AlarmHostModelStore singleton, then redraws that subsystem's
     * page.
     */
    private val statusReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val extras = intent.extras
            if (extras != null) {

                // getInt returns 0 for a missing key, so a broadcast without subSystemNo looks up
                // subsystem 0 and one without areaNo matches only a zone with id 0.
                val type = extras.getInt("alarm_noti_type")
                val areaNo = extras.getInt("areaNo")
                val subSystemNo = extras.getInt("subSystemNo")
                // When the subsystem is unknown or has no zones, the broadcast is dropped without
                // any redraw.
                val subSystem = AlarmHostModelStore.getInstance().device.getSubSystem(subSystemNo)

                if (subSystem != null) {
                    val zones = subSystem.alarmAreaListWithClone
                    if (zones != null && zones.isNotEmpty()) {

                        // areaNo -1 clears the alarm on every zone; types 1, 4 and 5 raise it, 2 clears it
                        zones.forEach {
                            if (areaNo == -1) {
                                it.isAlarm = false

                            } else if (it.id == areaNo) {
                                // A type not listed here, such as 3, leaves the zone unchanged.
                                // Types 4 and 5 differ only in the tamper flag: for example, type
                                // 5 with areaNo 3 sets zone 3 to alarm=true and
                                // tamperEvident=true.
                                when (type) {
                                    1 -> it.isAlarm = true
                                    2 -> it.isAlarm = false
                                    4 -> {
                                        it.isAlarm = true
                                        it.isTamperEvident = false
                                    }
                                    5 -> {
                                        it.isAlarm = true
                                        it.isTamperEvident = true
                                    }

                                }
                            }
                        }

                        // The return leaves onReceive after the first page whose systemNo matches.
                        // If no page has been built for that subsystem yet, the zone flags change
                        // but nothing is redrawn.
                        alarmHostItemViews.forEach {
                            if (it.systemNo == subSystemNo) {
                                it.refresh()
                                return
                            }
                        }

                    }

                }

            }

        }

    }

    override fun initView() {
        StatusBarUtil.setTranslucentStatus(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_isah_alarm_host_activity)
        binding.lifecycleOwner = this
        val deviceSerial = intent.getStringExtra("deviceSerial")

        // The factory receives the deviceSerial extra, so the view model is created for that
        // device and kept across configuration changes of this activity.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(deviceSerial)).get(AlarmHostViewModel::class.java)

        binding.setViewModel(viewModel)
    }

    /**
     * initViews already starts the first fetch through setupListeners, before observeViewModel
     * subscribes. LiveData gives a new active observer its latest value, so a result set in
     * between is still delivered.
     */
    override fun initData() {
        initViews()

        observeViewModel()

        registerReceiver()
    }

    /**
     * Uses LocalBroadcastManager, so only broadcasts sent inside this app arrive. onDestroy
     * unregisters the receiver.
     */
    private fun registerReceiver() {
        val intentFilter = IntentFilter()
        intentFilter.addAction("update_alarm_action")
        LocalBroadcastManager.getInstance(this).registerReceiver(statusReceiver, intentFilter)
    }

    private fun initViews() {
        initPlaceholder()

        setupRefreshLayout()

        initPopView()

        setupViewPager()

        setupListeners()

    }

    private fun setupRefreshLayout() {
        binding.refreshLayout.setProgressBackgroundColorSchemeResource(android.R.color.white)
        binding.refreshLayout.setColorSchemeResources(R.color.business_isah_colorAccent, R.color.business_isah_colorPrimary, R.color.business_isah_colorPrimaryDark)
        // scale=true, with the spinner starting 20 px and ending 150 px from the top.
        binding.refreshLayout.setProgressViewOffset(true, 20, 150)
    }

    private fun setupListeners() {

        binding.ivBack.setOnClickListener {
            onBackPressed()
        }

        // The refresh layout is enabled only while the app bar is fully expanded (offset 0). Once
        // the bar collapses the offset is negative, which stops a swipe-down from starting a
        // refresh mid-scroll.
        binding.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.refreshLayout.isEnabled = verticalOffset >= 0
        })

        binding.refreshLayout.setOnRefreshListener { refreshData() }

        // Setting isRefreshing in code does not call the OnRefreshListener, so the spinner is
        // shown here and refreshData is called directly for the first load.
        binding.refreshLayout.isRefreshing = true
        refreshData()

        binding.tabLayout.setOnTabSelectListener(tabSelectListener)

        // A new bubble menu is built on each tap. Every entry opens its screen and then dismisses
        // the dialog.
        binding.settingIv.setOnClickListener { view ->

            val context: Context = view.context
            val bubbleLayout = BubbleLayout(context)
            bubbleLayout.setBubbleColor(Color.WHITE)

            val bubbleView = LayoutInflater.from(this).inflate(R.layout.business_isah_bubble_dialog, null)

            val dialog = BubbleDialog(this)
                .setOffsetY(-35)
                .setBubbleContentView(bubbleView)
                .setPosition(BubbleDialog.Position.BOTTOM)
                .setClickedView(binding.settingIv)
                .calBar(true)
                .setBubbleLayout<BubbleDialog>(bubbleLayout)

            dialog.show()

            val expanddeviceLayout = bubbleView.findViewById<LinearLayout>(R.id.expanddevice_ll)
            expanddeviceLayout.setOnClickListener {
                startActivityOf(ExpandDeviceListActivity::class.java)
                dialog.dismiss()
            }
            val cardLayout = bubbleView.findViewById<LinearLayout>(R.id.card_ll)
            cardLayout.setOnClickListener {
                startActivityOf(CardManagerActivity::class.java)
                dialog.dismiss()
            }
            val stateLayout = bubbleView.findViewById<LinearLayout>(R.id.state_ll)
            stateLayout.setOnClickListener {
                startActivityOf(AlarmHostStateActivity::class.java)
                dialog.dismiss()
            }

            val settingLayout = bubbleView.findViewById<LinearLayout>(R.id.setting_ll)
            settingLayout.setOnClickListener {
                startSettingActivity()
                dialog.dismiss()
            }
        }

    }

    private fun <T> startActivityOf(clazz: Class<T>) {
        startActivity(Intent(this, clazz))
    }

    /**
     * Only the settings screen is opened for a result, using request code 13, which
     * onActivityResult checks.
     */
    private fun startSettingActivity() {
        val intent = Intent(this, AlarmHostSettingActivity::class.java)
        startActivityForResult(intent, 13)
    }

    /**
     * Tab i gets a dot when the subsystem at index i has an alarming zone. This relies on the tab
     * count matching getSubSystemCount.
     */
    private fun updateTabs() {

        for (i in 0 until viewModel.getSubSystemCount()) {
            val no = viewModel.getSubSystemNoAt(i)
            if (viewModel.hasAlarmZone(no)) {
                binding.tabLayout.showDot(i)
            } else {
                binding.tabLayout.hideDot(i)
            }
        }
    }

    private fun stopRefreshing() {
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun initPopView() {
        popView = PopView(applicationContext, binding.frameLayout)
    }

    private fun setupViewPager() {
        binding.viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Converts the page index into a subsystem number for the view model, then reloads the
            // area result and arming icon for that subsystem.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                viewModel.subSystemIndex = viewModel.getSubSystemNoAt(currentPosition)
                viewModel.updateAreaResult()
                viewModel.updateArmingIcon()
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

        })
    }

    /**
     * A refresh only fetches the device ability again. Pages and zones are rebuilt later through
     * successEvent, loadSubSystemView and loadAreas.
     */
    private fun refreshData() {
        viewModel.fetchAbility()
    }


    private fun observeViewModel() {

        // Acts only when contentIfNotHandled is non-null. The toast shows viewModel.title, not the
        // event's own content.
        viewModel.errorEvent.observe(this, Observer { errorEvent ->

            if (errorEvent != null) {

                val value = errorEvent.contentIfNotHandled

                if (value != null) {
                    showErrorToast(viewModel.title)
                    stopRefreshing()
                }
            }

        })

        // Order matters: the status icons come first, then the pages are built or re-diffed (which
        // calls loadAreas), and the arming icon is updated last for the subsystem that is now
        // selected.
        viewModel.successEvent.observe(this, Observer { successEvent ->
            if (successEvent != null) {
                val value = successEvent.contentIfNotHandled
                if (value != null) {
                    updateStateIcons()
                    loadSubSystemView()
                    viewModel.updateArmingIcon()
                }
            }

        })

        // Every branch writes into the page at currentPosition. SUCCESS also updates the tab dots,
        // EMPTY shows a NoDataView without notifying the adapter, and ERROR leaves the page
        // content as it was.
        viewModel.areaResult.observe(this, Observer { result ->
            if (result != null) {
                val data = result.contentIfNotHandled
                if (data != null) {
                    val reloadItems = ArrayList<View>()
                    when (data.status) {
                        Status.SUCCESS -> {
                            alarmHostItemViews[currentPosition].setData(viewModel.getAlarmZones())
                            updateTabs()
                            viewPagerAdapter?.notifyDataSetChanged()
                            stopRefreshing()
                        }
                        Status.EMPTY -> {
                            reloadItems.add(NoDataView(getApplicationContext()))
                            alarmHostItemViews[currentPosition].setData(reloadItems)
                            stopRefreshing()
                        }
                        Status.RELOAD -> {
                            reloadItems.add(createReloadView())
                            alarmHostItemViews[currentPosition].setData(reloadItems)
                            viewPagerAdapter?.notifyDataSetChanged()
                            stopRefreshing()
                        }
                        Status.ERROR -> {
                            showErrorToast(data.errorMessage!!)
                            viewPagerAdapter?.notifyDataSetChanged()
                            stopRefreshing()
                        }
                        else -> {
                            LogUtil.debug("AlarmHostActivity", "防区获取数据失败不应该走这里")
                        }
                    }
                }
            }

        })

    }

    /**
     * Retrying from this view calls only loadAreas for the selected subsystem. It does not call
     * fetchAbility again.
     */
    private fun createReloadView(): ReloadView {
        val reloadView = ReloadView(applicationContext)
        reloadView.setOnReloadListener(ReloadView.OnReloadListener { viewModel.loadAreas() })
        return reloadView
    }

    /**
     * With zero subsystems, this only stops the spinner and returns, so existing pages stay as
     * they are and loadAreas is not called. The first non-empty call builds every page, and later
     * calls diff the page set instead of rebuilding it.
     */
    private fun loadSubSystemView() {

        val count = viewModel.getSubSystemCount()
        if (count == 0) {
            stopRefreshing()
            return
        }

        if (alarmHostItemViews.isEmpty()) {

            createItemViews(count)

            setupViewPagerAdapter()

        } else {

            // Example: ids [1,2,3] in viewModel.subSystems and enabled [2,3,4] give added=[4] and
            // removed=[1]. Page 1 is dropped, a page for 4 is appended, and sorting gives [2,3,4].
            val updatedSubSystems = viewModel.getEnableSubSystems()
            val containsIndex = updatedSubSystems.any { it.subSystemNo == viewModel.subSystemIndex }

            val hasUpdateSubSystemIds = updatedSubSystems.map { it.subSystemNo }.toMutableList()

            val originSubSystemIds = viewModel.subSystems.map { it.subSystemNo }.toMutableList()

            // A copy of the new ids is taken before hasUpdateSubSystemIds is reduced to the added
            // ids, because the removed ids must be computed against the full new set.
            val delta: MutableList<Int> =  hasUpdateSubSystemIds.toList().toMutableList()

            //取得本次集合相对于之前总集合新增的元素
            hasUpdateSubSystemIds.removeAll(originSubSystemIds)

            //取得之前总集合相对于本次总集合所减的元素
            originSubSystemIds.removeAll(delta)

            // The loop runs over a toList() copy because removing items from alarmHostItemViews
            // while iterating it would throw ConcurrentModificationException.
            alarmHostItemViews.toList().forEach { view ->
                originSubSystemIds.forEach { no ->
                    if (view.systemNo == no) {
                        alarmHostItemViews.remove(view)
                    }
                }
            }

            // New pages get the same status listener as in createItemViews, so a change on any
            // page reloads the area result and the arming icon.
            hasUpdateSubSystemIds.forEach {
                val newItemView = AlarmHostItemView(this, deviceSerial = viewModel.deviceSerial, systemNo = it)
                newItemView.setStatusChangedListener(object : AlarmHostItemView.OnStatusChangedListener {
                    override fun onStatusChanged() {
                        viewModel.updateAreaResult()
                        viewModel.updateArmingIcon()
                    }
                })
                alarmHostItemViews.add(newItemView)
            }


            alarmHostItemViews.sortBy { it.systemNo }

            // The position is looked up in the order of updatedSubSystems, not in the sorted page
            // list. In the example above, selected subsystem 3 gives position 1. If the selected
            // subsystem is gone, the first page is used.
            if (containsIndex) {
                currentPosition = updatedSubSystems.indexOfFirst { it.subSystemNo == viewModel.subSystemIndex }
            } else {
                currentPosition = 0
            }

            // subSystemIndex is written back from the position, so it changes to the first
            // subsystem when the old selection disappeared.
            viewModel.subSystemIndex = viewModel.getSubSystemNoAt(currentPosition)

            // Setting the limit to the page count keeps every page alive off-screen, so a page
            // keeps its loaded data while other pages are shown.
            binding.viewPager.offscreenPageLimit = alarmHostItemViews.size

            binding.tabLayout.invalidate()

            viewPagerAdapter?.setTitles(buildTabTitles())

            viewPagerAdapter?.setItemViews(alarmHostItemViews)

            binding.tabLayout.setCurrentTab(currentPosition)
            binding.tabLayout.notifyDataSetChanged()
        }

        // Both paths end here. loadAreas produces the areaResult that fills the page at
        // currentPosition.
        viewModel.loadAreas()
    }

    private fun initPlaceholder() {

    }

    override fun onResume() {
        super.onResume()
        // The name is read again on every resume, so a change made in another screen shows on
        // return.
        binding.toolbarUsername.text = viewModel.getDeviceName()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the view model and unregisters the receiver, so a late broadcast cannot reach
        // pages that have been destroyed.
        viewModel.clear2()
        LocalBroadcastManager.getInstance(this).unregisterReceiver(statusReceiver)
    }

    /**
     * Page index maps to subsystem number through getSubSystemNoAt. The status listener reloads
     * the area result and arming icon.
     */
    private fun createItemViews(count: Int) {
        (0 until count).forEach { index ->

            val alarmHostItemView = AlarmHostItemView(this, deviceSerial = viewModel.deviceSerial, systemNo = viewModel.getSubSystemNoAt(index))
            alarmHostItemViews.add(alarmHostItemView)
            alarmHostItemView.setStatusChangedListener(object : AlarmHostItemView.OnStatusChangedListener {
                override fun onStatusChanged() {
                    viewModel.updateAreaResult()
                    viewModel.updateArmingIcon()
                }
            })
        }

    }

    private fun setupViewPagerAdapter() {
        val tabTitles = buildTabTitles()
        viewPagerAdapter = ViewPagerAdapter()
        viewPagerAdapter?.setItemViews(alarmHostItemViews)
        viewPagerAdapter?.setTitles(tabTitles)
        binding.viewPager.adapter = viewPagerAdapter
        binding.tabLayout.setViewPager(binding.viewPager)
        binding.viewPager.offscreenPageLimit = alarmHostItemViews.size

    }

    private fun buildTabTitles(): ArrayList<String> {
        val titles = arrayListOf<String>()
        for (i in 0 until viewModel.getSubSystemCount()) {
            // Each title is the localized subsystem label followed by the number, so subsystem 2
            // gets the label plus "2".
            titles.add(resources.getString(R.string.business_isah_kSubSystem) + viewModel.getSubSystemNoAt(i))

        }
        return titles
    }

    private fun updateStateIcons() {

        /**
         * 无线网络
         */
        val mobileSignal = viewModel.getMobileSignal()

        // These defaults (wired-break text, weak icon) stay in place when the mobile status is
        // anything other than "normal". With "normal", signal 2–3 gives middle, 4–5 gives strong,
        // and any other value keeps the weak icon with weak text.
        var mobileTextResId = R.string.business_isah_kWiredStatusBreak
        var mobileDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_34g_weak_bg)


        when (viewModel.getMobile()) {
            "normal" -> {
                when (mobileSignal) {
                    2, 3 -> {
                        mobileDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_34g_middle_bg)
                        mobileTextResId = R.string.business_isah_kSignalMiddle
                    }
                    4, 5 -> {
                        mobileDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_34g_strong_bg)
                        mobileTextResId = R.string.business_isah_kSignalStrong
                    }

                    else -> {
                        mobileTextResId = R.string.business_isah_kSignalWeak

                    }
                }
            }

        }

        // setCompoundDrawables uses the drawable's current bounds, so they are set to its
        // intrinsic minimum size first or the icon would not appear.
        mobileDrawable.setBounds(0, 0, mobileDrawable.minimumWidth, mobileDrawable.minimumHeight)
        findViewById<android.widget.TextView>(R.id.mobile_state_tv).setCompoundDrawables(mobileDrawable, null, null, null)
        findViewById<android.widget.TextView>(R.id.mobile_state_tv).setText(mobileTextResId)


        /**
         * wirelessNet
         */
        val wifiSignal = viewModel.getWifiSignal()
        // Same mapping as the mobile row: for example, "normal" with signal 4 shows the strong
        // Wi-Fi icon and text, and a status other than "normal" shows the wired-break text.
        var wifiTextResId = R.string.business_isah_kWiredStatusBreak
        var wifiDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_wifi_signal_weak_bg)

        when (viewModel.getWifi()) {
            "normal" -> {
                when (wifiSignal) {
                    2, 3 -> {
                        wifiDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_wifi_signal_middle_bg)
                        wifiTextResId = R.string.business_isah_kSignalMiddle
                    }
                    4, 5 -> {
                        wifiDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_wifi_signal_strong_bg)
                        wifiTextResId = R.string.business_isah_kSignalStrong
                    }

                    else -> {
                        wifiTextResId = R.string.business_isah_kSignalWeak

                    }
                }
            }
        }

        wifiDrawable.setBounds(0, 0, wifiDrawable.minimumWidth, wifiDrawable.minimumHeight)
        findViewById<android.widget.TextView>(R.id.wifi_state_tv).setCompoundDrawables(wifiDrawable, null, null, null)
        findViewById<android.widget.TextView>(R.id.wifi_state_tv).setText(wifiTextResId)

        /**
         * 电池电量
         */
        var batterySourceTextResId = R.string.business_isah_kUndervoltage
        var batteryDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_electricity_undervoltage_bg)
        // Only a value above 20 switches to the strong icon: 21 shows it, while 20 keeps the
        // undervoltage icon.
        val percent = viewModel.getPercent()

        when {
            percent!! > 20 -> {
                batteryDrawable = resources.getDrawable(R.mipmap.business_isah_axiom_hub_electricity_strong_bg)
                batterySourceTextResId = R.string.business_isah_kChargeNormalPower
            }
        }
        batteryDrawable.setBounds(0, 0, batteryDrawable.minimumWidth, batteryDrawable.minimumHeight)
        findViewById<android.widget.TextView>(R.id.battery_state_tv).setCompoundDrawables(batteryDrawable, null, null, null)
        // The label always shows the raw number with a percent sign, for example "20%".
        findViewById<android.widget.TextView>(R.id.battery_state_tv).text = "$percent%"

    }

    /**
     * Only results from the settings screen, request code 13, are handled here. Any other result
     * code from it is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            13 -> {

                when (resultCode) {
                    // Result 11 is handled as RESULT_OK and reloads the area result, while 14
                    // closes this screen.
                    11, RESULT_OK -> {
                        viewModel.updateAreaResult()
                    }
                    14 -> finish()
                }
            }

        }
    }

    companion object
}
