/*
 * Wraps a bottom popup in which the user picks one of three device work modes, each row reporting
 * its mode through choiceRunMode. The popup is built once in the constructor. setMode records the
 * current mode, shows the matching marker and opens the popup, and hidePopup dismisses it. The
 * current mode only gates the snapshot and real-time rows. The click handlers never change
 * currentMode themselves, so the caller must call setMode again to update it.
 */
package hik.pm.business.frontback.device.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import hik.pm.business.frontback.R
import hik.pm.service.coredata.frontback.entity.DevWorkMode
import hik.pm.widget.popuplayout.PopupLayout

/**
 * 工作模式选择Dialog
 * @param context Context对象
 * @param choiceRunMode 模式选择监听器
 */
internal class SwitchModeDialog (private val context: Context,
                                  private val choiceRunMode: (model: DevWorkMode) -> Unit) {
    private lateinit var snapshotOval: ImageView
    private lateinit var realTimeOval: ImageView
    private lateinit var fullPower: ImageView
    private lateinit var popupLayout: PopupLayout
    /**
     * Starts as full power, so before setMode is first called, both the snapshot and the real-time
     * rows report when tapped.
     */
    private var currentMode: DevWorkMode = DevWorkMode.FullPowerModel

    /**
     * Runs at construction, so every lateinit view and popupLayout is set before any public method
     * can be called.
     */
    init {
        initView()
    }

    /**
     * 初始化View
     */
    private fun initView() {
        val rootLayout = View.inflate(context, R.layout.business_fb_device_model_item, null)
        val snapshotModeLayout = rootLayout.findViewById<LinearLayout>(R.id.snapshotModeLayout)
        val realTimeModeLayout = rootLayout.findViewById<LinearLayout>(R.id.realTimeModeLayout)
        val fullPowerModeLayout = rootLayout.findViewById<LinearLayout>(R.id.fullPowerModeLayout)

        snapshotOval = rootLayout.findViewById(R.id.snapshotOval)
        realTimeOval = rootLayout.findViewById(R.id.realTimeOval)
        fullPower = rootLayout.findViewById(R.id.fullPower)
        //设置快照模式
        snapshotModeLayout.setOnClickListener {
            // Tapping the row of the mode already in use sends nothing.
            if (currentMode == DevWorkMode.SnapModel) {
                return@setOnClickListener
            }
            choiceRunMode(DevWorkMode.SnapModel)
        }


        //设置实时模式
        realTimeModeLayout.setOnClickListener {
            if (currentMode == DevWorkMode.RealTimeModel) {
                return@setOnClickListener
            }
            choiceRunMode(DevWorkMode.RealTimeModel)
        }

        //设置全功率模式
        fullPowerModeLayout.setOnClickListener {
            choiceRunMode(DevWorkMode.FullPowerModel)
        }

        //设置popuLayout
        setupPopup(rootLayout)
    }

    /**
     * 设置Popup
     * @param contentView 对话框View
     */
    private fun setupPopup(contentView: View) {
        popupLayout = PopupLayout.create(context, contentView)
                .apply {
                    setHeight(300, true)
                    setUseBackground(true)
                }
    }

    /**
     * 设置当前选中模式
     * @param switchModel 模式
     */
    fun setMode(switchModel: DevWorkMode) {
        // Must be set before updateModeViews and showing, so that taps in the opened popup are
        // checked against this mode.
        currentMode = switchModel
        updateModeViews(switchModel)
        popupLayout.showAtBottom()
    }

    /**
     * 隐藏对话框
     */
    fun hidePopup() {
        popupLayout.dismiss()
    }

    fun showPopup() {
        popupLayout.hide()
    }

    /**
     * 更新模式View
     * @param mode 模式
     */
    private fun updateModeViews(mode: DevWorkMode) {
        // Shows exactly one marker. Any mode other than real-time or snapshot, including full
        // power, shows the full-power marker.
        when (mode) {
            DevWorkMode.RealTimeModel -> {
                realTimeOval.visibility = View.VISIBLE
                snapshotOval.visibility = View.GONE
                fullPower.visibility = View.GONE
            }
            DevWorkMode.SnapModel -> {
                realTimeOval.visibility = View.GONE
                snapshotOval.visibility = View.VISIBLE
                fullPower.visibility = View.GONE
            }
            else -> {
                realTimeOval.visibility = View.GONE
                snapshotOval.visibility = View.GONE
                fullPower.visibility = View.VISIBLE
            }
        }
    }
}
