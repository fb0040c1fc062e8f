/*
 * Lets the user rename one channel of a device. The serial, current name and channel number come
 * from intent extras, and the current name is pre-filled in the edit field. A text watcher enables
 * the complete button only for a non-empty, changed name of at most 50 characters. On click, the
 * new name is sent through FrontBackRequest. A true result writes the name into the matching
 * camera in FrontBackStore, shows success, sets RESULT_OK and finishes, so the caller can re-read
 * the store.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.DataBindingUtil
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityModifyDeviceNameBinding
import hik.pm.business.frontback.device.ktx.showSuccess
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.corerequest.frontback.FrontBackRequest
import hik.pm.service.isapi.error.CloudResponseException
import hik.pm.tool.statusbar.StatusBarUtil
import io.reactivex.android.schedulers.AndroidSchedulers

class NVRChangeNameActivity : BaseActivity() {
    /**
     * Assigned in onCreate before initViews and initListeners, which both use it.
     */
    private lateinit var binding: BusinessFbActivityModifyDeviceNameBinding

    //关联设备相关信息
    private var deviceSerial = ""
    /**
     * The starting name; the text watcher keeps the button disabled while the text equals it.
     */
    private var deviceName = ""
    /**
     * Defaults to 1 when the extra is absent; it selects both the channel in the request and the
     * camera updated in the store.
     */
    private var channelNo = 1
    private var type = 0

    override fun initView() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //沉浸式
        StatusBarUtil.setImmersiveStatusBar(this)
        binding = DataBindingUtil.setContentView(
                this, R.layout.business_fb_activity_modify_device_name
        )
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        type = intent.getIntExtra("TYPE", 0)
        deviceName = intent.getStringExtra("KEY_DEVICE_NAME")
        channelNo = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        // Views are filled before listeners attach, so pre-filling the name does not run the
        // watcher and the button keeps its layout state.
        initViews()
        initListeners()
    }

    private fun initViews() {
        binding.titleBar.setTitleBarBackground(android.R.color.white)
                .setTitle("修改通道名称")
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
        binding.deviceNameEdit.setText(deviceName)
    }

    private fun initListeners() {
        binding.deviceNameEdit.addTextChangedListener(object : TextWatcher {
            private var name = ""
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                name = s.toString()
                // Example: with original name "Gate", typing "Gate" or clearing the field disables
                // the button; "Gate2" goes on to the length check.
                if (name.isEmpty() || name == deviceName) {
                    binding.completeButton.isEnabled = false
                } else {
                    updateCompleteButton(name)
                }
            }
        })
        binding.completeButton.setOnClickListener {
            // The device comes from the cloud repository; if it is not found, the click does
            // nothing.
            val deviceInfo = HikCloudDeviceRepository.instance.getDevice(deviceSerial)
            if (deviceInfo != null) {
                FrontBackRequest(deviceInfo).setCameraWebName(
                        channelNo, binding.deviceNameEdit.text.toString()
                )
                        .observeOn(AndroidSchedulers.mainThread()).subscribe({
                            // A false result leaves the screen open with no message.
                            if (it) {
                                // The store is updated before RESULT_OK so the caller's reload
                                // sees the new name.
                                saveCameraName()
                                showSuccess("修改成功")
                                setResult(Activity.RESULT_OK)
                                finish()
                            }
                        }, { e ->
                            if (e is CloudResponseException) {
                                // Only CloudResponseException shows a toast; other errors produce
                                // no feedback.
                                showErrorToast(e.message ?: "修改错误")
                            }
                        })
            }
        }
    }

    /**
     * 将修改后的通道名称写回本地设备数据
     */
    private fun saveCameraName() {
        val deviceInfo = FrontBackStore.instance.getDevice(deviceSerial)
        if (deviceInfo != null) {
            val cameras = deviceInfo.cameras
            // Locks the shared camera list so the scan and write do not interleave with other code
            // locking the same list.
            synchronized(cameras) {
                for (channel in cameras) {
                    // A camera must match both the serial and the channel number; only the first
                    // match is renamed.
                    if (deviceSerial == channel.deviceSerialNo && channelNo.equals(
                                    channel.cameraNo
                            )
                    ) {
                        channel.cameraName = binding.deviceNameEdit.text.toString()
                        break
                    }
                }
            }
        }
    }

    private fun updateCompleteButton(text: String) {
        // Names up to 50 characters are accepted: 50 enables the button, 51 disables it and shows
        // the length toast.
        binding.completeButton.isEnabled = (text.isNotEmpty() && text.length < 51)
        if (text.length >= 51)
            showErrorToast("超过最大长度限制")
    }
}
