/*
 * Lets the user pick a start time and an end time for a keypad LED and save them. onCreate reads
 * "key_ID", builds the view model from it, loads the current times, wires the listeners and starts
 * observing the save result. One bottom popup holding a DatePicker serves both times. Its confirm
 * button is re-bound on every opening so the chosen hour and minute go to the right view model
 * field. After a successful save, the new times go back to the caller as the activity result once
 * the success toast is dismissed.
 */
package hik.pm.business.isapialarmhost.view.expanddevice

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.common.BaseActivity
import hik.pm.business.isapialarmhost.common.widget.DatePicker
import hik.pm.business.isapialarmhost.expanddevice.KeypadLedSettingBinding
import hik.pm.business.isapialarmhost.viewmodel.Event
import hik.pm.business.isapialarmhost.viewmodel.Resource
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.expanddevice.KeypadLedSettingViewModel
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.numberpicker.Sound
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

class KeypadLedSettingActivity : BaseActivity() {
    private lateinit var binding: KeypadLedSettingBinding
    private lateinit var viewModel: KeypadLedSettingViewModel
    /**
     * Stays -1 when the intent has no "key_ID" extra, and that value is still handed to
     * ViewModelFactory.
     */
    private var keyId = -1

    private lateinit var timePickerView: View
    private lateinit var datePicker: DatePicker
    private lateinit var popupWindow: PopupWindow

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<KeypadLedSettingBinding>(this,
            R.layout.business_isah_activity_keypad_led_setting)
        keyId = intent.getIntExtra("key_ID", -1)
        viewModel = ViewModelProviders.of(this,
            ViewModelFactory(keyId))[KeypadLedSettingViewModel::class.java]
        binding.setViewModel(viewModel)

        viewModel.loadKeypadTimes()
        bindListeners()
        observeResult()
    }

    private fun observeResult() {
        viewModel.saveResult.observe(this, Observer<Event<Resource<Boolean>>> {
            it ?: return@Observer
            // The callback acts only on a non-null contentIfNotHandled; a null there ends it with
            // no loading, toast or finish.
            val result = it.contentIfNotHandled ?: return@Observer
            when (result.status) {
                Status.LOADING -> showLoading(R.string.business_isah_kModifying)
                Status.SUCCESS -> {
                    dismissLoading4()
                    showSuccessAndFinish()
                }
                Status.ERROR -> {
                    dismissLoading4()
                    // The !! throws if an ERROR resource arrives without an errorMessage.
                    showErrorToast(binding.titleBar, result.errorMessage!!)
                }
                else -> LogUtil.e("不应该会走到这里")
            }
        })
    }

    private fun showSuccessAndFinish() {
        val toast: SweetToast = SuccessSweetToast(this)
            .setTitleRes(R.string.business_isah_kModifySucceed)
            .enableDefaultTimeout()
        // The result is set and the activity finished inside the dismiss listener, so the success
        // toast is seen before the screen closes. The caller reads START_TIME and END_TIME from
        // the view model's current strings.
        toast.setOnDismissListener(DialogInterface.OnDismissListener {
            val intent = Intent()
            intent.putExtra("START_TIME", viewModel.startTime.get())
            intent.putExtra("END_TIME", viewModel.endTime.get())
            setResult(Activity.RESULT_OK, intent)
            finish()
        })
        toast.show()
    }

    private fun bindListeners() {
        binding.titleBar
            .setTitleRes(R.string.business_isah_kLedConfigEnable)
            .setRightVisible(false)
            .setLeftClickListener { finish() }
        // The mapping is crossed: secondItem edits the start time (index 0) and firstItem edits
        // the end time (index 1).
        binding.secondItem.setmOnLSettingItemClick {
            showTimePickerFor(0)
        }
        binding.firstItem.setmOnLSettingItemClick {
            showTimePickerFor(1)
        }
        binding.saveButton.setOnClickListener {
            viewModel.saveSettings()
        }
        // This must run in onCreate, because showTimePickerFor uses the lateinit timePickerView,
        // datePicker and popupWindow that it sets up.
        initTimePicker()
    }

    private fun initTimePicker() {
        timePickerView = layoutInflater.inflate(R.layout.business_isah_time_picker, null)
        setupPopupWindow(timePickerView)
        datePicker = timePickerView.findViewById(R.id.ah_date_picker)
        datePicker.setSound(Sound(this))
            .setDividerColor(resources.getColor(R.color.widget_tiv_main_text_color))
            .setTextSize(resources.getDimension(
                R.dimen.business_isah_text_size_17sp))
            .setRowNumber(5)
            .setSoundEffectsEnabled(true)
        timePickerView.findViewById<TextView>(R.id.cancel).setOnClickListener {
            popupWindow.dismiss()
        }
    }

    private fun setupPopupWindow(view: View) {
        popupWindow = PopupWindow(view,
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            isFocusable = true
            animationStyle = R.style.business_isah_AnimBottom
            isOutsideTouchable = true
            // A transparent background plus isOutsideTouchable lets a touch outside the popup
            // dismiss it, which also runs the dismiss listener below.
            setBackgroundDrawable(ColorDrawable(0))
            softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
            // restore the window brightness once the picker closes
            setOnDismissListener {
                val params: WindowManager.LayoutParams = window.attributes
                params.alpha = 1f
                // This undoes showPopupWindow's alpha and dim flag on every dismissal path:
                // cancel, confirm or an outside touch.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
                window.attributes = params
            }
        }
    }

    private fun showPopupWindow() {
        val params: WindowManager.LayoutParams = window.attributes
        // The activity is dimmed to 0.875 alpha only while the picker is shown; the popup's
        // dismiss listener restores it.
        params.alpha = 0.875f
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        window.attributes = params
        popupWindow.showAtLocation(timePickerView, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0)
    }

    private fun closePopupWindow() {
        popupWindow.dismiss()
    }

    /* to show time-picker (0 for start-time , 1 for end-time) */
    private fun showTimePickerFor(index: Int) {
        // The picker opens on the field's current value, so it does not start from an unrelated
        // default.
        var calendar = viewModel.getTimeCalendar(index)
        datePicker.setDate(calendar.time)
        // The confirm listener is replaced on each call, so it always captures the index of the
        // picker just opened rather than an earlier one.
        timePickerView.findViewById<TextView>(R.id.confirm).setOnClickListener {
            val hour = datePicker.getHour()
            val min = datePicker.getMinute()
            // Both values are zero-padded to two digits; hour 7 and minute 5 give "07:05".
            val selectedTime = String.format("%1\$02d:%2\$02d", hour, min)
            // An index other than 0 or 1 changes neither field, but the popup still closes.
            when (index) {
                0 -> viewModel.startTime.set(selectedTime)
                1 -> viewModel.endTime.set(selectedTime)
            }
            closePopupWindow()
        }
        showPopupWindow()
    }

}
