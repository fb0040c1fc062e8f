/*
 * Shows a device's solar-energy detail page and reacts to three view-model streams. onCreate asks
 * the view model to load the device by serial, shows an awakening toast and starts the data load,
 * and wires the buttons. It then observes deviceResult for the page status, needFormat for the
 * storage-format prompt and switchResult for reboot progress. A work-mode change runs from the
 * switch button through SwitchModeDialog to a reboot confirmation that calls switchDeviceWorkMode.
 * Each view-model call casts viewModel to SolarEnergyViewModel, which holds because
 * createViewModel supplies that type.
 */
package hik.pm.business.frontback.device.ui.solarenergy

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import hik.pm.business.frontback.R
import hik.pm.business.frontback.databinding.BusinessFbActivitySolarEnergyBinding
import hik.pm.business.frontback.device.dialog.SwitchModeDialog
import hik.pm.business.frontback.device.ktx.isRealPlaySupported
import hik.pm.business.frontback.device.ktx.obtainViewModel
import hik.pm.business.frontback.device.ktx.showError
import hik.pm.business.frontback.device.ktx.showLoadingDialog
import hik.pm.business.frontback.device.ktx.showSuccess
import hik.pm.business.frontback.device.ktx.startPreview
import hik.pm.business.frontback.device.ui.DeviceStorageActivity
import hik.pm.business.frontback.device.viewmodel.SolarEnergyViewModel
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.universalloading.UniversalDetailActivity
import hik.pm.service.universalloading.UniversalViewModel
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.sweettoast.SweetToast
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast
import hik.pm.widget.universalloading.DefaultPageStatus

class SolarEnergyActivity : UniversalDetailActivity() {

    /**
     * Assigned only in provideDetailLayout. The click wiring in checkPermissionsAndScan reads it,
     * so the layout must be provided before that call runs.
     */
    private lateinit var binding: BusinessFbActivitySolarEnergyBinding

    /**
     * Built on first access. Its callback receives the mode picked in the dialog and routes it to
     * the reboot confirmation.
     */
    private val switchModelDialog: SwitchModeDialog by lazy {
        SwitchModeDialog(this) {
            showRebootDialog(it)
        }
    }


    private var toast: SweetToast? = null

    override fun createViewModel(): UniversalViewModel {
        return initView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.a(this)
        (viewModel as SolarEnergyViewModel).loadDevice(deviceSerial)
        // The awakening toast shown here is dismissed by the deviceResult observer registered in
        // startScanner once the load succeeds or fails.
        initLoadingListeners()
        checkPermissionsAndScan()
        startScanner()
    }



    override fun provideDetailLayout(): View? {
        val view = View.inflate(this, R.layout.business_fb_activity_solar_energy, null)
        binding = DataBindingUtil.bind<BusinessFbActivitySolarEnergyBinding>(view)!!
        binding.setViewModel(viewModel as SolarEnergyViewModel)
        return view
    }


    /**
     * Opens settings with hideOtherView left at its default of true, unlike the settings icon,
     * which passes false.
     */
    override fun onSetPage() {
        startSettingActivity()
    }

    fun initView(): SolarEnergyViewModel {
        return obtainViewModel(SolarEnergyViewModel::class.java)
    }

    /**
     * Repeats the initial load sequence: a new awakening toast replaces the stored one and the
     * view model loads again.
     */
    override fun onReloadData() {
        toast = showLoadingDialog(this, R.string.business_fb_kAwakening)
        (viewModel as SolarEnergyViewModel).launchDataLoad()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request 2 is the solar energy setting page
        if (requestCode == 2 && resultCode == 3 || resultCode == RESULT_OK) {
            finish()
        }
    }


    private fun initLoadingListeners() {
        toast = showLoadingDialog(this, R.string.business_fb_kAwakening)
        (viewModel as SolarEnergyViewModel).launchDataLoad()
    }

    private fun checkPermissionsAndScan() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.settingIv.setOnClickListener {
            startSettingActivity(false)
        }
        binding.switchMode.setOnClickListener {
            switchModelDialog.setMode((viewModel as SolarEnergyViewModel).workMode)
        }

