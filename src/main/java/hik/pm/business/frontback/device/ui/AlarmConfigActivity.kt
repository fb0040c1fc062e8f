/*
 * Alarm settings menu for one device, offering motion detection, area intrusion and PIR entries.
 * onCreate reads the serial, demo flag, channel and three support flags from the launching Intent,
 * then initPoliceSettings sets each entry's visibility and click handler. Each click starts that
 * entry's settings activity and forwards the serial, demo flag and channel under the same extra
 * keys used here. initView is a BaseActivity hook that configures the title bar, whose back icon
 * closes the screen.
 */
package hik.pm.business.frontback.device.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityDevicePoliceBinding
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar

class AlarmConfigActivity : BaseActivity() {
    private lateinit var binding: BusinessFbActivityDevicePoliceBinding
    private var isDemoDevice = false
    private var supportMovePolice = false
    private var supportAreaPolice = false
    private var supportPirPolice = false
    private var deviceSerial = ""
    /**
     * Defaults to 1 both here and when the launching Intent omits KEY_DEVICE_CHANNEL.
     */
    private var deviceChannel = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.business_fb_activity_device_police
        )
        // The launcher must supply deviceSerial. A missing extra makes the !! throw, and the
        // screen fails to open.
        deviceSerial = intent.getStringExtra("deviceSerial")!!
        isDemoDevice = intent.getBooleanExtra("isDemoDevice", false)
        deviceChannel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        supportMovePolice =
            intent.getBooleanExtra("SUPPORT_MOVE_POLICE", false)
        supportAreaPolice =
            intent.getBooleanExtra("SUPPORT_AREA_POLICE", false)
        supportPirPolice =
            intent.getBooleanExtra("SUPPORT_PIR_POLICE", false)
        // Must run after the binding and all extras are set, since it reads both.
        initPoliceSettings()
    }

    private fun initPoliceSettings() {
        if (isDemoDevice) {
            // DEMO设备,显示移动侦测、区域入侵、PIR
            binding.deviceMoveItem.visibility = View.VISIBLE
            binding.deviceAreaItem.visibility = View.VISIBLE
            binding.devicePirItem.visibility = View.VISIBLE
        } else {
            // 设备支持的能力显示
            binding.deviceMoveItem.visibility =
                if (supportMovePolice) View.VISIBLE else View.GONE
            // For a non-demo device, an absent support flag defaults to false, so that entry is
            // hidden (GONE).
            binding.deviceAreaItem.visibility =
                if (supportAreaPolice) View.VISIBLE else View.GONE
            binding.devicePirItem.visibility =
                if (supportPirPolice) View.VISIBLE else View.GONE
        }

        // Inside these lambdas `this` is the activity, which serves as the Intent's context. The
        // unused click argument v is ignored.
        binding.deviceMoveItem.setmOnLSettingItemClick { v ->
            val intent = Intent(this, PoliceMoveActivity::class.java)
            // Uses the same extra keys this screen reads in onCreate, so the values pass through
            // unchanged.
            intent.putExtra("deviceSerial", deviceSerial)
            intent.putExtra("isDemoDevice", isDemoDevice)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }

        binding.deviceAreaItem.setmOnLSettingItemClick { v ->
            val intent = Intent(this, PoliceAreaActivity::class.java)
            intent.putExtra("deviceSerial", deviceSerial)
            intent.putExtra("isDemoDevice", isDemoDevice)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }

        binding.devicePirItem.setmOnLSettingItemClick { v ->
            val intent = Intent(this, PolicePIRActivity::class.java)
            intent.putExtra("deviceSerial", deviceSerial)
            intent.putExtra("isDemoDevice", isDemoDevice)
            intent.putExtra("KEY_DEVICE_CHANNEL", deviceChannel)
            startActivity(intent)
        }
    }

    override fun initView() {
        // Found with findViewById rather than through the binding. The view with id titleBar must
        // exist in the content view when BaseActivity calls this hook.
        val titleBar =
            findViewById<TitleBar>(R.id.titleBar)
        // Each setter returns the TitleBar, so the calls chain. The left click listener closes
        // only this screen.
        titleBar.setTitleBarBackground(android.R.color.white)
            .setTitleRes(R.string.business_fb_kPoliceSetting)
            .setDividerVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
            .setLeftClickListener(
                View.OnClickListener { v: View? ->
                    finish()
                })
            .setTitleTextColor(R.color.editTextViewTextColor)
    }
}
