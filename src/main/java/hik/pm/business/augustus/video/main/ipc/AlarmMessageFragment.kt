/*
 * Shows the alarm messages of one device for a chosen day by hosting a child fragment that
 * External.factory builds from URL-style parameters. currentCalendar, set from the arguments in
 * onCreate, holds the selected day and is shared by the date label, the popup calendar and the
 * query range. Tapping the date label opens a VerticalCalendarView in a PopupLayout. Picking a
 * different day updates currentCalendar, relabels the date and replaces the child fragment. The
 * content is also rebuilt on every resume and whenever the page becomes visible to the user.
 */
package hik.pm.business.augustus.video.main.ipc

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import hik.pm.business.augustus.video.R
import hik.pm.business.augustus.video.api.External
import hik.pm.business.augustus.video.handler.IAlarmMessageFragmentCompact
import hik.pm.business.augustus.video.handler.IIPCDetailPageCompact
import hik.pm.business.augustus.video.util.AugustusTimeUtils
import hik.pm.widget.calendar.vertical.VerticalCalendarView
import hik.pm.widget.popuplayout.PopupLayout
import java.util.Calendar

class AlarmMessageFragment : Fragment(), View.OnClickListener, IAlarmMessageFragmentCompact {

    private lateinit var calendarView: VerticalCalendarView
    private lateinit var tvDateSelect: TextView
    private lateinit var calendarPopLayout: PopupLayout
    private lateinit var currentCalendar: Calendar

