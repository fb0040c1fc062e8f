/*
 * Shows the settings for one front-back device and runs its actions: delete, upgrade, rename and
 * restart. The intent extras (serial, type, virtual flag, name) and the application are handed to
 * SettingViewModel through ViewModelFactory. Click listeners call into the view model, and
 * observers turn the LiveData it publishes into loading states, toasts, visibility changes and the
 * activity result. For a virtual device, every action is replaced by showVirtualProjectTip. A
 * successful delete sets RESULT_OK before finishing, and FrontBackDetailActivity uses that result
 * to close itself as well.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.common.NoDoubleClickListener
import hik.pm.business.frontback.databinding.BusinessFbActivityDeviceSettingBinding
import hik.pm.business.frontback.device.viewmodel.SettingViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity
import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class FrontBackSettingActivity : BaseActivity() {
    /**
     * Looked up lazily on first use, which must come after setContentView has inflated the layout.
     */
    private val titleBar by lazy { findViewById<TitleBar>(R.id.titleBar) }


    private lateinit var binding: BusinessFbActivityDeviceSettingBinding
    private lateinit var viewModel: SettingViewModel
    /**
     * Comes from the TYPE extra and defaults to 0; the detail screen sends 1 when the device has
     * more than one camera.
     */
    private var deviceType = 0
    /**
     * Read from the KEY_VIRTUAL_DEVICE extra and false when absent. Every click handler in
     * initListener checks it before touching the device.
     */
    private var virtualDevice = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightStatusBar(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_device_setting)
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        deviceType = intent.getIntExtra("TYPE", 0)
        virtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // The detail screen sends only the serial and TYPE, so when opened from there this name is
        // null.
        val deviceName = intent.getStringExtra("KEY_DEVICE_NAME")
        viewModel = ViewModelProviders.of(this, ViewModelFactory(mutableMapOf<String, Any?>().apply {
            put("KEY_APPLICATION", application)
            put("KEY_DEVICE_SERIAL", deviceSerial)
            put("KEY_DEVICE_NAME", deviceName)
            put("TYPE", deviceType)
            put("KEY_VIRTUAL_DEVICE", virtualDevice)
        })).get(SettingViewModel::class.java)
        binding.setSettingViewModel(viewModel)
        initListener()
        initObserver()
        // Runs after initObserver, so the observers for continueUpgrade and upgradeLiveData are
        // already registered.
        viewModel.initUpgrade(this)
    }

    private fun initListener() {
        // Virtual devices only show a tip instead of running the action
        binding.deviceSettingText.setOnClickListener {
            if (virtualDevice) {
                showVirtualProjectTip()
            } else {
                // Deletion starts only after the user confirms in the dialog; progress and the
                // outcome come back through deleteLiveData.
                WarningSweetDialog(this@FrontBackSettingActivity)
                        .setTitleTextRes(R.string.business_fb_kConfirmDelete)
                        .setLeftButtonRes(R.string.business_fb_kCancel, false) {
                            it.dismiss()
                        }.setRightButtonRes(R.string.business_fb_kDelete, true) {
                            it.dismiss()
                            viewModel.deleteDevice()
                        }.show()
            }
        }
        // The upgrade item goes through NoDoubleClickListener, whose onDebouncedSwitchChanged
        // callback calls onUpgradeClick; the result arrives on upgradeLiveData.
        binding.deviceSettingFirst.setmOnLSettingItemClick(object : NoDoubleClickListener() {
            override fun onDebouncedSwitchChanged(switchOpen: Boolean?) {
                if (virtualDevice) {
                    showVirtualProjectTip()
                } else {
                    viewModel.onUpgradeClick()
                }
            }
        })
        binding.deviceSettingSecond.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(switchOpen: Boolean) {
                if (virtualDevice) {
                    showVirtualProjectTip()
                } else {
                    // Opens the shared rename screen with the current serial and name. The
                    // callback stores the new name only when TextUtils.isEmpty rejects it as
                    // blank, so an empty entry keeps the old name.
                    ModifyDeviceNameActivity.start(this@FrontBackSettingActivity,
                            viewModel.getDeviceSerial(), viewModel.getDeviceName().get(),
                            object : IModifyDeviceNameCallback {
                                override fun onNameModified(oldName: String, newName: String) {
                                    if (!TextUtils.isEmpty(newName)) {
                                        viewModel.setDeviceName(newName)
                                    }
                                }
                            })
                }
            }
        })
        binding.deviceSettingThird.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(switchOpen: Boolean) {
                if (virtualDevice) {
                    showVirtualProjectTip()
                } else {
                    WarningSweetDialog(this@FrontBackSettingActivity)
                            .setTitleTextRes(R.string.business_fb_kConfirmRestart)
                            .setLeftButtonRes(R.string.business_fb_kCancel, false) {
                                it.dismiss()
                            }.setRightButtonRes(R.string.business_fb_kRestate, true) {
                                it.dismiss()
                                // The reboot is reported to statistics and sent through
                                // executeBusiness. The success toast appears at once without
                                // waiting for businessLiveData, so it only confirms that the
                                // command was sent, not that the device restarted.
                                DeviceDetailStatistics.reportIpcReboot()
                                viewModel.executeBusiness()
                                SuccessSweetToast(this@FrontBackSettingActivity)
                                        .setTitleRes(R.string.business_fb_kRebootCommandSendHint)
                                        .enableDefaultTimeout()
                                        .setCancelableByBack(true)
                                        .show()
                            }.show()
                }
            }
        })
    }

    private fun initObserver() {
        // LOADING shows a blocking progress message. SUCCESS returns RESULT_OK, so a detail screen
        // that opened this one with request code 1 also finishes. FAILED uses a fixed fallback
        // text when the error has no description.
        viewModel.deleteLiveData.observe(this, Observer<Resource<Boolean>> { resource ->
            when (resource.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kDeleting)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(resource.error?.description ?: "删除失败")
                }
                else -> Unit
            }
        })
        viewModel.upgradeLiveData.observe(this, Observer { resource ->
            when (resource.state) {
                Status.SUCCESS -> {
                    // On success the upgrade entry is hidden, so it cannot be tapped again for the
                    // same upgrade.
                    binding.deviceSettingFirst.visibility = View.GONE
                    SuccessSweetToast(this)
                            .setTitleRes(R.string.business_fb_kUpgradeSuccess)
                            .setCancelableByBack(true)
                            .enableDefaultTimeout()
                            .show()
                }

                Status.FAILED -> {
                    // A failure only shows a toast and leaves the upgrade entry's visibility
                    // unchanged.
                    showErrorToast(resource.error?.description ?: "更新失败")
                }
                else -> Unit
            }
        })
        // Shows the upgrade entry only when a new version is available
        viewModel.continueUpgrade.observe(this, Observer { resource ->
            when (resource.state) {
                Status.SUCCESS -> {
                    // Null data changes nothing. True shows the upgrade entry and the update
                    // indicator on the fourth item; false hides both.
                    resource.data?.let {
                        if (it) {
                            binding.deviceSettingFirst.visibility = View.VISIBLE
                            binding.deviceSettingFourth.showUpdateIndicator()
                        } else {
                            binding.deviceSettingFirst.visibility = View.GONE
                            binding.deviceSettingFourth.hideUpdateIndicator()
                        }
                    }
                }
                else -> Unit
            }
        })
        // Success of the restart command needs no further handling
        viewModel.businessLiveData.observe(this, Observer { resource ->
            when (resource.state) {
                Status.SUCCESS -> {

                }
                else -> Unit
            }
        })
    }

    /**
     * The back arrow only calls finish without setting a result, so the caller receives
     * RESULT_CANCELED and keeps its own screen open.
     */
    override fun initView() {
        titleBar.setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kMySetting)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
    }
}
