/*
 * Shows and edits the joint-defence area settings of one device channel. onCreate reads the
 * serial, demo flag and channel from the intent and builds a PoliceViewModel from them. It then
 * loads the data, subscribes to the LiveData and wires up the listeners, in that order. A single
 * ready flag gates user edits: it starts false, is cleared before each write, and is set again by
 * the observer callbacks, so a new write is not started while one is pending. The detection type
 * is picked in DetectTypeSettingActivityNew and comes back through onActivityResult. It is held in
 * pendingDetectType until the type-write LiveData reports back. Demo devices skip all requests and
 * only show a tip.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceAreaBinding
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect
import hik.pm.service.coredata.frontback.entity.FieldDetection
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar
import java.io.Serializable
import java.util.HashMap

// 联防区域设置
class PoliceAreaActivity : BaseActivity() {

    private lateinit var viewModel: PoliceViewModel
    private lateinit var binding: BusinessFbActivityDevicePoliceAreaBinding

    // 设备是否为demo设备
    private var demoDevice = false

    // 在拉取数据获取回来前，不允许操作
    private var ready: Boolean = false

    // 待选择的当前联防区域类型
    private var pendingDetectType: String? = null

    /**
     * Matched in onActivityResult to recognise the result of the detection type picker.
     */
    private val detectTypeRequestCode = 1

    /**
     * Defaults to 1 when the intent carries no KEY_DEVICE_CHANNEL; it is also copied to
     * viewModel.currentType and forwarded to the police setting screen.
     */
    private var deviceChannel: Int = 1

    private var deviceSerial: String = ""

    private val policeInfoList = ArrayList<DevicePoliceInfoSelect>()

    /**
     * Derived from the first region's detection target in the state observer and shown on the
     * device_detect_type item.
     */
    var detectTypeName: String = ""

    override fun initView() {
        (findCachedView(R.id.titleBar) as TitleBar)
                .setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kPoliceSetting)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_device_police_area)
        deviceSerial = intent.getStringExtra("deviceSerial")
        demoDevice = intent.getBooleanExtra("isDemoDevice", false)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)

        // The serial, demo flag and channel are handed to ViewModelFactory under these keys.
        val params = mutableMapOf<String, Any>()
        params["KEY_DEVICE_SERIAL"] = deviceSerial
        params["KEY_VIRTUAL_DEVICE"] = demoDevice
        params["KEY_DEVICE_CHANNEL"] = deviceChannel

        viewModel = ViewModelProvider(this, ViewModelFactory(params))[PoliceViewModel::class.java]
        binding.setViewModel(viewModel)
        viewModel.currentType = deviceChannel
        initData()
        observeViewModel()
        initListeners()
    }

    /**
     * For a real device the three reads are issued in this order; ready stays false until the
     * state observer runs one of its callbacks.
     */
    private fun initData() {
        if (demoDevice) {
            showVirtualProjectTip()
        } else {
            viewModel.getTriggersCap()
            viewModel.getFieldDetectionAbility()
            viewModel.getFieldDetectionState()
        }
    }

    private fun observeViewModel() {
        viewModel.run {
            fieldDetectionStateLiveData.observe(
                    R.string.business_fb_kConfiging_loading,
                    { data: FieldDetection ->
                        binding.devicePoliceOpen.run {
                            rightIcon_switch.isChecked = data.enabled
                        }
                        // Takes only the first region's target; if any level is null the value is
                        // "", which falls to the whole-detection label below.
                        val detectType
                                = data.fieldDetectionRegionList?.fieldDetectionRegion
                                ?.firstOrNull()?.detectionTarget?.detectionTarget ?: ""
                        // For example, "human,vehicle" gives both labels joined by a comma, while
                        // "vehicle,human" or "" gives the whole-detection label.
                        detectTypeName = when (detectType) {
                            "human" -> "人体检测"
                            "vehicle" -> "车辆检测"
                            "human,vehicle" -> "人体检测" + "," + "车辆检测"
                            else -> "全部检测"
                        }
                        (findCachedView(R.id.device_detect_type) as LSettingItem).setRightText(detectTypeName)
                        // Either callback releases ready, so the screen becomes usable whether the
                        // load returned data or not.
                        ready = true
                    },
                    {
                        ready = true
                    })
            // Both callbacks reset the switch from fieldDetectionSwitchField, so it ends up
            // showing the view model's value rather than the user's last tap; only the first
            // callback shows a toast.
            fieldDetectionAbilityLiveData.observe(0, {
                showSuccessToast(getString(R.string.business_fb_setSuccess))
                binding.devicePoliceOpen.run {
                    rightIcon_switch.isChecked = viewModel.fieldDetectionSwitchField.get()!!
                }
                ready = true
            }, {
                binding.devicePoliceOpen.run {
                    rightIcon_switch.isChecked = viewModel.fieldDetectionSwitchField.get()!!
                }
                ready = true
            })

            // The pending label is copied into detectionTypeText only in the first callback; the
            // second leaves pendingDetectType set.
            fieldDetectionTypeLiveData.observe(0, {
                ready = true
                showSuccessToast(getString(R.string.business_fb_setSuccess))
                pendingDetectType?.let { detectType ->
                    viewModel.detectionTypeText.set(detectType)
                    pendingDetectType = null
                }
            }, {
                ready = true
            })
        }
    }

    private fun initListeners() {
        binding.run {
            devicePoliceOpen.run {
                // The isPressed check keeps programmatic isChecked changes made in the observers
                // from sending a new write.
                rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (demoDevice) {
                        showVirtualProjectTip()
                    } else if (buttonView.isPressed && ready) {
                        ready = false
                        viewModel.putFieldDetectionState(isChecked)
                    }
                }
            }
            deviceDetectSwitch.run {
                setmOnLSettingItemClick {
                    // The picker's answer returns through onActivityResult with
                    // detectTypeRequestCode.
                    DetectTypeSettingActivityNew.start(this@PoliceAreaActivity,
                            2,
                            viewModel.detectionTypeText.get(),
                            null,
                            viewModel.fieldDetectionAbility,
                            detectTypeRequestCode)
                }
            }

            deviceAudioItem.run {
                setmOnLSettingItemClick {
                    // The support flags are passed as Serializable extras, and the type number 2
                    // is passed along with the channel.
                    val intent = Intent(this@PoliceAreaActivity, PoliceSettingTypeActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("SUPPORT_AUDIO_POLICE", viewModel.audioSupportedField.get() as Serializable?)
                    intent.putExtra("SUPPORT_LIGHT_POLICE", viewModel.whiteLightSupportedField.get() as Serializable?)
                    intent.putExtra("POLICE_TYPE_NUMBER", 2)
                    intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
                    startActivity(intent)
                }
            }

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // detect_type is a comma list of flags: index 0 means all, 1 means human, 2 means vehicle.
        // For example, "0,1,1" maps to human,vehicle, while "1,1,0" maps to all because index 0 is
        // checked first.
        if (requestCode == detectTypeRequestCode && resultCode == Activity.RESULT_OK) {
            // If no flag is "1", detectType stays "" and pendingDetectType keeps its previous
            // value.
            var detectType = ""
            val type = data?.getStringExtra("detect_type") ?: ""
            val typeList = type.split(",")
            if (typeList.getOrNull(0) == "1") {
                pendingDetectType = "全部检测"
                detectType = "all"
            } else if (typeList.getOrNull(1) == "1" && typeList.getOrNull(2) == "1") {
                pendingDetectType = "人体检测" + "," + "车辆检测"
                detectType = "human,vehicle"
            } else if (typeList.getOrNull(1) == "1") {
                pendingDetectType = "人体检测"
                detectType = "human"
            } else if (typeList.getOrNull(2) == "1") {
                pendingDetectType = "车辆检测"
                detectType = "vehicle"
            }
            // Choosing the label already shown sends no request.
            if (pendingDetectType == viewModel.detectionTypeText.get()) {
                return
            }

            // When not ready, no request is sent, but pendingDetectType stays set until a later
            // type callback uses it.
            if (ready) {
                ready = false
                viewModel.putFieldDetectionType(detectType)
            }
        }
    }

    /**
     * The map is created lazily on the first lookup.
     */
    private var viewCache: HashMap<Int, View>? = null
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        // A null result from findViewById is stored too, but because get also returns null, that
        // id is looked up again on the next call.
        var target: View? = viewCache!![id]
        if (target == null) {
            target = findViewById<View>(id)
            viewCache!![id] = target
        }
        return target
    }
}
