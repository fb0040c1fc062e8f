/*
 * Edits one defence plan. The device serial, plan index, virtual flag and channel are read from
 * the intent and passed to DefencePlanViewModel through a factory. The screen then wires a week
 * picker and a popup time picker to that view model. The start-time and end-time rows share one
 * TimePicker popup, and selectedTimeType records which of the two is open so the change listener
 * updates the right value. Save sends the chosen weekdays to the view model, and a successful
 * result closes the screen with RESULT_OK. For virtual devices, setupVirtualSave runs after
 * setupViews and replaces the save handler with a tip.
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
import hik.pm.business.frontback.databinding.BusinessFbActivityDefencePlanBinding
import hik.pm.business.frontback.device.ui.widget.TimePicker
import hik.pm.business.frontback.device.viewmodel.DefencePlanViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.widget.popuplayout.PopupLayout
import hik.pm.widget.weekpicker.WeekPicker

class DefencePlanSettingActivity: BaseActivity() {
    private lateinit var binding: BusinessFbActivityDefencePlanBinding
    private lateinit var timePicker: TimePicker
    private var popupLayout: PopupLayout? = null
    private lateinit var viewModel: DefencePlanViewModel
    /**
     * Holds 1 for the start time and 2 for the end time, and is passed unchanged to updateTime.
     */
    private var selectedTimeType = 1
    private var isVirtualDevice = false
    private var channel = 1

    companion object {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_defence_plan)
        binding.lifecycleOwner = this

        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val index = intent.getIntExtra("KEY_DEFENCE_PLAN_INDEX", -1)
        isVirtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // If the extra is missing, this becomes -1 and overrides the field's default of 1.
        channel = intent.getIntExtra("KEY_DEVICE_CHANNEL", -1)

        val map = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial,
            "KEY_DEFENCE_PLAN_INDEX" to index,
            "KEY_VIRTUAL_DEVICE" to isVirtualDevice,
            "KEY_DEVICE_CHANNEL" to channel
        )

        val factory = ViewModelFactory(map)
        viewModel = ViewModelProvider(this, factory).get(DefencePlanViewModel::class.java)
        binding.setViewModel(viewModel)

        setupViews()
        observeResult()
        setupVirtualSave()
    }

    override fun initView() {
    }

    private fun setupViews() {
        val defencePlan = viewModel.defencePlan
        val validTimeRange = defencePlan?.period
        // The period string holds comma-separated day numbers, and each one is shifted up by one
        // for the week picker; for example, "0,2" becomes [1, 3].
        val validTimes = validTimeRange?.split(",")?.map { it.toInt() + 1 }
        val weekPicker = findViewById<WeekPicker>(R.id.weekPicker)
        weekPicker.setSelectedWeek(validTimes?: listOf())

        val timePickerPopupView = View.inflate(this, R.layout.business_fb_time_picker_popup, null)
        popupLayout = PopupLayout.create(this, timePickerPopupView)
        timePicker = timePickerPopupView.findViewById(R.id.timePicker)

        timePicker.onTimeChangedListener = { _, hourOfDay, minute ->
            viewModel.updateTime(selectedTimeType, hourOfDay, minute)
        }

        findViewById <LinearLayout>(R.id.startTimeLayout).setOnClickListener {
           updateTimePicker(1)
        }

        findViewById <LinearLayout>(R.id.endTimeLayout).setOnClickListener {
            updateTimePicker(2)
        }

        findViewById<TextView>(R.id.cancelTv).setOnClickListener {
            finish()
        }

        findViewById<TextView>(R.id.saveTv).setOnClickListener {
            // A save with no day selected shows an error and never reaches the view model.
            if(weekPicker.getSelectedWeek().isEmpty()) {
                showErrorRes(R.string.business_fb_kPlanDateEmpty)
                return@setOnClickListener
            }

            viewModel.setDefencePlan(weekPicker.getSelectedWeek().toIntArray())
        }
    }

    private fun setupVirtualSave() {
        if(!isVirtualDevice) {
            return
        }

        // This replaces the listener set in setupViews, so the order of the calls in onCreate
        // matters.
        findViewById<TextView>(R.id.saveTv).setOnClickListener {
            showVirtualProjectTip()
        }
    }

    private fun observeResult() {
        // Only success is handled here; on any other outcome the activity stays open.
        viewModel.planResult.observe(onSuccess = {
            setResult(Activity.RESULT_OK)
            finish()
        })
    }

    private fun updateTimePicker(type: Int) {
        selectedTimeType = type
        val hour: Int = if(type == 1) {
            viewModel.startHour
        } else {
            // An end hour of 24 is shown as 0 on the picker; for example, an end time of 24:00
            // opens as 00:00.
            if(viewModel.endHour == 24) 0 else viewModel.endHour
        }
        val minute = if(type == 1) viewModel.startMinute else viewModel.endMinute
        timePicker.setTime(hour, minute)
        popupLayout?.showAtBottom()
    }
}
