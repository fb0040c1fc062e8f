/*
 * Lets the user set a device's recording schedule, meaning its weekdays and its start and end
 * times, and then submits it. onCreate reads the device serial, edit flag and plan index from the
 * intent and passes them through ViewModelFactory to build RecordTrackViewModel. It binds that
 * view model to the layout, wires up the views and observes the result. Times are picked in a
 * bottom popup TimePicker that is built on first use, and pickerType records which field that
 * popup is editing. Saving checks the time order and requires at least one weekday before calling
 * configRecordTrack.
 */
package hik.pm.business.frontback.device.ui.config

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityRecordTrackBinding
import hik.pm.business.frontback.device.ui.widget.TimePicker
import hik.pm.business.frontback.device.viewmodel.RecordTrackViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.weekpicker.WeekPicker
import java.text.ParseException
import java.text.SimpleDateFormat

class RecordTrackSettingActivity : BaseActivity() {
    private var popupLayout: PopupLayout? = null
    private lateinit var binding: BusinessFbActivityRecordTrackBinding
    private lateinit var viewModel: RecordTrackViewModel
    private lateinit var timePicker: TimePicker
    /**
     * 1 means the start time and 2 means the end time. showTimePicker sets it before the popup
     * opens, and the time listener reads it.
     */
    private var pickerType = 1

    override fun initView() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.business_fb_activity_record_track
        )
        binding.lifecycleOwner = this
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val isEdit = intent.getBooleanExtra("KEY_RECORD_PLAN_EDIT", false)
        // This is -1 when the caller gives no index.
        val planIndex = intent.getIntExtra("KEY_RECORD_PLAN_INDEX", -1)
        val params = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial,
            "KEY_RECORD_PLAN_EDIT" to isEdit,
            "KEY_RECORD_PLAN_INDEX" to planIndex
        )
        viewModel = ViewModelProvider(this, ViewModelFactory(params))[RecordTrackViewModel::class.java]
        binding.setViewModel(viewModel)
        setupViews()
        observeResult()
    }

    private fun setupViews() {
        val recordPlan = viewModel.recordPlan
        // With no plan, the weeks list is empty, so the picker starts with no day selected.
        val weeks = recordPlan?.weeks ?: intArrayOf()
        val weekPicker = findViewById<WeekPicker>(R.id.weekPicker)
        weekPicker.setSelectedWeek(weeks.toList())
        findViewById<LinearLayout>(R.id.startTimeLayout).setOnClickListener { showTimePicker(1) }
        findViewById<LinearLayout>(R.id.endTimeLayout).setOnClickListener { showTimePicker(2) }
        findViewById<TextView>(R.id.cancelTv).setOnClickListener { this.finish() }
        findViewById<TextView>(R.id.saveTv).setOnClickListener {
            // The time range is checked first, so if both checks fail only the time error is
            // shown.
            if (!isTimeRangeValid()) {
                showErrorRes(R.string.business_fb_kStartTimeLaterEndTime)
                return@setOnClickListener
            }
            val weekPicker = findViewById<WeekPicker>(R.id.weekPicker)
            val selectedWeek = weekPicker.getSelectedWeek()
            if (selectedWeek.isEmpty()) {
                showErrorRes(R.string.business_fb_kPlanDateEmpty)
                return@setOnClickListener
            }
            viewModel.configRecordTrack(selectedWeek.toIntArray())
        }
    }

    private fun initTimePicker() {
        val view = View.inflate(this, R.layout.business_fb_time_picker_popup, null)
        popupLayout = PopupLayout.create(this, view)
        timePicker = view.findViewById(R.id.timePicker)
        timePicker.onTimeChangedListener = { _, hourOfDay, minute ->
            if (pickerType == 1) {
                viewModel.startTime.set(formatTime(hourOfDay, minute))
            } else {
                // An end time of 00:00 stands for the end of the day
                val indexHour = if (hourOfDay == 0 && minute == 0) 24 else hourOfDay
                viewModel.endTime.set(formatTime(indexHour, minute))
            }
        }
    }

    private fun observeResult() {
        // Only success is handled here. The activity reports RESULT_OK to its caller and then
        // closes.
        viewModel.result.observe(
            onSuccess = { result ->
                setResult(Activity.RESULT_OK)
                finish()
            }
        )
    }

    private fun formatTime(hour: Int, minute: Int): String {
        // Both numbers are zero-padded to two digits, so (9, 5) gives "09:05" and (24, 0) gives
        // "24:00".
        return String.format("%1\$02d:%2\$02d", hour, minute)
    }

    private fun showTimePicker(type: Int) {
        pickerType = type
        // An end hour of 24 is shown as 0, which reverses the listener's mapping, so an end of
        // 24:00 reopens the picker at 00:00.
        var hour = if (viewModel.endHour == 24) 0 else viewModel.endHour
        // The popup is created only once, and this call also sets the lateinit timePicker, so it
        // must come before setTime.
        if (popupLayout == null) {
            initTimePicker()
        }
        hour = if (type == 1) viewModel.startHour else hour
        val minute = if (type == 1) viewModel.startMinute else viewModel.endMinute
        timePicker.setTime(hour, minute)
        popupLayout?.showAtBottom()
    }

    private fun isTimeRangeValid(): Boolean {
        val sdf = SimpleDateFormat("HH:mm")
        try {
            val start = sdf.parse(findViewById<TextView>(R.id.startTime).text.toString())
            val end = sdf.parse(findViewById<TextView>(R.id.endTime).text.toString())
            // Lenient parsing rolls "24:00" over to the next day, so it sorts after every other
            // time. Equal start and end times are rejected.
            if (start.time >= end.time) {
                return false
            }
        } catch (e: ParseException) {
            // If either text cannot be parsed, execution falls through and the method returns
            // true.
            e.printStackTrace()
        }
        return true
    }

    companion object {
    }

}
