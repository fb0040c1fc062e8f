/*
 * Lets the user pick an alarm sound type and toggle a white-light alarm for one device channel.
 * onCreate reads the capability flags and device identifiers from the intent and builds
 * PoliceViewModel through ViewModelFactory. It then registers the observers, loads the data and
 * wires up the views, in that order. The three-entry selectList is shared by the adapter and
 * selectItem, which marks the entry at the index held in audioTypeField. A confirmed sound change
 * is handed back to the caller through setResult.
 */
package hik.pm.business.frontback.device.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceSettingTypeBinding
import hik.pm.business.frontback.device.viewmodel.PoliceViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.coredata.frontback.entity.DevicePoliceInfoSelect
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar
import java.io.Serializable

class PoliceSettingTypeActivity : BaseActivity() {
    private lateinit var binding: BusinessFbActivityDevicePoliceSettingTypeBinding
    private lateinit var viewModel: PoliceViewModel
    private lateinit var adapter: DevicePoliceInfoSelectAdapter
    private var supportAudioPolice = false//是否支持声音报警
    private var supportLightPolice = false//是否支持白光报警
    /**
     * Defaults to 2 when the intent carries no POLICE_TYPE_NUMBER, and is passed unchanged to
     * every view-model request.
     */
    private var policeType = 0//报警类型
    private var deviceSerial = ""
    private var deviceChannel = 1
    /**
     * Holds the three sound entries in display order. An entry's index is the audio type value
     * that is sent to the view model and read back from it.
     */
    private val selectList: ArrayList<DevicePoliceInfoSelect> = ArrayList()
    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar).setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_police_kAreaSettingType).setDividerVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener(View.OnClickListener { finish() })
                .setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        binding = DataBindingUtil.setContentView<BusinessFbActivityDevicePoliceSettingTypeBinding>(this, R.layout.business_fb_activity_device_police_setting_type)
        deviceSerial = intent.getStringExtra("deviceSerial")
        supportAudioPolice = intent.getBooleanExtra("SUPPORT_AUDIO_POLICE", false)
        supportLightPolice = intent.getBooleanExtra("SUPPORT_LIGHT_POLICE", false)
        policeType = intent.getIntExtra("POLICE_TYPE_NUMBER", 2)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        // These are the arguments for ViewModelFactory, and the virtual-device flag is always
        // false here.
        val extras = mapOf<String, Serializable>(
                "KEY_DEVICE_SERIAL" to deviceSerial,
                "KEY_VIRTUAL_DEVICE" to false,
                "KEY_DEVICE_CHANNEL" to deviceChannel)
        val factory = ViewModelFactory(extras)
        val viewModelProvider = ViewModelProvider(this, (factory as ViewModelProvider.Factory))
        viewModel = viewModelProvider.get(PoliceViewModel::class.java)
        // initData must run before initView4 because initAudio creates the lateinit adapter that
        // initView4 attaches to the list.
        initObserver()
        initData()
        initView4()
    }

    private fun initObserver() {
        // After the initial load, highlights the current sound entry. Only when white light is
        // supported does it also set the switch to the stored light state.
        viewModel.audioSwitchLiveData.observe(onSuccess = {
            selectItem(viewModel.audioTypeField.get()!!)
            if (supportLightPolice) {
                binding.devicePoliceLight.apply {
                    rightIcon_switch.isChecked = viewModel.whiteLightOpenField.get()!!
                }
            }
        }, onError = {})
        // A successful sound change highlights the entry again and records it as the activity
        // result, but does not finish the activity.
        viewModel.audioStateLiveData.observe(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            selectItem(viewModel.audioTypeField.get()!!)
            val intent = Intent()
            intent.putExtra("police_type", viewModel.audioTypeField.get()!!)
            setResult(RESULT_OK, intent)
        }, onError = {})
        viewModel.lightOpenLiveData.observe(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            binding.devicePoliceLight.apply {
                rightIcon_switch.isChecked = viewModel.whiteLightOpenField.get()!!
            }
        }, onError = {
            binding.devicePoliceLight.apply {
                // On failure the switch is set back to the stored state, which undoes the user's
                // toggle.
                rightIcon_switch.isChecked = viewModel.whiteLightOpenField.get()!!
            }
        })
    }

    private fun initView4() {
        binding.alarmVoiceTypeList.setHasFixedSize(true)
        binding.alarmVoiceTypeList.apply {
            adapter = this@PoliceSettingTypeActivity.adapter
        }
        binding.devicePoliceLight.apply {
            // Only pressed changes send a request, so the isChecked updates made in the observers
            // do not start a new write.
            rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                if (buttonView.isPressed) {
                    viewModel.putLightOpenState(isChecked, policeType)
                }
            }
        }
        findViewById<LinearLayout>(R.id.audioPolice).apply {
            // INVISIBLE hides the row but keeps its space in the layout, unlike GONE.
            visibility = if (supportAudioPolice) View.VISIBLE else View.INVISIBLE
        }
        findViewById<LinearLayout>(R.id.whiteLight).apply {
            visibility = if (supportLightPolice) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun initData() {
        initAudio()
        viewModel.getAudioData(policeType)
    }

    private fun initAudio() {
        val mute = DevicePoliceInfoSelect("静音", "设备不发出告警音", false)
        val voice = DevicePoliceInfoSelect("提示音", "对闯入的人或动物进行轻微提醒", false)
        val warn = DevicePoliceInfoSelect("告警音", "对闯入的人或动物进行强烈告警", false)
        selectList.add(mute)
        selectList.add(voice)
        selectList.add(warn)
        // The callback receives the tapped index. Index 1 is sent only when pirEnabledField is
        // true, and index 2 only when pirStatusField is true; otherwise an error toast is shown.
        // Index 0 is always sent.
        adapter = DevicePoliceInfoSelectAdapter(selectList) {
            if (it == 1) {
                if (!viewModel.pirEnabledField.get()!!) {
                    showErrorToast("设备能力不支持")
                    return@DevicePoliceInfoSelectAdapter
                }
            } else if (it == 2) {
                if (!viewModel.pirStatusField.get()!!) {
                    showErrorToast("设备能力不支持")
                    return@DevicePoliceInfoSelectAdapter
                }
            }
            viewModel.putAudioState(it, policeType)

        }
    }

    /**
     * position must be 0 to 2, since selectList holds three entries; any other value throws
     * IndexOutOfBoundsException. Every flag is cleared first, so exactly one entry ends up
     * selected.
     */
    private fun selectItem(position: Int) {
        for (item in selectList) {
            item.select = false
        }
        selectList[position].select = true
        adapter.notifyDataSetChanged()
    }
}
