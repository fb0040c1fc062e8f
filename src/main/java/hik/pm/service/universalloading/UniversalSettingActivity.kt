/*
 * Hosts a shared device settings screen, where subclasses supply the view model, an optional
 * header and reactions to renaming, upgrading and deletion. onCreate reads the device serial and
 * display flags from the launching intent and binds the view model. It then wires the setting
 * layout's callbacks to view model actions, subscribes to the view model's result streams and only
 * then calls viewModel.init. Delete, upgrade and reboot requests go out through the view model and
 * come back as Status-tagged results. These results drive a loading toast, success or error toasts
 * and the check-update entry.
 */
package hik.pm.service.universalloading

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity
import hik.pm.service.universalloading.databinding.ActivityUniversalSettingBinding
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.ErrorSweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.universalloading.SettingView

abstract class UniversalSettingActivity<VM : UniversalSettingViewModel> : AppCompatActivity() {

    private lateinit var binding: ActivityUniversalSettingBinding

    /**
     * Created by createViewModel in onCreate; it is lateinit, so any access before onCreate,
     * including from ReminderDialogListener, throws.
     */
    lateinit var viewModel: VM

    /**
     * Looked up with findViewById on every access, so it works only after setContentView in
     * onCreate.
     */
    private val settingLayout: SettingView get() = findViewById(R.id.settingLayout)

    private val statusBarColor = Color.parseColor("#33000000")

    /**
     * Holds the most recent loading toast; while it is null, dismissLoading does nothing.
     */
    private var loadingToast: MaterialLoadingSweetToast? = null

    abstract fun createViewModel(): VM

    abstract fun createHeaderView(): View?

