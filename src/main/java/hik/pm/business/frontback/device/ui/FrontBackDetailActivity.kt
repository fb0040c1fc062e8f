/*
 * Shows the detail screen for one front-back device, identified by the serial in the
 * KEY_DEVICE_SERIAL extra. onCreate binds the layout to a DetailViewModel, which ViewModelFactory
 * builds from a map holding this activity and the serial, and then sets up the live-view tap. The
 * title bar's right button opens FrontBackSettingActivity with request code 1. When that screen
 * returns RESULT_OK, this one closes too; otherwise the title is refreshed from the view model's
 * device name.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProviders

import hik.pm.business.frontback.DetailBinding
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.device.ktx.isRealPlaySupported
import hik.pm.business.frontback.device.ktx.startPreview
import hik.pm.business.frontback.device.viewmodel.DetailViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.tool.statusbar.StatusBarUtil
import kotlinx.android.synthetic.main.business_fb_activity_detail.*

class FrontBackDetailActivity : BaseActivity() {

    private lateinit var deviceSerial: String
    private lateinit var binding: DetailBinding
    private lateinit var viewModel: DetailViewModel
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setTransparentStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_detail)
        deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // ViewModelProviders scopes the instance to this activity, so a configuration change
        // reuses the same DetailViewModel instead of building a new one from the map.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(mutableMapOf<String, Any?>().apply {
            put("CONTEXT", this@FrontBackDetailActivity)
            put("KEY_DEVICE_SERIAL", deviceSerial)
        })).get(DetailViewModel::class.java)
        binding.setViewModel(viewModel)

        initView2()
    }

    private fun initView2() {
        // Pull-to-refresh is switched off, so the refresh gesture does nothing on this screen.
        refreshLayout.isEnabled = false
        real_play_layout.setOnClickListener {
            // Live view starts only when the serial passes isRealPlaySupported; otherwise the user
            // gets the no-permission toast.
            if (deviceSerial.isRealPlaySupported()) {
                deviceSerial.startPreview(this@FrontBackDetailActivity)
            } else {
                showErrorToast(getString(R.string.business_fb_kNoPermission))
            }
        }
    }

    override fun initView() {
        title_bar.setLeftClickListener { finish() }
                .setRightClickListener {
                    // If the store has no device for this serial, the tap does nothing and the
                    // settings screen is not opened.
                    FrontBackStore.instance.getDevice(deviceSerial)?.let {
                        // More than one camera opens the settings in type 1, otherwise type 0
                        startActivityForResult(Intent(this, FrontBackSettingActivity::class.java)
                                .apply {
                                    putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                                    putExtra("TYPE", if (it.cameras.size > 1) 1 else 0)
                                }, 1)
                    }
                }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The settings screen returns RESULT_OK after the device was deleted
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            finish()
        }
        // This runs for every returned result, not just RESULT_OK, so the title is reset from
        // viewModel.deviceName whenever the settings screen comes back.
        title_bar.setTitle(viewModel.deviceName)
        super.onActivityResult(requestCode, resultCode, data)
    }
}
