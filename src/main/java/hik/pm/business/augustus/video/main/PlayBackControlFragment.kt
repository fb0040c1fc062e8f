/*
 * A bottom control panel for a camera detail page: it lets the user pick a day, shows a time bar
 * spanning that day, asks the shared PlaybackHandler to search that day's record files, and
 * switches between live view and playback. The host activity must implement IIPCDetailPageCompact,
 * because onCreate takes the PlaybackHandler and MainViewModel from it before onCreateView binds
 * any views. Two LiveData streams from MainViewModel drive the error panel: the record file list
 * and the SD card format state. Time-bar callbacks update the time label and pass picked times on
 * to the handler. currentPlayTime is shared state: it is written by the alarm argument, day
 * selection, the handler callback and time-bar picks, and startPlayback reads it.
 */
package hik.pm.business.augustus.video.main

import android.app.Activity
import android.content.res.Configuration
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact
import hik.pm.business.augustus.video.handler.HideLandscapeBarHandler
import hik.pm.business.augustus.video.handler.PlaybackHandler
import hik.pm.business.augustus.video.main.ipc.IPCDetailActivity
import hik.pm.business.augustus.video.manager.PlayCameraManager
import hik.pm.business.augustus.video.util.AugustusTimeUtils
import hik.pm.business.frontback.api.IFrontBackApi
import hik.pm.frame.gaia.core.Gaia
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.corebusiness.frontback.EnumSdCardFormat
import hik.pm.service.statistics.DeviceMainStatistics
import hik.pm.tool.utils.SharedPreferenceUtil
import hik.pm.widget.augustus.timebar.AugustusTimeBarView
import hik.pm.widget.augustus.timebar.OnTimePickedCallBack
import hik.pm.widget.augustus.window.display.param.SearchFileParam
import hik.pm.widget.calendar.vertical.VerticalCalendarView
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import java.util.Calendar
import java.util.Date
import java.util.LinkedList

class PlayBackControlFragment : Fragment(), View.OnClickListener, OnTimePickedCallBack, VerticalCalendarView.OnDayClickListener {
    private val logTag = "PlayBackControlFragment"

    //从外面进来带来的参数
    private val deviceSerial by lazy { arguments?.getString("DEVICE_SERIAL", "") ?: "" }
    private val cameraNo by lazy { arguments?.getInt("KEY_CAMERA_NO", 0) ?: 0 }

    //本Fragment中用到的参数
    private val currentCalendar by lazy { Calendar.getInstance() }
    /**
     * Set only in initPlayback and cleared by the first applyDate, so the alarm time survives that
     * first day setup instead of being replaced by midnight.
     */
    private var isFromAlarm = false
    private var currentPlayTime = 0L
    /**
     * Bounds of the selected day in epoch milliseconds: midnight, and midnight plus 86,400,000,
     * which is exactly 24 hours.
     */
    private var dayStartTime = 0L
    private var dayEndTime = 0L

    // SD卡格式化提示Dialog
    private var formatDialogShown = false

    //无存储介质
    private var noStorage = false

    //第一次打开的标志位
    private var firstResume = false

    /**
     * onOperating removes every pending callback and message from this handler.
     */
    private val mHandler by lazy { HideLandscapeBarHandler() }

    //View object
    private lateinit var augustusTimeBarView: AugustusTimeBarView
    private lateinit var tvCurrentTimeScale: TextView
    private lateinit var ivPlaybackControl: ImageView
    private lateinit var tvPlaybackControlMessage: TextView
    private lateinit var mIPCDetailPage: IIPCDetailPageCompact
    private lateinit var tvSelectDate: TextView
    private lateinit var clErrorView: View
    private lateinit var tvErrorMessage: TextView
    private lateinit var tvErrorRetry: TextView
    private lateinit var tvBtn: TextView
    private var calendarView: VerticalCalendarView? = null
    private lateinit var firstEmptyView: View

    /**
     * Lazy, and it reads the lateinit time bar, so it must not be touched before bindViews has
     * run.
     */
    private val mAugustusTimeBarController by lazy { augustusTimeBarView.timeBarController }

    private var popupLayout: PopupLayout? = null
    private lateinit var mPlaybackHandler: PlaybackHandler

    private lateinit var mainViewModel: MainViewModel

