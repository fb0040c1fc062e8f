package hik.pm.business.switches.view

import android.os.Bundle
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import hik.pm.business.switches.R
import hik.pm.business.switches.viewmodel.CommonSettingViewModel
import hik.pm.business.switches.viewmodel.Status
import hik.pm.service.coredata.switches.store.SwitchStore
import hik.pm.service.universalloading.UniversalSettingActivity
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast

/**
 * The reboot item asks for confirmation, then calls checkUpgradeStatus. Results from the LiveData
 * returned by cancelUpgrade are shown as a wait toast, a restart-command success toast or an
 * error.
 */
class CommonSettingActivity : UniversalSettingActivity() {
    private lateinit var rootView: View

    override fun createViewModel(): CommonSettingViewModel {
        val switchDetailsViewModel =
            ViewModelProviders.of(this)[CommonSettingViewModel::class.java]
        return switchDetailsViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        (mViewModel as CommonSettingViewModel).uploadUpgradeLog()
        // Observing with this activity as owner ties the subscription to its lifecycle, so updates
        // stop after destroy.
        observeViewModel()
    }

    private fun observeViewModel() {
        (mViewModel as CommonSettingViewModel).cancelUpgrade()
            .observe(this, Observer { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoadingRes(R.string.business_sw_kWait)
                    Status.SUCCESS -> {
                        dismissLoading()
                        SuccessSweetToast(this).messageRes(R.string.business_sw_kRestartCommandSend)
                            .cancelable(true).autoDismiss(true).build().show()
                    }
                    Status.ERROR -> {
                        dismissLoading()
                        // ERROR here requires a non-null errorMessage, otherwise !! throws.
                        // ResourceObserver falls back to a default text instead.
                        showErrorToast(resource.errorMessage!!)
                    }
                }
            })
    }

    /**
     * Removes the device from SwitchStore as well, keeping the local store in step with the
     * deletion.
     */
    override fun onDeviceDeleted(deviceSerial: String) {
        SwitchStore.instance.deleteDevice(deviceSerial)
    }

    override fun getSettingView(): View? {
        // With a null parent, the layout's root layout params are not applied.
        rootView = View.inflate(this, R.layout.business_ac_setting_view, null)

        val resetDevice = rootView.findViewById<LSettingItem>(R.id.resetDevice)
        // The checked flag is ignored; every click opens the confirmation dialog.
        resetDevice.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun onClick(checked: Boolean) {
                WarningSweetDialog(this@CommonSettingActivity)
                    .setTitleTextRes(R.string.business_sw_kConfirmReboot)
                    .setLeftButtonRes(R.string.business_sw_kCancel, false,
                        object : SweetDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetDialog) {
                                sweetAlertDialog.dismiss();
                            }
                        })
                    .setRightButtonRes(R.string.business_sw_kReboot,
                        true,
                        object : SweetDialog.OnSweetClickListener {
                            override fun onClick(sweetAlertDialog: SweetDialog) {
                                // The dialog closes before the request; the outcome arrives only
                                // through the observer set up in observeViewModel.
                                sweetAlertDialog.dismiss()
                                (mViewModel as CommonSettingViewModel).checkUpgradeStatus()
                            }
                        })
                    .show()
            }
        })
        return rootView
    }

    override fun updateDeviceInfo(name: String, version: String) {

    }

}
