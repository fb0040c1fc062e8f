/*
 * Android screen that shows a captured frame from one device channel and lets the user change wide
 * dynamic range, corridor mode, flip, the supplement light switch and mode, and white and infrared
 * brightness. onCreate reads the serial, channel and virtual flag from the intent, builds the view
 * model through a factory, wires the controls, subscribes to the view model's LiveData, and then
 * loads the settings and requests a capture. Switch and flip changes clear the shared `operable`
 * flag. Capture results and failure callbacks set it back, so checkOperable rejects a second
 * change while one is pending. After most successful settings a new capture is requested so the
 * preview shows the change. For virtual devices, listeners installed later replace the real ones
 * and only show a tip and undo the toggle.
 */
package hik.pm.business.frontback.device.ui

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.GlideDrawable
import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget

import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivitySettingImageBinding
import hik.pm.business.frontback.device.viewmodel.ImageSettingViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.extensions.result.Resource
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.coredata.frontback.entity.SupplementLightMode
import hik.pm.service.statistics.DeviceDetailStatistics
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.refresh_layout.loading.CameraLoading
import hik.pm.widget.settingview.LSettingItem
import hik.pm.widget.titlebar.TitleBar

/**
 * Activity that binds the image-setting layout to an ImageSettingViewModel, turns control events
 * into view-model calls, and turns the view model's Resource states into loading overlays, toasts
 * and reverted controls.
 */
class ImageSettingActivity : BaseActivity() {

    /**
     * Data-binding object for the layout; it is assigned in onCreate before any other method
     * touches it.
     */
    private lateinit var binding: BusinessFbActivitySettingImageBinding
    private lateinit var viewModel: ImageSettingViewModel
    /**
     * Picker for flip styles; the chosen style reaches setImageFlip through onFlipStyleSelected.
     */
    private lateinit var flipSelectView: ImageFlipSelectView

