/*
 * Shows a centered modal notice that can only be closed with its acknowledge button. In portrait
 * the notice is stretched to screen width. The button stores "show_dialog" as true in unencrypted
 * shared preferences, dismisses the dialog and then runs dismissCallback. onCreate sets the layout
 * before setupWindow and bindKnowClick, because the click binding looks up a view inside that
 * layout.
 */
package hik.pm.business.frontback.device.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.widget.TextView
import hik.pm.business.frontback.R
import hik.pm.tool.utils.ScreenUtil
import hik.pm.tool.utils.persisitence.EncryptionType
import hik.pm.tool.utils.persisitence.SharedPreferenceUtil2

/**
 * 移动侦测提示对话框
 */
internal class MotionDetectionDialog(context: Context) : Dialog(context, R.style.business_fb_dialogTransparent) {

    /**
     * Optional hook run after dismiss() in the button handler; when null, the tap only saves the
     * flag and closes the dialog.
     */
    var dismissCallback: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.business_fb_dialog)
        setupWindow()
        bindKnowClick()
    }

    /**
     * 初始化对话框
     */
    private fun setupWindow() {
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        window?.setGravity(Gravity.CENTER)
        // Only portrait forces the window to full screen width; in landscape the window keeps its
        // default width.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            (window?.attributes)?.width = ScreenUtil.getScreenWidth(context)
        }
    }

    /**
     * 绑定点击事件
     */
    private fun bindKnowClick() {
        findViewById<TextView>(R.id.know_tv).setOnClickListener {
            SharedPreferenceUtil2.getInstance(EncryptionType.NO_ENCRYPTION)["show_dialog"] =
                    true
            dismiss()
            dismissCallback?.invoke()
        }
    }
}
