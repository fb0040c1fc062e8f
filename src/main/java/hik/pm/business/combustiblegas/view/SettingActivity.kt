/*
 * A settings screen for one device, named by the "deviceSerial" intent extra, that binds a
 * SettingViewModel into a data-bound layout and turns taps into view model calls. getTitleBar and
 * initData both read the lateinit binding set in initLayout, so calling either before it throws.
 * initData creates the view model before any listener or observer uses it. Confirmation dialogs
 * guard the reboot and delete actions, and four LiveData streams drive loading indicators, toasts,
 * the upgrade item's visibility and the activity result.
 */
package hik.pm.business.combustiblegas.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.combustiblegas.R
import hik.pm.business.combustiblegas.databinding.BusinessSettingActivityBinding
import hik.pm.business.combustiblegas.util.Status
import hik.pm.business.combustiblegas.viewmodel.SettingViewModel
import hik.pm.business.combustiblegas.viewmodel.ViewModelFactory
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class SettingActivity : BaseActivity() {
    private lateinit var viewModel: SettingViewModel

    private lateinit var binding: BusinessSettingActivityBinding

    override fun initLayout() {
        binding = DataBindingUtil.setContentView(this, R.layout.business_setting_activity)
        StatusBarUtil.initStatusBar(this)
    }

    override fun getTitleBar(): TitleBar? = binding.titleBar

    override fun initData() {
        // initViewModel must come first, because the next three steps read the lateinit viewModel
        // and initResetView branches on its flags.
        initViewModel()
        initResetView()
        initListener()
        observeViewModel()
    }

    private fun initResetView() {
        // The item shows only for a device that is not flagged combustible gas and is online. For
        // example, isCombustibleGas false with isOnlineStatus true shows it, and any other pair
        // hides it. It is bound as clearCacheItem, but its dialog confirms a reboot.
        if (!viewModel.isCombustibleGas && viewModel.isOnlineStatus) {
            binding.clearCacheItem.visibility = View.VISIBLE
            binding.clearCacheItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                override fun click(isChecked: Boolean) {
                    WarningSweetDialog(this@SettingActivity)
                            .setTitleTextRes(R.string.business_cbd_kConfirmReboot)
                            .setLeftButtonRes(R.string.business_cbd_kCancel, false, SweetDialog.OnSweetClickListener { dialog -> dialog.dismiss() })
                            .setRightButtonRes(R.string.business_cbd_kReboot, true, SweetDialog.OnSweetClickListener { dialog ->
                                dialog.dismiss()
                                // refreshStatus reports through requestResult, whose SUCCESS
                                // branch shows the restart-command-sent toast.
                                viewModel.refreshStatus()
                            }).show()
                }
            })
        } else {
            binding.clearCacheItem.visibility = View.GONE
        }
    }


    private fun initViewModel() {
        val deviceSerial = intent.getStringExtra("deviceSerial")
        // deviceSerial is null when the extra is absent, and it goes into the factory map
        // unchanged, beside the activity under "APPLICATION".
        val viewModelFactory = ViewModelFactory(mapOf("APPLICATION" to this, "DEVICE_SERIAL" to deviceSerial))
        ViewModelProviders.of(this, viewModelFactory).get(SettingViewModel::class.java).also {
            viewModel = it
            binding.setViewModel(it)
            // The result of checkUpgrade arrives on upgradeResult, which observeViewModel
            // subscribes to later in initData. A new LiveData observer receives the latest value,
            // so an early result is not lost.
            it.checkUpgrade()
        }
    }

    private fun initListener() {
        // Tapping the version item opens the rename flow in modifyDeviceName.
        binding.versionItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                modifyDeviceName()
            }
        })
        binding.resetButton.setOnClickListener {
            WarningSweetDialog(this@SettingActivity)
                    .setTitleTextRes(R.string.business_cbd_kConfirmDelete)
                    .setLeftButtonRes(R.string.business_cbd_kCancel, false, SweetDialog.OnSweetClickListener { dialog -> dialog.dismiss() })
                    .setRightButtonRes(R.string.business_cbd_kDelete, true, SweetDialog.OnSweetClickListener { dialog ->
                        dialog.dismiss()
                        // deleteDevice reports through deleteResult. On SUCCESS, the screen ends
                        // with finishWithResult.
                        viewModel.deleteDevice()
                    }).show()
        }
        binding.checkUpdateItem.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(isChecked: Boolean) {
                // The outcome of upgradeDevice arrives on upgradeFinished, and the item itself
                // gets no loading indicator.
                viewModel.upgradeDevice()
            }
        })
    }

    private fun modifyDeviceName() {
        val activity: Context = this@SettingActivity
        val deviceSerial = viewModel.deviceSerial
        val originalName = viewModel.deviceName.get()
        ModifyDeviceNameActivity.start(activity, deviceSerial, originalName, object : IModifyDeviceNameCallback{
            override fun onNameModified(deviceSerial: String?, deviceName: String?) {
                // TextUtils.isEmpty is true for null, so deviceName!! is reached only with a
                // non-empty name. An empty result changes neither the view model nor the activity
                // result.
                if (!TextUtils.isEmpty(deviceName)) {
                    viewModel.setDeviceName(deviceName!!)
                    setResult(Activity.RESULT_OK)
                }
            }
        })
    }

    private fun observeViewModel() {
        // requestResult is observed directly, without the event wrapper the other three streams
        // use. Its latest value is therefore handled again by each new observer. Statuses other
        // than the three named are ignored.
        viewModel.requestResult.observe(this, Observer {
            when (it.status) {
                Status.LOADING -> showLoadingById(R.string.business_cbd_kWait)
                Status.SUCCESS -> {
                    dismissLoading()
                    SuccessSweetToast(this).setTitleRes(R.string.business_cbd_kRestartCommandSend).setCancelableByBack(true).setCancelableOnTouchOutside(true).enableDefaultTimeout().show()
                }
                Status.ERROR -> {
                    dismissLoading()
                    // errorMessage is force-unwrapped, so an ERROR that carries no message throws
                    // here.
                    showErrorToast(it.errorMessage!!)
                }
                else -> {

                }
            }
        })

        viewModel.deleteResult.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                when (status) {
                    Status.LOADING -> showLoadingById(R.string.business_cbd_kDeleting)
                    Status.SUCCESS -> {
                        dismissLoading()
                        finishWithResult()
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        showErrorToast(this.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该走到这里")
                }
            }
        })

        viewModel.upgradeFinished.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                when (status) {
                    Status.SUCCESS -> {
                        // A successful upgrade hides the upgrade item. An ERROR leaves the item
                        // visible and only shows a toast, because no loading was shown for this
                        // stream.
                        binding.checkUpdateItem.visibility = View.GONE
                        SuccessSweetToast(this@SettingActivity).setTitleRes(R.string.business_cbd_kDeviceUpdateSuccess).setCancelableByBack(true).setCancelableOnTouchOutside(true).enableDefaultTimeout().show()
                    }
                    Status.ERROR -> {
                        showErrorToast(this.errorMessage!!)
                    }
                    else -> LogUtil.e("不应该走到这里")
                }
            }
        })

        viewModel.upgradeResult.observe(this, Observer { event ->
            event?.getContentIfNotHandled()?.run {
                when (status) {
                    Status.SUCCESS -> {
                        // data is a nullable Boolean. true shows the upgrade item, false hides it,
                        // and null leaves its visibility as it was.
                        data?.run {
                            if (this) {
                                binding.checkUpdateItem.visibility = View.VISIBLE
                            } else {
                                binding.checkUpdateItem.visibility = View.GONE
                            }
                        }
                    }
                    else -> LogUtil.e("不应该走到这里")
                }
            }
        })
    }

    private fun finishWithResult() {
        // The intent carries no extras, so the caller learns of the deletion only from the code
        // 1000.
        val intent = Intent()
        // Result code telling the caller that the device was deleted
        setResult(1000, intent)
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // This runs on every destroy, including configuration changes. In those cases the same
        // view model is kept and reused by the recreated activity.
        viewModel.pauseUpgrade()
    }
}