    /**
     * initPlayback runs here so that mPlaybackHandler and mainViewModel exist before onCreateView
     * uses them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Log.d(logTag, "onCreate")
        initPlayback()
    }

    /**
     * Order matters: views are bound first, then listeners and observers are attached, and only
     * then is the day applied and a record search started, so search results find a registered
     * observer.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        Log.d(logTag, "onCreateView")
        val view = inflater.inflate(R.layout.business_av_ipc_bottom_playback_control_layout, null, false)
        bindViews(view)
        setupListeners()
        observeViewModel()
        applyDate(currentCalendar)
        loadRecordFileInfo()
        return view
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // On any orientation other than landscape, the time bar and time label are attached to the
        // handler again.
        if (newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            mPlaybackHandler.attachTimeBar(augustusTimeBarView, tvCurrentTimeScale)
        }
    }

    private fun initPlayback() {
        // Throws if the host activity is null or does not implement IIPCDetailPageCompact.
        mIPCDetailPage = activity as IIPCDetailPageCompact
        mPlaybackHandler = mIPCDetailPage.playbackController.getPlaybackHandler()
        mainViewModel = mPlaybackHandler.mainViewModel
        if (!mIPCDetailPage.isOnline()) {
            // getLong returns 0 when the key is absent, so only a positive alarm date positions
            // the calendar and play time on the alarm moment.
            arguments?.getLong("KEY_ALARM_MESSAGE_DATE")?.let {
                if (it > 0) {
                    isFromAlarm = true
                    currentCalendar.timeInMillis = it
                    currentPlayTime = it
                    GaiaLog.debug("playCallBack 初始化回放的数据：", "$currentPlayTime")
                }
            }
        }
        // Keeps currentPlayTime in step with times the handler sets, so a later startPlayback
        // resumes from there.
        mPlaybackHandler.setHandlerPlayBack(object : PlaybackHandler.IHandlerPlayBack {
            override fun onPlaybackTimeSet(calendar: Calendar) {
                currentPlayTime = calendar.timeInMillis
            }
        })
    }

    private fun bindViews(view: View) {
        augustusTimeBarView = view.findViewById(R.id.augustusTimeBarView)
        // The time bar starts frozen and is unfrozen only when isOnline() is false, which also
        // labels the button "回到直播".
        augustusTimeBarView.timeBarController.setFrozen(true)
        tvCurrentTimeScale = view.findViewById(R.id.tvCurrentTimeScale)
        ivPlaybackControl = view.findViewById(R.id.ivPlayModeSwitch)
        tvPlaybackControlMessage = view.findViewById(R.id.tvPlaybackControlMessage)
        tvSelectDate = view.findViewById(R.id.select_day_tv)
        clErrorView = view.findViewById(R.id.clErrorView)
        tvErrorMessage = view.findViewById(R.id.tvErrorMessage)
        tvErrorRetry = view.findViewById(R.id.tvErrorRetry)
        tvBtn = view.findViewById(R.id.tvBtn)
        firstEmptyView = view.findViewById(R.id.first_empty_view)

        mPlaybackHandler.attachTimeBar(augustusTimeBarView, tvCurrentTimeScale)
        if (!mIPCDetailPage.isOnline()) {
            ivPlaybackControl.setImageResource(R.mipmap.business_av_playback_controll_switch_live)
            tvPlaybackControlMessage.text = "回到直播"
            augustusTimeBarView.timeBarController.setFrozen(false)
        }
        if (noStorage) {
            tvErrorMessage.text = "正在查询回放文件"
            tvErrorRetry.visibility = View.GONE
            tvBtn.visibility = View.GONE
            clErrorView.visibility = View.VISIBLE
            tvCurrentTimeScale.visibility = View.GONE
            tvSelectDate.visibility = View.GONE
        }
    }

    private fun setupListeners() {
        tvSelectDate.setOnClickListener(this)
        ivPlaybackControl.setOnClickListener(this)
        // Touching the time bar clears mHandler's pending messages.
        augustusTimeBarView.setOnOperateListener(object : AugustusTimeBarView.OnOperateListener {
            override fun onOperating() {
                Log.d(logTag, "onStart")
                mHandler.removeCallbacksAndMessages(null)
            }

            override fun onOperateEnd() {
                Log.d(logTag, "onFinish")
            }

            override fun onScaleEnd() {
                Log.d(logTag, "onScaleEnd")
                DeviceMainStatistics.reportTimeBarOperation("缩放时间轴")
            }
        })
        val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
            override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                mAugustusTimeBarController?.let {
                    setTimebarScaleMode()
                }
                return super.onSingleTapConfirmed(e)
            }

            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                DeviceMainStatistics.reportTimeBarOperation("画面上左右滑动")
                return super.onFling(e1, e2, velocityX, velocityY)
            }
        })

        // Returns false so the time bar still receives and handles the touch itself; the detector
        // only watches taps and flings.
        augustusTimeBarView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event); false }
        setTimebarScaleMode()

        //注册时间轴滑动变化回调
        mAugustusTimeBarController.setTimeBarCallback(this)
        tvBtn.setOnClickListener(this)
    }

    private fun observeViewModel() {
        // A non-empty list moves the label and the time bar to the first file's start time and
        // hands the list to the handler. Both empty and non-empty lists then hide the first-open
        // placeholder and recompute the error panel.
        mainViewModel.getRecordFileListLiveData().observe(viewLifecycleOwner, Observer<LinkedList<SearchFileParam.RecordFile>> {
            if (it.isNotEmpty()) {
                Log.d(logTag, "hideErrorView2")
                hideErrorView()
                val recordFile: SearchFileParam.RecordFile = it[0]
                tvCurrentTimeScale.text = AugustusTimeUtils.formatDate(recordFile.startTime.time)
                augustusTimeBarView.timeBarController.setCurrentTime(recordFile.startTime.time)
                mPlaybackHandler.setRecordFiles(it)
            }
            firstEmptyView.visibility = View.GONE
            // Called without arguments, so both flags are read from the current LiveData values.
            updateErrorView()
        })
        mainViewModel.getSdCardFormatLiveData().observe(viewLifecycleOwner, Observer<EnumSdCardFormat> { enumSdCardFormat ->
            Log.d("BaseHandler", "onChanged:$enumSdCardFormat")
            handleSdCardFormat(enumSdCardFormat)
        })
    }

    private fun loadRecordFileInfo() {
        Log.d(logTag, "loadRecordFileInfo")
        // Searches from the start to the end of currentCalendar's day, whatever its time of day.
        val startTime = AugustusTimeUtils.getStartOfDay(currentCalendar.timeInMillis)
        val endTime = AugustusTimeUtils.getEndOfDay(currentCalendar.timeInMillis)
        mPlaybackHandler.searchRecordFiles(startTime.timeInMillis, endTime.timeInMillis)
    }

    /**
     * Mutates the calendar it is given; callers pass currentCalendar, so its time of day becomes
     * midnight. The label uses the 1-based month.
     */
    private fun applyDate(calendar: Calendar) {
        updateDateLabel(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DATE])
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        dayStartTime = calendar.timeInMillis
        dayEndTime = dayStartTime + 1000 * 60 * 60 * 24
        // A normal day selection resets the play time to midnight. The first call after an alarm
        // keeps the alarm time and uses up the flag.
        if (!isFromAlarm) {
            currentPlayTime = dayStartTime
            GaiaLog.debug("playCallBack 选择回放的数据：", "$currentPlayTime")
        } else {
            isFromAlarm = false
        }
        updateTimeBar()
        updateCameraInfo()
        // Only when isOnline() is true does the handler seek to the new day's midnight.
        if (mIPCDetailPage.isOnline()) {
            val curTime = Calendar.getInstance()
            curTime.timeInMillis = dayStartTime
            mPlaybackHandler.seekToTime(curTime)
        }
    }

    /**
     * Sets the bar's range to the whole selected day and places its cursor at midnight.
     */
    private fun updateTimeBar() {
        val startTime = Calendar.getInstance()
        startTime.timeInMillis = dayStartTime
        val endTime = Calendar.getInstance()
        endTime.timeInMillis = dayEndTime
        augustusTimeBarView.setRange(startTime, endTime)
        augustusTimeBarView.timeBarController.setCurrentTime(Date(dayStartTime))
    }

    /**
     * Gives the current camera the selected day's bounds; if there is no current camera, nothing
     * changes.
     */
    private fun updateCameraInfo() {
        val cameraInfo = PlayCameraManager.getInstance().currentCamera
        cameraInfo?.let {
            it.startTime = dayStartTime
            it.endTime = dayEndTime
        }
    }

    private fun setTimebarScaleMode() {
        augustusTimeBarView.setTimebarDisplayMode(AugustusTimeBarView.TIMEBAR_MODE.TIMEBAR_MODE_SCALE)
    }

    override fun onMoveTime(curTime: Long) {
        Log.d(logTag, "onMoveTimeCallback:" + AugustusTimeUtils.formatTimestamp(curTime))
        mPlaybackHandler.setCaptureClickListener()
        // The label updates only while the moved time lies inside the selected day, with both
        // bounds included.
        if (dayStartTime <= curTime && dayEndTime >= curTime) {
            tvCurrentTimeScale.text = AugustusTimeUtils.formatTime(curTime)
            tvCurrentTimeScale.visibility = View.VISIBLE
        }
    }

    /**
     * The label always shows the picked time, but play time and the handler are updated only when
     * the bar holds at least one file. cause true is reported as scaling, false as dragging the
     * slider.
     */
    override fun onTimePicked(currentTime: Calendar, cause: Boolean) {
        Log.d(logTag, "onTimePickedCallback:" + AugustusTimeUtils.formatTimestamp(currentTime.timeInMillis) + "; " + cause)
        mPlaybackHandler.resetCapture()
        tvCurrentTimeScale.text = AugustusTimeUtils.formatDate(currentTime.time)
        if (mAugustusTimeBarController.fileCount != 0) {
            currentPlayTime = currentTime.timeInMillis
            GaiaLog.debug("playCallBack 回调的数据：", "$currentPlayTime")
            if (cause) {
                DeviceMainStatistics.reportTimeBarOperation("缩放时间轴")
            } else {
                DeviceMainStatistics.reportTimeBarOperation("时间滑块调节")
            }
            mPlaybackHandler.onTimePicked(currentTime, cause)
        }
    }

    private fun searchRecordFiles() {
        // Used by onDayClick when isOnline() is false, to point the handler at the new day's
        // range.
        mPlaybackHandler.selectCameraAndPlayRange(deviceSerial, cameraNo, dayStartTime, dayEndTime)
    }


    override fun onClick(v: View?) {
        // SingleViewHandler's active flag blocks repeat presses. It is set before acting; mode 1
        // returns to the start-playback state and mode 0 starts playback.
        if (v === ivPlaybackControl) {
            Log.d("PlayBackControlFragment", "isEnable:" + SingleViewHandler.getInstance().isActive())
            if (!SingleViewHandler.getInstance().isActive()) {
                SingleViewHandler.getInstance().setActive(true)
                if (mIPCDetailPage.currentMode == 1) {
                    showStartPlaybackButton()
                } else if (mIPCDetailPage.currentMode == 0) {
                    startPlayback()
                }
            }
        } else if (v === tvSelectDate) {
            // The calendar popup is built on first use and reused afterwards.
            if (popupLayout == null) {
                val contentView = View.inflate(context, R.layout.business_av_alarm_calendar_view_container, null)
                calendarView = contentView.findViewById(R.id.calendar_view)
                calendarView?.setOnDayClickListener(this)
                popupLayout = PopupLayout.create(context, contentView)
                popupLayout?.setUseBackground(false)
            }
            currentCalendar.let {
                // Calendar months are 0-based while the calendar view takes 1-based months, hence
                // the +1.
                calendarView?.setSelectedDate(it[Calendar.YEAR], it[Calendar.MONTH] + 1, it[Calendar.DATE])
            }
            popupLayout?.showAtBottom()
        } else if (v === tvBtn) {
            // The button text, set in updateErrorView, decides the action: "去格式化" opens the SD
            // card page, otherwise it returns to the start-playback state.
            if (tvBtn.text == "去格式化") {
                formatDialogShown = false
                openSdCardPage()
            } else {
                showStartPlaybackButton()
                tvBtn.visibility = View.GONE
            }
        }
    }

    /**
     * A null calendar is ignored. Only year, month and date are copied. Unlike onDayClick, it
     * neither stops the current playback nor calls searchRecordFiles.
     */
    fun setSelectedDate(calendar: Calendar?) {
        if (calendar == null) {
            return
        }
        currentCalendar[Calendar.YEAR] = calendar[Calendar.YEAR]
        currentCalendar[Calendar.MONTH] = calendar[Calendar.MONTH]
        currentCalendar[Calendar.DATE] = calendar[Calendar.DATE]
        applyDate(currentCalendar)
        loadRecordFileInfo()
    }

    /**
     * Receives a 1-based month, which is turned back into Calendar's 0-based month. Playback in
     * the current window is stopped before the day changes.
     */
    override fun onDayClick(day: Int, month: Int, year: Int, today: Boolean) {
        popupLayout?.hide()
        augustusTimeBarView.timeBarController.scrollToTime(null)
        currentCalendar[Calendar.YEAR] = year
        currentCalendar[Calendar.MONTH] = month - 1
        currentCalendar[Calendar.DATE] = day
        mPlaybackHandler.stopPlaybackOfWindow(mPlaybackHandler.currentWindow)
        applyDate(currentCalendar)
        loadRecordFileInfo()
        if (!mIPCDetailPage.isOnline()) {
            searchRecordFiles()
        }
    }

    /**
     * month is 1-based. For example, year 2020, month 3 and day 5 give "2020.3.5", unless that is
     * today, which shows "今天".
     */
    private fun updateDateLabel(year: Int, month: Int, day: Int) {
        val defaultCalendar = Calendar.getInstance()
        if (year == defaultCalendar[Calendar.YEAR]
                && month == defaultCalendar[Calendar.MONTH] + 1
                && day == defaultCalendar[Calendar.DATE]) {
            tvSelectDate.text = "今天"
        } else {
            tvSelectDate.text = "$year.$month.$day"
        }
    }

    /**
     * Switches the page to mode 0 and freezes the time bar so it cannot be dragged until playback
     * starts.
     */
    fun showStartPlaybackButton() {
        mIPCDetailPage.switchMode(0)
        ivPlaybackControl.setImageResource(R.mipmap.business_av_ipc_play_playback_icon)
        tvPlaybackControlMessage.text = "开始回放"
        augustusTimeBarView.timeBarController.setFrozen(true)
    }

    fun startPlayback() {
        val cloudDevice = HikCloudDeviceRepository.getDevice(deviceSerial)
        // An unknown device counts as not encrypted. An encrypted device skips the code check when
        // its live controller reports isPlaying2.
        var deviceEncrypt = if (cloudDevice != null) cloudDevice.isEncrypt else false
        if (deviceEncrypt) {
            mIPCDetailPage.previewController.getLiveViewHandler().currentWindow.livePlayController.run {
                if (isPlaying2()) {
                    deviceEncrypt = false
                }
            }
        }

        // With no stored verify code for this serial, the verify dialog is shown and the active
        // flag is cleared, so the button can be pressed again.
        if (deviceEncrypt && TextUtils.isEmpty(SharedPreferenceUtil.get(deviceSerial, ""))) {
            mIPCDetailPage.previewController.getLiveViewHandler().showVerifyCodeDialog()
            SingleViewHandler.getInstance().setActive(false)
        } else {
            val curTime = Calendar.getInstance()
            // Playback is requested at currentPlayTime, which may be the alarm time, a picked time
            // or the day's midnight.
            curTime.timeInMillis = currentPlayTime
            GaiaLog.debug("playCallBack 回调的数据：", "${curTime.time}")
            mIPCDetailPage.playbackController.hasRecordOn(curTime)
            ivPlaybackControl.setImageResource(R.mipmap.business_av_playback_controll_switch_live)
            tvPlaybackControlMessage.text = "回到直播"
            augustusTimeBarView.timeBarController.setFrozen(false)
        }
    }

    override fun onResume() {
        super.onResume()
        Log.d(logTag, "onResume")
        if (!firstResume) {
            firstResume = true
            mainViewModel.getStorageStatus()
        }
    }

    override fun onPause() {
        super.onPause()
        Log.d(logTag, "onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * noStorage takes priority. PART shows the dialog at most once and is otherwise treated like
     * no format need; only ALL shows the format error.
     */
    private fun handleSdCardFormat(enumSdCardFormat: EnumSdCardFormat) {
        if (noStorage) {
            updateErrorView()
        } else {
            when (enumSdCardFormat) {
                EnumSdCardFormat.PART -> {
                    showFormatDialog()
                    updateErrorView(sdcardNeedFormat = false)
                }
                EnumSdCardFormat.ALL -> {
                    updateErrorView(sdcardNeedFormat = true)
                }
                else -> {
                    updateErrorView(sdcardNeedFormat = false)
                }
            }
        }
    }

    private fun showFormatDialog() {
        if (!formatDialogShown) {
            // Throws if the fragment is detached, because the context is force-unwrapped.
            val dialogContext = context
            CommonDialog(dialogContext as Activity?, -1,
                    dialogContext!!.getString(R.string.business_av_kSDFormatTip),
                    dialogContext.getString(R.string.business_av_kSDFormatTipDesc),
                    dialogContext.getString(R.string.business_av_kCancel),
                    dialogContext.getString(R.string.business_av_kStartNow),
                    object : DialogListener {
                        override fun onCancel(v: View) {
                            formatDialogShown = true
                        }

                        override fun onConfirm(v: View) {
                            formatDialogShown = true
                            openSdCardPage()
                        }
                    }).show()
        }
    }

    private fun openSdCardPage() {
        // Throws if the fragment has no context.
        Gaia.getApi(IFrontBackApi::class.java).startSDPage(context!!, deviceSerial)
    }


    /**
     * With no list value yet, hasRecordFile defaults to true, so the "no recordings" message does
     * not appear before the first search result.
     */
    private fun updateErrorView(
            hasRecordFile: Boolean = mainViewModel.getRecordFileListLiveData().value?.isNotEmpty() ?: true,
            sdcardNeedFormat: Boolean = mainViewModel.getSdCardFormatLiveData().value == EnumSdCardFormat.ALL
    ) {
        // The format error is never shown for an NVR detail page. In that case a missing record
        // list falls through to the no-recordings branch, while an existing list leaves the panel
        // unchanged.
        val isNvr = (context as? IPCDetailActivity)?.isNvrDetail() ?: false
        Log.d(logTag, "noStorage:" + noStorage + ", hasRecordFile:" + hasRecordFile + ", sdcardNeedFormat:" + sdcardNeedFormat)
        // Branches are checked in order: no storage, then records present with no format needed,
        // then format needed, then no records.
        if (noStorage) {
            tvErrorMessage.text = "无存储介质"
            tvErrorRetry.visibility = View.GONE
            tvBtn.visibility = View.GONE
            clErrorView.visibility = View.VISIBLE
            tvCurrentTimeScale.visibility = View.GONE
            tvSelectDate.visibility = View.GONE
        } else if (hasRecordFile && !sdcardNeedFormat) {
            Log.d(logTag, "hideErrorView1")
            hideErrorView()
        } else if (sdcardNeedFormat && !isNvr) {
            tvErrorMessage.text = "存储介质需要先格式化"
            tvErrorRetry.visibility = View.GONE
            tvBtn.visibility = View.VISIBLE
            tvBtn.text = "去格式化"
            clErrorView.visibility = View.VISIBLE
            tvCurrentTimeScale.visibility = View.GONE
            tvSelectDate.visibility = View.GONE
        } else if (!hasRecordFile) {
            tvErrorMessage.text = "没有搜到这一天的录像"
            tvErrorRetry.visibility = View.GONE
            // The back-to-live button appears only when isOnline() is false; otherwise there is
            // nothing to leave.
            if (!mIPCDetailPage.isOnline()) {
                tvBtn.visibility = View.VISIBLE
                tvBtn.text = "回到直播"
            } else {
                tvBtn.visibility = View.GONE
            }
            clErrorView.visibility = View.VISIBLE
            tvCurrentTimeScale.visibility = View.GONE
            tvSelectDate.visibility = View.VISIBLE
        }
    }

    /**
     * Shows the time label and the date selector again, since the error states hide them.
     */
    private fun hideErrorView() {
        Log.d(logTag, "hideErrorView")
        clErrorView.visibility = View.GONE
        tvCurrentTimeScale.visibility = View.VISIBLE
        tvSelectDate.visibility = View.VISIBLE
    }
}
