/*
 * Shows and edits a device's alarm settings: the motion-detection switch, sensitivity, target type
 * and alarm sound. Intent extras build a PoliceViewModel, and the activity observes its LiveData
 * results before it issues the first reads. The isPendingUpdate flag gates every write. Each read
 * or write result sets it to true, and each write sets it back to false, so user edits are ignored
 * until a result has arrived. Choices made in child screens come back through onActivityResult and
 * are saved through the same view model.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityAlarmUnifyConfigBinding
import hik.pm.business.frontback.device.dialog.SensitivitySelectDialog
import hik.pm.business.frontback.device.ui.config.MotionDetectionActivity
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect
import hik.pm.tool.statusbar.StatusBarUtil
import java.io.Serializable

class AlarmUnifyConfigActivity : BaseActivity() {
    private lateinit var viewModel: PoliceViewModel
    private lateinit var mBinding: BusinessFbActivityAlarmUnifyConfigBinding

    private var sensitivityDialog: SensitivitySelectDialog? = null

    /**
     * Starts false, so toggles and sensitivity picks made before the first result arrives are
     * dropped without sending anything.
     */
    private var isPendingUpdate = false

    /**
     * Holds the label chosen in the target-type screen until the save succeeds, when it is copied
     * into detectionTypeText.
     */
    private var selectedDetectType: String? = null

    private var deviceSerial: String = ""

    private var isDemoDevice: Boolean = false

    private var deviceChannel: Int = 1
    /**
     * Set to -1 when nothing is pending. updateSensitivityText reads this field, not
     * sensitivityProgress, and resets it to -1 after use.
     */
    private var pendingSensitivity = -1

    private val detectTypeRequestCode = 1// 检测目标请求码
    private val policeTypeRequestCode = 2

    override fun initView() {}

    private fun initTitleBar() {
        mBinding.titleBar.setTitleBarBackground(android.R.color.white)
            .setTitleRes(R.string.business_fb_kPoliceSetting)
            .setDividerVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            .setLeftClickListener(View.OnClickListener { finish() })
            .setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        val _binding: ViewDataBinding = DataBindingUtil.setContentView(
            this,
            R.layout.business_fb_activity_alarm_unify_config
        )
        // The binding must exist before initTitleBar and the listeners touch its views.
        mBinding = _binding as BusinessFbActivityAlarmUnifyConfigBinding
        initTitleBar()
        // Read under "deviceSerial" but handed to the factory as "KEY_DEVICE_SERIAL". If the extra
        // is missing, the channel falls back to 1.
        deviceSerial = intent.getStringExtra("deviceSerial")
        isDemoDevice = intent.getBooleanExtra("isDemoDevice", false)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        val parameters = mapOf(
            "KEY_DEVICE_SERIAL" to deviceSerial,
            "KEY_VIRTUAL_DEVICE" to isDemoDevice,
            "KEY_DEVICE_CHANNEL" to deviceChannel
        )
        viewModel = ViewModelProvider(this, ViewModelFactory(parameters))
            .get(PoliceViewModel::class.java)
        mBinding.setViewModel(viewModel)
        // Observers are attached before loadDeviceData issues the requests whose results they
        // handle.
        initObservers()
        initListeners()
        loadDeviceData()
    }

    private fun loadDeviceData() {
        // A demo device shows a tip and skips both requests, so no result ever sets
        // isPendingUpdate for it.
        if (isDemoDevice) {
            showVirtualProjectTip()
        } else {
            viewModel.getTriggersCap()
            viewModel.getDetectionType()
        }
    }

    private fun initObservers() {
        viewModel.motionEnableLiveData.observe(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            isPendingUpdate = true
        }, onError = {
            mBinding.deviceDetectSwitch.getRightIcon_switch()
                .isChecked = !mBinding.deviceDetectSwitch.getRightIcon_switch().isChecked
            isPendingUpdate = true
        })

        viewModel.lightSwitchLiveData.observe(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            isPendingUpdate = true
        }, onError = {
            isPendingUpdate = true
        })

        viewModel.getDetectionTypeSaveLiveData().observe(onSuccess = {
            isPendingUpdate = true
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            if (selectedDetectType != null) {
                viewModel.detectionTypeText.set(selectedDetectType)
                selectedDetectType = null
            }
            if (pendingSensitivity>0){
                viewModel.sensitivityProgress.set(pendingSensitivity)
                updateSensitivityText()
            }
        }, onError = {
            isPendingUpdate = true
        })
        viewModel.getDetectionTypeLiveData().observe(
            R.string.business_fb_kConfiging_loading,
            onSuccess = {
                mBinding.deviceDetectSwitch.getRightIcon_switch().isChecked = it.enabled
                viewModel.motionEnabledField.set(it.enabled)
                it.motionDetectionLayout?.let {
                    viewModel.sensitivityProgress.set(it.sensitivityLevel)
                    // Copied into pendingSensitivity because updateSensitivityText reads that
                    // field.
                    pendingSensitivity = it.sensitivityLevel
                    updateSensitivityText()
                }

                val detectType = when (it.motionDetectionLayout?.targetType?.targetType ?: "") {
                    "human,vehicle" -> "人体检测,车辆检测"
                    "vehicle,human" -> "人体检测,车辆检测"
                    "human" -> "人体检测"
                    "vehicle" -> "车辆检测"
                    else -> "全部检测"
                }

                isPendingUpdate = true
                viewModel.detectionTypeText.set(detectType)
            },
            onError = {
                isPendingUpdate = true
            }
        )
        viewModel.getTriggersCapLiveData().observe(onSuccess = {
            if (viewModel.audioSupportedField.get()!!) {
                viewModel.getAudioData(1)
            }
        })
        viewModel.audioSwitchLiveData.observe(onSuccess = {
                // The displayed sound type is taken from audioTypeField.
                updateAudioText(viewModel.audioTypeField.get()!!)
            }
        )
    }

    private fun updateAudioText(audioType: Int) {
        // Types 1 and 2 have their own labels, and any other value, including 0, shows the mute
        // label.
        val text = when (audioType) {
            1 -> "提示音"
            2 -> "告警音"
            else -> "静音"
        }
        mBinding.deviceSchedule.setRightText(text)
    }

    private fun updateSensitivityText() {
        // Two values share each label: 100 and 80 show high, 60 and 40 medium, 20 and 0 low. Any
        // other value, including -1, clears the text.
        val sensitivityLevel = when (pendingSensitivity) {
            100 -> "高"
            60 -> "中"
            20 -> "低"
            80 -> "高"
            40 -> "中"
            0 -> "低"
            else -> ""
        }
        mBinding.deviceSensitivity.setRightText(sensitivityLevel)
        pendingSensitivity = -1
    }

    private fun initListeners() {
        initDialog()

        mBinding.deviceDetectSwitch.getRightIcon_switch().setOnCheckedChangeListener { _, isChecked ->
            if (isDemoDevice) {
                showVirtualProjectTip()
            } else {
                // Clearing the flag first blocks a second toggle until this write returns a
                // result.
                if (isPendingUpdate) {
                    isPendingUpdate = false
                    viewModel.putMotionDetection(isChecked)
                }
            }
        }


        mBinding.devicePoliceArea.setmOnLSettingItemClick {
            val intent = Intent(this, MotionDetectionActivity::class.java).apply {
                putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                // Passes the serial held by the view model, not the local field, under the key
                // MotionDetectionActivity reads.
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
            }
            startActivity(intent)
        }

        mBinding.deviceLinkage.setmOnLSettingItemClick {
            DetectTypeSettingActivityNew.start(
                this,
                4,
                viewModel.detectionTypeText.get(),
                null,
                null,
                detectTypeRequestCode
            )
        }

        mBinding.deviceSchedule.setmOnLSettingItemClick {
            val intent = Intent(this, PoliceSettingTypeActivity::class.java).apply {
                putExtra("deviceSerial", viewModel.deviceSerial)
                // The nullable Booleans are cast to Serializable so the Serializable overload of
                // putExtra is chosen.
                putExtra("SUPPORT_AUDIO_POLICE", viewModel.audioSupportedField.get() as Serializable?)
                putExtra("SUPPORT_LIGHT_POLICE", viewModel.whiteLightSupportedField.get() as Serializable?)
                putExtra("POLICE_TYPE_NUMBER", 1)
                putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            }
            startActivityForResult(intent, policeTypeRequestCode)
        }

        mBinding.deviceSensitivity.setmOnLSettingItemClick {
            sensitivityDialog!!.show()
            // The inverse of the dialog mapping: 0 or 20 selects the low row (index 2), 40 or 60
            // the middle row. Anything else, including null, 80 and 100, selects the high row.
            val index = when (viewModel.sensitivityProgress.get()) {
                0, 20 -> 2
                40, 60 -> 1
                else -> 0
            }
            sensitivityDialog!!.selectItem(index)
        }
    }

    private fun initDialog() {
        val sensitiveList = arrayListOf<DevicePoliceInfoSelect>()
        val high = DevicePoliceInfoSelect("高", "检测到较小的物体移动就会发生告警和录像", false)
        val mid = DevicePoliceInfoSelect("中", "检测到中等大小的物体移动就会发生告警和录像", false)
        val low = DevicePoliceInfoSelect("低", "检测到大型物体移动才会发生告警和录像", false)
        sensitiveList.add(high)
        sensitiveList.add(mid)
        sensitiveList.add(low)
        sensitivityDialog = SensitivitySelectDialog(this, sensitiveList) {
            // Maps the row to a level: row 1 becomes 60, which the save observer stores in
            // sensitivityProgress and shows as the medium label.
            val index = when (it) {
                0 -> 100
                1 -> 60
                2 -> 20
                else -> 20
            }
            if (isPendingUpdate) {
                isPendingUpdate = false
                pendingSensitivity = index
                // A null type sends only the sensitivity, mirroring the target-type save, which
                // sends -1 for the sensitivity.
                viewModel.putDetectionType(
                    null,
                    index
                )
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == detectTypeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The extra is a comma-separated list of flags: index 0 means all targets, index 1
                // human and index 2 vehicle. For example, "0,1,1" selects both, and "0,0,1"
                // selects vehicle only.
                val detectType = data?.getStringExtra("detect_type")!!
                val detectTypeList = detectType.split(",")
                // Stays empty when the all-targets flag is set, so an empty type is what gets sent
                // in that case.
                var currentDetectType = ""
                if (detectTypeList[0] == "1") {
                    selectedDetectType = "全部检测"
                } else if (detectTypeList[1] == "1" && detectTypeList[2] == "1") {
                    selectedDetectType = "人体检测,车辆检测"
                    currentDetectType = "human,vehicle"
                } else {
                    if (detectTypeList[1] == "1") {
                        selectedDetectType = "人体检测"
                        currentDetectType = "human"
                    }
                    if (detectTypeList[2] == "1") {
                        selectedDetectType = "车辆检测"
                        currentDetectType = "vehicle"
                    }
                }
                // Nothing is sent when the label is unchanged. selectedDetectType then keeps its
                // value until a later save succeeds.
                if (selectedDetectType == viewModel.detectionTypeText.get())
                    return
                if (isPendingUpdate) {
                    isPendingUpdate = false
                    viewModel.putDetectionType(currentDetectType, -1)
                }
            }
        } else if (requestCode == policeTypeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // -1 is the default for a missing extra, so only a non-negative sound type updates
                // the label.
                val audioType = data?.getIntExtra("police_type", -1)
                if (audioType != null && audioType >= 0) {
                    updateAudioText(audioType)

                }
            }
        }
    }
}
