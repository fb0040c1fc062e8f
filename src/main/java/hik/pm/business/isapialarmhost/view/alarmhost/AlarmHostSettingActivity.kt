/*
 * Runs the alarm host settings screen. It binds a layout to a SettingViewModel, builds one pager
 * page per subsystem, and routes user actions to view-model calls: renaming, the volume seek bar,
 * the auto-record switch, reboot check, upgrade and delete. It also observes the view model's
 * LiveData results to drive the refresh spinner, loading dialog, toasts and item visibility.
 * initData reads the lateinit binding and viewModel set in initView, so initView has to run first.
 * Each result observer takes its event through contentIfNotHandled, so a given result is acted on
 * at most once.
 */
package hik.pm.business.isapialarmhost.view.alarmhost

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.SeekBar
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import hik.pm.business.isapialarmhost.R
import hik.pm.business.isapialarmhost.databinding.BusinessIsahAlarmHostSettingActivityBinding
import hik.pm.business.isapialarmhost.view.base.BaseActivity
import hik.pm.business.isapialarmhost.viewmodel.Status
import hik.pm.business.isapialarmhost.viewmodel.ViewModelFactory
import hik.pm.business.isapialarmhost.viewmodel.alarmhost.SettingViewModel
import hik.pm.service.ezviz.device.view.IModifyDeviceNameCallback
import hik.pm.service.ezviz.device.view.ModifyDeviceNameActivity
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.tool.utils.LogUtil
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.sweetdialog.SweetDialog
import hik.pm.widget.sweetdialog.dialog.CommonDialog
import hik.pm.widget.sweetdialog.dialog.DialogListener
import hik.pm.widget.sweetdialog.preset.WarningSweetDialog
import hik.pm.widget.sweettoast.preset.SuccessSweetToast
import hik.pm.widget.titlebar.TitleBar

class AlarmHostSettingActivity : BaseActivity() {

    /**
     * Index of the page last selected in the pager. It starts at 0 and is used by
     * updateVolumeProgress to pick which subsystem view to release.
     */
    private var currentPosition = 0
    /**
     * Holds one view per subsystem index, in the same order as the pager pages and tab titles
     * built in initViewPager.
     */
    private val subSystemViews = ArrayList<SubSystemSettingView>()
    private lateinit var viewModel: SettingViewModel
    private lateinit var viewAdapter: SubSystemSettingAdapter
    private lateinit var binding: BusinessIsahAlarmHostSettingActivityBinding

    override fun initView() {

        binding =
            DataBindingUtil.setContentView(this, R.layout.business_isah_alarm_host_setting_activity)
        binding.lifecycleOwner = this
        viewModel =
            ViewModelProviders.of(this, ViewModelFactory(this)).get(SettingViewModel::class.java)
        binding.setViewModel(viewModel)

        StatusBarUtil.applyStatusBarStyle(this)
    }

    override fun initData() {
        initExtras()
        initViewPager()
        viewModel.loadDeviceInfo()
        initListener()
        // startRefresh only posts its work, so the observers attached on the next line are already
        // registered when loadAbility actually runs.
        startRefresh()
        observeViewModel()
    }

    private fun startRefresh() {
        // Deferred to the view's message queue so the spinner and the ability load start after the
        // current initialisation pass returns.
        binding.refreshLayout.post {
            binding.refreshLayout.isRefreshing = true
            viewModel.loadAbility()
        }
    }

    private fun initViewPager() {
        viewAdapter = SubSystemSettingAdapter()
        val titles = ArrayList<String>()
        // For each index i, the subsystem number from getSubSystemNo3(i) becomes both the view's
        // id and the title suffix. For example, number 2 gives the title resource text followed
        // directly by "2", with no separator.
        for (i in 0 until viewModel.getSubSystemCount()) {
            val view = SubSystemSettingView(this, window, subSystemId = viewModel.getSubSystemNo3(i))
            subSystemViews.add(view)
            titles += "${resources.getString(R.string.business_isah_kSubSystem)}${viewModel.getSubSystemNo3(
                i
            )}"

