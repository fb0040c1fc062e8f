/*
 * Shows and changes a device's PIR alarm on/off state and links to the alarm-type settings screen.
 * onCreate reads the device serial and demo flag from the intent and builds a PoliceViewModel from
 * them. It then registers observers, loads capabilities and the current PIR state, and attaches
 * listeners. Observers render load results and switch outcomes onto the switch and the alarm-type
 * row. On a demo device, each interaction only shows a tip and no request is sent.
 */
package hik.pm.business.frontback.device.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceSettingBinding
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar

class PolicePIRActivity : BaseActivity() {
    private lateinit var binding: BusinessFbActivityDevicePoliceSettingBinding
    private lateinit var viewModel: PoliceViewModel
    private var isDemoDevice = false
    private var deviceSerial = ""
    private var deviceChannel = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.business_fb_activity_device_police_setting
        )
        // The caller must supply deviceSerial, because a missing extra makes the non-null
        // assertion throw here.
        deviceSerial = intent.getStringExtra("deviceSerial")!!
        isDemoDevice = intent.getBooleanExtra("isDemoDevice", false)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        // The factory gets the serial and the demo flag as a keyed map, so the view model works on
        // the same device as this screen.
        viewModel = ViewModelProvider(
            this,
            ViewModelFactory(
                mapOf(
                    Pair("KEY_DEVICE_SERIAL", deviceSerial),
                    Pair("KEY_VIRTUAL_DEVICE", isDemoDevice)
                )
            )
        ).get(
            PoliceViewModel::class.java
        )

        // Observers are registered before initData issues the requests whose results they render.
        observeViewModel()
        initData()
        initListeners()
    }

    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
            .setTitleBarBackground(android.R.color.white)
            .setTitleRes(R.string.business_fb_kPoliceSetting)
            .setRightVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark).setLeftClickListener { finish() }
            .setTitleTextColor(R.color.editTextViewTextColor)
    }

    private fun observeViewModel() {
        // Only a true first element changes the view; a false one leaves the switch and the
        // alarm-type row at their layout defaults.
        viewModel.pirAlarmLiveData.observe(onSuccess = { data ->
            if (data.first) {
                binding.deviceOpenDetect.rightIcon_switch.isChecked = true
                binding.deviceAlarmType.visibility = View.VISIBLE
            }
        })
        viewModel.pirStatusLiveData.observe(onSuccess = {
            if (it) {
                // A false result that is not an error shows no toast and leaves the row as it is.
                showSuccessToast(getString(R.string.business_fb_setSuccess))
                updateAlarmTypeVisibility()
            }
        }, onError = {
            // Setting failed: revert the switch to its previous state
            binding.deviceOpenDetect.rightIcon_switch.isChecked =
                !binding.deviceOpenDetect.rightIcon_switch.isChecked
            updateAlarmTypeVisibility()
        })
    }

    private fun updateAlarmTypeVisibility() {
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when the
        // switch flips.
        binding.deviceAlarmType.visibility =
            if (binding.deviceOpenDetect.rightIcon_switch.isChecked) View.VISIBLE else View.INVISIBLE
    }

    private fun initListeners() {
        binding.deviceOpenDetect.rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isDemoDevice) {
                // Nothing is sent for a demo device; the switch keeps its new position and only
                // the tip appears.
                showVirtualProjectTip()
            } else {
                // isPressed is true only for a user tap, so programmatic isChecked changes from
                // the observers, such as the revert on error, send no further request.
                if (buttonView.isPressed) {
                    viewModel.setPIRAlarmStatus(isChecked)
                }
            }
        }
        binding.deviceAlarmType.setmOnLSettingItemClick {
            val intent = Intent(this, PoliceSettingTypeActivity::class.java)
            intent.putExtra("deviceSerial", viewModel.deviceSerial)
            // The support flags are read from the view model's fields at click time, so they hold
            // whatever getTriggersCap has loaded by then.
            intent.putExtra("SUPPORT_AUDIO_POLICE", viewModel.audioSupportedField.get())
            intent.putExtra("SUPPORT_LIGHT_POLICE", viewModel.whiteLightSupportedField.get())
            intent.putExtra("POLICE_TYPE_NUMBER", 3)
            startActivity(intent)
        }

    }

    private fun initData() {
        // Demo devices skip both reads, so the switch stays at its layout default.
        if (isDemoDevice) {
            showVirtualProjectTip()
        } else {
            viewModel.getTriggersCap()
            viewModel.getPIRAlarmStatus()
        }
    }
}
