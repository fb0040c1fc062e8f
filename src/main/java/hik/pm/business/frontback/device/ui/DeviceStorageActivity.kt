/*
 * Shows and edits a device's storage: formatting of two storage targets, the record mode and the
 * list of record plans, all driven by DeviceStorageViewModel. onCreate binds the layout and view
 * model, registers observers, reads the intent to start loading the device, and then wires click
 * handlers. Results come back through LiveData observers into updateRecordPlanUi and the two
 * adapters. User actions either call view model methods or open RecordTrackSettingActivity for a
 * plan. For a virtual device, format and mode taps show a tip instead, and the plan views are left
 * untouched.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.ContextMenu
import android.view.MenuItem
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView

import hik.pm.business.frontback.R
import hik.pm.business.frontback.databinding.BusinessFbActivityDeviceStorageBinding
import hik.pm.business.frontback.device.ktx.obtainViewModel
import hik.pm.business.frontback.device.ktx.showError
import hik.pm.business.frontback.device.ui.config.RecordPlanAdapter
import hik.pm.business.frontback.device.ui.config.RecordTrackSettingActivity
import hik.pm.business.frontback.device.viewmodel.DeviceStorageViewModel
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.coredata.frontback.entity.RecordMode
import hik.pm.service.coredata.universal.HddStatus
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener

/**
 * 设备存储页面
 */
class DeviceStorageActivity : BaseActivity() {

    /**
     * Mode list adapter. Its modeListener is set in initTitleBar and replaced again for virtual
     * devices.
     */
    private val recordTrackAdapter: RecordTrackAdapter = RecordTrackAdapter()
    /**
     * Plan list adapter. Item clicks open a plan for editing, and the context menu deletes the
     * plan at its checkedPosition.
     */
    private val recordPlanAdapter: RecordPlanAdapter = RecordPlanAdapter()

    private lateinit var binding: BusinessFbActivityDeviceStorageBinding
    private lateinit var viewModel: DeviceStorageViewModel
    /**
     * Set by readIntentExtras, so that call must run before initVirtualDeviceListeners and before
     * any plan UI update reads this flag.
     */
    private var virtualDevice: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = DataBindingUtil.setContentView<BusinessFbActivityDeviceStorageBinding>(
            this,
            R.layout.business_fb_activity_device_storage
        )
        viewModel = obtainViewModel(DeviceStorageViewModel::class.java)

        binding.setLifecycleOwner(this)
        binding.setViewModel(viewModel)

