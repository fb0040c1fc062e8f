/*
 * Shows and edits the motion-detection settings of one device channel. onCreate reads the serial,
 * demo flag and channel from the intent, builds a PoliceViewModel from them, registers observers
 * and listeners, then loads the settings unless the device is a demo. Observers copy each load or
 * save result into the switch, the sensitivity text and the detection-type text. User edits go
 * back through the view model's put calls. isWaitingResult lets only one write be outstanding at a
 * time: it is cleared before each write and set again when a result arrives.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceMoveBinding
import hik.pm.business.frontback.device.dialog.SensitivitySelectDialog
import hik.pm.business.frontback.device.ui.config.MotionDetectionActivity
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

/**
 * 移动侦测设置
 */
class PoliceMoveActivity : BaseActivity() {
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }
    private val device_police_open by lazy { findViewById<LSettingItem>(R.id.device_police_open) }
    private val device_police_area by lazy { findViewById<LSettingItem>(R.id.device_police_area) }
    private val device_police_type by lazy { findViewById<LSettingItem>(R.id.device_police_type) }
    private val device_police_sampling by lazy { findViewById<LSettingItem>(R.id.device_police_sampling) }

    private lateinit var mBinding: BusinessFbActivityDevicePoliceMoveBinding
    /**
     * Request code for the detection-type screen; onActivityResult acts only on results carrying
     * it.
     */
    private val detectTypeRequestCode = 1
    private lateinit var viewModel: PoliceViewModel
    private var deviceSerial=""
    private var isDemoDevice: Boolean = false
    //灵敏度选择弹窗
    private var sensitivityDialog: SensitivitySelectDialog? = null
    /**
     * Defaults to 1 when the intent has no channel; it is also passed to every settings screen
     * this one opens.
     */
    private var deviceChannel = 1
    /**
     * Starts false, so switch changes made before the first load result send nothing. Observers
     * set it true after updating the views, so their own switch changes are not echoed back as
     * writes.
     */
    private var isWaitingResult: Boolean = false
    /**
     * Holds the level from the last load until updateSensitivityText resets it to -1, which means
     * nothing is pending.
     */
    private var sensitivityProgress: Int = -1
    /**
     * Label picked in onActivityResult. It is kept until the save succeeds, then copied into
     * detectionTypeText and cleared.
     */
    private var detectType: String? = null
    override fun initView() {
        titleBar.apply {

            setTitleBarBackground(android.R.color.white)
            setTitleRes(R.string.business_fb_kPoliceSetting)
            setRightVisible(false)
            setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            setLeftClickListener { finish() }

            setTitleTextColor(R.color.editTextViewTextColor)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        // The binding sets the content view, so the lazy findViewById fields only resolve after
        // this line.
        mBinding = DataBindingUtil.setContentView<BusinessFbActivityDevicePoliceMoveBinding>(this, R.layout.business_fb_activity_device_police_move)

        deviceSerial = intent.getStringExtra("deviceSerial")
        isDemoDevice = intent.getBooleanExtra("isDemoDevice", false)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)

        // Keys the ViewModelFactory receives to build PoliceViewModel.
        val map = mapOf<String?, Any?>(Pair("KEY_DEVICE_SERIAL", deviceSerial),
                Pair("KEY_VIRTUAL_DEVICE", isDemoDevice),
                Pair("KEY_DEVICE_CHANNEL",deviceChannel))

        viewModel = ViewModelProvider(this, ViewModelFactory(map)).get(PoliceViewModel::class.java)

        mBinding.setPoliceViewModel(viewModel)
        viewModel.currentType=deviceChannel
        // Observers and listeners are registered before loadPoliceSettings starts any request.
        initObservers()
        initListeners()
        loadPoliceSettings()
    }


    private fun loadPoliceSettings() {
        // A demo device only shows the tip and sends none of the four load requests.
        if(isDemoDevice){
            showVirtualProjectTip()
        }else{
            viewModel.apply{
                getTriggersCap()
                getMotionDetectAbility()
                getMotionDetection()
                getDetectionType()
            }
        }
    }


    private fun initObservers() {
        viewModel.apply {
            // The switch is set before the flag becomes true, so its listener sees false and sends
            // no write.
            motionDetectionLiveData.observe(onSuccess = {
                device_police_open.rightIcon_switch.isChecked = it.enabled
                isWaitingResult=true
            }, onError = {

            })
            // On failure the switch is flipped back while the flag is still false, so the rollback
            // sends no write. The flag is then reopened.
            motionEnableLiveData.observe(onSuccess = { showSuccessToast(getString(R.string.business_fb_setSuccess)); isWaitingResult=true }, onError = {
                device_police_open.rightIcon_switch.isChecked = !device_police_open.rightIcon_switch.isChecked
                isWaitingResult=true
            })

            lightSwitchLiveData.observe(onSuccess = { showSuccessToast(getString(R.string.business_fb_setSuccess))
            }, onError = {

            })
            // Result of putDetectionType. On success it applies the pending sensitivity and
            // detection-type label.
            getDetectionTypeSaveLiveData().observe(onSuccess = {
                isWaitingResult=true
                showSuccessToast(getString(R.string.business_fb_setSuccess))
                if (this@PoliceMoveActivity.sensitivityProgress > 0) {
                    sensitivityProgress.set(this@PoliceMoveActivity.sensitivityProgress)
                    updateSensitivityText()
                }

                detectType?.let {
                    detectionTypeText.set(it)
                    detectType=null
                }
            }, onError = {
                isWaitingResult=true
            })

            // Full load result: the enabled state, sensitivity level and target type. targetType
            // is mapped to a label: "vehicle,human" and "human,vehicle" both give the combined
            // label, and null or any unknown value gives the all-detection label.
            getDetectionTypeLiveData().observe(R.string.business_fb_kConfiging_loading, onSuccess = {
                mBinding.devicePoliceOpen.rightIcon_switch.isChecked = it.enabled
                motionEnabledField.set(it.enabled)

                it.motionDetectionLayout?.apply {
                    sensitivityProgress.set(sensitivityLevel)

                    // Cached only so updateSensitivityText can read it; that call resets it to -1.
                    this@PoliceMoveActivity.sensitivityProgress = sensitivityLevel

                    updateSensitivityText()
                }

                var text = when (it.motionDetectionLayout?.targetType?.targetType ?: "") {
                    "vehicle,human" ->"人体检测,车辆检测"
                    "human,vehicle" ->"人体检测,车辆检测"
                    "human" ->"人体检测"
                    "vehicle" ->"车辆检测"
                    else -> "全部检测"
                }

                isWaitingResult=true
                viewModel.detectionTypeText.set(text)
            }, onError = {
                isWaitingResult=true
            })
        }

    }

    private fun initListeners() {
        //灵敏度弹窗
        initSensitivityDialog()
        // Sends a write only for a real device, and only when no earlier write is still waiting
        // for its result.
        device_police_open.rightIcon_switch.setOnCheckedChangeListener { view, isChecked ->
            if(isDemoDevice){
                showVirtualProjectTip()
            }else{
                if(isWaitingResult){
                    isWaitingResult=false
                    viewModel.putMotionDetection(isChecked)
                }
            }
        }

        device_police_area.setmOnLSettingItemClick  {
            val intent = Intent(this, MotionDetectionActivity::class.java)
            intent.putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }

        // POLICE_TYPE_NUMBER 1 is passed along with the audio and light support flags read from
        // the view model.
        device_police_type.setmOnLSettingItemClick {
            val intent = Intent(this, PoliceSettingTypeActivity::class.java)
            intent.putExtra("deviceSerial", viewModel.deviceSerial)
            intent.putExtra("SUPPORT_AUDIO_POLICE", viewModel.audioSupportedField.get())
            intent.putExtra("SUPPORT_LIGHT_POLICE", viewModel.whiteLightSupportedField.get())
            intent.putExtra("POLICE_TYPE_NUMBER", 1)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }

        mBinding.deviceMoveDetect.setmOnLSettingItemClick {

            // Opened for a result, so the chosen type returns through onActivityResult with
            // detectTypeRequestCode.
            DetectTypeSettingActivityNew.start(
                    this,
                    1,
                    viewModel.detectionTypeText.get(),
                    viewModel.motionDetectAbility,
                    null,
                    detectTypeRequestCode
            )
        }

        device_police_sampling.setmOnLSettingItemClick {

            // The dialog is never null here, because initListeners builds it before this listener
            // is attached.
            sensitivityDialog!!.show()
            // The dialog lists high, middle, low in that order, so a stored level of 0 or 20
            // selects index 2 (low), 40 or 60 selects index 1, and any other value, such as 100,
            // selects index 0.
            sensitivityDialog!!.selectItem(
                when (viewModel.sensitivityLevelField.get()) {
                    0,20 -> 2
                    40,60 -> 1
                    else -> 0
                }
            )
        }

    }

    /**
     * Maps the cached level to a label; a value outside the six listed gives empty text. It then
     * marks the cache as consumed.
     */
    private fun updateSensitivityText() {
        mBinding.deviceMoveDetail.setRightText(
                when (sensitivityProgress) {
                    0,20 -> "低"
                    40,60 -> "中"
                    80,100 -> "高"
                    else -> ""
                }
        )
        sensitivityProgress = -1
    }

    private fun initSensitivityDialog() {
        val typeList = ArrayList<DevicePoliceInfoSelect>()
        val high = DevicePoliceInfoSelect("高", "检测到较小的物体移动就会发生告警和录像", false)
        val middle = DevicePoliceInfoSelect("中", "检测到中等大小的物体移动就会发生告警和录像", false)
        val down = DevicePoliceInfoSelect("低", "检测到大型物体移动才会发生告警和录像", false)

        typeList.add(high)
        typeList.add(middle)
        typeList.add(down)

        // The dialog index becomes a level: 0→100, 1→60, anything else→20. For example, choosing
        // middle sends 60, which maps back to index 1 and to the middle label.
        sensitivityDialog = SensitivitySelectDialog(this, typeList) { level ->
            val progress = when (level) {
                0 -> 100
                1 -> 60
                else -> 20
            }
            viewModel.putSensitivity(progress)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == detectTypeRequestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // A missing extra becomes "", which falls to the last branch and sends "".
                val type = data?.getStringExtra("detect_type") ?: ""

                // Comma-separated flags: position 0 is all, 1 is human, 2 is vehicle. For example,
                // "0,1,1" yields "human,vehicle", and "1,…" yields "" whatever follows.
                val detectType = type.split(",")
                val value = if (detectType.getOrNull(0) == "1") { //全部检测
                    this.detectType = "全部检测"
                    ""
                } else if (detectType.getOrNull(1) == "1" && detectType.getOrNull(2) == "1") { //人体检测,车辆检测
                    this.detectType = "人体检测,车辆检测"
                    "human,vehicle"
                } else if (detectType.getOrNull(1) == "1") { //人体检测
                    this.detectType = "人体检测"
                    "human"
                } else if (detectType.getOrNull(2) == "1") { //车辆检测
                    this.detectType = "车辆检测"
                    "vehicle"
                } else {
                    ""
                }
                // If the label is unchanged, nothing is written.
                if (this.detectType == viewModel.detectionTypeText.get()) {
                    return
                }
                // If a write is already waiting, this selection is dropped rather than queued.
                if(isWaitingResult){
                    isWaitingResult=false
                    viewModel.putDetectionType(value,-1)
                }

            }

        }
    }
}