            // The page is added at position i, matching its slot in subSystemViews.
            binding.customViewPager.addPageView(view, i)
        }
        viewAdapter.setViewLists(subSystemViews)
        viewAdapter.setTitles(titles)
        binding.customViewPager.adapter = viewAdapter
        // Tabs are linked only after the adapter is set, so they read the titles passed above.
        binding.tabLayout.setViewPager(binding.customViewPager)
    }

    private fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            viewModel.loadAbility()
        }
        binding.alarmHostNameLayout.setOnClickListener {
            openModifyNameScreen()
        }

        binding.speakerVolumeSeekBar.setOnSeekBarChangeListener(volumeListener)

        binding.customViewPager.setOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {}

            override fun onPageScrolled(
                position: Int, positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            // Records the new index, releases that page's view, and syncs the pager's own current
            // position.
            override fun onPageSelected(position: Int) {
                currentPosition = position
                subSystemViews[position].release()
                binding.customViewPager.setCurrentPosition(position)
            }
        })

        // Tapping this item opens the reboot confirmation dialog.
        binding.alarmHostNameSetItem.setmOnLSettingItemClick(LSettingItem.OnLSettingItemClick {
            showRebootDialog()
        })

        binding.checkUpdateItem.setmOnLSettingItemClick(LSettingItem.OnLSettingItemClick {
            viewModel.upgradeDevice()
        })

        binding.autoSaveRecordSetItem.setmOnLSettingItemClick(LSettingItem.OnLSettingItemClick {
            val intent = Intent(this, RegisterModeActivity::class.java)
            startActivityForResult(intent, 100)
        })

        // The pager starts on the first page, consistent with currentPosition's initial 0.
        binding.customViewPager.setCurrentPosition(0)

        binding.autoSaveRecordItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).setOnCheckedChangeListener { buttonView, isChecked ->
            // Only react to changes made by the user
            if (buttonView.isPressed) {
                // Because of the isPressed check, setting isChecked in updateAutoSaveSwitch does
                // not send a change back to the device.
                viewModel.setAutoRecord(isChecked)
            }
        }
        binding.autoSaveRecordItem.setmOnLSettingItemClick(LSettingItem.OnLSettingItemClick {
            // Tapping the row itself sends the switch's current checked state.
            viewModel.setAutoRecord(binding.autoSaveRecordItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked)
        })

        binding.rebootButton.setOnClickListener {
            // Shows a warning dialog. Cancel only dismisses it; the right button dismisses it and
            // then calls deleteDevice, whose progress is handled by the deleteDeviceResult
            // observer.
            WarningSweetDialog(this)
                .setTitleTextRes(R.string.business_isah_kConfirmDelete)
                .setLeftButtonRes(R.string.business_isah_kCancel, false, SweetDialog.OnSweetClickListener {
                    it.dismiss()
                })
                .setRightButtonRes(
                    R.string.business_isah_kDelete,
                    true,
                    SweetDialog.OnSweetClickListener {
                        it.dismiss()
                        viewModel.deleteDevice()
                    }
                )
                .show()

        }
    }

    private fun openModifyNameScreen() {
        // The callback ignores an empty or null new name. A non-empty one updates the observable
        // name at once and is then sent to the device through setDeviceName.
        ModifyDeviceNameActivity.start(
            this, viewModel.deviceSerial.get(),
            viewModel.deviceName.get(), IModifyDeviceNameCallback { _, p1 ->
                if (!TextUtils.isEmpty(p1)) {
                    viewModel.deviceName.set(p1)
                    viewModel.setDeviceName(p1)
                }
            }
        )
    }

    private fun showRebootDialog() {
        // Confirming calls checkBindState; the checkResult observer then shows loading and the
        // outcome. Cancel does nothing beyond closing the dialog.
        CommonDialog(this, -1, getString(R.string.business_isah_kReboot),
            "是否确定要重启设备？",
            getString(R.string.business_isah_kCancel),
            getString(R.string.business_isah_kConfirm),
            object : DialogListener {
                override fun onConfirm(v: View) {
                    viewModel.checkBindState()
                }

                override fun onCancel(v: View) {
                }

            }).show()
    }

    private fun stopRefresh() {
        // Only clears the spinner when it is showing, so calling this when idle has no effect.
        if (binding.refreshLayout.isRefreshing) {
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * The text is updated on every progress step, but the device is written only when the drag
     * ends. Dragging from 30 to 55 updates the label through each value and then calls
     * setSysVolume(55) once.
     */
    private val volumeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(
            seekBar: SeekBar,
            progress: Int,
            fromUser: Boolean
        ) {
            // fromUser is not checked, so programmatic changes would also update the text.
            // updateVolumeProgress avoids this by detaching the listener.
            viewModel.sysVolumeText.set("$progress")
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
        }

        override fun onStopTrackingTouch(seekBar: SeekBar) {
            viewModel.setSysVolume(seekBar.progress)
        }
    }

    private fun observeViewModel() {
        // On success, the controls are synced from the view model and the spinner stops. On error,
        // a warning toast is shown and the spinner stops. errorMessage must be non-null or the !!
        // throws. LOADING and any other status fall to the log-only branch.
        viewModel.settingResult.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {

                        Status.SUCCESS -> {
                            updateVolumeProgress()
                            stopRefresh()
                        }

                        Status.ERROR -> {
                            showWarnToast(binding.titleBar, result.errorMessage!!)
                            stopRefresh()
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })

        // Result of the reboot check started from the dialog: loading shows a progress dialog,
        // then success or error dismisses it and shows a toast.
        viewModel.checkResult.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {
                        Status.LOADING -> {
                            showLoading(R.string.business_isah_kReboot)
                        }

                        Status.SUCCESS -> {
                            dismissLoading()
                            showSuccessToast("重启设备成功")
                        }

                        Status.ERROR -> {
                            dismissLoading()
                            showErrorToast(result.errorMessage!!)
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })

        // Tracks the setSysVolume call made when a drag ends. Success only dismisses the loading
        // dialog; the seek bar already shows the chosen value.
        viewModel.setVolumeResult.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {
                        Status.LOADING -> {
                            showLoading(R.string.business_isah_kLoading)
                        }
                        Status.SUCCESS -> {
                            dismissLoading()
                        }

                        Status.ERROR -> {
                            dismissLoading()
                            showWarnToast(binding.titleBar, result.errorMessage!!)
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })

        // On success, the update item is hidden and a success toast appears with its default
        // timeout. On error, a warning toast is shown.
        viewModel.uploadLogResult.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {
                        Status.SUCCESS -> {
                            binding.checkUpdateItem.visibility = View.GONE
                            SuccessSweetToast(this)
                                .setTitleRes(R.string.business_isah_kDeviceUpdateSuccess)
                                .enableDefaultTimeout()
                                .show()
                        }

                        Status.ERROR -> {
                            showWarnToast(binding.titleBar, result.errorMessage!!)
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })

        viewModel.upgradeStatus.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {
                        Status.SUCCESS -> {
                            // A true value shows the update item and false hides it. A null value
                            // leaves its visibility unchanged.
                            result.data?.let {
                                if (it) {
                                    binding.checkUpdateItem.visibility = View.VISIBLE
                                } else {
                                    binding.checkUpdateItem.visibility = View.GONE
                                }
                            }
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })

        // On success, the screen closes through exitAfterDelete. On error, it stays open and shows
        // the message.
        viewModel.deleteDeviceResult.observe(this, Observer { event ->
            if (event != null) {
                event.contentIfNotHandled?.let { result ->
                    when (result.status) {
                        Status.LOADING -> {
                            showLoading(R.string.business_isah_kDeleting)
                        }

                        Status.SUCCESS -> {
                            dismissLoading()
                            exitAfterDelete()
                        }

                        Status.ERROR -> {
                            dismissLoading()
                            showErrorToast(result.errorMessage!!)
                        }
                        else -> {
                            LogUtil.e("不应该走到这里")
                        }
                    }
                }
            }
        })
    }

    private fun exitAfterDelete() {
        // Returns result code 14 with an empty intent to the caller before finishing.
        setResult(14, Intent())
        finish()
    }

    private fun updateVolumeProgress() {
        // getOrNull keeps this from throwing when there are no subsystem pages or the index is out
        // of range.
        subSystemViews.getOrNull(currentPosition)?.release()
        updateAutoSaveSwitch()
        // Detach the listener while the progress is set from the view model
        binding.speakerVolumeSeekBar.setOnSeekBarChangeListener(null)
        // sysVolumeText must be non-null and numeric, or this throws. For example, "40" sets the
        // progress to 40.
        binding.speakerVolumeSeekBar.progress = viewModel.sysVolumeText.get()!!.toInt()
        // Reattached only after the progress is set, so the sync above neither writes the volume
        // nor rewrites the text.
        binding.speakerVolumeSeekBar.setOnSeekBarChangeListener(volumeListener)
    }

    private fun updateAutoSaveSwitch() {
        binding.autoSaveRecordItem.findViewById<android.widget.CompoundButton>(hik.pm.widget.R.id.rightIcon_switch).isChecked = viewModel.isAutoRecordEnabled()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the view model once the activity is being destroyed, after the base class
        // cleanup.
        viewModel.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 100 matches the launch of RegisterModeActivity. Only an OK result refreshes
        // the register mode text, by mapping the view model's current mode.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            viewModel.registerModeText.set(viewModel.mapRegisterMode(viewModel.getRegisterMode()))
        }
    }

    private fun initExtras() {

    }

    /**
     * Returns the bound title bar, so it relies on initView having set binding. The base class
     * uses it as the anchor for warning toasts.
     */
    override fun getTitleBar(): TitleBar? {
        return binding.titleBar
    }
}
