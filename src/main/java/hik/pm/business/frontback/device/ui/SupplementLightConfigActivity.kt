/*
 * Lets the user switch a device's supplement light on or off, pick its mode from a list shown only
 * when IR light is supported, and set its brightness with a seek bar. onCreate builds the view
 * model from the device serial in the intent, then initConfigView wires each widget to a
 * view-model call and observeViewModel watches the three result streams (switch, mode,
 * brightness). Each stream shows a loading dialog, then either sets RESULT_OK so the calling
 * screen sees a change, or shows the error description or a generic failure text. initConfigView
 * reads view-model fields with !!, so they must already hold values when onCreate reaches it.
 */
package hik.pm.business.frontback.device.ui

import android.app.Activity
import android.os.Bundle
import android.widget.SeekBar
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView
import hik.pm.business.frontback.R
import hik.pm.business.frontback.common.BaseActivity
import hik.pm.business.frontback.databinding.BusinessFbActivitySupplementLightConfigBinding
import hik.pm.business.frontback.device.viewmodel.SupplementLightViewModel
import hik.pm.business.frontback.device.viewmodel.ViewModelFactory
import hik.pm.frame.gaia.extensions.result.Status
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.service.coredata.frontback.entity.SupplementLightMode
import hik.pm.tool.statusbar.StatusBarUtil
import hik.pm.widget.titlebar.TitleBar

class SupplementLightConfigActivity : BaseActivity() {
    private val adapter = SupplementLightConfigAdapter()
    private lateinit var binding: BusinessFbActivitySupplementLightConfigBinding
    private lateinit var viewModel: SupplementLightViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        StatusBarUtil.setLightMode(this)
        binding = DataBindingUtil
                .setContentView<BusinessFbActivitySupplementLightConfigBinding>(this, R.layout.business_fb_activity_supplement_light_config)
        val devSerial = intent.getStringExtra("KEY_DEVICE_SERIAL") ?: finish()
        val params = mapOf("KEY_APPLICATION" to application, "KEY_DEVICE_SERIAL" to devSerial)
        viewModel = ViewModelProviders
                .of(this, ViewModelFactory(params))
                .get(SupplementLightViewModel::class.java)
        // Hands the view model to the layout so its binding expressions can read the view model's
        // observable fields.
        binding.setViewModel(viewModel)
        initConfigView()
        observeViewModel()
    }

    /**
     * Plain white title bar with no right-hand action, whose back icon closes the screen.
     */
    override fun initView() {
        findViewById<TitleBar>(R.id.titleBar)
                .setTitleBarBackground(android.R.color.white)
                .setTitleRes(R.string.business_fb_kSupplementLightConfig)
                .setRightVisible(false)
                .setLeftIcon(R.mipmap.business_fb_back_icon_dark)
                .setLeftClickListener { finish() }
                .setTitleTextColor(R.color.editTextViewTextColor)
    }

    private fun initConfigView() {
        // 查询是否支持红外灯
        val irLightSupported = viewModel.irLightSupported.get()!!
        // 设置红外灯模式
        if (irLightSupported) {
            val recyclerView = findViewById<RecyclerView>(R.id.selectView)
            recyclerView.adapter = adapter
            // Marks the device's current mode before any tap handler is attached.
            adapter.updateMode(viewModel.currentLightMode.get()!!)
            // A tap on a white-light row (COLOR_WHITE_LIGHT or WHITE_LIGHT) is replaced by the
            // view model's fullColorMode, while other modes pass through. For example, tapping
            // COLOR_WHITE_LIGHT while fullColorMode holds WHITE_LIGHT calls
            // setLightMode(WHITE_LIGHT).
            adapter.modeListener = {
                val mode = when (it) {
                    SupplementLightMode.COLOR_WHITE_LIGHT, SupplementLightMode.WHITE_LIGHT -> viewModel.fullColorMode.get()!!
                    else -> it
                }
                viewModel.setLightMode(mode)
            }
        }

        // 进行开关灯
        val switch = findViewById<SwitchCompat>(R.id.lightSwitch)
        // The initial switch position comes from lightOnVisible.
        switch.isChecked = viewModel.lightOnVisible.get()!!
        switch.setOnCheckedChangeListener { buttonView, isChecked ->
            if (buttonView.isPressed) {
                viewModel.switchLight(isChecked)
            }
        }

        // 灯源亮度配置
        findViewById<SeekBar>(R.id.brightnessSeekBar).setOnSeekBarChangeListener(object: SeekBar.OnSeekBarChangeListener{
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) { }
            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Brightness is sent once, when the finger is lifted, rather than on every progress
            // step.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar ?: return
                // Progress is an offset above whiteLightMin. For example, with a minimum of 1 and
                // progress 49, onIndexSelected receives 50.
                val brightness = viewModel.whiteLightMin.get() + seekBar.progress
                GaiaLog.debug("SupplementLightConfigActivity", "brightness=$brightness")
                viewModel.onIndexSelected(brightness)
            }
        })
    }

    private fun observeViewModel() {
        viewModel.getSwitchEvent().observe(this, Observer { switchResult ->
            when (switchResult.status) {
                Status.LOADING -> showLoadingRes(R.string.business_fb_kConfiging)
                Status.SUCCESS -> {
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    // 刷新模式
                    if (viewModel.irLightSupported.get()!!) {
                        // The list is refreshed only when IR light is supported, because the
                        // adapter is attached to the RecyclerView only in that case.
                        adapter.updateMode(viewModel.currentLightMode.get()!!)
                    }
                    setResult(Activity.RESULT_OK)
                    dismissLoading()
                }
                Status.FAILED -> {
                    // 恢复switch的状态
                    val switch = findViewById<SwitchCompat>(R.id.lightSwitch)
                    // Puts the switch back to the state the view model reports. The switch is not
                    // pressed here, so its listener sends nothing.
                    switch.isChecked = viewModel.lightOnVisible.get()!!
                    dismissLoading()
                    showErrorToast(switchResult.error?.description ?: getString(R.string.business_fb_kConfigFail))
                }
            }
        })

        viewModel.getModeEvent().observe(this, Observer { modeResult ->
            when (modeResult.status) {
                Status.LOADING -> showLoadingRes(R.string.business_fb_kConfiging)
                Status.SUCCESS -> {
                    showSuccessToast(getString(R.string.business_fb_kConfigSucceed))
                    // 手动刷新模式
                    adapter.updateMode(viewModel.currentLightMode.get()!!)
                    setResult(Activity.RESULT_OK)
                    dismissLoading()
                }
                // On failure updateMode is not called, so the previously selected row stays
                // highlighted.
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(modeResult.error?.description ?: getString(R.string.business_fb_kConfigFail))
                }
            }
        })

        viewModel.getLightEvent().observe(this, Observer { brightnessResult ->
            when (brightnessResult.status) {
                Status.LOADING -> showLoadingRes(R.string.business_fb_kConfiging)
                // Unlike the switch and mode streams, a brightness success shows no toast.
                Status.SUCCESS -> {
                    dismissLoading()
                    setResult(Activity.RESULT_OK)
                }
                Status.FAILED -> {
                    dismissLoading()
                    showErrorToast(brightnessResult.error?.description ?: getString(R.string.business_fb_kConfigFail))
                }
            }
        })
    }
}
