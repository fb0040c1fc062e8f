/*
 * An alert dialog with a title, a message and up to three buttons (left, middle, right). The
 * private settings fields are read only in onCreate, when the layout is inflated. There each
 * button is labelled, falling back to a built-in default text, or hidden together with its
 * divider. Clicks reach onClick(View), which forwards to that button's listener. By default that
 * listener is the dialog itself, whose DialogInterface onClick simply dismisses it.
 */
package com.hikvision.flutter_login_lib.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.hikvision.flutter_login_lib.R

class HikAlertDialog(context: Context) : BaseDialog<HikAlertDialog>(context),
    DialogInterface.OnClickListener, View.OnClickListener {

    private var title: String? = null
    private var message: String? = null
    private var middleText: String? = null
    private var leftText: String? = null
    private var rightText: String? = null

    /**
     * Each listener defaults to this dialog, so clicking any button only dismisses unless it is
     * replaced.
     */
    private var rightListener: DialogInterface.OnClickListener? = this
    private var leftListener: DialogInterface.OnClickListener? = this
    private var middleListener: DialogInterface.OnClickListener? = this

    // 默认显示左右两个按钮
    private var showRight: Boolean = true
    private var showLeft: Boolean = true
    private var showMiddle: Boolean = false

    /**
     * 0 keeps the layout's own text color for the right button.
     */
    private var rightTextColor = 0

    private var messageView: TextView? = null
    private var titleView: TextView? = null
    private var toolbar:LinearLayout?=null
    private var rightButton: Button? = null
    private var leftButton: Button? = null
    private var middleButton: Button? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_alert_general)
        titleView = findViewById(R.id.tvTitle)
        // An empty or null title hides the title view entirely instead of showing a blank line.
        if (title != null && title!!.isNotEmpty()) titleView?.text = title
        else titleView?.visibility=View.GONE
        messageView = findViewById(R.id.tvMessage)
        messageView?.text = message
        // 底部按钮
        toolbar = findViewById(R.id.llToolbar)
        // Counts the visible buttons placed before the right one, to decide the right button's
        // styling.
        var count = 0
        leftButton = toolbar?.findViewById(R.id.btnLeft)
        leftButton?.setOnClickListener(this@HikAlertDialog)
        if (showLeft) {
            leftText?.let {
                leftButton?.text = it
            } ?: run {
                leftButton?.text = "取消"
            }
            count++
        } else {
            leftButton?.visibility = View.GONE
        }
        middleButton = toolbar?.findViewById(R.id.btnMiddle)
        middleButton?.setOnClickListener(this@HikAlertDialog)
        if (showMiddle) {
            middleText?.let {
                middleButton?.text = it
            } ?: run {
                middleButton?.text = "忽略"
            }
            count++
        } else {
            // The `!!` throws if the layout lacks this divider id.
            findViewById<View>(R.id.middleDivider)!!.visibility = View.GONE
            middleButton?.visibility = View.GONE
        }
        rightButton = toolbar?.findViewById(R.id.btnRight)
        rightButton?.setOnClickListener(this@HikAlertDialog)
        if (showRight) {
            rightText?.let {
                rightButton?.text = it
            } ?: run {
                rightButton?.text = "确定"
            }
            // For example, if showLeft and showMiddle are both false, count stays 0. The right
            // button is then the only one, so its divider is hidden and it gets a background
            // rounded at both ends.
            if (count == 0) {
                // 显示一个按钮的情况下隐藏分隔线,设置背景包含上下圆角
                findViewById<View>(R.id.rightDivider)!!.visibility = View.GONE
                rightButton?.setBackgroundResource(R.drawable.btn_bg_white_bradius_8_selector)
            }
            if (rightTextColor != 0) {
                rightButton?.setTextColor(rightTextColor)
            }

        } else {
            rightButton?.visibility = View.GONE
            findViewById<View>(R.id.rightDivider)!!.visibility = View.GONE
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // 区分按钮，调用不同的点击事件回调
            R.id.btnRight -> {
                // The button's view id is passed as `which`, so a shared listener can tell the
                // buttons apart.
                rightListener?.onClick(this@HikAlertDialog, R.id.btnRight)
            }
            R.id.btnLeft -> {
                leftListener?.onClick(this@HikAlertDialog, R.id.btnLeft)
            }
            R.id.btnMiddle -> {
                middleListener?.onClick(this@HikAlertDialog, R.id.btnMiddle)
            }
        }
    }

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
    }
}
