/*
 * Shows a centered notice with an image, text for low level, power saving and alarm type and time,
 * and an optional alarm-source row, plus cancel and temporary-handover buttons. bindData copies
 * every displayed value from private fields into the views once, during onCreate, so later changes
 * to those fields are not shown. Both buttons only run their handler and pass this dialog to it,
 * so closing the dialog is up to the handler.
 */
package hik.pm.business.frontback.device.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import hik.pm.business.frontback.R
import hik.pm.frame.gaia.log.GaiaLog
import hik.pm.tool.utils.ScreenUtil

/**
 * 太阳能电量提示框
 */
internal class SolarEnergyElectricDialog(context: Context) : Dialog(context, R.style.business_fb_dialogTransparent) {
    /**
     * Each handler receives the dialog itself. When a handler is null the tap does nothing, and
     * because the dialog is non-cancelable it then stays open.
     */
    private var onCancelClick: ((SolarEnergyElectricDialog)->Unit)? = null
    private var onTemporaryHandoverClick: ((SolarEnergyElectricDialog)->Unit)? = null
    private var imageResId: Int = 0
    private var lowPointText: String = ""
    private var lowText: String = ""
    private var powerSaveText: String = ""
    private var alarmTypeText: String = ""
    private var alarmTimeText: String = ""
    private var alarmSourceText: String = ""
    /**
     * Defaults to GONE, which hides the whole alarm-source row unless the value is changed before
     * onCreate.
     */
    private var alarmSourceVisibility: Int = View.GONE

    companion object

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_electric_point_dialog)
        GaiaLog.debug("SolarEnergyElectricDialog","onCreate")
        initWindow()
        bindData()
        initClickListeners()
    }

    /**
     * 初始化对话框
     */
    private fun initWindow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        // Only portrait forces the window to screen width; landscape keeps its default width.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (window?.attributes)?.width = ScreenUtil.getScreenWidth(context)
        }
    }

    /**
     * 绑定数据
     */
    private fun bindData() {
        findViewById<ImageView>(R.id.electricIv).setImageResource(imageResId)
        findViewById<TextView>(R.id.electricLowPointTv).text = lowPointText
        findViewById<TextView>(R.id.electricLowTv).text = lowText
        findViewById<TextView>(R.id.powerSaveTv).text = powerSaveText
        findViewById<TextView>(R.id.alarmTypeTv).text = alarmTypeText
        findViewById<TextView>(R.id.alarmTimeTv).text = alarmTimeText
        findViewById<TextView>(R.id.alarmSourceTv).text = alarmSourceText
        findViewById<LinearLayout>(R.id.alarmSourceLayout).visibility = alarmSourceVisibility
    }

    /**
     * 绑定点击事件
     */
    private fun initClickListeners() {
        findViewById<ImageView>(R.id.cancel).setOnClickListener {
            onCancelClick?.let{
                it(this)
            }
        }
        findViewById<TextView>(R.id.temporaryHandover).setOnClickListener {
            onTemporaryHandoverClick?.let{
                it(this)
            }
        }
    }
}
