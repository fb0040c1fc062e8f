/*
 * Shows the settings screen for one channel of a device, identified by the serial and channel
 * passed in the launching intent. onCreate builds an IpcSettingViewModel through ViewModelFactory
 * from a parameter map. It then shows the name and icon, registers observers, picks how image and
 * alarm capabilities are loaded, and wires click handlers. The observers' results decide whether
 * the image and alarm rows stay visible. Each click opens another settings screen, passing along
 * the serial and channel, and returning from any started screen re-reads the displayed name.
 */
package hik.pm.business.frontback.device.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityNvrIpcBinding
import hik.pm.business.frontback.device.viewmodel.IpcSettingViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.widget.titlebar.TitleBar

class NVRIpcSettingActivity : BaseActivity() {
    private var deviceSerial = ""
    /**
     * Stays 1 when the intent carries no KEY_DEVICE_CHANNEL extra, because the same value is the
     * fallback in onCreate.
     */
    private var deviceChannel = 1
    private lateinit var binding: BusinessFbActivityNvrIpcBinding
    private lateinit var viewModel: IpcSettingViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_nvr_ipc)
        intent.run {
            // The `!!` makes a launch without KEY_DEVICE_SERIAL throw a NullPointerException here.
            deviceSerial = getStringExtra("KEY_DEVICE_SERIAL")!!
            deviceChannel = getIntExtra("KEY_DEVICE_CHANNEL", 1)
        }
        // The device name is passed empty and the virtual flag false; the name shown on screen is
        // read back from getCameraName() instead.
        val parameter = mapOf(
                "KEY_APPLICATION" to application,
                "KEY_DEVICE_SERIAL" to deviceSerial,
                "KEY_DEVICE_NAME" to "",
                "KEY_DEVICE_CHANNEL" to deviceChannel,
                "KEY_VIRTUAL_DEVICE" to false
        )
        // Scoped to this activity through ViewModelProvider, so the view model outlives
        // configuration changes.
        viewModel = ViewModelProvider(this,
                ViewModelFactory(parameter))[IpcSettingViewModel::class.java]
        // Observers are attached before updateNvrChildUi starts any load.
        updateDeviceInfo()
        initObservers()
        updateNvrChildUi()
        initListeners()
    }

    private fun updateDeviceInfo() {
        binding.deviceName.text = viewModel.getCameraName()
        binding.deviceHead.setImageResource(
                viewModel.deviceIcon.get())
    }

    private fun updateNvrChildUi() {
        // Without NVR child device support (or without a device) the channel info is loaded first
        if (viewModel.getDevice()?.isSupportNvrChildDevice != true) {
            // Image and detection loads follow only when the child channel result arrives as true,
            // through the observer in initObservers.
            viewModel.loadChildChannelInfo()
            // Both rows start hidden on this path and appear only if the later load results show
            // them.
            binding.deviceImage.visibility = View.GONE
            binding.deviceAlarm.visibility = View.GONE
        } else {
            // Both rows are shown up front on this path, and a failed or negative load result
            // hides them again.
            binding.deviceImage.visibility = View.VISIBLE
            binding.deviceAlarm.visibility = View.VISIBLE
            viewModel.loadImageCapability()
            viewModel.loadNvrDetectionAbility()
        }
    }

    private fun initObservers() {
        // A true result chains the two capability loads. A false result or an error leaves the
        // rows as updateNvrChildUi set them.
        viewModel.getChildChannelLiveData().handleEvent({
            if (it) {
                viewModel.loadImageCapability()
                viewModel.loadNvrDetectionAbility()
            }
        }, { _, _ -> })
        viewModel.getImageCapLiveData().handleEvent(
                {
                    // The image row is shown only when the supplement light state is true. A null
                    // state throws here because of `!!`.
                    binding.deviceImage.visibility =
                            if (viewModel.supplementLightState.get()!!)
                                View.VISIBLE
                            else
                                View.GONE
                },
                { _, message ->
                    binding.deviceImage.visibility = View.GONE
                    // A failed image capability load hides the row and shows the error message as
                    // a toast.
                    message.run {
                        showErrorToast(message)
                    }
                }
        )

        viewModel.getNvrDetectLiveData().handleEvent(
                {
                    // A detection ability result of true shows the alarm row and false hides it;
                    // an error also hides it.
                    binding.deviceAlarm.visibility =
                            when (it) {
                                true -> View.VISIBLE
                                false -> View.GONE
                            }
                },
                { _, _ ->
                    binding.deviceAlarm.visibility = View.GONE
                })
    }

    private fun initListeners() {
        binding.deviceImage.setOnClickListener {
            DeviceDetailStatistics.reportImageSetClick()
            val intent = Intent(this, ImageSettingActivity::class.java).apply {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("KEY_VIRTUAL_DEVICE", false)
                putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            }
            startActivity(intent)
        }
        // Started for a result with request code 1000, so the name is refreshed when this screen
        // returns.
        binding.deviceSet.setOnClickListener {
            val intent = Intent(this, NVRIpcInfoSettingActivity::class.java)
            intent.run {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                putExtra("KEY_DEVICE_NAME", viewModel.getCameraName())
                putExtra("KEY_DEVICE_TYPE", viewModel.getDevIndexOfCamera())
            }
            startActivityForResult(intent, 1000)
        }
        binding.deviceMessageSet.setmOnLSettingItemClick {
            DeviceDetailStatistics.reportMessageSetClick()
            val intent = Intent(this, MessageSettingActivity::class.java)
            intent.putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
            intent.putExtra("KEY_VIRTUAL_DEVICE", false)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }
        // Picks the alarm configuration screen matching the detection features of the channel
        binding.deviceAlarm.setOnClickListener {
            DeviceDetailStatistics.reportAlarmSetClick()
            // Branches are tried in order. Field plus human-vehicle leads to the unified screen,
            // field without motion to the area screen, and motion without field to the move
            // screen. PIR alone, with neither field nor motion supported, leads to the PIR screen.
            // Anything else opens the generic screen. For example, field and motion both enabled
            // without human-vehicle skip the first three branches.
            if (viewModel.getFieldDetectionEnabled() &&
                    viewModel.getHumanVehicleEnabled()) {
                val intent = Intent(this, AlarmUnifyConfigActivity::class.java).apply {
                    // These alarm screens receive the serial and demo flag under the keys
                    // deviceSerial and isDemoDevice, not the KEY_ prefixed keys the other screens
                    // use.
                    putExtra("deviceSerial", viewModel.deviceSerial)
                    putExtra("isDemoDevice", false)
                    putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                }
                startActivity(intent)
            } else if (viewModel.getFieldDetectionEnabled() &&
                    !viewModel.getMotionDetectionEnabled()) {
                val intent = Intent(this, PoliceAreaActivity::class.java).apply {
                    putExtra("deviceSerial", viewModel.deviceSerial)
                    putExtra("isDemoDevice", false)
                    putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                }
                startActivity(intent)
            } else if (!viewModel.getFieldDetectionEnabled() &&
                    viewModel.getMotionDetectionEnabled()) {
                val intent = Intent(this, PoliceMoveActivity::class.java).apply {
                    putExtra("deviceSerial", viewModel.deviceSerial)
                    putExtra("isDemoDevice", false)
                    putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                }
                startActivity(intent)
            } else if (!viewModel.isFieldDetectionSupported() &&
                    !viewModel.isMotionDetectionSupported() &&
                    viewModel.isPIRSupported()) {
                val intent = Intent(this, PolicePIRActivity::class.java).apply {
                    putExtra("deviceSerial", viewModel.deviceSerial)
                    putExtra("isDemoDevice", false)
                    putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                }
                startActivity(intent)
            } else {
                val intent = Intent(this, AlarmConfigActivity::class.java).apply {
                    putExtra("deviceSerial", viewModel.deviceSerial)
                    putExtra("isDemoDevice", false)
                    putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                    // The generic screen is told which of the area and move detection features are
                    // enabled, since it is reached for mixed or empty combinations.
                    putExtra("SUPPORT_AREA_POLICE",
                            viewModel.getFieldDetectionEnabled())
                    putExtra("SUPPORT_MOVE_POLICE",
                            viewModel.getMotionDetectionEnabled())
                }
                startActivity(intent)
            }
        }
    }

    /**
     * Re-reads the camera name whatever the request code, result code or data, so a cancelled
     * return also refreshes it.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        binding.deviceName.text = viewModel.getCameraName()
    }

    /**
     * Configures the shared TitleBar from BaseActivity: white background, settings title, hidden
     * right button, and a dark back icon that finishes this screen.
     */
    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar
                .setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kSetting)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
    }
}
