/*
 * Settings screen for a single switch device, identified by the serial passed in the launching
 * intent. It creates a SettingViewModel through ViewModelFactory, passing the application, the
 * serial and a virtual flag. It then wires the reboot, delete, firmware-upgrade and rename actions
 * and observes the view model's LiveData streams to show loading, success toasts or errors.
 * Listeners and observers are registered before viewModel.init(this) runs. When the virtual flag
 * is set, every action shows the virtual-project tip instead of reaching the device.
 */
package hik.pm.business.switches.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.switches.R
import hik.pm.business.switches.databinding.BusinessSwActivitySettingBinding
import hik.pm.business.switches.statistics.SwitchStatistics
import hik.pm.business.switches.viewmodel.SettingViewModel
import hik.pm.business.switches.viewmodel.Status
import hik.pm.business.switches.viewmodel.ViewModelFactory
import hik.pm.business.switches.widget.NoDoubleClickListener
import hik.pm.service.cloud.device.HikCloudDeviceRepository
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

class SettingActivity : BaseActivity() {

    private lateinit var binding: BusinessSwActivitySettingBinding

    private lateinit var viewModel: SettingViewModel

    private var virtual: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarStyle(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_sw_activity_setting)

        // May be null if the caller omitted the extra; it is placed in initData unchanged.
        val serial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // Defaults to false, so a missing extra treats the device as real and enables all actions.
        virtual = intent.getBooleanExtra("KEY_VIRTUAL", false)

