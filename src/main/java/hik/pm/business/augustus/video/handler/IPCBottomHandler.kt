/*
 * Builds and drives the bottom pager of the camera detail screen, which holds a PTZ page (only
 * when the device reports support), a playback-control page and an alarm-message page, linked to a
 * SlidingTabLayout. The constructor runs initDevice before initViews because ptzSupported decides
 * whether the PTZ page exists, and so shifts every later page position by one. The detail page
 * then calls the interface methods to jump to playback, lock swiping, toggle the channel-change
 * widget, pass a date and read the current page. Page state lives in selectedIndex, which the
 * page-change listener updates. A one-time guide overlay is gated by a shared preference.
 */
package hik.pm.business.augustus.video.handler

import android.content.Context
import android.os.Bundle
import android.preference.PreferenceManager
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.handler.widget.CommonPagerAdapter
import hik.pm.business.augustus.video.handler.widget.NestedScrollViewPager
import hik.pm.business.augustus.video.handler.widget.tablayout.SlidingTabLayout
import hik.pm.business.augustus.video.main.MainViewModel
import hik.pm.business.augustus.video.main.PlayBackControlFragment
import hik.pm.business.augustus.video.main.PtzFragment
import hik.pm.business.augustus.video.main.ipc.AlarmMessageFragment
import hik.pm.business.augustus.video.util.HikToast
import hik.pm.business.augustus.video.util.dpToPx
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.cloud.device.model.safeSupportIndex
import java.util.Calendar
import java.util.Date

