/*
 * Builds the settings screen for a solar-powered front-end device on top of
 * UniversalSettingActivity, supplying its header view, a SolarEnergySettingViewModel and deletion
 * from FrontBackStore. onCreate reads storageLayout and viewModel right after super.onCreate
 * returns, so both must be set up by then. The header's reboot item leads to a confirmation dialog
 * that calls the view model, and the LiveData returned by cancelUpgrade drives a blocking loading
 * toast. The formating flag and formatingView are shared by two sources: the storage screen's
 * result sets both, while the uploadUpgradeLog stream toggles only the view.
 */
package hik.pm.business.frontback.device.ui.solarenergy

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.lifecycle.Observer

import hik.pm.business.frontback.R
import hik.pm.business.frontback.device.ktx.isRealPlaySupported
import hik.pm.business.frontback.device.ktx.obtainViewModel
import hik.pm.business.frontback.device.ktx.showError
import hik.pm.business.frontback.device.ui.DeviceStorageActivity
import hik.pm.business.frontback.device.viewmodel.SolarEnergySettingViewModel
import hik.pm.business.frontback.statics.StatisticsValue
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.universalloading.UniversalSettingActivity
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.sweettoast.preset.MaterialLoadingSweetToast

class SolarEnergySettingActivity : UniversalSettingActivity() {
    /**
     * Sent to DeviceStorageActivity as the KEY_FORMATING extra and changed only in
     * onActivityResult.
     */
    private var formating = false

    /**
     * Nullable because it is assigned in createHeaderView, and every use goes through ?. so
     * nothing happens if no header was built.
     */
    private var storageLayout: LinearLayout? = null

    private var formatingView: View? = null

    override fun onDeviceDeleted(deviceSerial: String) {
        FrontBackStore.instance.deleteDevice(deviceSerial)
    }

    override fun createHeaderView(): View? {
        val headerView = View.inflate(this, R.layout.business_fb_solar_energy_setting, null)
        val resetDevice: LSettingItem = headerView.findViewById(R.id.resetDevice)
        storageLayout = headerView.findViewById(R.id.storage)
        val trafficStatistics: LSettingItem = headerView.findViewById(R.id.trafficStatistics)
        formatingView = headerView.findViewById(R.id.formating)

        // Tapping the reset item does not finish the activity; it opens the reboot confirmation
        // dialog.
        resetDevice.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(bIsChecked: Boolean) {
                setResultAndFinish()
            }
        })
        storageLayout?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(this@SolarEnergySettingActivity, DeviceStorageActivity::class.java)
                // The serial comes from the view model's observable field and may be null here,
                // unlike in onCreate, where it is forced with !!.
                intent.putExtra(KEY_DEVICE_SERIAL, (viewModel as SolarEnergySettingViewModel).deviceSerial.get())
                intent.putExtra(KEY_FORMATING, formating)
                // The result comes back to onActivityResult under REQUEST_DEVICE_DETAIL.
                startActivityForResult(intent, REQUEST_DEVICE_DETAIL)
            }
        })

        trafficStatistics.setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
            override fun click(bIsChecked: Boolean) {
                val uri = Uri.parse("http://iot.aipaas.com/app/pages/new/detail.html?iccid=YOUR_ICCID&payTo=1000")
                // startActivity throws ActivityNotFoundException if no installed app handles
                // ACTION_VIEW for this URI.
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            }
        })
        return headerView
    }

    override fun createViewModel(): SolarEnergySettingViewModel {
        return obtainViewModel(SolarEnergySettingViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (viewModel as SolarEnergySettingViewModel).startUpgrade()
        // The !! throws a NullPointerException if the view model has no serial at creation time.
        val deviceSerial = (viewModel as SolarEnergySettingViewModel).deviceSerial.get()!!
        // The storage entry is shown only for devices where isRealPlaySupported returns true.
        if (isRealPlaySupported(deviceSerial)) {
            storageLayout?.visibility = View.VISIBLE
        } else {
            storageLayout?.visibility = View.GONE
        }
        observeViewModel()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results for any other request code go straight to super without changing state.
        if (requestCode == REQUEST_DEVICE_DETAIL) {
            if (resultCode == Activity.RESULT_OK) {
                formatingView?.visibility = View.GONE
                formating = false
            } else if (resultCode == 100) {
                formatingView?.visibility = View.VISIBLE
                formating = true
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    private fun observeViewModel() {
        // One non-cancelable toast is created per call and shared by every reboot result, so a
        // LOADING followed by SUCCESS shows and then dismisses the same toast.
        val sweetToastImpl = MaterialLoadingSweetToast(this)
        sweetToastImpl.setCancelable(false)
        sweetToastImpl.setDetails("设备重启中")

        fun handleRebootResult(result: Resource<Boolean>) {
            val toast = sweetToastImpl
            when (result.state) {
                Status.LOADING -> toast?.show()
                Status.FAILED -> {
                    toast?.dismiss()
                    // The !! throws if a FAILED resource carries no error.
                    val error = result.error!!
                    showError(error.description)
                }
                Status.SUCCESS -> {
                    toast?.dismiss()
                    // The data value itself is not used: any non-null success shows the success
                    // toast, whether it is true or false.
                    result.data!!.run {
                        showSuccessToast("重启成功")
                    }
                }
            }
        }

        fun handleFormatStatus(result: Resource<Boolean>) {
            // LOADING has no branch here, so this stream shows no progress UI.
            when (result.state) {
                Status.FAILED -> {
                    val error = result.error!!
                    showError(error.description)
                }
                Status.SUCCESS -> {
                    // Only the indicator changes here, not the formating flag, so the value later
                    // sent to the storage screen can differ from what is shown.
                    if (result.data!!) {
                        formatingView?.visibility = View.VISIBLE
                    } else {
                        formatingView?.visibility = View.GONE
                    }
                }
            }
        }

        (viewModel as SolarEnergySettingViewModel).cancelUpgrade().observe(this, Observer<Resource<Boolean>> {
            // Emissions stop once the activity is destroyed, because the activity is passed as the
            // lifecycle owner.
            handleRebootResult(it)
        })
        (viewModel as SolarEnergySettingViewModel).uploadUpgradeLog().observe(this@SolarEnergySettingActivity, Observer<Resource<Boolean>>{
            handleFormatStatus(it)
        })
    }

    /**
     * Left empty, so name and version updates from the base class change nothing on this screen.
     */
    override fun updateDeviceInfo(name: String, version: String) {
    }

    private fun setResultAndFinish() {
        // Cancel does nothing, and only confirm acts.
        val commonDialog = CommonDialog(this, -1,
            getString(R.string.business_fb_kReboot),
            "是否确定要重启设备？",
            getString(R.string.business_fb_kCancel),
            getString(R.string.business_fb_kSure),
            object : DialogListener {
                override fun onCancelClick(v: View) {}

                override fun onConfirmClick(v: View) {
                    // StatisticsValue is flushed before stopUpgrade is called, and the activity
                    // stays open afterwards.
                    StatisticsValue.flush()
                    (viewModel as SolarEnergySettingViewModel).stopUpgrade()
                }
            })
        commonDialog.show()
    }

    companion object {
        private const val KEY_DEVICE_SERIAL = "KEY_DEVICE_SERIAL"
        private const val KEY_FORMATING = "KEY_FORMATING"
        /**
         * Matched in onActivityResult to recognise results coming back from DeviceStorageActivity.
         */
        private const val REQUEST_DEVICE_DETAIL = 3
    }
}