    private val ipcDetailPage: IIPCDetailPageCompact by lazy { context as IIPCDetailPageCompact }
    /**
     * Empty string when there are no arguments or the key is absent.
     */
    private val deviceSerial: String by lazy { arguments?.getString("DEVICE_SERIAL", "") ?: "" }
    /**
     * Falls back to the current time only when arguments is null; a Bundle without the key still
     * gives 0 from getLong, which is the epoch.
     */
    private val currentDateMills: Long by lazy {
        arguments?.getLong("KEY_ALARM_MESSAGE_DATE")
                ?: System.currentTimeMillis()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        currentCalendar = Calendar.getInstance()
        currentCalendar.timeInMillis = currentDateMills
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated without a parent; the fragment manager attaches the returned view.
        val root = inflater.inflate(R.layout.business_av_ipc_bottom_alarm_message_layout, null, false)
        initViews(root)
        return root
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            Log.i("AlarmMessageFragment", "setUserVisibleHint")
            // Rebuilds the content each time this page becomes visible, for example when a pager
            // swipes to it.
            loadMessages(deviceSerial, currentCalendar[Calendar.YEAR],
                    currentCalendar[Calendar.MONTH], currentCalendar[Calendar.DAY_OF_MONTH])
        }
    }

    private fun initViews(contentView: View) {
        // The calendar sits in its own inflated container shown through PopupLayout, not inside
        // the fragment's root view.
        val calendarContainerView = View.inflate(context, R.layout.business_av_alarm_calendar_view_container, null)
        calendarView = calendarContainerView.findViewById(R.id.calendar_view)
        calendarPopLayout = PopupLayout.create(context, calendarContainerView)
        calendarPopLayout.setUseBackground(false)

        tvDateSelect = contentView.findViewById(R.id.select_day_tv)
        tvDateSelect.setOnClickListener(this)

        calendarView.setOnDayClickListener(object : VerticalCalendarView.OnDayClickListener {
            override fun onDayClick(day: Int, month: Int, year: Int, isCurrentMonth: Boolean) {
                // The popup closes on every pick, even when the same day is chosen again.
                calendarPopLayout.hide()
                var isChanged = false
                // 选择时间
                if (currentCalendar[Calendar.YEAR] != year) {
                    // 切换年
                    currentCalendar[Calendar.YEAR] = year
                    isChanged = true
                }
                // onDayClick gives a 1-based month and Calendar.MONTH is 0-based. The day is reset
                // to 1 before the month changes to stop lenient rollover. For example, with Jan 31
                // current and Feb 10 picked, setting only the month would give Feb 31, which
                // normalizes to early March, and the day step would then land on March 10.
                if (currentCalendar[Calendar.MONTH] != month - 1) {
                    // 切换月
                    currentCalendar[Calendar.DAY_OF_MONTH] = 1
                    currentCalendar[Calendar.MONTH] = month - 1
                    isChanged = true
                }
                if (currentCalendar[Calendar.DAY_OF_MONTH] != day) {
                    // 切换日
                    currentCalendar[Calendar.DAY_OF_MONTH] = day
                    isChanged = true
                }

                // When nothing changed, the label and the content are left as they are.
                if (isChanged) {
                    updateDateText(year, month, day)
                    loadMessages(deviceSerial, year, month, day)
                }
            }
        })
    }

    private fun replaceContentFragment() {
        val fragment = createContentFragment()
        if (fragment != null) {
            // replace keeps at most one content fragment in the container, so each reload discards
            // the previous day's page.
            val transaction = childFragmentManager.beginTransaction()
            transaction.replace(R.id.flAlarmMessageContainer, fragment)
            transaction.commit()
        }
    }

    private fun createContentFragment(): Fragment? {
        val urlParams = HashMap<String, String>()
        // Inside an NVR detail screen the id gains the channel number, so serial "ABC" with device
        // no 3 becomes "ABC-3".
        var shareId = deviceSerial
        if (context is IPCDetailActivity) {
            val ipcDetailActivity = context as IPCDetailActivity
            if (ipcDetailActivity.isNvrDetail()) {
                shareId = "$deviceSerial-${ipcDetailActivity.getNvrDeviceNo()}"
            }
        }
        urlParams["deviceSerial"] = shareId

        // 查询范围为所选日期的整天
        val beginTimeStr: String = AugustusTimeUtils.format(
                AugustusTimeUtils.getDateByDay(currentCalendar.timeInMillis), "yyyy-MM-dd HH:mm:ss")
        urlParams["beginTime"] = beginTimeStr

        val endTimeStr: String = AugustusTimeUtils.format(
                AugustusTimeUtils.getMaxTimeOfDay(currentCalendar.timeInMillis), "yyyy-MM-dd HH:mm:ss")
        urlParams["endTime"] = endTimeStr

        // When the factory is unset or returns null, no transaction runs and the earlier content
        // stays shown.
        return External.factory?.invoke(urlParams)
    }

    /**
     * The query comes from currentCalendar and the deviceSerial field, read in
     * createContentFragment, so currentCalendar must be updated before this call, as onDayClick
     * does.
     */
    fun loadMessages(deviceSerial: String, year: Int, month: Int, day: Int) {
        replaceContentFragment()
    }

    override fun onResume() {
        super.onResume()
        Log.i("AlarmMessageFragment", "onResume")
        // Reloads on each resume so the content matches currentCalendar after returning to the
        // screen.
        loadMessages(deviceSerial, currentCalendar[Calendar.YEAR],
                currentCalendar[Calendar.MONTH], currentCalendar[Calendar.DAY_OF_MONTH])
    }

    override fun onPause() {
        super.onPause()
        Log.i("AlarmMessageFragment", "onPause")
    }

    override fun onClick(v: View?) {
        when (v) {
            tvDateSelect -> {
                val year = currentCalendar[Calendar.YEAR]
                // Converted to 1-based because the calendar widget uses the same month convention
                // as onDayClick.
                val month = currentCalendar[Calendar.MONTH] + 1
                val day = currentCalendar[Calendar.DAY_OF_MONTH]
                calendarView.setSelectedDate(year, month, day)
                calendarPopLayout.showAtBottom()
            }
        }
    }

    private fun updateDateText(year: Int, month: Int, day: Int) {
        val nowCalendar = Calendar.getInstance()
        // month 从 1 开始，Calendar.MONTH 从 0 开始
        if (year == nowCalendar[Calendar.YEAR] && month - 1 == nowCalendar[Calendar.MONTH]
                && day == nowCalendar[Calendar.DAY_OF_MONTH]) {
            tvDateSelect.setText(R.string.business_av_kToday)
        } else {
            // No zero padding, so month 5 and day 7 show as 5 and 7.
            tvDateSelect.text = "$year.$month.$day"
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