internal class IPCBottomHandler(
        activityCompact: IActivityCompact, // 当前页用到的activity
        detailPageCompact: IIPCDetailPageCompact,    // 控制IPCDetailActivity的中介对象
        deviceSerial: String,            // 设备序列号
        cameraNo: Int,           //视频源编号
        playbackDate: Date?            // 回放日期
)
    : IIPCBottomCompact {
    /**
     * Order is PTZ (if supported), playback, alarm, so playback sits at position 1 with PTZ and at
     * 0 without it.
     */
    private lateinit var fragmentList: ArrayList<Fragment>                  // 底部二级页的Fragment列表
    /**
     * Stays true when the repository has no device for deviceSerial.
     */
    private var ptzSupported = true              // 是否支持云台
    private val activityCompact: IActivityCompact          // 当前页用到的activity
    private val detailPageCompact: IIPCDetailPageCompact   // 控制IPCDetailActivity的中介对象
    private val deviceSerial: String              // 设备序列号
    private val cameraNo: Int              // 当前视频源编号
    private val playbackDate: Date?            // 回放日期
    private val tabViewList by lazy { ArrayList<TextView>() }   // tab的TextView列表
    /**
     * Raw pager position, not the normalized index that getCurrentIndex returns.
     */
    private var selectedIndex: Int = 0                   // pager选择到的下标

    private lateinit var mainViewModel: MainViewModel           // 数据层
    private lateinit var context: Context    // 上下文
    private lateinit var stubChangeVideoChanelWidget: ViewStub // 选择通道布局
    /**
     * Null until the stub is first inflated in refresh.
     */
    private var changeChannelWidget: View? = null
    private lateinit var tlTabBar: SlidingTabLayout             // 底部二级页tab
    private lateinit var vpBottom: NestedScrollViewPager       // 底部二级页ViewPager
    private var playBackControlFragment: PlayBackControlFragment? = null        // 回放控制页面
    /**
     * The listener is attached before setCurrentItem in initBottomViewPager, so it can record the
     * initial jump to the playback page.
     */
    private val viewPager2OnPageChangeListener: ViewPager.OnPageChangeListener by lazy {
        object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(i: Int, v: Float, i1: Int) {}
            override fun onPageSelected(i: Int) {
                Log.d(TAG, "OnPageChangeCallback--onPageSelected--$i")
                if (i == selectedIndex) {    // 未真正发生pager滑动
                    return
                }
                selectedIndex = i
                // Position 0 is the PTZ page only when PTZ is supported. Without PTZ it is
                // playback, so live preview is not restarted.
                if (0 == selectedIndex && ptzSupported) {
                    detailPageCompact.previewController.startLive()
                }
            }

            override fun onPageScrollStateChanged(i: Int) {}
        }
    }

    companion object {
        private const val TAG = "IPCDetailViewHandler"
        private const val PREFS_IPC_GUIDE = "ipc_guide_studied"
    }

    /**
     * Order matters: initGuide reads context and mainViewModel, which initDevice sets.
     */
    init {
        this.activityCompact = activityCompact
        this.detailPageCompact = detailPageCompact
        this.deviceSerial = deviceSerial
        this.cameraNo = cameraNo
        this.playbackDate = playbackDate
        initDevice()
        initEmpty()
        initViews()
        initGuide()
    }

    private fun initDevice() {
        // Context is assigned here because initGuide uses it later.
        context = activityCompact.context3
        val device = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
        if (device != null) {
            // 是否支持云台
            ptzSupported = device.safeSupportIndex(30)
        }
        // The view model is read later by initGuide.
        mainViewModel = detailPageCompact.viewModel
    }

    private fun initEmpty() {}

    private fun initViews() {
        //初始化切换通道更多页面
        stubChangeVideoChanelWidget = detailPageCompact.findViewById<ViewStub>(R.id.stubChangeVideoChanelWidget)!!
        vpBottom = detailPageCompact.findViewById<NestedScrollViewPager>(R.id.vpBottom)!!
        initBottomViewPager()
    }

    /**
     * 初始化底部二级页
     */
    private fun initBottomViewPager() {
        fragmentList = ArrayList()
        // Titles are filled in the same order as fragmentList, so tab n labels fragment n.
        val titles: MutableList<String> = ArrayList()
        //如果支持云台放入云台Fragment
        if (ptzSupported) {
            fragmentList.add(PtzFragment())
            titles.add("云台")
        }
        //新建Fragment并填充数据
        val calendar = Calendar.getInstance()
        // The calendar defaults to the current time. Only an offline device with a given playback
        // date starts from that date. The same timestamp goes to both the playback and alarm
        // pages.
        if (!detailPageCompact.isOnline() && playbackDate != null) {    // 离线远程回放
            calendar.time = playbackDate
        }
        val fragment = PlayBackControlFragment()
        val data = Bundle()
        data.putString("DEVICE_SERIAL", deviceSerial)
        data.putInt("KEY_CAMERA_NO", cameraNo)
        data.putLong("KEY_ALARM_MESSAGE_DATE", calendar.timeInMillis)
        fragment.setArguments(data)
        playBackControlFragment = fragment
        fragmentList.add(playBackControlFragment!!)
        titles.add("回放")
        val data2 = Bundle()
        data2.putString("DEVICE_SERIAL", deviceSerial)
        data2.putLong("KEY_ALARM_MESSAGE_DATE", calendar.timeInMillis)
        val alarmMessageFragment = AlarmMessageFragment()
        alarmMessageFragment.setArguments(data2)
        titles.add("报警")
        fragmentList.add(alarmMessageFragment)
        // The playback position, 1 with PTZ and 0 without. The tab listener below captures it.
        val i = fragmentList.indexOf(playBackControlFragment!!)
        val tableTitles = titles.toTypedArray()
        val adapter = CommonPagerAdapter(activityCompact.activity.supportFragmentManager)
        adapter.setData(fragmentList, tableTitles)
        vpBottom.setAdapter(adapter)
        // Attached before the tab bar and setCurrentItem so later page changes reach
        // selectedIndex.
        vpBottom.addOnPageChangeListener(viewPager2OnPageChangeListener)
        Log.d(TAG, "bind listener")
        tlTabBar = detailPageCompact.findViewById<SlidingTabLayout>(R.id.tlTabbar)!!
        tlTabBar.setViewPager(vpBottom, tableTitles, activityCompact.activity, fragmentList,
                true, activityCompact.activity.supportFragmentManager)
        tlTabBar.setOnTabSelectListener(object : SlidingTabLayout.OnTabSelectListener {
            override fun onTabSelect(position: Int) {
                // While offline, choosing any tab except playback only shows a toast. This
                // listener does not block the selection itself.
                if (!detailPageCompact.isOnline() && position != i) {
                    HikToast.show(tlTabBar.context, "请先结束录像回放")
                }
            }

            override fun onTabReselect(position: Int) {

            }

            override fun onTabUnselect(i: Int) {

            }

        })
        // The pager opens on the playback page.
        vpBottom.setCurrentItem(i)
    }


    /**
     * 设置当前显示页面
     * @param index 页面下标
     */
    override fun setCurrentIndex(index: Int) {
        // Index uses the normalized numbering of getCurrentIndex (1 = playback) and maps to tab 1
        // with PTZ or tab 0 without. Any other index leaves the tab unchanged and only shows the
        // start-playback button.
        if (index == 1) { // 回放
            if (ptzSupported) {
                tlTabBar.setCurrentTab(1, true)
            } else {
                tlTabBar.setCurrentTab(0, true)
            }
            playBackControlFragment?.startPlayback()
        } else {
            playBackControlFragment?.showStartPlaybackButton()
        }
    }

    /**
     * 设置底部二级页是否可滑动
     * @param visible 可不可滑
     */
    override fun setVisible(visible: Boolean) {
        // Pager swiping and the tab bar are locked or unlocked together.
        if (visible) {
            vpBottom.setCanScroll(true)
            tlTabBar.setEnabled(true)
        } else {
            vpBottom.setCanScroll(false)
            tlTabBar.setEnabled(false)
        }
    }

    /**
     * 显示或隐藏切换通道布局
     */
    override fun refresh() {
        // A ViewStub has a parent only until it is inflated, so inflation happens once. Later
        // calls only flip the inflated view between VISIBLE and GONE. Any non-VISIBLE state,
        // INVISIBLE included, becomes VISIBLE.
        if (stubChangeVideoChanelWidget.getParent() != null) {
            changeChannelWidget = stubChangeVideoChanelWidget.inflate()
        }
        changeChannelWidget?.apply {
            if (this.visibility == View.VISIBLE) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
            }
        }
    }

    /**
     * 设置日期
     * @param date 要设置的日期
     */
    override fun setDate(date: Date?) {
        // A null date is ignored. Otherwise it becomes a Calendar in the default time zone before
        // reaching the playback page.
        if (date == null) return
        val calendar = Calendar.getInstance()
        calendar.time = date
        playBackControlFragment?.setSelectedDate(calendar)
    }

    /**
     * 获取当前页面下标，不支持云台时加1
     * @return 页面下标
     */
    override fun getCurrentIndex(): Int {
        // Example: without PTZ, pager position 0 (playback) returns 1 and position 1 (alarm)
        // returns 2. This matches the positions used with PTZ.
        val offset = if (ptzSupported) 0 else 1
        return selectedIndex + offset
    }

    // 底部二级页引导帮助页
    private fun initGuide() {
        // The guide shows only while the flag is false. The flag is set true only after the third
        // step is confirmed.
        val prefs = PreferenceManager.getDefaultSharedPreferences(context)
        if (!prefs.getBoolean(PREFS_IPC_GUIDE, false)) {
            // No guide is shown if the stub is missing. A null parent means it was already
            // inflated.
            val guideStub = detailPageCompact.findViewById<ViewStub>(R.id.stubGuide) ?: return
            if (guideStub.parent != null) {
                val guideRootView = guideStub.inflate()
                val llGuide1 = guideRootView.findViewById<View>(R.id.llGuide1)
                val llGuide2 = guideRootView.findViewById<View>(R.id.llGuide2)
                val llGuide3 = guideRootView.findViewById<View>(R.id.llGuide3)
                // One Animation instance is shared by the second and third steps.
                val enterBottom = AnimationUtils.loadAnimation(context, R.anim.enter_bottom)
                llGuide2.animation = enterBottom
                llGuide3.animation = enterBottom
                val tvNext1 = guideRootView.findViewById<View>(R.id.tvNext1)
                val tvNext2 = llGuide2.findViewById<View>(R.id.tvNext2)
                val tvNext3 = llGuide3.findViewById<View>(R.id.tvNext3)
                // When the view model reports index support, each step's next button moves down by
                // 48dp.
                if (mainViewModel.isIndexSupported()) {
                    (tvNext1.layoutParams as LinearLayout.LayoutParams).topMargin += dpToPx(48, context)
                    (tvNext2.layoutParams as LinearLayout.LayoutParams).topMargin += dpToPx(48, context)
                    (tvNext3.layoutParams as LinearLayout.LayoutParams).topMargin += dpToPx(48, context)
                }
                // One listener tells the buttons apart by identity and moves the guide from step 1
                // to 2 to 3.
                val onClickListener: View.OnClickListener = object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        if (view == tvNext1) {
                            llGuide1.visibility = View.GONE
                            llGuide2.visibility = View.VISIBLE
                        } else if (view == tvNext2) {
                            llGuide2.visibility = View.GONE
                            llGuide3.visibility = View.VISIBLE
                        } else if (view == tvNext3) {
                            // The last step fades out the whole overlay and saves the flag so the
                            // guide is not shown again.
                            val fadeOut = AnimationUtils.loadAnimation(context, R.anim.augustus_fragment_fade_exit)
                            guideRootView.animation = fadeOut
                            guideRootView.visibility = View.GONE
                            val editor = prefs.edit()
                            editor.putBoolean(PREFS_IPC_GUIDE, true)
                            editor.apply()
                        }
                    }
                }
                tvNext1.setOnClickListener(onClickListener)
                tvNext2.setOnClickListener(onClickListener)
                tvNext3.setOnClickListener(onClickListener)
            }
        }
    }

}
