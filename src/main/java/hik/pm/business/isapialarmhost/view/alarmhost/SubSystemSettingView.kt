/*
 * Builds the settings rows for one alarm-host subsystem. It inflates a data-bound layout and binds
 * it to a SystemTimeSettingViewModel made for subSystemId, then wires the auto-arm, auto-disarm
 * and except-weekends switches and two time rows. Tapping a time row opens a bottom popup whose
 * DatePicker starts at the view model's stored "HH:mm" value; confirm sends the picked time back
 * to the view model. The host window is dimmed while the popup shows and restored on dismiss. The
 * view model's update callback and release() copy its flags back onto the switches.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView

import androidx.databinding.DataBindingUtil

import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.common.DeviceConstant
import hik.pm.business.isapialarmhost.common.widget.DatePicker
import hik.pm.business.isapialarmhost.databinding.BusinessIsahSubsystemSetingItemBinding
import hik.pm.tool.utils.ActivityUtil
import hik.pm.widget.numberpicker.Sound

import java.util.Calendar

/**
 * Each generated constructor needs a Window, so none matches the (Context, AttributeSet) signature
 * used by XML inflation; the annotation silences that lint check.
 */
@SuppressLint("ViewConstructor")
class SubSystemSettingView @JvmOverloads constructor(context: Context,
                                                     val window: Window,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int = 0,
                                                     private val subSystemId: Int = 1)
    : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Popup content, inflated once and reused for both arming and disarming times.
     */
    private lateinit var timePickerView: View
    /**
     * Assigned in setUpViews; any use before that throws UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: SystemTimeSettingViewModel
    /**
     * Non-null once inflateBinding has run, which is why later code dereferences it with !!.
     */
    private var binding: BusinessIsahSubsystemSetingItemBinding? = null
    private var popupWindow: PopupWindow? = null
    private lateinit var datePicker: DatePicker

    /**
     * Order matters: setUpViews dereferences binding and showTimePicker needs datePicker, so both
     * are created before the view model is wired.
     */
    init {
        inflateBinding(context)
        initTimePickerView()
        setUpViews()
        findHostActivity()
    }

    private fun inflateBinding(context: Context) {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToParent is true, so the inflated layout becomes a child of this LinearLayout.
        binding = DataBindingUtil.inflate(inflater, R.layout.business_isah_subsystem_seting_item, this, true)
    }

    // The view must be hosted by an AlarmHostSettingActivity
    private fun findHostActivity() {
        // The result is discarded; only the cast matters, and it throws when the found activity is
        // of another type.
        ActivityUtil.getActivity(this) as AlarmHostSettingActivity
    }

    /**
     * Reloads the system time through the view model, then copies its current flags onto the
     * switches.
     */
    fun release() {
        viewModel.loadSystemTime()
        refreshSwitches()
    }

    private fun refreshSwitches(){
        // setChecked here is programmatic, so the isPressed guards in setUpViews keep these writes
        // from being sent back as user changes.
        binding!!.autoArmItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setChecked(viewModel.autoArmingEnabled.get())
        binding!!.autoDisarmItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setChecked(viewModel.autoDisarmingEnabled.get())
        // The disarm-time row's switch mirrors autoDisarmingEnabled, not a flag of its own.
        binding!!.disarmTimeItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setChecked(viewModel.autoDisarmingEnabled.get())
        binding!!.exceptWeekendsItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setChecked(viewModel.weekendsExceptEnabled.get())
    }

    private fun initTimePickerView() {
        // Inflated without a parent because it becomes PopupWindow content, not part of this
        // view's tree.
        timePickerView = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
                .inflate(R.layout.business_isah_time_picker, null)
        createPopupWindow(timePickerView)
        datePicker = timePickerView.findViewById(R.id.ah_date_picker)
        datePicker.setSound(Sound(this.context))
                .setDividerColor(resources.getColor(R.color.widget_tiv_main_text_color))
                .setTextSize(resources.getDimension(R.dimen.business_isah_text_size_17sp))
                .setRowNumber(5)
                .setSoundEffectsEnabled(true)
        // Dismissing here also fires the dismiss listener, which undims the window.
        timePickerView.findViewById<TextView>(R.id.cancel)
                .setOnClickListener { if (popupWindow != null) popupWindow!!.dismiss() }

    }

    private fun createPopupWindow(timePickerView: View) {
        // Full width, height wrapped to the picker's content.
        popupWindow = PopupWindow(timePickerView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        popupWindow!!.isFocusable = true
        popupWindow!!.animationStyle = R.style.business_isah_AnimBottom
        popupWindow!!.isOutsideTouchable = true
        // A transparent background, together with isOutsideTouchable, lets a tap outside the popup
        // dismiss it.
        popupWindow!!.setBackgroundDrawable(ColorDrawable(0))
        popupWindow!!.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
        // Runs on every dismissal (cancel, confirm or outside tap), undoing the alpha and dim flag
        // set by showPopup.
        popupWindow!!.setOnDismissListener {
            val params = window.attributes
            params.alpha = 1f
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window.attributes = params
        }
    }

    private fun showPopup() {
        val params = window.attributes
        // Dims the host window to 0.875 alpha while the picker is open.
        params.alpha = 0.875f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
        // This view is only the anchor for the window token; placement comes from the gravity, at
        // the bottom and centred.
        popupWindow?.showAtLocation(this, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    /**
     * deviceTypeCode edits the auto-arming time and deviceSubTypeCode the auto-disarming time; any
     * other value opens the picker at the current time and confirm saves nothing.
     */
    private fun showTimePicker(settingType :Int) {
        val calendar = buildCalendar(settingType)
        datePicker.setDate(calendar.time)
        // The confirm listener is replaced on each call so that it captures this call's
        // settingType.
        timePickerView.findViewById<TextView>(R.id.confirm)
                .setOnClickListener{
                    val hourOfDay = datePicker.hour
                    val minute = datePicker.minute
                    // Zero-pads both parts, so hour 7 and minute 5 become "07:05".
                    val time = String.format("%1$02d:%2$02d", hourOfDay, minute)
                    if(settingType == DeviceConstant.deviceTypeCode) {
                        viewModel.setAutoArmingTime(time, context)
                    }else if(settingType == DeviceConstant.deviceSubTypeCode){
                        viewModel.setAutoDisarmingTime(time, context)
                    }
                    dismissPopup()
                }
        showPopup()
    }

    private fun dismissPopup(){
        popupWindow?.dismiss()
    }

    /**
     * Starts from the current date and time and overwrites only the hour and minute; unknown types
     * keep the current time.
     */
    private fun buildCalendar(settingType :Int): Calendar {
        val calendar = Calendar.getInstance()
        if(settingType == DeviceConstant.deviceTypeCode) {
            calendar.set(Calendar.HOUR_OF_DAY, parseTimePart(viewModel.getAutoArmingTime(subSystemId), 0))
            calendar.set(Calendar.MINUTE, parseTimePart(viewModel.getAutoArmingTime(subSystemId), 1))
        }else if(settingType == DeviceConstant.deviceSubTypeCode){
            calendar.set(Calendar.HOUR_OF_DAY, parseTimePart(viewModel.getAutoDisarmingTime(subSystemId), 0))
            calendar.set(Calendar.MINUTE, parseTimePart(viewModel.getAutoDisarmingTime(subSystemId), 1))
        }
        return calendar
    }

    // Returns the hour (0) or minute (1) part of an "HH:mm" string
    private fun parseTimePart(time: String, i: Int): Int {
        // For "08:30" with i = 1, the split gives "30", which becomes 30. Input without a colon or
        // with non-numeric parts throws.
        return time.split(":").toTypedArray()[i].trim { it <= ' ' }.toInt()
    }

    /**
     * Creates a fresh view model on each call and rebinds every listener to it.
     */
    fun setUpViews() {
        ActivityUtil.getActivity(this) as AlarmHostSettingActivity
        viewModel = SystemTimeSettingViewModel(subSystemId)
        binding?.setViewModel(viewModel)
        // isPressed is true only for touch-driven changes, so refreshSwitches updates do not write
        // back to the device.
        binding?.autoArmItem?.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch)?.setOnCheckedChangeListener { buttonView, isChecked ->
            if(buttonView.isPressed) {
                viewModel.setAutoArmingEnabled(isChecked, context)
            }
        }
        // A tap on the row body sends the switch's current checked state, not a toggled one.
        binding!!.autoArmItem.setmOnLSettingItemClick {
            viewModel.setAutoArmingEnabled(binding!!.autoArmItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked,context)
        }
        binding!!.armTimeItem.setmOnLSettingItemClick({
            showTimePicker(DeviceConstant.deviceTypeCode)
        })
        binding!!.autoDisarmItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                viewModel.setAutoDisarmingEnabled(isChecked, context)
            }
        }
        binding!!.autoDisarmItem.setmOnLSettingItemClick({
            viewModel.setAutoDisarmingEnabled(binding!!.autoDisarmItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked,context)
        })
        binding!!.disarmTimeItem.setmOnLSettingItemClick({
            showTimePicker(DeviceConstant.deviceSubTypeCode)
        })
        binding!!.exceptWeekendsItem.setmOnLSettingItemClick({
            viewModel.setWeekendsExceptEnabled(binding!!.exceptWeekendsItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked,context)
        })
        binding!!.exceptWeekendsItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed){
                viewModel.setWeekendsExceptEnabled(isChecked, context)
            }
        }

        // Called by the view model when its data changes, so the switches follow values loaded
        // from the device.
        viewModel.setOnUpdateViewListener(object :SystemTimeSettingViewModel.OnUpdateViewListener{
            override fun onUpdate() {
                refreshSwitches()
            }
        })
    }
}