        // Observers are registered before readIntentExtras calls loadDevice, so the results of
        // that load reach the handlers below.
        observeViewModel()
        readIntentExtras()
        initTitleBar()
        initFormatListeners()
        // Must run after initTitleBar and initFormatListeners. For virtual devices it overwrites
        // the format_sd click listener and the adapter's modeListener, so calling it earlier would
        // let the normal handlers win.
        initVirtualDeviceListeners()
    }

    private fun readIntentExtras() {
        val isFormatting = intent.getBooleanExtra("KEY_FORMATING", false)
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        virtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // Boolean extras missing from the intent fall back to false, and the serial is passed on
        // as read, even if it is null.
        viewModel.loadDevice(deviceSerial, isFormatting, virtualDevice)
    }

    private fun initTitleBar() {
        StatusBarUtil.setLightMode(this)
        val titleBar = binding.titleBar
        titleBar.setRightVisible(false)
        titleBar.setTitleBarBackground(R.color.business_fb_white)
        titleBar.setTitleRes(R.string.business_fb_kDeviceStorage)
        titleBar.setTitleTextColor(R.color.business_fb_black_color)
        titleBar.setLeftIcon(R.mipmap.business_fb_back_icon_dark)
        titleBar.setLeftVisible(true)
        titleBar.setLeftClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })

        // Picking a mode in the list asks the view model to apply it, and the outcome comes back
        // through recordModeEvent.
        recordTrackAdapter.modeListener = {
            viewModel.setRecordMode(it)
        }
        findViewById<RecyclerView>(R.id.record_recycler).adapter = recordTrackAdapter

        recordPlanAdapter.onItemClickListener = (object : RecordPlanAdapter.OnItemClickListener {
            override fun onItemClick(position: Int) {
                openRecordTrackSetting(position, true)
            }
        })
        findViewById<RecyclerView>(R.id.recordPlanRecycler).adapter = recordPlanAdapter

        // The mode list stays non-clickable until updateRecordPlanUi receives a mode.
        findViewById<RecyclerView>(R.id.record_recycler).isClickable = false
        // Long-pressing the plan list opens the menu inflated in onCreateContextMenu.
        registerForContextMenu(findViewById(R.id.recordPlanRecycler))
    }

    override fun onDestroy() {
        super.onDestroy()
        viewModel.release()
    }

    override fun onBackPressed() {
        // Formatting is detected by comparing the status or description text with the formatting
        // string. While either matches, back asks for confirmation, and on confirm the activity
        // finishes with result code 100 instead of the default back handling.
        if (viewModel.statusText == getString(R.string.business_fb_kStorageFormatting) ||
            viewModel.descriptionText == getString(R.string.business_fb_kStorageFormatting)
        ) {
            reminderDialog(
                R.string.business_fb_kExistTipTitle, R.string.business_fb_kExistTipDesc,
                R.string.business_fb_kCancel, R.string.business_fb_kExistTipConfirm
            ) {
                setResult(100)
                finish()
            }

            return
        }

        super.onBackPressed()
    }

    override fun onCreateContextMenu(menu: ContextMenu?, v: View?, menuInfo: ContextMenu.ContextMenuInfo?) {
        menuInflater.inflate(R.menu.menu_item, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.delete) {
            // Deletes the plan at the adapter's checkedPosition. Any other menu item returns false
            // so the system can handle it.
            viewModel.deleteRecordPlan(recordPlanAdapter.checkedPosition)
            return true
        }
        return false
    }

    private fun initFormatListeners() {
        findViewById<FrameLayout>(R.id.format_sd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                val formatTv = findViewById<TextView>(R.id.formatTv)
                // The format dialog is offered only while the label shows the format text; in any
                // other label state the tap does nothing.
                if (formatTv.text == getString(R.string.business_fb_kFormat)) {
                    reminderDialog(
                        R.string.business_fb_kFormattingReminder,
                        R.string.business_fb_kFormattingConfirm
                    ) {
                        // The SD button passes 1 and the eMMC button below passes 2 to the same
                        // view model call.
                        viewModel.formatStorage(1)
                    }
                }
            }
        })

        findViewById<FrameLayout>(R.id.format_emmc)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    val formatTvEmmc = findViewById<TextView>(R.id.formatTv_emmc)
                    if (formatTvEmmc.text == getString(R.string.business_fb_kFormat)) {
                        reminderDialog(
                            R.string.business_fb_kFormattingReminder,
                            R.string.business_fb_kFormattingEMMCConfirm
                        ) {
                            viewModel.formatStorage(2)
                        }
                    }
                }
            })

        // Both add buttons open the setting screen with index -1 and isEdit false, unlike item
        // clicks, which pass the item position and true.
        findViewById<TextView>(R.id.addPlanBtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openRecordTrackSetting(-1, false)
            }
        })

        findViewById<TextView>(R.id.addPlanButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openRecordTrackSetting(-1, false)
            }
        })

        findViewById<TextView>(R.id.otherModeTv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showOtherModeDialog()
            }
        })
    }

    /**
     * 虚拟设备监听器
     */
    private fun initVirtualDeviceListeners() {
        // Real devices keep the handlers set earlier.
        if (!virtualDevice) {
            return
        }
        findViewById<FrameLayout>(R.id.format_sd).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                showTip()
            }
        })

        // Replaces the listener from initTitleBar, so mode taps show a tip instead of reaching the
        // view model.
        recordTrackAdapter.modeListener = {
            showTip()
        }
    }

    private fun showOtherModeDialog() {
        // An informational dialog: both listener callbacks are empty.
        CommonDialog(
            this, 1, getString(R.string.business_fb_kSDRecordModeOther),
            getString(R.string.business_fb_kOtherRecordModeMore), null, getString(R.string.business_fb_kKnow),
            object : DialogListener {
                override fun onConfirm(v: View) {

                }

                override fun onCancel(v: View) {

                }
            }
        ).show()
    }

    private fun observeViewModel() {
        viewModel.hddStatusLiveData.observe(this, object : Observer<Resource<HddStatus>> {
            override fun onChanged(resource: Resource<HddStatus>) {
                // A loading toast is requested on every change and may be null, hence the null
                // checks in each branch.
                val toast = createLoadingToastById(R.string.business_fb_kLoading)
                when (resource.state) {
                    Status.SUCCESS -> {
                        if (toast != null) {
                            toast.dismiss()
                        }
                        val hddStatus = resource.data!!
                        if (hddStatus == HddStatus.NOT_EXIST) {
                        }
                    }
                    Status.LOADING -> {
                        if (toast != null) {
                            toast.show()
                        }
                    }
                    Status.FAILED -> {
                        if (toast != null) {
                            toast.dismiss()
                        }
                        // Failure shows the error description. The error is expected to be present
                        // whenever the state is FAILED.
                        showError(resource.error!!.description)
                    }
                    else -> Unit
                }
            }
        })

        // Success sets RESULT_OK so the starting screen can tell that formatting completed, then
        // shows a success toast.
        viewModel.formatResultEvent.observe(onSuccess = {
            setResult(Activity.RESULT_OK)
            showSuccessToast(getString(R.string.business_fb_kFormatSuccess))
        })

        viewModel.recordModeEvent.observe(this, object : Observer<Resource<RecordMode>> {
            override fun onChanged(resource: Resource<RecordMode>) {
                when (resource.state) {
                    Status.SUCCESS -> {
                        updateRecordPlanUi(resource.data!!)
                    }
                    Status.FAILED -> {
                        showError(resource.error!!.description)
                    }
                    else -> Unit
                }
            }
        })

        // Plan results go through the same UI refresh as mode results.
        viewModel.recordPlanEvent.observe(R.string.business_fb_kConfiging, onSuccess = {
            updateRecordPlanUi(it)
        })
    }

    /**
     * Shared refresh for mode and plan results. It enables the mode list, applies the mode, then
     * sets plan visibility from trackEnabled and the storage type.
     */
    private fun updateRecordPlanUi(mode: RecordMode) {
        findViewById<RecyclerView>(R.id.record_recycler).isClickable = true
        recordTrackAdapter.setMode(mode)

        // Virtual devices get only the mode update, so the plan layouts keep whatever state the
        // layout gives them.
        if (virtualDevice) {
            return
        }
        val trackEnabled = viewModel.trackEnabled
        val storageType = viewModel.getStorageType()

        findViewById<LinearLayout>(R.id.recordPlanLayout).visibility = if (trackEnabled) View.VISIBLE else View.GONE
        // With tracking on and storageType 10, the add row is shown, clickable and enabled, and
        // the empty hint is hidden. With 60 the row is shown but not clickable and the button is
        // disabled. With 0 the row is hidden and the empty hint is shown. With tracking off, the
        // plan section, the add row and the hint are all hidden.
        findViewById<RelativeLayout>(R.id.addPlanLayout).isClickable = (trackEnabled && storageType > 0
                && storageType < 56)
        findViewById<TextView>(R.id.addPlanBtn).isEnabled = (trackEnabled && storageType > 0 && storageType < 56)
        findViewById<RelativeLayout>(R.id.addPlanLayout).visibility =
            if (trackEnabled && storageType > 0) View.VISIBLE else View.GONE
        findViewById<LinearLayout>(R.id.noRecordPlanLayout).visibility =
            if (trackEnabled && storageType == 0) View.VISIBLE else View.GONE

        // Adapter items are reloaded from the view model after the layouts are set.
        recordPlanAdapter.items = viewModel.getRecordTrackItems()
    }

    private fun openRecordTrackSetting(index: Int, isEdit: Boolean) {
        val toRecordSettingIntent = Intent(this, RecordTrackSettingActivity::class.java)
        toRecordSettingIntent.putExtra("KEY_DEVICE_SERIAL", viewModel.getSerialNumber())
        toRecordSettingIntent.putExtra("KEY_RECORD_PLAN_INDEX", index)
        toRecordSettingIntent.putExtra("KEY_RECORD_PLAN_EDIT", isEdit)
        // Request code 4 is matched in onActivityResult to refresh plans on return.
        startActivityForResult(toRecordSettingIntent, 4)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK from the setting screen triggers a refresh. The plan list is reloaded
        // and the UI is redrawn as TIMING mode.
        if (requestCode == 4 && resultCode == Activity.RESULT_OK) {
            recordPlanAdapter.items = viewModel.getRecordTrackItems()
            updateRecordPlanUi(RecordMode.TIMING)
        }
    }
}
