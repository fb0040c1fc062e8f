/*
 * Shows settings for one device channel, with its name and device type taken from intent extras.
 * Tapping the first item opens NVRChangeNameActivity with the serial, channel and current name.
 * When that screen returns RESULT_OK, the name is re-read from FrontBackStore, which the rename
 * screen updates, and the displayed name is refreshed.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityNvrIpcInfoSettingBinding
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar

class NVRIpcInfoSettingActivity : BaseActivity() {
    /**
     * Resolved on first access, which must come after setContentView in onCreate.
     */
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }

    private lateinit var binding: BusinessFbActivityNvrIpcInfoSettingBinding

    //关联设备相关信息
    private var type = 0
    private var isVirtualDevice = false
    private var deviceSerial = ""
    private var deviceName = ""
    private var deviceType = ""
    /**
     * Defaults to 1 and is used both to start the rename screen and to find the camera in the
     * store.
     */
    private var channelNo = 1


    override fun initView() {
        titleBar.setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kMySetting)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉浸式
        StatusBarUtil.setImmersiveStatusBar(this)
        binding = DataBindingUtil.setContentView(
                this, R.layout.business_fb_activity_nvr_ipc_info_setting
        )
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        type = intent.getIntExtra("TYPE", 0)
        isVirtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        deviceName = intent.getStringExtra("KEY_DEVICE_NAME")
        channelNo = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        deviceType = intent.getStringExtra("KEY_DEVICE_TYPE")
        initViews()
        initListeners()
    }

    private fun initViews() {
        binding.firstItem.setRightText(deviceName)
        binding.secondItem.setRightText(deviceType)
    }

    private fun initListeners() {
        binding.firstItem.setmOnLSettingItemClick {
            val intent = Intent(this, NVRChangeNameActivity::class.java)
            intent.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
            intent.putExtra("KEY_DEVICE_CHANNEL", channelNo)
            intent.putExtra("KEY_DEVICE_NAME", deviceName)
            // Request code 1000; onActivityResult ignores it and checks only the result code.
            startActivityForResult(intent, 1000)
        }
    }

    /**
     * Scans every camera for the channel, and the last match wins. It returns an empty string if
     * the device or camera is missing. It also updates deviceName, so the next rename starts from
     * the stored name.
     */
    private fun loadCameraName(): String {
        var name = ""
        val deviceInfo = FrontBackStore.instance.getDevice(deviceSerial)
        deviceInfo?.cameras?.run {
            for (channel in this) {
                if (channelNo == channel.cameraNo) {
                    name = channel.cameraName
                }
            }
        }
        deviceName = name
        return name
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed rename leaves the displayed name unchanged.
        if (resultCode == Activity.RESULT_OK) {
            binding.firstItem.setRightText(loadCameraName())
        }
    }
}