        binding.preview.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            // The isClickable flag is ignored. Preview opens only when the serial reports
            // real-play support; otherwise a no-permission toast appears. deviceSerial!! throws if
            // the serial is null.
            override fun a(isClickable: Boolean) {
                if (deviceSerial!!.isRealPlaySupported()) {
                    startPreview( deviceSerial!!,this@SolarEnergyActivity)

                } else {
                    showErrorToast(getString(R.string.business_fb_kNoPermission))
                }
            }

        })
    }

    private fun startScanner() {
        (viewModel as SolarEnergyViewModel).deviceResult.observe(this, Observer <Resource<Boolean>>{
            // LOADING is not handled here, so the awakening toast stays up until a SUCCESS or
            // FAILED state arrives.
            when (it.state) {
                Status.SUCCESS -> {
                    toast?.dismiss()
                    requestDataStatus()
                }
                // A FAILED state must carry a non-null error, or the !! below throws. Any error
                // code other than 120007 shows the timeout page.
                Status.FAILED -> {
                    toast?.dismiss()
                    // 120007: the device is offline
                    if (it.error!!.errorCode == 120007) requestDataStatus(false, DefaultPageStatus.deviceOffline)
                    else requestDataStatus(false, DefaultPageStatus.deviceOverTime)
                }
            }
        })

        (viewModel as SolarEnergyViewModel).needFormat.observe(this, Observer<Boolean>{
            // Comparing with true also treats a null emission as no prompt.
            if(it == true){
                showFormatDialog()
            }
        })



        // One non-cancelable toast is shared by every switchResult emission, so repeated LOADING
        // states show the same instance rather than stacking new ones.
        val loadingToast = MaterialLoadingSweetToast(this)
        loadingToast.setCancelable(false)
        loadingToast.setDetails("设备重启中")
        (viewModel as SolarEnergyViewModel).switchResult.observe(this, Observer<Resource<Boolean>>{
            when (it.state) {
                Status.LOADING -> {
                    loadingToast.show()
                }
                Status.SUCCESS -> {
                    loadingToast.dismiss()
                    it.data!!
                    this.showSuccess("重启成功")
                }
                Status.FAILED -> {
                    loadingToast.dismiss()
                    this.showError(it.error!!.description)
                }
            }
        })
    }

    /**
     * Request code 2 is the value onActivityResult checks. hideOtherView is passed through as
     * KEY_HIDEOTHERVIEW.
     */
    private fun startSettingActivity(hideOtherView: Boolean = true) {
        val i = Intent(this, SolarEnergySettingActivity::class.java)
        i.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
        i.putExtra("KEY_HIDEOTHERVIEW", hideOtherView)
        startActivityForResult(i, 2)

    }

    private fun showRebootDialog(mode: DevWorkMode) {
        // Closes the mode picker first. The mode chosen there stays in mode for the confirmation.
        switchModelDialog.hidePopup()
        val title =  getString(R.string.business_fb_kReboot)
        val des =   getString(R.string.business_fb_kPowerModePointAndRebootDevice)
        val leftText =  getString(R.string.business_fb_kCancel)
        val rightText =  getString(R.string.business_fb_kSure)
        val dialog = CommonDialog(this, -1, title, des, leftText, rightText,
            object : DialogListener {
                // On the b callback the chosen mode goes to switchDeviceWorkMode. The a callback
                // instead calls setMode with the current workMode, as the switch button does.
                override fun b(view: View) {
                    (viewModel as SolarEnergyViewModel).switchDeviceWorkMode(mode)
                }

                override fun a(view: View) {
                    switchModelDialog.setMode((viewModel as SolarEnergyViewModel).workMode)
                }
            })
        dialog.show()
    }

    private fun showFormatDialog() {
        val title = getString(R.string.business_fb_kFormattingReminder)
        val des =  getString(R.string.business_fb_kFormatDes)
        val leftText =  getString(R.string.business_fb_kCancel)
        val rightText =  getString(R.string.business_fb_kImmediateStart)
        val dialog = CommonDialog(this, -1, title, des, leftText,
            rightText,object :DialogListener{
                // The b callback opens the storage page for this serial; a does nothing.
                override fun b(view: View) {
                    val i = Intent(this@SolarEnergyActivity, DeviceStorageActivity::class.java)
                    i.putExtra("KEY_DEVICE_SERIAL", deviceSerial)
                    startActivity(i)
                }

                override fun a(view: View) {
                }

            })
        dialog.show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Hiding on destroy touches the lazy dialog, so the dialog is created here if the picker
        // was never opened.
        switchModelDialog.hidePopup()
    }

    companion object

}