    abstract fun onDeviceDeleted(serial: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyStatusBarStyle(window)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_universal_setting)
        viewModel = createViewModel()
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val isHideHeader = intent.getBooleanExtra("KEY_HIDEOTHERVIEW", false)
        val mSwipeEnable = intent.getBooleanExtra("KEY_REFRESH", false)
        if (!isHideHeader) {
            createHeaderView()?.let {
                settingLayout.addViewToRoot(it)
            }
        }
        // Both come from KEY_REFRESH, so when it is true the layout starts with the refresh
        // indicator already showing.
        settingLayout.setRefreshEnabled(mSwipeEnable)
        settingLayout.setRefreshing(mSwipeEnable)
        // This is null when the extra is absent, yet the delete success path later asserts it is
        // non-null.
        viewModel.deviceSerial.set(deviceSerial)
        binding.setViewModel(viewModel)
        initListeners()
        observeViewModel()
        // All observers are attached above, before init starts the view model's work.
        viewModel.init(this)
    }

    /**
     * From API 23 the decor flags are replaced, not merged: only LAYOUT_FULLSCREEN survives, so
     * LAYOUT_FULLSCREEN|LAYOUT_STABLE becomes LIGHT_STATUS_BAR|LAYOUT_FULLSCREEN. API 21 and 22
     * cannot show light icons, so they get a status bar color instead, and below 21 nothing
     * changes.
     */
    fun applyStatusBarStyle(window: Window) {
        if (Build.VERSION.SDK_INT >= 23) {
            val uiFlags = window.decorView.systemUiVisibility
            // Keep a full-screen layout when switching to dark status bar icons
            if (uiFlags and View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN == View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN) {
                window.decorView.systemUiVisibility =
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            } else {
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.statusBarColor = statusBarColor
        }
    }

    private fun initListeners() {
        settingLayout.backListener = {
            finish()
        }
        // Only the right button of the confirmation dialog deletes, and it dismisses the dialog
        // first; the left button just closes it.
        settingLayout.deleteListener = {
            WarningSweetDialog(this@UniversalSettingActivity)
                .setTitleTextRes(R.string.service_ul_kConfirmDelete).setLeftButtonRes(R.string.service_ul_kCancel,
                    false,
                    SweetDialog.OnSweetClickListener { dialog: SweetDialog -> dialog.dismiss() })
                .setRightButtonRes(R.string.service_ul_kDelete, true,
                    SweetDialog.OnSweetClickListener { dialog ->
                        dialog.dismiss()
                        viewModel.deleteDevice()
                    }).show()
        }
        // An empty new name is ignored. Otherwise the name is stored, RESULT_OK is set and
        // updateDeviceInfo gets the new name with the current version, which must be non-null.
        settingLayout.modifyListener = {
            ModifyDeviceNameActivity.start(this@UniversalSettingActivity,
                viewModel.deviceSerial.get(),
                viewModel.name.get(),
                IModifyDeviceNameCallback { _, nameAfter ->
                    if (!TextUtils.isEmpty(nameAfter)) {
                        viewModel.name.set(nameAfter)
                        this@UniversalSettingActivity.setResult(Activity.RESULT_OK)
                        updateDeviceInfo(nameAfter, viewModel.deviceVersion.get()!!)
                    }
                })
        }
        settingLayout.refreshListener = {
            onRefresh()
        }
        settingLayout.checkUpdateListener = {
            viewModel.upgradeDevice()
        }
    }

    fun onRefresh() {

    }

    abstract fun updateDeviceInfo(name: String, version: String)

    private fun observeViewModel() {
        viewModel.deleteResult.observe(this, Observer {
            when (it.state) {
                Status.LOADING -> showLoadingRes(R.string.service_ul_kDeleting)
                // finish() only schedules closing, so onDeviceDeleted still runs afterwards.
                Status.SUCCESS -> {
                    dismissLoading()
                    setResultAndFinish()
                    onDeviceDeleted(viewModel.deviceSerial.get()!!)
                }
                // A failed result must carry an error, and its description becomes the toast text.
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error!!.description)
                }
                else -> {
                }
            }
        })
        viewModel.upgradeProgress.observe(this, Observer {
            when(it.state){
                // A finished upgrade hides the check-update entry and refreshes the info; name and
                // version must both be non-null.
                Status.SUCCESS -> {
                    settingLayout.setCheckUpdateVisible(false)
                    SuccessSweetToast(this@UniversalSettingActivity)
                        .setTitleRes(R.string.service_ul_kDeviceUpdateSuccess)
                        .setCancelableOnTouchOutside(true)
                        .enableDefaultTimeout()
                        .show()
                    updateDeviceInfo(viewModel.name.get()!!,viewModel.deviceVersion.get()!!)
                }
                Status.FAILED -> showErrorToast(it.error!!.description)
                else -> {
                }
            }
        })
        // Only toggles the check-update entry, and a null payload leaves it unchanged.
        viewModel.upgradeResult.observe(this, Observer {
            when(it.state){
                Status.SUCCESS -> {
                    it.data?.let {upgrade->
                        settingLayout.setCheckUpdateVisible(upgrade)
                    }
                }
                else -> {
                }
            }
        })
        // Unlike upgradeResult, a true payload here also starts the upgrade at once, without user
        // action.
        viewModel.upgradeStatus.observe(this, Observer {
            when(it.state){
                Status.SUCCESS -> {
                    it.data?.let {upgrade->
                        settingLayout.setCheckUpdateVisible(upgrade)
                        if (upgrade)
                            viewModel.upgradeDevice()
                    }
                }
                else -> {
                }
            }
        })
        // Uses fixed strings rather than string resources, but follows the same loading, success
        // and error pattern as deletion.
        viewModel.rebootResult.observe(this, Observer {
            when(it.state){
                Status.LOADING -> showLoading("重启设备")
                Status.SUCCESS -> {
                    dismissLoading()
                    showSuccessToast("重启成功")
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error!!.description)
                }
                else -> {
                }
            }
        })
    }

    fun dismissLoading() {
        loadingToast?.dismiss()
    }

    fun showLoadingRes(textId: Int) {
        showLoading(getString(textId))
    }

    /**
     * Each call creates a new toast that the user cannot cancel and overwrites loadingToast, so
     * dismissLoading reaches only the latest one.
     */
    fun showLoading(text: String) {
        loadingToast = MaterialLoadingSweetToast(this)
        loadingToast!!.setCancelable(false)
        loadingToast!!.setTitle(text)
        loadingToast!!.show()
    }

    fun showSuccessToast(success: String) {
        SuccessSweetToast(this)
            .setTitle(success)
            .setCancelableOnTouchOutside(true)
            .enableDefaultTimeout()
            .show()
    }

    fun showErrorToast(errorMsg: String) {
        ErrorSweetToast(this)
            .setTitle(errorMsg)
            .enableDefaultTimeout()
            .show()
    }

    private fun setResultAndFinish() {
        val intent = Intent()
        // Result code 3 differs from the RESULT_OK set after a rename, so a caller can tell
        // deletion apart from renaming.
        setResult(3, intent)
        finish()
    }
}
