/*
 * Shows and edits the settings of one camera, identified by the serial passed in the launching
 * Intent. onCreate builds an IpcSettingViewModel from the intent extras, subscribes to its
 * LiveData, wires the switch and click handlers, then asks the view model to load each state and
 * capability. For virtual devices it finally swaps in handlers that only show a tip. Switch
 * changes go to the view model, and the matching LiveData either confirms with a toast or rolls
 * the switch back, with ready/busy flags tying each listener to its load and save results. A
 * consumption-mode load can show a stepped wait dialog driven by a 20-second CountDownTimer, which
 * onDestroy cancels along with the dialog.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer
import android.os.Handler
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivityIpcSettingBinding
import hik.pm.business.frontback.device.dialog.SwitchModeDialog
import hik.pm.business.frontback.device.ktx.isRealPlaySupported
import hik.pm.business.frontback.device.ktx.showError
import hik.pm.business.frontback.device.ui.widget.VerifyCodeInputView
import hik.pm.business.frontback.device.viewmodel.IpcSettingViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.business.frontback.webconfig.IPCRemoteConfigActivity
import hik.pm.business.frontback.webconfig.SiteDeviceModel
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.service.cloud.device.model.safeSupportIndex
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.service.coredata.frontback.store.FrontBackStore
import hik.pm.service.ezviz.sdkextensions.webapi.EZSDK
import hik.pm.service.hikcloud.account.AccountType
import hik.pm.service.hikcloud.account.HikCloudAccount
import hik.pm.service.sentinelsinstaller.data.token.TokenStore
import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.requestwaitdialog.RequestWaitDialog
import hik.pm.widget.requestwaitdialog.StepModel
import hik.pm.widget.requestwaitdialog.StepStatus
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

class IPCSettingActivity : BaseActivity() {
    private lateinit var mBinding: BusinessFbActivityIpcSettingBinding
    private lateinit var viewModel: IpcSettingViewModel
    private var isVirtualDevice: Boolean = false
    /**
     * voiceReady stays false until getFlipLiveData delivers a value, so the observer's first
     * isChecked write does not start a save. voiceBusy is true from a save request until
     * getMotionLiveData answers, and toggles made in that window are not sent.
     */
    private var voiceReady: Boolean = false
    private var voiceBusy: Boolean = false
    /**
     * Same pairing as the voice flags, for the device_right switch, whose load answers on
     * getSupplementLiveData and whose save answers on getFieldDetectLiveData.
     */
    private var rightReady: Boolean = false
    private var rightBusy: Boolean = false
    /**
     * Values the user asked for, kept so a failed save can set the switch to their opposite.
     */
    private var pendingRightValue: Boolean = false
    private var pendingVoiceValue: Boolean = false
    /**
     * Mirrors the visibility of the "formating" indicator. It is passed to the storage screen and
     * updated from that screen's result code.
     */
    private var isFormatting: Boolean = false
    private var verifyCodeInputView: VerifyCodeInputView? = null
    var waitDialog: RequestWaitDialog? = null
        private set
    /**
     * Drives the step progress of waitDialog. It is null whenever no countdown is running.
     */
    private var countDownTimer: CountDownTimer? = null

    /**
     * Created on first use. The dialog's callback hands the chosen mode to changeWorkMode.
     */
    private val switchModelDialog: SwitchModeDialog by lazy {
        SwitchModeDialog(this) {
            changeWorkMode(it)
        }
    }

    /**
     * Order matters here: the layout must be set before any findViewById, and observers are
     * attached before the load calls that feed them. applyVirtualDeviceLayout runs last so its
     * listeners are set after, and take the place of, those from initSettingItems.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        mBinding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_ipc_setting)
        mBinding.lifecycleOwner = this

        // The serial may be null and is passed on as is; the name falls back to an empty string.
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        val deviceName = intent.getStringExtra("KEY_DEVICE_NAME") ?: ""
        isVirtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // Entries the factory builds the view model from. The channel is fixed to 1.
        val map = mapOf(
            "KEY_APPLICATION" to application,
            "KEY_DEVICE_SERIAL" to deviceSerial,
            "KEY_DEVICE_NAME" to deviceName,
            "KEY_DEVICE_CHANNEL" to 1,
            "KEY_VIRTUAL_DEVICE" to isVirtualDevice
        )
        viewModel = ViewModelProvider(this, ViewModelFactory(map)).get(IpcSettingViewModel::class.java)
        mBinding.setViewModel(viewModel)
        observeViewModel()
        initSettingItems()
        loadDeviceState()
        applyVirtualDeviceLayout()
    }

    private fun initSettingItems() {
        // Kept disabled unless the capability check further down enables it.
        findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isEnabled = false

        findViewById<LSettingItem>(R.id.device_right)
            .rightIcon_switch.setOnCheckedChangeListener { _, isChecked ->
                if (rightReady && !rightBusy) {
                    DeviceDetailStatistics.reportDeviceLightClick()
                    rightBusy = true
                    pendingRightValue = isChecked
                    viewModel.saveSupplementLight(isChecked)
                }
            }
        findViewById<LSettingItem>(R.id.device_voice)
            .rightIcon_switch.setOnCheckedChangeListener { _, isChecked ->
                if (voiceReady && !voiceBusy) {
                    DeviceDetailStatistics.reportDeviceVoiceClick()
                    voiceBusy = true
                    pendingVoiceValue = isChecked
                    viewModel.saveFlip(isChecked)
                }
            }
        // isPressed filters out programmatic changes, such as the initial isChecked from isEncrypt
        // and the rollback in flipVideoEncryptSwitch. Turning on calls activateSetting directly,
        // while turning off first asks for a verify code.
        findViewById<LSettingItem>(R.id.videoEncrypt)
            .rightIcon_switch.setOnCheckedChangeListener { switchView, isChecked ->
                if (!switchView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                if (isChecked) {
                    viewModel.activateSetting()
                } else {
                    showVerifyCodeInput()
                }
            }
        // Opens the detail screen only when FrontBackStore knows the serial. TYPE is 1 for a
        // device with more than one camera and 0 otherwise, and request code 1 is handled in
        // onActivityResult.
        findViewById<ConstraintLayout>(R.id.device_set).setOnClickListener {
            DeviceDetailStatistics.reportDeviceInfoClick()
            FrontBackStore
                .instance
                .getDevice(viewModel.deviceSerial)
                ?.also {
                    Intent(this, FrontBackSettingActivity::class.java).apply {
                        putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                        putExtra(
                            "TYPE", when {
                                it.cameras.size > 1 -> 1
                                else -> 0
                            }
                        )
                        startActivityForResult(this, 1)
                    }
                }
        }
        findViewById<LSettingItem>(R.id.device_alarm_set).setmOnLSettingItemClick {
            DeviceDetailStatistics.reportAlarmSetClick()
            // Cases are checked in order. Field detection together with human-vehicle enabled
            // opens the unified screen. Exactly one supported type among field, motion and PIR
            // opens that type's screen. For example, field plus motion with human-vehicle off
            // matches neither, so AlarmConfigActivity opens with SUPPORT_AREA_POLICE and
            // SUPPORT_MOVE_POLICE true and PIR false.
            when {
                viewModel.isFieldDetectionSupported() && viewModel.getHumanVehicleEnabled() -> {
                    //跳转统一报警配置界面
                    val intent = Intent(this, AlarmUnifyConfigActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("isDemoDevice", isVirtualDevice)
                    startActivity(intent)
                }

                viewModel.isFieldDetectionSupported()
                        && !viewModel.isMotionDetectionSupported()
                        && !viewModel.isPIRSupported() -> {
                    //跳转入侵侦测配置界面
                    val intent = Intent(this, PoliceAreaActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("isDemoDevice", isVirtualDevice)
                    startActivity(intent)
                }

                !viewModel.isFieldDetectionSupported()
                        && viewModel.isMotionDetectionSupported()
                        && !viewModel.isPIRSupported() -> {
                    //跳转移动侦测配置界面
                    val intent = Intent(this, PoliceMoveActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("isDemoDevice", isVirtualDevice)
                    startActivity(intent)
                }

                !viewModel.isFieldDetectionSupported()
                        && !viewModel.isMotionDetectionSupported()
                        && viewModel.isPIRSupported() -> {
                    //跳转PIR配置界面
                    val intent = Intent(this, PolicePIRActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("isDemoDevice", isVirtualDevice)
                    startActivity(intent)
                }

                else -> {
                    val intent = Intent(this, AlarmConfigActivity::class.java)
                    intent.putExtra("deviceSerial", viewModel.deviceSerial)
                    intent.putExtra("isDemoDevice", isVirtualDevice)
                    intent.putExtra("SUPPORT_AREA_POLICE", viewModel.isFieldDetectionSupported())
                    intent.putExtra("SUPPORT_MOVE_POLICE", viewModel.isMotionDetectionSupported())
                    intent.putExtra("SUPPORT_PIR_POLICE", viewModel.isPIRSupported())
                    startActivity(intent)
                }
            }
        }
        findViewById<LSettingItem>(R.id.device_message_set).setmOnLSettingItemClick {
            DeviceDetailStatistics.reportMessageSetClick()
            Intent(this, MessageSettingActivity::class.java).apply {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("KEY_VIRTUAL_DEVICE", isVirtualDevice)
                startActivity(this)
            }
        }
        findViewById<LSettingItem>(R.id.device_image).setmOnLSettingItemClick {
            DeviceDetailStatistics.reportImageSetClick()
            Intent(this, ImageSettingActivity::class.java).apply {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("KEY_VIRTUAL_DEVICE", isVirtualDevice)
                startActivity(this)
            }
        }
        // Request code 3, answered in onActivityResult. The current isFormatting is passed so the
        // storage screen knows a format is in progress.
        findViewById<LinearLayout>(R.id.device_sdcard_set).setOnClickListener {
            DeviceDetailStatistics.reportSdStorageClick()
            Intent(this, DeviceStorageActivity::class.java).apply {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("KEY_FORMATING", isFormatting)
                putExtra("KEY_VIRTUAL_DEVICE", isVirtualDevice)
                startActivityForResult(this, 3)
            }
        }
        findViewById<LSettingItem>(R.id.consumptionModeItem).setmOnLSettingItemClick {
            // Only sets the dialog's mode from the view model. A choice made there comes back
            // through changeWorkMode.
            switchModelDialog.setMode(viewModel.getWorkMode())
        }
        findViewById<LSettingItem>(R.id.web_config_item).setmOnLSettingItemClick {
            if (isVirtualDevice) {
                showVirtualProjectTip()
            } else {
                DeviceDetailStatistics.reportMobileWebManage()
                // The serial is used as the name. The account and API path depend on
                // isRealPlaySupported: the EZSDK access token, or an empty string when there is
                // none, with "/api/hikvision/", otherwise a TokenStore trust token with the v2
                // path.
                SiteDeviceModel().apply {
                    name = viewModel.deviceSerial
                    if (isRealPlaySupported(viewModel.deviceSerial)) {
                        account = (EZSDK.getInstance()
                            .ezAccessToken2?.accessToken
                            ?: "")
                        port = "/api/hikvision/"
                    } else {
                        account = TokenStore.currentTrustToken
                        account = TokenStore.requireTrustToken()
                        port = "/api/hikvision/v2/"
                    }
                }.also {
                    IPCRemoteConfigActivity.start(this@IPCSettingActivity, it)
                }
            }
        }
        // Without isRealPlaySupported, the storage, message and encryption items are hidden. With
        // it, support index 0 decides the message item and index 8 decides the encryption item.
        if (isRealPlaySupported(viewModel.deviceSerial)) {
            if (viewModel.getCloudDevice().safeSupportIndex(0)) {
                findViewById<LSettingItem>(R.id.device_message_set).visibility = View.VISIBLE
            } else {
                findViewById<LSettingItem>(R.id.device_message_set).visibility = View.GONE
            }
            // 能力值视频加密
            if (viewModel.getCloudDevice().safeSupportIndex(8)) {
                // Set before the switch is enabled. The listener ignores this change because the
                // switch is not pressed.
                findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isChecked =
                    viewModel.getCloudDevice().isEncrypt
                findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isEnabled = true
                findViewById<LSettingItem>(R.id.videoEncrypt).visibility = View.VISIBLE
            } else {
                findViewById<LSettingItem>(R.id.videoEncrypt).visibility = View.GONE
            }
        } else {
            findViewById<LinearLayout>(R.id.device_sdcard_set).visibility = View.GONE
            findViewById<LSettingItem>(R.id.device_message_set).visibility = View.GONE
            findViewById<LSettingItem>(R.id.videoEncrypt).visibility = View.GONE
        }
    }

    /**
     * Only for virtual devices. It forces the message, storage and encryption items visible and
     * replaces the switch listeners, so any pressed toggle shows the tip and the switch returns to
     * its previous state.
     */
    private fun applyVirtualDeviceLayout() {
        if (!isVirtualDevice) {
            return
        }
        findViewById<LSettingItem>(R.id.device_message_set).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.device_sdcard_set).visibility = View.VISIBLE
        // Written while the encryption listener from initSettingItems is still attached. That
        // listener ignores the change because nothing is pressed.
        findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isChecked = true
        findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isEnabled = true
        findViewById<LSettingItem>(R.id.videoEncrypt).visibility = View.VISIBLE
        findViewById<LSettingItem>(R.id.videoEncrypt)
            .rightIcon_switch.setOnCheckedChangeListener { switchView, isChecked ->
                if (!switchView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                showVirtualProjectTip()
                findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isChecked = !isChecked
            }
        // Replacing this listener also drops the ready/busy guard, so no save request is sent for
        // a virtual device.
        findViewById<LSettingItem>(R.id.device_right)
            .rightIcon_switch.setOnCheckedChangeListener { switchView, isChecked ->
                if (!switchView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                showVirtualProjectTip()
                findViewById<LSettingItem>(R.id.device_right).rightIcon_switch.isChecked = !isChecked
            }
        findViewById<LSettingItem>(R.id.device_voice)
            .rightIcon_switch.setOnCheckedChangeListener { switchView, isChecked ->
                if (!switchView.isPressed) {
                    return@setOnCheckedChangeListener
                }
                showVirtualProjectTip()
                findViewById<LSettingItem>(R.id.device_voice).rightIcon_switch.isChecked = !isChecked
            }
        // Unlike the real-device handler, this does not look up FrontBackStore, always sends TYPE
        // 0 plus the name and virtual flag, and starts the screen without a request code.
        findViewById<ConstraintLayout>(R.id.device_set).setOnClickListener {
            Intent(this, FrontBackSettingActivity::class.java).apply {
                putExtra("KEY_DEVICE_SERIAL", viewModel.deviceSerial)
                putExtra("TYPE", 0)
                putExtra("KEY_VIRTUAL_DEVICE", isVirtualDevice)
                putExtra("KEY_DEVICE_NAME", viewModel.deviceName)
                startActivity(this)
            }
        }
    }

    /**
     * The input view is built once and reused on later calls. Cancel flips the encryption switch
     * back, and confirm sends the code to the view model, whose result arrives on
     * getVerifyCodeLiveData.
     */
    private fun showVerifyCodeInput() {
        if (verifyCodeInputView == null) {
            verifyCodeInputView = VerifyCodeInputView(this)
            verifyCodeInputView?.operateListener = (object : VerifyCodeInputView.OnOperateListener {
                override fun onCancel() {
                    flipVideoEncryptSwitch()
                }

                override fun onConfirm(verifyCode: String) {
                    viewModel.verifyCode(verifyCode)
                }
            })
        }
        verifyCodeInputView?.showKeyboard()
    }

    /**
     * For request 1, RESULT_OK is passed on to this screen's caller and the screen closes; any
     * other result refreshes the shown name, which may have changed. For request 3, RESULT_OK
     * hides the formatting indicator, 100 shows it, and other codes leave it unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            1 -> {
                if (resultCode == Activity.RESULT_OK) {
                    setResult(Activity.RESULT_OK)
                    finish()
                } else {
                    val tvDeviceName = findViewById<TextView>(R.id.device_name)
                    tvDeviceName.text = viewModel.getCurrentDeviceName()
                }
            }
            3 -> {
                when (resultCode) {
                    Activity.RESULT_OK -> {
                        findViewById<View>(R.id.formating).visibility = View.GONE
                        isFormatting = false
                    }
                    100 -> {
                        findViewById<View>(R.id.formating).visibility = View.VISIBLE
                        isFormatting = true
                    }
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Each load call answers through an observer registered in observeViewModel. Web support is
     * loaded only for installer accounts.
     */
    private fun loadDeviceState() {

        findViewById<TextView>(R.id.device_name).text = viewModel.deviceNameField?.get()
        viewModel.loadSdState()
        viewModel.loadSupplementLight()
        viewModel.loadFlip()
        viewModel.loadImageCapability()
        viewModel.loadCallAbility()
        viewModel.loadNvrDetectionAbility()
        viewModel.loadConsumptionModeCapability()
        if (HikCloudAccount.getAccountType() == AccountType.INSTALLER_ACCOUNT_TYPE) {
            viewModel.loadWebSupport()
        }
    }


    private fun observeViewModel() {
        // The success handler reads supplementLightState rather than the delivered value. It shows
        // or hides both the image item and its description together, and the !! assumes that state
        // is set by then.
        viewModel.getImageCapLiveData().handleEvent({ imageLightable ->
            findViewById<LSettingItem>(R.id.device_image).visibility =
                if (viewModel.supplementLightState.get()!!) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.image_set_desc).visibility =
                if (viewModel.supplementLightState.get()!!) View.VISIBLE else View.GONE
        }, { _, message ->
            showErrorToast(message)
        })
        // A true value shows the alarm item and its hint. Any error hides both without a toast.
        viewModel.getCallAbilityLiveData().handleEvent({
            findViewById<LSettingItem>(R.id.device_alarm_set).visibility =
                if (it) View.VISIBLE else View.GONE
            findViewById<TextView>(R.id.device_alarm_hint).visibility =
                if (it) View.VISIBLE else View.GONE
        }, { _, _ ->
            findViewById<LSettingItem>(R.id.device_alarm_set).visibility = View.GONE
            findViewById<TextView>(R.id.device_alarm_hint).visibility = View.GONE
        })
        // isChecked is written before rightReady becomes true, so the listener does not treat it
        // as a user change. The item becomes visible only after a successful load.
        viewModel.getSupplementLiveData().handleEvent({
            findViewById<LSettingItem>(R.id.device_right).rightIcon_switch.isChecked = it
            rightReady = true
            findViewById<LSettingItem>(R.id.device_right).visibility = View.VISIBLE
        }, { errorCode, errorInfo ->
            if (errorCode == 120015) {
                findViewById<LSettingItem>(R.id.device_right).visibility = View.GONE
            } else {
                showErrorToast(errorInfo)
            }
        })
        viewModel.getFlipLiveData().handleEvent({
            findViewById<LSettingItem>(R.id.device_voice).rightIcon_switch.isChecked = it
            voiceReady = true
            findViewById<LSettingItem>(R.id.device_voice).visibility = View.VISIBLE
            findViewById<TextView>(R.id.device_voice_hint).visibility = View.VISIBLE
        }, { errorCode, errorInfo ->
            if (errorCode == 120015) {
                findViewById<LSettingItem>(R.id.device_voice).visibility = View.GONE
                findViewById<TextView>(R.id.device_voice_hint).visibility = View.GONE
            } else {
                showErrorToast(errorInfo)
            }
        })
        // Only the device_right listener sets rightBusy, so this stream answers
        // saveSupplementLight. On failure the switch is set to the opposite of the requested value
        // while rightBusy is still true, which keeps the listener from sending that rollback as a
        // new save.
        viewModel.getFieldDetectLiveData().handleEvent({
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            rightBusy = false
        }, { _, message ->
            showErrorToast(message)
            findViewById<LSettingItem>(R.id.device_right).rightIcon_switch.isChecked =
                !pendingRightValue
            rightBusy = false
        })
        // Answers the saveFlip request from device_voice, with the same rollback-then-clear order
        // using voiceBusy.
        viewModel.getMotionLiveData().handleEvent({
            showSuccessToast(getString(R.string.business_fb_setSuccess))
            voiceBusy = false
        }, { _, message ->
            showErrorToast(message)
            findViewById<LSettingItem>(R.id.device_voice).rightIcon_switch.isChecked =
                !pendingVoiceValue
            voiceBusy = false
        })
        // On success, a true value shows the formatting indicator. A failure shows the error
        // description, and other states are ignored.
        viewModel.getSdStateLiveData().observe(this, Observer {
            when (it.state) {
                Status.FAILED -> {
                    showError(it.error!!.description)
                }
                Status.SUCCESS -> {
                    findViewById<View>(R.id.formating).visibility =
                        if (it.data!!) View.VISIBLE else View.GONE
                }
                else -> Unit
            }
        })
        // A success value of true means encryption was turned on and false means it was turned
        // off. On error the switch is flipped back before the message is shown.
        viewModel.getVerifyCodeLiveData().handleEvent({
            if (it) {
                showSuccessToast(getString(R.string.business_fb_kVideoEncryptOnSuccess))
            } else {
                showSuccessToast(getString(R.string.business_fb_kVideoEncryptOffSuccess))
            }
        }, { errorCode, errorInfo ->
            flipVideoEncryptSwitch()
            showErrorToast(errorInfo)
        })
        // Loading shows the rebooting message. Success and failure both dismiss it first, and a
        // failure without a description falls back to the generic config-failure text.
        viewModel.getWorkModeLiveData().observe(this, Observer {
            when (it.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kRebooting)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    showSuccessToast(getString(R.string.business_fb_kChangeCommandSend))
                }
                Status.FAILED -> {
                    dismissLoading()
                    val errorInfo = it.error
                    showErrorToast(errorInfo?.description ?: getString(R.string.business_fb_kConfigFail))
                }
                else -> Unit
            }
        })
        viewModel.getConsumptionCapLiveData().observe(this, Observer {
            when (it.state) {
                Status.LOADING -> {
                    // The dialog opens only if getSolarEnabled is still true after 2 seconds. A
                    // SUCCESS or FAILED within that time clears the flag, so no dialog appears.
                    Handler().postDelayed(
                        {
                            if (viewModel.getSolarEnabled()) {
                                showRebootWaitDialog()
                            }
                        },
                        2000L
                    )
                }
                Status.SUCCESS -> {
                    viewModel.setSolarEnabled(false)
                    dismissRebootWaitDialog()
                }
                Status.FAILED -> {
                    viewModel.setSolarEnabled(false)
                    dismissRebootWaitDialog()
                    val errorInfo = it.error
                    showErrorToast(
                        errorInfo?.description ?: getString(R.string.business_fb_kSolarIpcWakeFail)
                    )
                }
                else -> Unit
            }
        })
    }

    /**
     * Guards against the delayed post arriving after the activity was destroyed. Four steps and a
     * 20-second time are used, matching the countdown length.
     */
    private fun showRebootWaitDialog() {
        if (isDestroyed) {
            return
        }
        val steps = arrayListOf(
            StepModel("唤醒处理器", StepStatus.DEFAULT),
            StepModel("系统自检", StepStatus.DEFAULT),
            StepModel("检测电池及太阳能面板", StepStatus.DEFAULT),
            StepModel("唤醒通讯模块", StepStatus.DEFAULT)
        )
        waitDialog = RequestWaitDialog(this)
        waitDialog!!.setSteps(steps)
            .setCurrentTime(20)
            .setScannerImage(R.drawable.widget_rwd_watch_shape)
            .setTimeColor(R.color.widget_rwd_blue)
            .setDefaultDescColor(R.color.widget_rwd_gray)
            .setCompletedDescColor(R.color.widget_rwd_blue)
            .show()
        startCountDown()
    }

    /**
     * Marks step 4 complete and dismisses one second later so the completed state is visible. The
     * timer is cancelled so its failure branch cannot run afterwards.
     */
    private fun dismissRebootWaitDialog() {
        if (waitDialog != null && waitDialog!!.isShowing) {
            waitDialog!!.setCompletedStep(4)
            Handler().postDelayed(
                {
                    waitDialog!!.dismiss()
                }, 1000L
            )
        }
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
    }

    /**
     * Cancels an earlier timer first so only one countdown updates the dialog.
     */
    private fun startCountDown() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
            countDownTimer = null
        }
        countDownTimer = object : CountDownTimer(20000L, 1000L) {
            // 按剩余时间逐步完成各步骤，快结束时对话框仍在显示则标记最后一步失败并关闭
            override fun onTick(millisUntilFinished: Long) {
                // Ticks come about once a second. For example, a tick with about 18.9 s left
                // completes step 1, about 17.9 s completes step 2, and about 10.9 s completes step
                // 3. About 1.9 s left marks step 4 failed and closes the dialog if it is still
                // showing.
                when (millisUntilFinished) {
                    in 18001L..18999L -> waitDialog?.setCompletedStep(1)
                    in 17001L..17999L -> waitDialog?.setCompletedStep(2)
                    in 10001L..10999L -> waitDialog?.setCompletedStep(3)
                    in 1001L..1999L -> {
                        if (waitDialog != null && waitDialog!!.isShowing) {
                            waitDialog!!.setErrorStep(4)
                            waitDialog!!.dismiss()
                        }
                    }
                }
            }

            // Nothing happens at the end, since the last tick range already closes the dialog.
            override fun onFinish() {
            }
        }
        countDownTimer!!.start()
    }

    /**
     * Flips the encryption switch 100 ms later. The change is not pressed, so the encryption
     * listener ignores it. This is used to undo a cancelled or failed verify-code attempt.
     */
    private fun flipVideoEncryptSwitch() {
        Handler().postDelayed(
            {
                findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isChecked =
                    !findViewById<LSettingItem>(R.id.videoEncrypt).rightIcon_switch.isChecked
            }, 100
        )
    }

    /**
     * The result of the save arrives on getWorkModeLiveData.
     */
    private fun changeWorkMode(mode: DevWorkMode) {
        switchModelDialog.showPopup()
        viewModel.saveDevWorkMode(mode)
    }

    /**
     * Stops the view model ticker and the countdown, and closes the wait dialog if it is still
     * open.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.cancelTicker()
        countDownTimer?.cancel()
        countDownTimer = null
        if (waitDialog?.isShowing == true) {
            waitDialog?.dismiss()
        }
    }

    /**
     * Sets up the title bar with a white background, the settings title, no right item, and a back
     * icon that finishes the screen.
     */
    override fun initView() {
        val titleBar: TitleBar = findViewById(R.id.titleBar)
        titleBar.setTitleBarBackground(android.R.color.white)
            .setTitleRes(R.string.business_fb_kSetting)
            .setRightVisible(false)
            .setLeftIcon(R.mipmap.business_fb_back_icon_dark).setLeftClickListener {
                finish()
            }
            .setTitleTextColor(R.color.editTextViewTextColor)
    }

}