        val initData = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to serial,
            "KEY_VIRTUAL" to virtual
        )

        // ViewModelProviders returns the existing instance for this activity across configuration
        // changes, so initData only takes effect when the view model is first created.
        viewModel = ViewModelProviders.of(this, ViewModelFactory(initData)).get(SettingViewModel::class.java)
        binding.setViewModel(viewModel)

        initListener()
        observeViewModel()

        // Must run after viewModel is assigned, because it reads viewModel.deviceSerial.
        updateDeleteVisibility()

        viewModel.init(this)
    }

    // Shared or EZVIZ-synced devices cannot be deleted here; show a hint instead of the delete button.
    private fun updateDeleteVisibility() {
        // For other account types nothing is changed here, so the layout's own visibility for the
        // delete views applies.
        if (HikCloudAccount.getAccountType() == AccountType.EZVIZ_ACCOUNT_TYPE) {
            val device = HikCloudDeviceRepository.getDevice(viewModel.deviceSerial)
            if (device != null) {
                // Both flags count as true only when equal to 1; any other value is treated as
                // false.
                val isEzvizDevice = device.isEzvizDevice == 1
                val isNotExclusive = device.shareStatus == 1
                if (isNotExclusive || isEzvizDevice) {
                    binding.tvDeleteMessage.visibility = View.VISIBLE
                    binding.tvDelete.visibility = View.GONE

                    // When a device is both shared and EZVIZ-synced, the shared-device hint wins
                    // because it is checked first.
                    if (isNotExclusive) {
                        binding.tvDeleteMessage.text = "分享设备请前往\n\"我的\"->\"设备分享\"进行删除"
                    } else {
                        binding.tvDeleteMessage.text = "萤石账号同步设备请前往\n\"我的\"->\"萤石账号同步\"进行删除"
                    }
                } else {
                    binding.tvDelete.visibility = View.VISIBLE
                    binding.tvDeleteMessage.visibility = View.GONE
                }
            } else {
                binding.tvDelete.visibility = View.VISIBLE
                binding.tvDeleteMessage.visibility = View.GONE
            }
        }
    }

    private fun initListener() {
        binding.titleBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                finish()
            }
        })
        // The reboot only happens after confirmation in the right-hand dialog button; the left
        // button just dismisses the dialog.
        binding.resetDeviceItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                if (virtual) {
                    showVirtualProjectTip()
                } else {
                    WarningSweetDialog(this@SettingActivity)
                        .setTitleTextRes(R.string.business_sw_kConfirmReboot)
                        .setLeftButtonRes(R.string.business_sw_kCancel, false) { d -> d.dismiss() }
                        .setRightButtonRes(R.string.business_sw_kReboot, true) { d ->
                            d.dismiss()
                            SwitchStatistics.rebootDevice()
                            // Progress and outcome of the reboot arrive through deviceStatusEvent,
                            // which shows the wait dialog and then the "restart command sent"
                            // toast or an error.
                            viewModel.refreshDevice()
                        }
                        .show()
                }
            }
        })
        binding.tvDelete.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (virtual) {
                    showVirtualProjectTip()
                } else {
                    WarningSweetDialog(this@SettingActivity)
                        .setTitleTextRes(R.string.business_sw_kConfirmDelete)
                        .setLeftButtonRes(R.string.business_sw_kCancel, false) { d -> d.dismiss() }
                        .setRightButtonRes(R.string.business_sw_kDelete, true) { d ->
                            d.dismiss()
                            // The outcome arrives through removeEvent; on success the screen
                            // closes with result code 3.
                            viewModel.deleteDevice()
                        }
                        .show()
                }
            }
        })

        // NoDoubleClickListener debounces repeated taps so a burst of clicks starts only one
        // upgrade request.
        binding.checkUpdateItem.setmOnLSettingItemClick(object : NoDoubleClickListener() {
            override fun onDebouncedClick(isChecked: Boolean?) {
                if (virtual) {
                    showVirtualProjectTip()
                } else {
                    // The result is reported through upgradeResultLiveData, observed below.
                    viewModel.startUpgrade()
                }
            }
        })

        binding.deviceItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                if (virtual) {
                    showVirtualProjectTip()
                } else {
                    ModifyDeviceNameActivity.start(
                        this@SettingActivity,
                        viewModel.deviceSerial,
                        viewModel.deviceName.get(),
                        object : IModifyDeviceNameCallback {
                            override fun onNameModified(oldName: String?, newName: String?) {
                                // A null or empty new name is ignored, leaving both the view model
                                // and the activity result unchanged.
                                if (!TextUtils.isEmpty(newName)) {
                                    viewModel.setDeviceName(newName!!)
                                    // Tells the caller the name changed; a later deletion replaces
                                    // this with result code 3.
                                    setResult(Activity.RESULT_OK)
                                }
                            }
                        }
                    )
                }
            }
        })
    }

    private fun observeViewModel() {
        // Each observer is tied to this activity's lifecycle, so updates stop once it is
        // destroyed.
        viewModel.deviceStatusEvent.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    // The loading dialog stays up until a SUCCESS or ERROR resource arrives on the
                    // same stream.
                    showLoadingById(R.string.business_sw_kWait)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    SuccessSweetToast(this).setTitleRes(R.string.business_sw_kRestartCommandSend)
                        .enableDefaultTimeout().setCancelableOnTouchOutside(true).show()
                }
                Status.ERROR -> {
                    dismissLoading()
                    showError(resource.errorMessage!!)
                }
            }
        })

        viewModel.removeEvent.observe(this, Observer { resource ->
            when (resource.status) {
                Status.LOADING -> {
                    showLoadingById(R.string.business_sw_kDeleting)
                }
                // Successful deletion leaves the screen rather than showing a toast.
                Status.SUCCESS -> {
                    dismissLoading()
                    finishWithResult()
                }
                Status.ERROR -> {
                    dismissLoading()
                    showError(resource.errorMessage!!)
                }
            }
        })

        // No loading dialog is shown for upgrades; LOADING falls into the empty else branch.
        viewModel.upgradeResultLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // Hides the check-update entry once the upgrade succeeds, so it cannot be
                    // started again from this screen.
                    binding.checkUpdateItem.visibility = View.GONE
                    SuccessSweetToast(this).setTitleRes(R.string.business_sw_kDeviceUpdateSuccess)
                        .enableDefaultTimeout().setCancelableOnTouchOutside(true).show()
                }
                Status.ERROR -> {
                    showError(resource.errorMessage!!)
                }
                else -> {
                }
            }
        })

        // The Boolean payload says whether an update is available; it toggles both the
        // check-update entry and the indicator on the info item.
        viewModel.upgradeStatusLiveData.observe(this, Observer { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A SUCCESS resource with null data leaves both views as they were.
                    resource.data?.let {
                        if (it) {
                            binding.checkUpdateItem.visibility = View.VISIBLE
                            binding.infoItem.showUpdateIndicator()
                        } else {
                            binding.checkUpdateItem.visibility = View.GONE
                            binding.infoItem.hideUpdateIndicator()
                        }
                    }
                }
                else -> {
                }
            }
        })
    }

    // Result code 3 tells the caller that the device was deleted.
    private fun finishWithResult() {
        val intent = Intent()
        // Calling setResult again replaces any earlier RESULT_OK from a rename, so the caller sees
        // only the deletion.
        setResult(3, intent)
        finish()
    }
}