    /**
     * Set once from the intent in onCreate; it decides whether real device calls or the
     * virtual-device tips run.
     */
    private var virtualDevice = false
    /**
     * Stays null unless the light flags are all true when initSettingViews runs, so the
     * `?.updateMode` calls elsewhere do nothing in that case.
     */
    private var lightAdapter: SupplementLightConfigAdapter? = null
    /**
     * True means the next capture LOADING state opens the loading overlay; false means only its
     * message is updated on the overlay already shown.
     */
    private var firstLoading = true
    /**
     * Guard shared by all the change handlers: cleared when a change is sent, and set again when a
     * capture finishes or a change fails.
     */
    private var operable = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setStatusBarLightMode(this)
        binding = DataBindingUtil.setContentView(this, R.layout.business_fb_activity_setting_image)
        binding.setLifecycleOwner(this)
        // A missing serial extra gives null here, and that null is passed to the factory as it is.
        val deviceSerial = intent.getStringExtra("KEY_DEVICE_SERIAL")
        // The channel defaults to 1 when the intent has no channel extra.
        val channel = intent.getIntExtra("KEY_DEVICE_CHANNEL", 1)
        virtualDevice = intent.getBooleanExtra("KEY_VIRTUAL_DEVICE", false)
        // These entries are the only input the ViewModelFactory receives for building
        // ImageSettingViewModel.
        val items = mapOf(
                "KEY_APPLICATION" to application,
                "KEY_DEVICE_SERIAL" to deviceSerial,
                "KEY_VIRTUAL_DEVICE" to virtualDevice,
                "KEY_DEVICE_CHANNEL" to channel
        )
        val vmFactory = ViewModelFactory(items)
        viewModel = ViewModelProviders.of(this, vmFactory).get(ImageSettingViewModel::class.java)
        binding.setViewModel(viewModel)
        // Listeners are installed before initVirtualDeviceListeners so that, for virtual devices,
        // the later call replaces them.
        initSettingViews()
        observeViewModel()
        initVirtualDeviceListeners()
        // Settings are requested before the first capture; their results come through initLiveData
        // and supplementInitLiveData, which are already observed at this point.
        viewModel.initData(this)
        viewModel.captureImage()
    }

    /**
     * Sets up the title bar; the left icon closes the activity.
     */
    override fun initView() {
        val titleBar = findViewById<TitleBar>(R.id.titleBar)
        titleBar
                .setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kImageSetting)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener(View.OnClickListener { finish() })
                .setTitleTextColor(R.color.editTextViewTextColor)
    }

    private fun observeViewModel() {
        // Drives the preview and loading overlay from capture results, and ends the pending-change
        // lock on success or failure.
        viewModel.captureLiveData.observe(this, Observer { resource ->
            when (resource!!.state) {
                Status.LOADING -> {
                    GaiaLog.debug(TAG, "capture image loading")
                    // Only the first capture, or the first after a retry, opens the overlay; later
                    // captures reuse it and change only its text.
                    if (firstLoading) {
                        firstLoading = false
                        findViewById<CameraLoading>(R.id.loadingView).show(R.string.business_fb_kUpdatingFrame)
                    } else {
                        findViewById<CameraLoading>(R.id.loadingView).setLoadMessage(R.string.business_fb_kUpdatingFrame)
                    }
                }
                Status.SUCCESS -> {
                    GaiaLog.debug(TAG, "capture image success")
                    // A finished capture frees the controls, which is how a successful WDR,
                    // corridor, flip or light change releases the lock.
                    operable = true
                    // Virtual devices always show the bundled background image and ignore the
                    // returned data.
                    if (virtualDevice) {
                        findViewById<ImageView>(R.id.captureImage).setImageResource(R.mipmap.business_fb_virtual_bg)
                    } else {
                        // With no image data the overlay is hidden and the previous picture stays
                        // in place.
                        if (resource.data.isNullOrEmpty()) {
                            findViewById<CameraLoading>(R.id.loadingView).hide()
                        } else {
                            // Loads the image into a SimpleTarget instead of the view, so the
                            // overlay is hidden only after the drawable or the error drawable is
                            // ready.
                            Glide.with(this).load(resource.data)
                                    .error(R.mipmap.business_fb_video_camera_bg)
                                    .into(object : SimpleTarget<GlideDrawable>() {
                                        override fun onResourceReady(
                                                drawable: GlideDrawable?,
                                                animation: GlideAnimation<in GlideDrawable>?
                                        ) {
                                            findViewById<ImageView>(R.id.captureImage).setImageDrawable(drawable)
                                            findViewById<CameraLoading>(R.id.loadingView).hide()
                                        }

                                        // On failure the error drawable set by `.error(...)` is
                                        // shown in place of the frame.
                                        override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                                            findViewById<ImageView>(R.id.captureImage).setImageDrawable(errorDrawable)
                                            findViewById<CameraLoading>(R.id.loadingView).hide()
                                        }
                                    })
                        }
                    }
                }
                Status.FAILED -> {
                    GaiaLog.debug(TAG, "capture image fail")
                    operable = true
                    findViewById<CameraLoading>(R.id.loadingView).hide()
                    // Shows the retry panel; each failure sets a new click listener, which
                    // replaces the earlier one.
                    findViewById<LinearLayout>(R.id.captureFail).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvCaptureFail).setOnClickListener {
                        findViewById<LinearLayout>(R.id.captureFail).visibility = View.GONE
                        // Setting firstLoading again makes the retried capture open the loading
                        // overlay again.
                        firstLoading = true
                        viewModel.captureImage()
                    }
                }
                else -> { }
            }
        })
        //初始化数据
        viewModel.initLiveData.observe(this, Observer { resource ->
            when (resource!!.state) {
                // Copies the loaded values into the controls; setting isChecked here does not
                // trigger a device call because the switch listeners act only when the button is
                // pressed.
                Status.SUCCESS -> {
                    findViewById<LSettingItem>(R.id.wdrItem).rightIcon_switch.isChecked = viewModel.imageWdr.get()
                    findViewById<LSettingItem>(R.id.corridorItem).rightIcon_switch.isChecked = viewModel.imageCorridor.get()
                    findViewById<LSettingItem>(R.id.flipItem).setRightText(viewModel.flipStatusText.get())
                }
                Status.FAILED -> {
                    // Falls back to a generic network-error text when the error has no
                    // description.
                    showErrorToast(resource.error?.description ?: getString(R.string.business_fb_kNetworkError))
                }
                else -> { }
            }
        })
        //宽动态
        viewModel.wdrLiveData.observeResource(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
            viewModel.captureImage(true)
        }, onFailed = {
            findViewById<LSettingItem>(R.id.wdrItem).rightIcon_switch.isChecked = viewModel.imageWdr.get()
        })
        //走廊模式
        viewModel.corridorLiveData.observeResource(onSuccess = {
            showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
            viewModel.captureImage()
        }, onFailed = {
            findViewById<LSettingItem>(R.id.corridorItem).rightIcon_switch.isChecked = viewModel.imageCorridor.get()
        })
        //设置图像上下翻转
        viewModel.flipLiveData.observeResource(onSuccess = { _ ->
            showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
            viewModel.captureImage()
        }, onFailed = {
            findViewById<LSettingItem>(R.id.flipItem).setRightText(viewModel.flipStatusText.get())
        })
        // Result of turning the supplement light on or off; LOADING shows the shared loading
        // dialog, not the capture overlay.
        viewModel.lightSwitchLiveData.observe(this, Observer {
            when (it!!.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kConfiging)
                }
                Status.SUCCESS -> {
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    // The mode list is refreshed only when infrared light is supported; the `!!`
                    // needs supportIrLight to be set.
                    if (viewModel.supportIrLight.get()!!) {
                        lightAdapter?.updateMode(viewModel.lightMode.get()!!)
                    }
                    dismissLoading()
                    // The lock is not cleared here; the new capture's result clears it.
                    viewModel.captureImage()
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error?.description ?: getString(R.string.business_fb_kConfigFail))
                    // On failure the switch is reset from viewModel.lightOn and the lock is
                    // released directly.
                    findViewById<LSettingItem>(R.id.supplementLight).rightIcon_switch.isChecked = viewModel.lightOn.get()
                    operable = true
                }
                else -> { }
            }
        })
        // Result of a light-mode change from the adapter; the mode path never clears `operable`,
        // so it is never set back here either.
        viewModel.lightModeLiveData.observe(this, Observer {
            when (it!!.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kConfiging)
                }
                Status.SUCCESS -> {
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    lightAdapter?.updateMode(viewModel.lightMode.get()!!)
                    dismissLoading()
                    viewModel.captureImage()
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error?.description ?: getString(R.string.business_fb_kConfigFail))
                }
                else -> { }
            }
        })
        // Result of a white-brightness change; on failure the seek bar is reset from
        // viewModel.whiteBrightness.
        viewModel.whiteBrightnessLiveData.observe(this, Observer {
            when (it!!.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kConfiging)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    viewModel.captureImage()
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error?.description ?: getString(R.string.business_fb_kConfigFail))
                    findViewById<SeekBar>(R.id.whiteLightSeekBar).progress = viewModel.whiteBrightness.get()
                }
                else -> { }
            }
        })
        // Same flow as white brightness, for the infrared seek bar and viewModel.irBrightness.
        viewModel.irBrightnessLiveData.observe(this, Observer {
            when (it!!.state) {
                Status.LOADING -> {
                    showLoadingRes(R.string.business_fb_kConfiging)
                }
                Status.SUCCESS -> {
                    dismissLoading()
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    viewModel.captureImage()
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(it.error?.description ?: getString(R.string.business_fb_kConfigFail))
                    findViewById<SeekBar>(R.id.irLightSeekBar).progress = viewModel.irBrightness.get()
                }
                else -> { }
            }
        })
        // Runs on every emission, whatever its state, and copies the light switch and mode from
        // the view model into the controls.
        viewModel.supplementInitLiveData.observe(this, Observer {
            findViewById<LSettingItem>(R.id.supplementLight).rightIcon_switch.isChecked = viewModel.lightOn.get()
            lightAdapter?.updateMode(viewModel.lightMode.get()!!)
        })
    }

    /**
     * Installs the real-device handlers; each one sends a change only if checkOperable passes and
     * locks the screen before calling the view model.
     */
    private fun initSettingViews() {
        flipSelectView = ImageFlipSelectView(this)
        // The flip lock is taken when a style is chosen, not when the picker opens, so closing the
        // picker without a choice leaves the controls free.
        flipSelectView.onFlipStyleSelected = {
            operable = false
            viewModel.setImageFlip(it)
        }
        // The isPressed check ignores the programmatic isChecked changes made by the observers and
        // by the revert below.
        findViewById<LSettingItem>(R.id.wdrItem)
                .rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        if (checkOperable()) {
                            operable = false
                            DeviceDetailStatistics.reportWideDynamicClick()
                            viewModel.setImageWdr(isChecked)
                        } else {
                            // When a change is already pending, the switch is flipped back so it
                            // still shows the device state.
                            findViewById<LSettingItem>(R.id.wdrItem).rightIcon_switch.isChecked =
                                    !findViewById<LSettingItem>(R.id.wdrItem).rightIcon_switch.isChecked
                        }
                    }
                }
        findViewById<LSettingItem>(R.id.corridorItem)
                .rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        if (checkOperable()) {
                            operable = false
                            DeviceDetailStatistics.reportRotateImageClick()
                            viewModel.setImageCorridor(isChecked)
                        } else {
                            findViewById<LSettingItem>(R.id.corridorItem).rightIcon_switch.isChecked =
                                    !findViewById<LSettingItem>(R.id.corridorItem).rightIcon_switch.isChecked
                        }
                    }
                }
        findViewById<LSettingItem>(R.id.flipItem)
                .setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                    override fun click(isChecked: Boolean) {
                        if (checkOperable()) {
                            DeviceDetailStatistics.reportMirrorImageClick()
                            // Needs viewModel.device to be non-null at click time, or the `!!`
                            // throws.
                            flipSelectView.setDevice(viewModel.device!!)
                            flipSelectView.show()
                        }
                    }
                })

        findViewById<LSettingItem>(R.id.supplementLight)
                .rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (virtualDevice) return@setOnCheckedChangeListener
                    if (buttonView.isPressed) {
                        if (checkOperable()) {
                            operable = false
                            viewModel.setSupplementLight(isChecked)
                            // The switch state is written to lightOn right after the request is
                            // sent, before the result arrives.
                            viewModel.lightOn.set(isChecked)
                        }else{
                            findViewById<LSettingItem>(R.id.supplementLight).rightIcon_switch.isChecked =
                                    !findViewById<LSettingItem>(R.id.supplementLight).rightIcon_switch.isChecked
                        }
                    }
                }
        //补光灯模式列表
        if (!virtualDevice && viewModel.supportIrLight.get()!! && viewModel.supportWhiteLight.get()!!) {
            // The adapter is built from the device's eventIntelligence capability, so it needs
            // viewModel.device to be non-null here.
            lightAdapter = SupplementLightConfigAdapter(viewModel.device!!.imageCapability.eventIntelligence)
            findViewById<RecyclerView>(R.id.rvNightVision).adapter = lightAdapter!!
            lightAdapter!!.updateMode(viewModel.lightMode.get()!!)
            // Both white-light choices send the current fullColorMode value instead of the picked
            // mode; for example, picking WHITE_LIGHT sends fullColorMode.get(). Other modes are
            // sent as they are.
            lightAdapter!!.modeListener = { mode ->
                val targetMode = if (mode == SupplementLightMode.COLOR_WHITE_LIGHT || mode == SupplementLightMode.WHITE_LIGHT) {
                    viewModel.fullColorMode.get()
                } else {
                    mode
                }
                viewModel.setLightMode(targetMode!!)
            }
        }
        //白光亮度
        findViewById<SeekBar>(R.id.whiteLightSeekBar)
                .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    // The value is sent only when the drag ends, so one drag makes one request.
                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (seekBar == null) return
                        // The seek bar's progress counts from the minimum; for example, a minimum
                        // of 1 and a progress of 49 send 50.
                        val brightness = viewModel.whiteBrightnessMin.get() + seekBar.progress
                        GaiaLog.info("SupplementLightConfigActivity", "brightness=$brightness")
                        viewModel.setWhiteBrightness(brightness)
                    }

                })
        //红外亮度
        findViewById<SeekBar>(R.id.irLightSeekBar)
                .setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar?) {
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar?) {
                        if (seekBar == null) return
                        // Same offset as white light, but based on brightnessMin.
                        val brightness = viewModel.brightnessMin.get() + seekBar.progress
                        GaiaLog.info("SupplementLightConfigActivity", "brightness=$brightness")
                        viewModel.setIrBrightness(brightness)
                    }
                })
    }

    /**
     * Runs only for virtual devices. It must come after initSettingViews, because setting a new
     * listener replaces the real handler.
     */
    private fun initVirtualDeviceListeners() {
        if (!virtualDevice) return
        findViewById<LSettingItem>(R.id.wdrItem)
                .rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        showVirtualProjectTip()
                        // Undoes the user's toggle right away, since no request is sent for a
                        // virtual device.
                        findViewById<LSettingItem>(R.id.wdrItem).rightIcon_switch.isChecked = !isChecked
                    }
                }
        findViewById<LSettingItem>(R.id.corridorItem)
                .rightIcon_switch.setOnCheckedChangeListener { buttonView, isChecked ->
                    if (buttonView.isPressed) {
                        showVirtualProjectTip()
                        findViewById<LSettingItem>(R.id.corridorItem).rightIcon_switch.isChecked = !isChecked
                    }
                }
        findViewById<LSettingItem>(R.id.flipItem)
                .setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                    override fun click(isChecked: Boolean) {
                        showVirtualProjectTip()
                    }
                })
        // The supplement light gets a click listener here, while its switch listener from
        // initSettingViews returns early for virtual devices.
        findViewById<LSettingItem>(R.id.supplementLight)
                .setmOnLSettingItemClick(object : LSettingItem.OnLSettingItemClick {
                    override fun click(isChecked: Boolean) {
                        showVirtualProjectTip()
                    }
                })
    }

    /**
     * Shows a centred toast when a change is pending, and returns the flag so the caller can skip
     * or undo the action.
     */
    private fun checkOperable(): Boolean {
        if (!operable) {
            Toast.makeText(this, R.string.business_fb_DoConfigNotDoOther, Toast.LENGTH_SHORT).apply {
                setGravity(Gravity.CENTER, 0, 0)
                show()
            }
        }
        return operable
    }

    /**
     * Shared observer for the WDR, corridor and flip results; LOADING uses the capture overlay
     * with stringRes.
     */
    private fun <T> LiveData<Resource<T>>.observeResource(
            stringRes: Int = R.string.business_fb_kDoingConfig,
            onSuccess: (data: T) -> Unit = {},
            onFailed: () -> Unit = {},
            errorRes: Int = R.string.business_fb_kConfigFail
    ) {
        this.observe(this@ImageSettingActivity, Observer {
            when (it!!.state) {
                Status.LOADING -> {
                    findViewById<CameraLoading>(R.id.loadingView).show(stringRes)
                }
                // Success calls onSuccess with `data!!`, so a success with null data throws; the
                // lock is not cleared here and waits for the capture that onSuccess requests.
                Status.SUCCESS -> onSuccess.invoke(it.data!!)
                Status.FAILED -> {
                    findViewById<CameraLoading>(R.id.loadingView).hide()
                    showErrorToast(it.error?.description ?: getString(errorRes))
                    // onFailed runs before the lock is cleared, so each caller's revert finishes
                    // while further changes are still blocked.
                    onFailed.invoke()
                    operable = true
                }
                else -> {}
            }
        })
    }

    companion object {
        /**
         * Log tag used for the capture-state debug messages.
         */
        private const val TAG = "ImageSettingActivity"
    }
}
